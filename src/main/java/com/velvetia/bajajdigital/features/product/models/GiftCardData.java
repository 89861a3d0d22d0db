/*
 * Seven fields with plain accessors. IsGiftCard and GiftCardType are wrapper objects, so an unset
 * value reads as null, and unboxing it into boolean or int throws a NullPointerException.
 */
package com.velvetia.bajajdigital.features.product.models;

/**
 * Gift card part of a product: read from the product details and sent with an add-to-cart request.
 */
public class GiftCardData {
    /**
     * getIsGiftCard returns the wrapper, so a caller has to test it for null before using it in a
     * condition.
     */
    private Boolean IsGiftCard;
    /**
     * A bare number; this class gives its values no meaning and does no range check.
     */
    private Integer GiftCardType;
    /**
     * The recipient and sender names and emails and Message are free text, with no format or
     * length check here.
     */
    private String RecipientName;
    private String RecipientEmail;
    private String SenderName;
    private String SenderEmail;
    private String Message;

    public Boolean getIsGiftCard() {
        return IsGiftCard;
    }

    public void setIsGiftCard(Boolean isGiftCard) {
        IsGiftCard = isGiftCard;
    }

    public Integer getGiftCardType() {
        return GiftCardType;
    }

    public void setGiftCardType(Integer giftCardType) {
        GiftCardType = giftCardType;
    }

    public String getRecipientName() {
        return RecipientName;
    }

    public void setRecipientName(String recipientName) {
        RecipientName = recipientName;
    }

    public String getRecipientEmail() {
        return RecipientEmail;
    }

    public void setRecipientEmail(String recipientEmail) {
        RecipientEmail = recipientEmail;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getSenderEmail() {
        return SenderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        SenderEmail = senderEmail;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
