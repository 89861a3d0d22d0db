/*
 * Holds one name and value pair. ValueRaw keeps the value as text with no parsing, so numbers and
 * units stay as written, and both fields are null until set.
 */
package com.velvetia.bajajdigital.features.product.models;

/**
 * One specification row of a product.
 */
public class ProductSpecification {
    private String SpecificationAttributeName;
    private String ValueRaw;

    public String getSpecificationAttributeName() {
        return SpecificationAttributeName;
    }

    public void setSpecificationAttributeName(String specificationAttributeName) {
        SpecificationAttributeName = specificationAttributeName;
    }

    public String getValueRaw() {
        return ValueRaw;
    }

    public void setValueRaw(String valueRaw) {
        ValueRaw = valueRaw;
    }
}
