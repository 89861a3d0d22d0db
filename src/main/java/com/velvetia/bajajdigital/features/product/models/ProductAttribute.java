package com.velvetia.bajajdigital.features.product.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One configurable attribute of a product, with its choices in Values. The boxed fields stay null
 * until set. Values alone starts as an empty list.
 */
public class ProductAttribute {

    private Integer Id;
    private Integer ProductId;
    private Integer ProductAttributeId;
    private String Name;
    private String Description;
    private String TextPrompt;
    /**
     * Boxed, so null is possible alongside true and false. Check for null before unboxing.
     */
    private Boolean IsRequired;
    /**
     * Typed as Object, so its runtime type depends on what was assigned. Check it before casting.
     */
    private Object DefaultValue;
    /**
     * Integer code kept as received. No mapping to named control types happens in this class.
     */
    private Integer AttributeControlType;
    private List<ProductAttributeValue> Values = new ArrayList<ProductAttributeValue>();

    /**
     * 
     * @return The Id
     */
    public Integer getId() {
        return Id;
    }

    /**
     * 
     * @param Id
     *            The Id
     */
    public void setId(Integer Id) {
        this.Id = Id;
    }

    /**
     * 
     * @return The ProductId
     */
    public Integer getProductId() {
        return ProductId;
    }

    /**
     * 
     * @param ProductId
     *            The ProductId
     */
    public void setProductId(Integer ProductId) {
        this.ProductId = ProductId;
    }

    /**
     * 
     * @return The ProductAttributeId
     */
    public Integer getProductAttributeId() {
        return ProductAttributeId;
    }

    /**
     * 
     * @param ProductAttributeId
     *            The ProductAttributeId
     */
    public void setProductAttributeId(Integer ProductAttributeId) {
        this.ProductAttributeId = ProductAttributeId;
    }

    /**
     * 
     * @return The Name
     */
    public String getName() {
        return Name;
    }

    /**
     * 
     * @param Name
     *            The Name
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * 
     * @return The Description
     */
    public String getDescription() {
        return Description;
    }

    /**
     * 
     * @param Description
     *            The Description
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * 
     * @return The TextPrompt
     */
    public String getTextPrompt() {
        return TextPrompt;
    }

    /**
     * 
     * @param TextPrompt
     *            The TextPrompt
     */
    public void setTextPrompt(String TextPrompt) {
        this.TextPrompt = TextPrompt;
    }

    /**
     * 
     * @return The IsRequired
     */
    public Boolean getIsRequired() {
        return IsRequired;
    }

    /**
     * 
     * @param IsRequired
     *            The IsRequired
     */
    public void setIsRequired(Boolean IsRequired) {
        this.IsRequired = IsRequired;
    }

    /**
     * 
     * @return The DefaultValue
     */
    public Object getDefaultValue() {
        return DefaultValue;
    }

    /**
     * 
     * @param DefaultValue
     *            The DefaultValue
     */
    public void setDefaultValue(Object DefaultValue) {
        this.DefaultValue = DefaultValue;
    }

    /**
     * 
     * @return The AttributeControlType
     */
    public Integer getAttributeControlType() {
        return AttributeControlType;
    }

    /**
     * 
     * @param AttributeControlType
     *            The AttributeControlType
     */
    public void setAttributeControlType(Integer AttributeControlType) {
        this.AttributeControlType = AttributeControlType;
    }

    /**
     * 
     * @return The Values
     */
    public List<ProductAttributeValue> getValues() {
        // Returns the stored list itself, not a copy, so changes made by the caller show on this
        // attribute.
        return Values;
    }

    /**
     * 
     * @param Values
     *            The Values
     */
    public void setValues(List<ProductAttributeValue> Values) {
        // Replaces the list outright. Passing null makes getValues return null instead of an empty
        // list.
        this.Values = Values;
    }

}
