/*
 * Plain holder for what the user types when registering: names, email, password and phone, all
 * strings kept exactly as given, with no checks or trimming in this class.
 */
package com.velvetia.bajajdigital.features.account.customerInfo.models;

/**
 * Registration input. RegisterActivity builds the request JSON from these values itself.
 */
public class Customer {
    private String FirstName;
    private String LastName;
    private String Email;
    private String Password;
    /**
     * Kept as a string, so leading zeros and a plus sign survive unchanged.
     */
    private String PhoneNumber;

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

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
