/*
 * Request holding a customer id as a String and a reward-points flag as an int. The one-argument
 * constructor sets the flag to 0; the two-argument one takes it as given.
 */
package com.velvetia.bajajdigital.features.checkout.cart.models;

public class GetAllItemsRequest {
    private String CustomerId;
    /**
     * An int, not a boolean, and nothing here checks its range.
     */
    private int UseRewardPoints;

    public GetAllItemsRequest(String customerId, int useRewardPoints) {
        CustomerId = customerId;
        UseRewardPoints = useRewardPoints;
    }

    public GetAllItemsRequest(String customerId) {
        CustomerId = customerId;
        UseRewardPoints = 0;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public int getUseRewardPoints() {
        return UseRewardPoints;
    }

    public void setUseRewardPoints(int useRewardPoints) {
        UseRewardPoints = useRewardPoints;
    }
}
