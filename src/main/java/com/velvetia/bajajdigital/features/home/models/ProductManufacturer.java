/*
 * Id and name pair with plain accessors; Id is an Integer, so an unset id reads as null rather
 * than 0.
 */
package com.velvetia.bajajdigital.features.home.models;

/**
 * Manufacturer of a product in the product details.
 */
public class ProductManufacturer {
    private Integer Id;
    private String Name;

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
}
