/*
 * Holds one topic returned by the topic request. WebActivity uses only Body and renders it as
 * HTML, while SystemName, Title and Status are stored but not read there.
 */
package com.velvetia.bajajdigital.features.account.terms.models;

import com.velvetia.bajajdigital.services.model.Status;

/**
 * Response of request 63: one topic page, its Body being HTML.
 */
public class TopicBlockResponse {

    private Status Status;
    private String SystemName;
    private String Title;
    private String Body;

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }

    public String getSystemName() {
        return SystemName;
    }

    public void setSystemName(String systemName) {
        SystemName = systemName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }
}
