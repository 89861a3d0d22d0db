/*
 * Text and value pair with plain accessors; both stay null until set, and nothing ties Value to a
 * known sort.
 */
package com.velvetia.bajajdigital.features.product.models;

/**
 * One sort option: Text is shown, Value is sent as the sort parameter.
 */
public class ProductSortList {
    private String Text;
    private String Value;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
