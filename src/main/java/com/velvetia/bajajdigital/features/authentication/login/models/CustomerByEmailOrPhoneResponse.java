/*
 * Plain holder with getters and setters for every field except AvailbleRewardsPoints, which is
 * public and has none. The whole object is written out and later read as another class, so a field
 * renamed here no longer reaches User.
 */
package com.velvetia.bajajdigital.features.authentication.login.models;

import com.velvetia.bajajdigital.services.model.Status;

/**
 * Customer found by email or phone, also the login reply. It is stored with Gson under CUSTOMER_INFO
 * and read back as User, so the keys are the ones User uses.
 */
public class CustomerByEmailOrPhoneResponse {
    /**
     * Integer, so a reply without an id leaves it null, and a caller unboxing it then throws.
     */
    private Integer CustomerId;
    private String Email;
    private String FirstName;
    private String LastName;
    private String PhoneNumber;
    /**
     * The accessors drop the Is prefix, but the key stored with Gson is still the field name
     * IsActive.
     */
    private boolean IsActive;
    private Status Status;
    /**
     * Read as a field. Same key as User.AvailbleRewardsPoints, which User reads as a number.
     */
    public String AvailbleRewardsPoints;

    public Integer getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(Integer customerId) {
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

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean isActive) {
        IsActive = isActive;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
