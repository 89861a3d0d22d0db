/*
 * Carries one customer id as a primitive int, so an unset id reads 0.
 */
package com.velvetia.bajajdigital.features.product.models;

public class RemoveDiscountRequest {

    private int CustomerId;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }
}
