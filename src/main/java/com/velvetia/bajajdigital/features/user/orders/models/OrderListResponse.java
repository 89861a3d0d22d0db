/*
 * Holds an orders-list reply. OrderList starts as an empty ArrayList, so an unset list reads as
 * empty, though setOrderList can still replace it with null.
 */
package com.velvetia.bajajdigital.features.user.orders.models;

import com.velvetia.bajajdigital.services.model.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the orders list request.
 */
public class OrderListResponse {
    private List<Order> OrderList = new ArrayList<Order>();
    private Status Status;

    public List<Order> getOrderList() {
        return OrderList;
    }

    public void setOrderList(List<Order> orderList) {
        OrderList = orderList;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
