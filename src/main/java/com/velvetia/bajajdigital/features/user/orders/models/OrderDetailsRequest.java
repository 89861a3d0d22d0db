/*
 * Carries the customer id as a primitive int, which is 0 until set, and the order number as a
 * string, which stays null until set.
 */
package com.velvetia.bajajdigital.features.user.orders.models;

/**
 * Body of the order details and reorder requests.
 */
public class OrderDetailsRequest {
    private int CustomerId;
    private String OrderNumber;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }
}
