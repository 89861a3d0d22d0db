/*
 * Pairs a list of ProductSortList entries with a Status. The Status here is this package's type,
 * not the services Status used by ProductListResponse.
 */
package com.velvetia.bajajdigital.features.product.models;

import java.util.ArrayList;

public class ProductSortListMain {
	private ArrayList<ProductSortList> ProductSortList;
	private Status Status;

	public ArrayList<ProductSortList> getProductSortList() {
		return ProductSortList;
	}

	public void setProductSortList(ArrayList<ProductSortList> ProductSortList) {
		this.ProductSortList = ProductSortList;
	}

	public Status getStatus() {
		return Status;
	}

	public void setStatus(Status Status) {
		this.Status = Status;
	}
}
