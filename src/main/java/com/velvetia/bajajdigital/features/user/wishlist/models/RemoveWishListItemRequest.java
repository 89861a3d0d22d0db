/*
 * Names the product to drop from a customer's wishlist, plus an isDetailRequired flag held as an
 * int. Both int fields are 0 unless set, while ProductId is boxed and stays null.
 */
package com.velvetia.bajajdigital.features.user.wishlist.models;

/**
 * Body of the remove-wishlist-item request, keyed by product id.
 */
public class RemoveWishListItemRequest {
    private Integer ProductId;
    private int CustomerId;
    private int isDetailRequired;

    public Integer getProductId() {
        return ProductId;
    }

    public void setProductId(Integer productId) {
        ProductId = productId;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getIsDetailRequired() {
        return isDetailRequired;
    }

    public void setIsDetailRequired(int isDetailRequired) {
        this.isDetailRequired = isDetailRequired;
    }
}
