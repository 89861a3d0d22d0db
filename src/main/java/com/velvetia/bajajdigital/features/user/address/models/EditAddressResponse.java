/*
 * Pairs a single Address with a Status from the services model; both fields start null and are
 * filled only through their setters, so a reader should check each before use.
 */
package com.velvetia.bajajdigital.features.user.address.models;

public class EditAddressResponse {

    private com.velvetia.bajajdigital.features.user.address.models.Address Address;

    public com.velvetia.bajajdigital.features.user.address.models.Address getAddress() {
        return Address;
    }

    public void setAddress(com.velvetia.bajajdigital.features.user.address.models.Address address) {
        Address = address;
    }

    private com.velvetia.bajajdigital.services.model.Status Status;

    public com.velvetia.bajajdigital.services.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.velvetia.bajajdigital.services.model.Status status) {
        Status = status;
    }

}
