/*
 * Carries a customer id and a gift card id, both primitive ints, so either one reads 0 until it is
 * set.
 */
package com.velvetia.bajajdigital.features.product.models;

public class RemoveGiftCardRequest {

    private int CustomerId;
    private int GiftCardId;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }

    public int getGiftCardId() {
        return GiftCardId;
    }

    public void setGiftCardId(int GiftCardId) {
        this.GiftCardId = GiftCardId;
    }
}
