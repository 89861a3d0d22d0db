/*
 * Wraps a single Status, forming a response that carries nothing else.
 */
package com.velvetia.bajajdigital.services.model;

public class StatusOnlyResponse {
    private Status Status;

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
