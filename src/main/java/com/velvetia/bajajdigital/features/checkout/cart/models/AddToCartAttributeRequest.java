/*
 * Plain holder for an add-to-cart request: cart type, product, quantity, customer, store and a
 * detail flag as ints, plus optional gift card data. It has only getters and setters.
 */
package com.velvetia.bajajdigital.features.checkout.cart.models;

import com.velvetia.bajajdigital.features.product.models.GiftCardData;

public class AddToCartAttributeRequest {
    private int shoppingCartTypeId;
    private int ProductId;
    private int Quantity;
    private int CustomerId;
    private int StoreId;
    /**
     * Kept as an int rather than a boolean, and nothing here limits it to 0 or 1. Like the other
     * ints, it is 0 until set.
     */
    private int isDetailRequired;

    /**
     * Stays null unless setGiftCardData is called.
     */
    private GiftCardData GiftCardData;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getShoppingCartTypeId() {
        return shoppingCartTypeId;
    }

    public void setShoppingCartTypeId(int shoppingCartTypeId) {
        this.shoppingCartTypeId = shoppingCartTypeId;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public int getIsDetailRequired() {
        return isDetailRequired;
    }

    public void setIsDetailRequired(int isDetailRequired) {
        this.isDetailRequired = isDetailRequired;
    }

    public GiftCardData getGiftCardData() {
        return GiftCardData;
    }

    public void setGiftCardData(GiftCardData giftCardData) {
        GiftCardData = giftCardData;
    }
}
