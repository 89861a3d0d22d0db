/*
 * Keeps only the Status of an EMI reply; any other value in the reply is not kept.
 */
package com.velvetia.bajajdigital.features.checkout.payment.models;

/**
 * Reply of the Bajaj Finance EMI requests (eligibility, OTP and payment info).
 */
public class BajajEmi {
    private Status Status;

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
