/*
 * Pairs a customer id with a coupon code for a discount request. CustomerId is a primitive int, so
 * it reads 0 until set, while the coupon code stays null.
 */
package com.velvetia.bajajdigital.features.product.models;

public class ApplyDiscountRequest {
    private int CustomerId;
    private String DiscountCouponCode;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public String getDiscountCouponCode() {
        return DiscountCouponCode;
    }

    public void setDiscountCouponCode(String discountCouponCode) {
        DiscountCouponCode = discountCouponCode;
    }
}
