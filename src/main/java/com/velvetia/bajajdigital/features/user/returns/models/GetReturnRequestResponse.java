/*
 * Holds the data for starting a return on one order: the items that can be returned, the order id,
 * a status, and two lists of choices for the reason and the action. Each choice is a ReturnActions
 * entry that carries both a reason name and an action name, so one type serves both lists. The
 * getters and setters store and hand back references as given, with no checks. Lists that were
 * never set come back as null, and OrderId comes back as 0.
 */
package com.velvetia.bajajdigital.features.user.returns.models;

import com.velvetia.bajajdigital.services.model.Status;

import java.util.List;

public class GetReturnRequestResponse {
    private List<ReturnRequestItem> Items;
    private List<ReturnActions> AvailableReturnReasons;
    /**
     * The same element type as AvailableReturnReasons; which name an entry fills in depends on the
     * list it is in.
     */
    private List<ReturnActions> AvailableReturnActions;
    private Status Status;

    public List<ReturnRequestItem> getItems() {
        return Items;
    }

    public void setItems(List<ReturnRequestItem> items) {
        Items = items;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }

    private int OrderId;

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    /**
     * Not static, so Java code that creates one with new needs an enclosing
     * GetReturnRequestResponse instance.
     */
    public class ReturnActions {
        private String ReturnReasonName;
        private String ReturnActionName;

        public String getReturnActionName() {
            return ReturnActionName;
        }

        public void setReturnActionName(String returnActionName) {
            ReturnActionName = returnActionName;
        }

        public String getReturnReasonName() {
            return ReturnReasonName;
        }

        public void setReturnReasonName(String returnReasonName) {
            ReturnReasonName = returnReasonName;
        }
    }

    public List<ReturnActions> getAvailableReturnReasons() {
        return AvailableReturnReasons;
    }

    public void setAvailableReturnReasons(List<ReturnActions> availableReturnReasons) {
        AvailableReturnReasons = availableReturnReasons;
    }

    public List<ReturnActions> getAvailableReturnActions() {
        return AvailableReturnActions;
    }

    public void setAvailableReturnActions(List<ReturnActions> availableReturnActions) {
        AvailableReturnActions = availableReturnActions;
    }
}
