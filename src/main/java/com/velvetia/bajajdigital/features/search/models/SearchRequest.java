package com.velvetia.bajajdigital.features.search.models;

/**
 * Holds one product search: the customer id ("0" when SearchActivity has none stored), the
 * normalized search text, and the start index, which SearchActivity sets to 0.
 */
public class SearchRequest {
	private String CustomerId;
	private String SearchText;
	private int StartIndex;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    public int getStartIndex() {
        return StartIndex;
    }

    public void setStartIndex(int startIndex) {
        StartIndex = startIndex;
    }
}
