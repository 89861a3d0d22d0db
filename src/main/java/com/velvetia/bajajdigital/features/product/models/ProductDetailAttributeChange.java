/*
 * Bundles a product id, a customer id and the ProductAttributeControl text in one object. Both ids
 * are long and read 0 until set.
 */
package com.velvetia.bajajdigital.features.product.models;

public class ProductDetailAttributeChange {
    /**
     * Ids are long here, while Product and the other models in this package use int or Integer.
     * Values passed between them need a conversion.
     */
    private long ProductId;

    public long getProductId() {
        return ProductId;
    }

    public void setProductId(long productId) {
        ProductId = productId;
    }

    public long getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(long customerId) {
        CustomerId = customerId;
    }

    private long CustomerId;

    public String getProductAttributeControl() {
        return ProductAttributeControl;
    }

    public void setProductAttributeControl(String productAttributeControl) {
        ProductAttributeControl = productAttributeControl;
    }

    /**
     * Kept as a single String; this class applies no structure to it.
     */
    private String ProductAttributeControl;
}
