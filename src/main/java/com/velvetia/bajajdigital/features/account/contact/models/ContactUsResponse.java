/*
 * Plain holder for the contact-us reply: the two strings and the request's Status, stored as
 * received and read back through the getters, with nothing computed here.
 */
package com.velvetia.bajajdigital.features.account.contact.models;

import com.velvetia.bajajdigital.services.model.Status;

/**
 * Reply of the contact-us request: the support phone number and email shown on the contact screen.
 */
public class ContactUsResponse {
    private String ContactNumber;
    private String Email;
    private Status Status;

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
