/*
 * Collects what a return submission carries: order number, customer id, chosen reason and action,
 * comments, and the items being returned. Each getter hands back exactly what its setter stored,
 * with no validation. Unset Strings and the list read as null, and CustomerId reads as 0.
 */
package com.velvetia.bajajdigital.features.user.returns.models;

import java.util.List;

public class SubmitReturnRequestModel {
    private String OrderNumber;
    private int CustomerId;
    private String ReturnReason;
    private String ReturnAction;
    private String Comments;

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public String getReturnReason() {
        return ReturnReason;
    }

    public void setReturnReason(String returnReason) {
        ReturnReason = returnReason;
    }

    public String getReturnAction() {
        return ReturnAction;
    }

    public void setReturnAction(String returnAction) {
        ReturnAction = returnAction;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public List<ReturnRequestItem> getOrderItems() {
        return OrderItems;
    }

    public void setOrderItems(List<ReturnRequestItem> orderItems) {
        OrderItems = orderItems;
    }

    /**
     * Declared after its accessors, but it is an ordinary instance field just like the others.
     */
    private List<ReturnRequestItem> OrderItems ;
}
