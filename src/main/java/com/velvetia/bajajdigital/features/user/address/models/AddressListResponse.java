/*
 * Pairs a list of Address objects with a Status from the services model; neither field has an
 * initializer, so both read as null until their setters run.
 */
package com.velvetia.bajajdigital.features.user.address.models;

import java.util.ArrayList;

public class AddressListResponse {

    private ArrayList<Address> AddressList;

    public ArrayList<Address> getAddressList() {
        return AddressList;
    }

    public void setAddressList(ArrayList<Address> addressList) {
        this.AddressList = addressList;
    }

    private com.velvetia.bajajdigital.services.model.Status Status;

    public com.velvetia.bajajdigital.services.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.velvetia.bajajdigital.services.model.Status status) {
        Status = status;
    }

}
