/*
 * Carries a customer id, two email addresses, a product id and a personal message. All of them are
 * boxed or String, so each reads null until its setter runs.
 */
package com.velvetia.bajajdigital.features.product.models;

public class EmailFriendModel {
    /**
     * Fields have package access, so classes in this package can read or write them without the
     * accessors.
     */
    Integer CustomerId;
    String FriendEmail;
    String EmailAddress;

    public Integer getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(Integer customerId) {
        CustomerId = customerId;
    }

    public String getFriendEmail() {
        return FriendEmail;
    }

    public void setFriendEmail(String friendEmail) {
        FriendEmail = friendEmail;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public Integer getProductId() {
        return ProductId;
    }

    public void setProductId(Integer productId) {
        ProductId = productId;
    }

    public String getPersonalMessage() {
        return PersonalMessage;
    }

    public void setPersonalMessage(String personalMessage) {
        PersonalMessage = personalMessage;
    }

    /**
     * Declared below the accessors that use them, which Java allows.
     */
    Integer ProductId;
    String PersonalMessage;
}
