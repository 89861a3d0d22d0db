/*
 * Holds one address as a mutable, serializable bean: customer and name fields, country, state,
 * city and pin code each as an id plus text, and lists of choices for each of those four levels. A
 * separate Id and a selection flag travel with the address values. Identity rests only on
 * AddressId: equals and hashCode both read it and ignore every other field, so two objects with
 * different text but the same AddressId count as the same address.
 */
package com.velvetia.bajajdigital.features.user.address.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Address implements Serializable{

    /**
     * Sole input to equals and hashCode; changing it while the object sits in a hash-based set or
     * map leaves it filed under its old hash.
     */
    private Integer AddressId;
    private String FirstName;
    private String LastName;
    private String Email;
    /**
     * Country, state, city and pin code are each held twice, as a boxed id and as text; each
     * setter changes one half without touching the other, so callers must keep the pair in step.
     */
    private Integer CountryId ;
    private String CountryName;
    private Integer StateProvinceId;
    private String StateProvinceName;
    private String City;
    private Integer CityId;
    private String Address1;
    private String Address2;
    private String ZipPostalCode;
    private Integer PinCodeId;
    private String PhoneNumber;
    private Integer CustomerId;
    private String AreaName;
    /**
     * Choice lists start empty rather than null, but their setters accept any reference, including
     * null.
     */
    private List<AvailableCountry> AvailableCountries = new ArrayList<>();
    private List<AvailableState>AvailableStates = new ArrayList<>();
    private List<AvailableCity>AvailableCities = new ArrayList<>();
    private List<AvailablePinCode> AvailablePinCodes = new ArrayList<>();
    /**
     * Starts false; it is read through isSelected() and written through setIsSelected().
     */
    private boolean isSelected = false;
    /**
     * Kept apart from AddressId and plays no part in equals or hashCode.
     */
    private Integer Id;

    public Integer getAddressId() {
        return AddressId;
    }

    public void setAddressId(Integer addressId) {
        AddressId = addressId;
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

    public Integer getCountryId() {
        return CountryId;
    }

    public void setCountryId(Integer countryId) {
        CountryId = countryId;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public Integer getStateProvinceId() {
        return StateProvinceId;
    }

    public void setStateProvinceId(Integer stateProvinceId) {
        StateProvinceId = stateProvinceId;
    }

    public String getStateProvinceName() {
        return StateProvinceName;
    }

    public void setStateProvinceName(String stateProvinceName) {
        StateProvinceName = stateProvinceName;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public Integer getCityId() {
        return CityId;
    }

    public void setCityId(Integer cityId) {
        CityId = cityId;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getZipPostalCode() {
        return ZipPostalCode;
    }

    public void setZipPostalCode(String zipPostalCode) {
        ZipPostalCode = zipPostalCode;
    }

    public Integer getPinCodeId() {
        return PinCodeId;
    }

    public void setPinCodeId(Integer pinCodeId) {
        PinCodeId = pinCodeId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public Integer getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(Integer customerId) {
        CustomerId = customerId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's choices; the other
     * three list getters behave the same way.
     */
    public List<AvailableCountry> getAvailableCountries() {
        return AvailableCountries;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through here.
     */
    public void setAvailableCountries(List<AvailableCountry> availableCountries) {
        AvailableCountries = availableCountries;
    }

    public List<AvailableState> getAvailableStates() {
        return AvailableStates;
    }

    public void setAvailableStates(List<AvailableState> availableStates) {
        AvailableStates = availableStates;
    }

    public List<AvailableCity> getAvailableCities() {
        return AvailableCities;
    }

    public void setAvailableCities(List<AvailableCity> availableCities) {
        AvailableCities = availableCities;
    }

    public List<AvailablePinCode> getAvailablePinCodes() {
        return AvailablePinCodes;
    }

    public void setAvailablePinCodes(List<AvailablePinCode> availablePinCodes) {
        AvailablePinCodes = availablePinCodes;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int hashCode() {
        // Matches equals: an AddressId of 42 hashes to 42 through Integer.hashCode, and a null
        // AddressId hashes to 0.
        return AddressId != null ? AddressId.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other types, so those return false; subclasses of
        // Address pass this test.
        if(o instanceof Address){
            Address a = (Address) o;
            // Both ids must be non-null: 7 and 7 give true, 7 and 8 give false, and if either side
            // has no AddressId the result is false, even when an object is compared with itself.
            return (a.getAddressId() != null && getAddressId() != null)
                    && a.getAddressId().equals(getAddressId());
        }
        return false;
    }
}
