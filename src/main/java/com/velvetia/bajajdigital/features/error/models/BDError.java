/*
 * Adds a numeric error code and a display message to VolleyError. Both stay 0 and null until set,
 * and ContainerActivity shows only the message, as a toast.
 */
package com.velvetia.bajajdigital.features.error.models;

import com.android.volley.VolleyError;

/**
 * Volley error carrying the app's error code and the message shown to the user.
 */
public class BDError extends VolleyError {

    private int errorCode;
    private String errorMessage;

    public BDError() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
