/*
 * Wraps one product detail model together with a Status object. Both fields start null and are
 * only read and written through their accessors.
 */
package com.velvetia.bajajdigital.features.product.models;

import com.velvetia.bajajdigital.services.model.Status;

public class ProductDetailResponse {

    /**
     * The field and its class share the name ProductDetailsApiModel, so the type is written fully
     * qualified in the declaration and the setter.
     */
    private com.velvetia.bajajdigital.features.product.models.ProductDetailsApiModel ProductDetailsApiModel;
    /**
     * The field carries the same name as the imported Status type from the services model package.
     */
    private Status Status;

    /**
     * 
     * @return The ProductDetailsApiModel
     */
    public ProductDetailsApiModel getProductDetailsApiModel() {
        return ProductDetailsApiModel;
    }

    /**
     * 
     * @param ProductDetailsApiModel
     *            The ProductDetailsApiModel
     */
    public void setProductDetailsApiModel(com.velvetia.bajajdigital.features.product.models.ProductDetailsApiModel ProductDetailsApiModel) {
        this.ProductDetailsApiModel = ProductDetailsApiModel;
    }

    /**
     * 
     * @return The Status
     */
    public Status getStatus() {
        return Status;
    }

    /**
     * 
     * @param Status
     *            The Status
     */
    public void setStatus(Status Status) {
        this.Status = Status;
    }

}
