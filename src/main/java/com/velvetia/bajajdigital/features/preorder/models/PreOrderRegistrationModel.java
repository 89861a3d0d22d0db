/*
 * Thirteen text fields with plain getters and setters make up the registration body. They hold who
 * registers (name, email, phone), what is wanted (banner, model, colour, quantity) and where
 * (address lines, location, city, pincode). No setter checks or trims anything, so any field left
 * unset stays null.
 */
package com.velvetia.bajajdigital.features.preorder.models;

/**
 * Body of the pre-order registration request.
 */
public class PreOrderRegistrationModel {
    private String BannerName;
    private String FirstName;
    private String LastName;
    private String Email;
    private String Phone;
    /**
     * Matches the Model text of a PreOrderProductsResponse.Data entry, so a chosen model can be
     * copied over unchanged.
     */
    private String ProductModel;
    /**
     * Likewise one of that entry's Color strings.
     */
    private String Color;
    /**
     * Kept as text although it is a count, like PreOrderProductsResponse's quantity choices, so a
     * chosen entry is stored as is with no parsing.
     */
    private String Quantity;
    private String AddressLine1;
    private String AddressLine2;
    private String Location;
    /**
     * Also a string choice in PreOrderProductsResponse's City list.
     */
    private String City;
    /**
     * Kept as text, so leading zeros survive; nothing here checks its length or digits.
     */
    private String Pincode;

    public String getBannerName() {
        return BannerName;
    }

    public void setBannerName(String bannerName) {
        BannerName = bannerName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getProductModel() {
        return ProductModel;
    }

    public void setProductModel(String productModel) {
        ProductModel = productModel;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }
}
