/*
 * Carries the values sent with the EMI calls, as plain getters and setters with no checks.
 * BajajEmiActivity sets card number, customer id and tenure for the eligibility check, and only
 * card number and customer id for the OTP request. OtpActivity sets every field for the payment
 * call.
 */
package com.velvetia.bajajdigital.features.checkout.payment.models;

/**
 * Request model for the Bajaj Finance EMI calls.
 */

public class BajajEmiModel {
    /**
     * Boxed, so it is null until set. The shown callers set it from the "id" extra, which defaults
     * to 0.
     */
    Integer CustomerId;
    String OrderNumber;
    String CardNumber;
    String OTPNumber;
    String NameOnCard;
    /**
     * In the shown callers this is a single character cut from the spinner label, such as "3".
     */
    String Tenure;

    public Integer getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(Integer customerId) {
        CustomerId = customerId;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getOTPNumber() {
        return OTPNumber;
    }

    public void setOTPNumber(String OTPNumber) {
        this.OTPNumber = OTPNumber;
    }

    public String getNameOnCard() {
        return NameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    public String getTenure() {
        return Tenure;
    }

    public void setTenure(String tenure) {
        Tenure = tenure;
    }
}
