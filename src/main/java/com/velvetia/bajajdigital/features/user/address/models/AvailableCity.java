/*
 * Holds one city choice as a boxed id and a name, both null until set, and is serializable like
 * Address, whose city list carries these objects.
 */
package com.velvetia.bajajdigital.features.user.address.models;

import java.io.Serializable;

public class AvailableCity implements Serializable{

    private Integer CityId;
    private String CityName;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public Integer getCityId() {
        return CityId;
    }

    public void setCityId(Integer cityId) {
        CityId = cityId;
    }
}
