/*
 * Plain holder for the values of one order: customer, store, shipping and billing address ids,
 * source, reward-point setting and payment method, with nothing checked here.
 */
package com.velvetia.bajajdigital.features.checkout.payment.models;

/**
 * Body of the create-order request.
 */
public class CreateOrderRequest {
    /**
     * CustomerId and StoreId are ints and read 0 when unset, unlike the string fields, which stay
     * null.
     */
    private int CustomerId;
    private int StoreId;
    /**
     * The address ids are strings here, although the customer and store ids are numbers.
     */
    private String ShippingAddressId;
    private String BillingAddressId;
    private String Source;
    /**
     * An int rather than a boolean, so the value goes into the request as a number.
     */
    private int UseRewardPoints;
    private String PaymentMethod;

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

    public String getShippingAddressId() {
        return ShippingAddressId;
    }

    public void setShippingAddressId(String shippingAddressId) {
        ShippingAddressId = shippingAddressId;
    }

    public String getBillingAddressId() {
        return BillingAddressId;
    }

    public void setBillingAddressId(String billingAddressId) {
        BillingAddressId = billingAddressId;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public int getUseRewardPoints() {
        return UseRewardPoints;
    }

    public void setUseRewardPoints(int useRewardPoints) {
        UseRewardPoints = useRewardPoints;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }
}
