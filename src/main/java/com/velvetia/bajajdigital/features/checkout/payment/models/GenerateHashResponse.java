/*
 * Holds everything the gateway needs to start a card payment, all as strings. CardPaymentActivity
 * copies every value except Status into the gateway's intent extras unchanged.
 */
package com.velvetia.bajajdigital.features.checkout.payment.models;

/**
 * Reply of the generate-hash request: the values the card payment is started with.
 */
public class GenerateHashResponse {
    /**
     * Not read by CardPaymentActivity, which goes straight on to the gateway once a reply arrives.
     */
    private Status Status;
    private String TxnId;
    /**
     * A string passed on as it is, with no parsing or rounding on the device.
     */
    private String Amount;
    private String ProductInfo;
    private String FirstName;
    private String Email;
    private String Phone;
    private String Hash;
    private String Key;

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }

    public String getTxnId() {
        return TxnId;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getProductInfo() {
        return ProductInfo;
    }

    public void setProductInfo(String productInfo) {
        ProductInfo = productInfo;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getHash() {
        return Hash;
    }

    public void setHash(String hash) {
        Hash = hash;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }
}
