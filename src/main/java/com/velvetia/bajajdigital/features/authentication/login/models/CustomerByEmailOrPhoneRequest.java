/*
 * Holds the contact value used to look up an existing customer, plus an optional guest customer
 * id.
 */
package com.velvetia.bajajdigital.features.authentication.login.models;

/**
 * Body of the customer-by-email-or-phone request. Email or PhoneNumber is set, not both.
 */
public class CustomerByEmailOrPhoneRequest {
    private String Email;
    private String PhoneNumber;
    /**
     * Integer, so it can stay null when there is no guest customer id to send, where an int would
     * default to 0.
     */
    private Integer GuestCustomerId;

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

    public Integer getGuestCustomerId() {
        return GuestCustomerId;
    }

    public void setGuestCustomerId(Integer guestCustomerId) {
        GuestCustomerId = guestCustomerId;
    }
}
