/*
 * Holds one attribute value's id, name, pre-selection flag and price change, with no logic of its
 * own.
 */
package com.velvetia.bajajdigital.features.product.models;

/**
 * One selectable value of a product attribute. PriceAdjustmentValue is added to the price when
 * the value is chosen.
 */
public class ProductAttributeValue {
    private Integer Id;
    private String Name;
    /**
     * A Boolean wrapper, so an unset flag is null, which is not the same as false.
     */
    private Boolean IsPreSelected;
    /**
     * Per the class comment, a value with 250.0 on a base price of 1000.0 gives 1250.0; null when
     * unset.
     */
    private Double PriceAdjustmentValue;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Boolean getIsPreSelected() {
        return IsPreSelected;
    }

    public void setIsPreSelected(Boolean isPreSelected) {
        IsPreSelected = isPreSelected;
    }

    public Double getPriceAdjustmentValue() {
        return PriceAdjustmentValue;
    }

    public void setPriceAdjustmentValue(Double priceAdjustmentValue) {
        PriceAdjustmentValue = priceAdjustmentValue;
    }
}
