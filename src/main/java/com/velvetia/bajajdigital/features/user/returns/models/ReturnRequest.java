/*
 * One return request as shown on a card in ReturnRequestsFragment. The adapter turns its id and
 * status into the heading and shows product name, quantity, reason, action, creation date and
 * comments as labelled lines. Apart from getComments, every getter returns exactly what was
 * stored. A null String field is therefore joined into the card text as Java's literal "null", and
 * unset int fields read as 0.
 */
package com.velvetia.bajajdigital.features.user.returns.models;

public class ReturnRequest {
    private int ReturnRequestId;
    private String ReturnRequestStatus;
    private int ProductId;
    private String ProductName;
    private int Quantity;
    private String ReturnReason;
    private String ReturnAction;
    private String Comments;
    /**
     * Kept as text; the fragment formats it with Utility.parseDateString when binding.
     */
    private String CreatedOn;

    public int getReturnRequestId() {
        return ReturnRequestId;
    }

    public void setReturnRequestId(int returnRequestId) {
        ReturnRequestId = returnRequestId;
    }

    public String getReturnRequestStatus() {
        return ReturnRequestStatus;
    }

    public void setReturnRequestStatus(String returnRequestStatus) {
        ReturnRequestStatus = returnRequestStatus;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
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
        // The only getter with a fallback: a null value becomes "", so the "Your Comments:" line
        // shows an empty value rather than "null".
        return Comments != null ? Comments : "";
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }
}
