/*
 * Holds one pin code choice with the same three values Address keeps in PinCodeId, ZipPostalCode
 * and AreaName; it is serializable so it can travel inside an Address, and each field stays null
 * until set.
 */
package com.velvetia.bajajdigital.features.user.address.models;

import java.io.Serializable;

public class AvailablePinCode implements Serializable{

    private Integer PinCodeId;
    private String ZipPostalCode;
    private String AreaName;

    public Integer getPinCodeId() {
        return PinCodeId;
    }

    public void setPinCodeId(Integer pinCodeId) {
        PinCodeId = pinCodeId;
    }

    public String getZipPostalCode() {
        return ZipPostalCode;
    }

    public void setZipPostalCode(String zipPostalCode) {
        ZipPostalCode = zipPostalCode;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }
}
