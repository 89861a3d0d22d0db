/*
 * Holds one nullable role id as a plain bean with a getter and setter.
 */
package com.velvetia.bajajdigital.features.account.customerInfo.models;

public class CustomerRoleList {
    private Integer RoleId;

    public Integer getRoleId() {
        return RoleId;
    }

    public void setRoleId(Integer roleId) {
        RoleId = roleId;
    }
}
