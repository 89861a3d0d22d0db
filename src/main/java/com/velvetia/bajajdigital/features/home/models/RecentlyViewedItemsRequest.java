/*
 * Request body for recently viewed items: a list of product ids, a sort parameter and a customer
 * id, each stored as given.
 */
package com.velvetia.bajajdigital.features.home.models;

import java.util.List;

public class RecentlyViewedItemsRequest {
    private List<Integer> Ids;
    private String SortParameter;
    /**
     * Primitive, so it is 0 until set, while Ids and SortParameter stay null.
     */
    private int CustomerId;

    public List<Integer> getIds() {
        return Ids;
    }

    public void setIds(List<Integer> ids) {
        Ids = ids;
    }

    public String getSortParameter() {
        return SortParameter;
    }

    public void setSortParameter(String sortParameter) {
        SortParameter = sortParameter;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }
}
