/*
 * A country option pairing a boxed Integer id with a name; being Serializable lets it travel in a
 * Bundle, and both fields are null until set.
 */
package com.velvetia.bajajdigital.features.user.address.models;

import java.io.Serializable;

/**
 * One country option; its id and name mirror CountryId and CountryName on Address.
 */
public class AvailableCountry implements Serializable {
    private Integer CountryId;
    private String CountryName;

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
}
