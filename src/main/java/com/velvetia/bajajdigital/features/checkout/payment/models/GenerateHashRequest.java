/*
 * Names the order to pay for by its order number, together with the customer id and a source
 * label; CardPaymentActivity fills it with the source "Android".
 */
package com.velvetia.bajajdigital.features.checkout.payment.models;

/**
 * Body of the generate-hash request of the card payment.
 */
public class GenerateHashRequest {
    /**
     * Integer, unlike the string customer id in the confirming request.
     */
    private Integer CustomerId;
    private String OrderNumber;
    private String Source;

    public Integer getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(Integer customerId) {
        CustomerId = customerId;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }
}
