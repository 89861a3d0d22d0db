/*
 * Wraps the return requests list and a status. onSucess copies Items into the fragment's list and
 * treats null and empty alike, showing the empty-state text.
 */
package com.velvetia.bajajdigital.features.user.returns.models;

import com.velvetia.bajajdigital.services.model.Status;

import java.util.List;

public class ReturnRequestResponse {
    private List<ReturnRequest> Items;
    private Status Status;

    public List<ReturnRequest> getItems() {
        return Items;
    }

    public void setItems(List<ReturnRequest> items) {
        Items = items;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
