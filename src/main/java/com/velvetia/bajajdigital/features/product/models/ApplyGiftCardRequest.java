/*
 * Pairs a gift card code with a customer id. The code starts null.
 */
package com.velvetia.bajajdigital.features.product.models;

public class ApplyGiftCardRequest {
    private String GiftCardCode;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    /**
     * Declared after its accessors, which has no effect on them. As a primitive int it reads 0
     * until set.
     */
    private int CustomerId;

    public String getGiftCardCode() {
        return GiftCardCode;
    }

    public void setGiftCardCode(String giftCardCode) {
        GiftCardCode = giftCardCode;
    }
}
