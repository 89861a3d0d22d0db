/*
 * Carries the address id and the customer id for a delete; AddressListFragment fills both from the
 * tapped row and its own customer id string.
 */
package com.velvetia.bajajdigital.features.user.address.models;

/**
 * Body of the delete-address request.
 */
public class DeleteAddressRequest {
    private Integer AddressId;
    private String CustomerId;

    public Integer getAddressId() {
        return AddressId;
    }

    public void setAddressId(Integer addressId) {
        AddressId = addressId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }
}
