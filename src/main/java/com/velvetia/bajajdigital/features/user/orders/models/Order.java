/*
 * One row of the orders list as parsed from a reply. Every field is a boxed type or a string, so a
 * missing value reads as null. The total and the creation time are kept as strings rather than
 * numbers or dates, so they are shown as sent, and any date arithmetic has to parse CreatedOn
 * first.
 */
package com.velvetia.bajajdigital.features.user.orders.models;

/**
 * One order of the orders list. CreatedOn is in dd-MM-yyyy HH:mm:ss.
 */
public class Order {
    private Integer Id;
    private String OrderNumber;
    private String CreatedOn;
    private String OrderStatus;
    private String OrderTotal;
    /**
     * Boxed, so it is null when the reply leaves it out, and unboxing it would then throw a
     * NullPointerException.
     */
    private Boolean IsReturnRequestAllowed;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        OrderTotal = orderTotal;
    }

    public Boolean getIsReturnRequestAllowed() {
        return IsReturnRequestAllowed;
    }

    public void setIsReturnRequestAllowed(Boolean isReturnRequestAllowed) {
        IsReturnRequestAllowed = isReturnRequestAllowed;
    }
}
