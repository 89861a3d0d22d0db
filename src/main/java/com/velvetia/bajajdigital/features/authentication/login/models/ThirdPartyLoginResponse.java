/*
 * Holds only the customer id, the phone number and the Status of a third-party login; no names or
 * email come with it.
 */
package com.velvetia.bajajdigital.features.authentication.login.models;

import com.velvetia.bajajdigital.services.model.Status;

/**
 * Reply of the third-party login request: the customer found or created for the social account.
 */
public class ThirdPartyLoginResponse {
    /**
     * Integer, so the id is null when the reply carries none, and unboxing it then throws.
     */
    private Integer CustomerId;
    private String PhoneNumber;
    private Status Status;

    public Integer getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(Integer customerId) {
        CustomerId = customerId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
