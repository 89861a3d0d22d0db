/*
 * Holds the add-to-cart state of one product: stock and pre-order flags, the quantity entered,
 * which buttons are disabled, and the cart item an update refers to. Each field is read and
 * written only through its paired accessor. Nothing is computed or checked here.
 */
package com.velvetia.bajajdigital.features.product.models;

public class AddToCart {

    /**
     * Boxed, so it stays null until set. The primitive boolean flags below start as false instead.
     */
    private Boolean OutofStock;
    private Integer ProductId;
    /**
     * Boxed Integer. getEnteredQuantity returns null until a value is set, so unboxing the result
     * without a check throws.
     */
    private Integer EnteredQuantity;
    private boolean DisableBuyButton;
    private boolean DisableWishlistButton;
    /**
     * Null until set. getUpdatedShoppingCartItemId passes that null on unchanged.
     */
    private Integer UpdatedShoppingCartItemId;
    private boolean AvailableForPreOrder;

    public Boolean getOutofStock() {
        return OutofStock;
    }

    public void setOutofStock(Boolean outofStock) {
        OutofStock = outofStock;
    }

    public Integer getProductId() {
        return ProductId;
    }

    public void setProductId(Integer productId) {
        ProductId = productId;
    }

    public Integer getEnteredQuantity() {
        return EnteredQuantity;
    }

    public void setEnteredQuantity(Integer enteredQuantity) {
        EnteredQuantity = enteredQuantity;
    }

    public boolean isDisableBuyButton() {
        return DisableBuyButton;
    }

    public void setDisableBuyButton(boolean disableBuyButton) {
        DisableBuyButton = disableBuyButton;
    }

    public boolean isDisableWishlistButton() {
        return DisableWishlistButton;
    }

    public void setDisableWishlistButton(boolean disableWishlistButton) {
        DisableWishlistButton = disableWishlistButton;
    }

    public Integer getUpdatedShoppingCartItemId() {
        return UpdatedShoppingCartItemId;
    }

    public void setUpdatedShoppingCartItemId(Integer updatedShoppingCartItemId) {
        UpdatedShoppingCartItemId = updatedShoppingCartItemId;
    }

    public boolean isAvailableForPreOrder() {
        return AvailableForPreOrder;
    }

    public void setAvailableForPreOrder(boolean availableForPreOrder) {
        AvailableForPreOrder = availableForPreOrder;
    }
}
