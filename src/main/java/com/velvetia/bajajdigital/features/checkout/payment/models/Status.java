/*
 * Holds the status block that comes with a service reply: a code, two messages, a reference and a
 * title. Plain getters and setters with no checks let a reply parser fill it and callers read it.
 */
package com.velvetia.bajajdigital.features.checkout.payment.models;

/**
 * Status block returned with service responses.
 */

public  class Status
{
    /**
     * The payment screens treat status code 0 together with a display message of "success", in any
     * case, as success. Boxed, so it is null when the reply has no code.
     */
    private Integer StatusCode;

    private String InternalErrorMessage;

    private String RefNumber;

    /**
     * The payment screens show this text to the user on failure, and BajajEmiActivity pairs it
     * with MessageTitle in its dialog.
     */
    private String DisplayMessage;

    private String MessageTitle;

    public Integer getStatusCode ()
    {
        return StatusCode;
    }

    public void setStatusCode (Integer StatusCode)
    {
        this.StatusCode = StatusCode;
    }

    public String getInternalErrorMessage ()
    {
        return InternalErrorMessage;
    }

    public void setInternalErrorMessage (String InternalErrorMessage)
    {
        this.InternalErrorMessage = InternalErrorMessage;
    }

    public String getRefNumber ()
    {
        return RefNumber;
    }

    public void setRefNumber (String RefNumber)
    {
        this.RefNumber = RefNumber;
    }

    public String getDisplayMessage ()
    {
        return DisplayMessage;
    }

    public void setDisplayMessage (String DisplayMessage)
    {
        this.DisplayMessage = DisplayMessage;
    }

    public String getMessageTitle ()
    {
        return MessageTitle;
    }

    public void setMessageTitle (String MessageTitle)
    {
        this.MessageTitle = MessageTitle;
    }

    @Override
    public String toString()
    {
        // All five fields are printed on one line. A null field appears as the text "null" because
        // of string concatenation.
        return "ClassPojo [StatusCode = "+StatusCode+", InternalErrorMessage = "+InternalErrorMessage+", RefNumber = "+RefNumber+", DisplayMessage = "+DisplayMessage+", MessageTitle = "+MessageTitle+"]";
    }
}
