/*
 * Carries the profile changes to send, and a caller sets only the fields it is changing, for
 * example just the phone.
 */
package com.velvetia.bajajdigital.features.account.customerInfo.models;

/**
 * Body of the update-customer request. Fields left unset are null and are left out of the JSON.
 */
public class CustomerUpdateModel {
    /**
     * The id is a string here while CustomerInfoResponse holds it as an Integer, so callers
     * convert it when copying one into the other.
     */
    private String CustomerId;
    private String Email;
    private String FirstName;
    private String LastName;
    /**
     * Named Phone, not PhoneNumber as in the reply models, so the key sent differs from the key
     * read.
     */
    private String Phone;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
