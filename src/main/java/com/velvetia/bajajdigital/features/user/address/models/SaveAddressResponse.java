/*
 * Holds a save-address reply: the saved Address, a Status with its code and display message, and a
 * plain Message string. Every field starts null, so a part missing from the reply leaves its
 * getter returning null.
 */
package com.velvetia.bajajdigital.features.user.address.models;

import com.velvetia.bajajdigital.services.model.Status;

/**
 * Reply of the save-address request: the saved address with its new Id.
 */
public class SaveAddressResponse {
    private Address Address;
    private Status Status;
    private String Message;

    public Address getAddress() {
        return Address;
    }

    public void setAddress(Address address) {
        Address = address;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
