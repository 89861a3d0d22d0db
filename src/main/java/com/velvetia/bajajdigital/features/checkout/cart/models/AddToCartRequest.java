/*
 * Plain holder of the numbers for one add-to-cart call: which list, which product, how many, for
 * which customer, and a detail flag.
 */
package com.velvetia.bajajdigital.features.checkout.cart.models;

/**
 * Body of the add-to-cart request, for the cart (shoppingCartTypeId 1) or the wishlist (2). Keys
 * mirror AddToCartAttributeRequest.
 */
public class AddToCartRequest {
    /**
     * Lower-case unlike the other fields, and the field name is the key, so it must stay spelled
     * as it is.
     */
    private int shoppingCartTypeId;
    /**
     * The only boxed field: the others read 0 when left unset, while ProductId stays null.
     */
    private Integer ProductId;
    private int Quantity;
    private int CustomerId;
    /**
     * An int flag rather than a boolean, so its value goes into the request as a number.
     */
    private int isDetailRequired;

    public int getShoppingCartTypeId() {
        return shoppingCartTypeId;
    }

    public void setShoppingCartTypeId(int shoppingCartTypeId) {
        this.shoppingCartTypeId = shoppingCartTypeId;
    }

    public Integer getProductId() {
        return ProductId;
    }

    public void setProductId(Integer productId) {
        ProductId = productId;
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

    public int getIsDetailRequired() {
        return isDetailRequired;
    }

    public void setIsDetailRequired(int isDetailRequired) {
        this.isDetailRequired = isDetailRequired;
    }
}
