/*
 * Holds one cart or wishlist line as received. Prices, discount and points arrive as ready-made
 * strings, so the class does no arithmetic and never recomputes totals from Price and Quantity.
 */
package com.velvetia.bajajdigital.features.checkout.cart.models;

import com.velvetia.bajajdigital.features.home.models.PictureModel;

/**
 * One line of the cart or the wishlist. Id is the cart item id; a non-zero ParentProductId marks a
 * freebie that belongs to another line.
 */
public class CartProduct {
    /**
     * Id, ProductId and Quantity are boxed, so a line missing one of them holds null, and unboxing
     * it then throws.
     */
    private Integer Id;
    private Integer ProductId;
    private String Name;
    private Integer Quantity;
    private String Discount;
    /**
     * Holds the line's picture as a nested model object, which is null if the reply gives none.
     */
    private PictureModel PictureApiModel;
    private String PointsWillearnOnProduct;
    /**
     * Price and TotalPrice are strings, so any sum over lines must parse them first, and nothing
     * here checks that TotalPrice equals Price times Quantity.
     */
    private String Price;
    private String TotalPrice;
    private String WarningMessage;
    /**
     * The accessors are isFreebie and setFreebie, but the stored key stays IsFreebie.
     */
    private boolean IsFreebie;
    /**
     * Because this is an int, a missing value reads as 0, so such a line counts as a normal one
     * and not as a freebie.
     */
    private int ParentProductId;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Integer getProductId() {
        return ProductId;
    }

    public void setProductId(Integer productId) {
        ProductId = productId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Integer getQuantity() {
        return Quantity;
    }

    public void setQuantity(Integer quantity) {
        Quantity = quantity;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public PictureModel getPictureApiModel() {
        return PictureApiModel;
    }

    public void setPictureApiModel(PictureModel pictureApiModel) {
        PictureApiModel = pictureApiModel;
    }

    public String getPointsWillearnOnProduct() {
        return PointsWillearnOnProduct;
    }

    public void setPointsWillearnOnProduct(String pointsWillearnOnProduct) {
        PointsWillearnOnProduct = pointsWillearnOnProduct;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getWarningMessage() {
        return WarningMessage;
    }

    public void setWarningMessage(String warningMessage) {
        WarningMessage = warningMessage;
    }

    public boolean isFreebie() {
        return IsFreebie;
    }

    public void setFreebie(boolean isFreebie) {
        IsFreebie = isFreebie;
    }

    public int getParentProductId() {
        return ParentProductId;
    }

    public void setParentProductId(int parentProductId) {
        ParentProductId = parentProductId;
    }
}
