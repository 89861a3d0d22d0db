/*
 * Holds one state or province choice as a boxed id and a name, mirroring the StateProvinceId and
 * StateProvinceName pair on Address; both stay null until set.
 */
package com.velvetia.bajajdigital.features.user.address.models;

import java.io.Serializable;

public class AvailableState implements Serializable{

    private Integer StateProvinceId;
    private String StateProvinceName;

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
}
