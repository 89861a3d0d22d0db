/*
 * Holds the customer's profile as returned by the customer-info request, together with that
 * request's Status; the fields are only stored and read back.
 */
package com.velvetia.bajajdigital.features.account.customerInfo.models;

import com.velvetia.bajajdigital.services.model.Status;

/**
 * Reply of the customer-info request.
 */
public class CustomerInfoResponse {
    /**
     * Integer rather than int, so a reply without an id leaves it null instead of 0, and unboxing
     * it while null throws.
     */
    private Integer CustomerId;
    private String FirstName;
    private String LastName;
    private String Email;
    /**
     * Kept as text, so formatting such as a leading plus is not lost.
     */
    private String PhoneNumber;
    private Status Status;

    public Integer getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(Integer customerId) {
        CustomerId = customerId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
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
