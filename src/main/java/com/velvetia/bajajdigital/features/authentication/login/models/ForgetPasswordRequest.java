/*
 * Holds the strings of a password request. The caller fills only the fields of the flow it runs
 * and leaves the others null.
 */
package com.velvetia.bajajdigital.features.authentication.login.models;

/**
 * Body of the password recovery (Otp set) and password change (OldPassword set) requests.
 */
public class ForgetPasswordRequest {
    /**
     * The customer id is a string here, unlike the Integer used in the reply models.
     */
    private String CustomerId;
    private String NewPassword;
    /**
     * Kept as text, so any leading plus or zeros pass through unchanged.
     */
    private String PhoneNumber;
    private String Otp;
    private String OldPassword;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getOtp() {
        return Otp;
    }

    public void setOtp(String otp) {
        Otp = otp;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }
}
