/*
 * Carries a guest-user reply made of a customer id, a list of role entries and a shared Status
 * object. The customer id, status and role list each have a getter and setter pair, and the phone
 * number and registered type are kept only as fields here.
 */
package com.velvetia.bajajdigital.features.account.customerInfo.models;

import com.velvetia.bajajdigital.services.model.Status;

import java.util.List;

public class GuestUserResponse {
    private Integer CustomerId;
    private List<CustomerRoleList> CustomerRoleList;
    private Status Status;
    private String PhoneNumber;
    private String RegisteredType;

    public Integer getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(Integer customerId) {
        CustomerId = customerId;
    }

    /**
     * Status here is the same imported type, written out with its full package name.
     */
    public com.velvetia.bajajdigital.services.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.velvetia.bajajdigital.services.model.Status status) {
        Status = status;
    }

    public List<CustomerRoleList> getCustomerRoleList() {
        return CustomerRoleList;
    }

    public void setCustomerRoleList(List<CustomerRoleList> customerRoleList) {
        CustomerRoleList = customerRoleList;
    }


}
