/*
 * Holds the reply to an order creation request as boxed fields with plain getters and setters.
 * OtpActivity recognises this type with instanceof in its success callback and reads only the
 * order number. That value becomes the order number of the EMI payment request and the ORDER_ID
 * passed to the success screen.
 */
package com.velvetia.bajajdigital.features.checkout.payment.models;

/**
 * Model representing a user response from create order
 */

public class CreateOrderResponse {
    /**
     * Every field is a boxed type, so any value missing from the reply stays null instead of
     * becoming 0.
     */
    private Integer OrderId;

    private String OrderGuid;

    private String OrderStatus;

    private String ShippingStatus;

    private Double OrderTotal;

    /**
     * The order number, not OrderId, is the reference OtpActivity passes on. A null here is passed
     * on unchanged.
     */
    private String OrderNumber;

    private Integer BillingAddressId;

    private Integer ShippingAddressId;

    private String PaymentMethod;

    public Integer getOrderId() {
        return OrderId;
    }

    public void setOrderId(Integer OrderId) {
        this.OrderId = OrderId;
    }

    public String getOrderGuid() {
        return OrderGuid;
    }

    public void setOrderGuid(String OrderGuid) {
        this.OrderGuid = OrderGuid;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String OrderStatus) {
        this.OrderStatus = OrderStatus;
    }

    public String getShippingStatus() {
        return ShippingStatus;
    }

    public void setShippingStatus(String ShippingStatus) {
        this.ShippingStatus = ShippingStatus;
    }

    public Double getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(Double OrderTotal) {
        this.OrderTotal = OrderTotal;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public Integer getBillingAddressId() {
        return BillingAddressId;
    }

    public void setBillingAddressId(Integer BillingAddressId) {
        this.BillingAddressId = BillingAddressId;
    }

    public Integer getShippingAddressId() {
        return ShippingAddressId;
    }

    public void setShippingAddressId(Integer ShippingAddressId) {
        this.ShippingAddressId = ShippingAddressId;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String PaymentMethod) {
        this.PaymentMethod = PaymentMethod;
    }
}
