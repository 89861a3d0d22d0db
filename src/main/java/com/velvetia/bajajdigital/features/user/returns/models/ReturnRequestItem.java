/*
 * One returnable order item with its product name, its price as a string and its ordered Quantity.
 * The boxed fields read null when absent, while ReturnQuantity is a primitive int that starts at
 * 0, so an item the user has not touched asks to return nothing.
 */
package com.velvetia.bajajdigital.features.user.returns.models;

/**
 * One order item of a return request. ReturnQuantity is the count the user picks on the screen.
 */
public class ReturnRequestItem {
    private Integer OrderItemId;
    private String ProductName;
    private String UnitPrice;
    private Integer Quantity;
    /**
     * setReturnQuantity stores the value exactly as given.
     */
    private int ReturnQuantity;

    public Integer getOrderItemId() {
        return OrderItemId;
    }

    public void setOrderItemId(Integer orderItemId) {
        OrderItemId = orderItemId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public Integer getQuantity() {
        return Quantity;
    }

    public void setQuantity(Integer quantity) {
        Quantity = quantity;
    }

    public int getReturnQuantity() {
        return ReturnQuantity;
    }

    public void setReturnQuantity(int returnQuantity) {
        ReturnQuantity = returnQuantity;
    }
}
