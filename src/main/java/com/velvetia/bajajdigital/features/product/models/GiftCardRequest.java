/*
 * Holds a gift card id with its coupon code and two amounts. GiftCardId is a primitive int and
 * reads 0 until set.
 */
package com.velvetia.bajajdigital.features.product.models;

public class GiftCardRequest {
    private int GiftCardId;

    public String getRemaining() {
        return Remaining;
    }

    public void setRemaining(String remaining) {
        Remaining = remaining;
    }

    /**
     * Remaining and Amount are kept as text, not numbers, so any formatting comes from whoever
     * sets them.
     */
    private String Remaining;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    private String Amount;

    public int getGiftCardId() {
        return GiftCardId;
    }

    public void setGiftCardId(int giftCardId) {
        GiftCardId = giftCardId;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    private String CouponCode;
}
