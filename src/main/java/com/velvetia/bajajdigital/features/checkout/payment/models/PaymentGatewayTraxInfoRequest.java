/*
 * Holds the values of a payment gateway transaction info request as five String fields with plain
 * getters and setters and no checks.
 */
package com.velvetia.bajajdigital.features.checkout.payment.models;

public  class PaymentGatewayTraxInfoRequest {

     /**
      * Kept as a String, unlike the Integer CustomerId of BajajEmiModel, so callers convert the id
      * themselves before setting it.
      */
     private String customerId;
    private String Source;
    private String merTxnId;
    private String mihpayid;
    private String hashKey;

    public String getMerTxnId ()

    {
        return merTxnId;
    }

    public void setMerTxnId (String merTxnId)

    {
        this.merTxnId = merTxnId;
    }

    public String getCustomerId ()
    {
        return customerId;
    }

    public void setCustomerId (String customerId)
    {
        this.customerId = customerId;
    }

    public String getHashKey ()
    {
        return hashKey;
    }

    public void setHashKey (String hashKey)
    {
        this.hashKey = hashKey;
    }

    public String getMihpayid ()
    {
        return mihpayid;
    }

    public void setMihpayid (String mihpayid)
    {
        this.mihpayid = mihpayid;
    }


    public String getSource ()
    {
        return Source;
    }

    public void setSource (String Source)
    {
        this.Source = Source;
    }






}
