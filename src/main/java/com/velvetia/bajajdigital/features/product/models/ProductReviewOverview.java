/*
 * Carries a product's review summary: id, rating sum, review count and whether reviews are
 * allowed. Every field is boxed, so a missing value reads as null.
 */
package com.velvetia.bajajdigital.features.product.models;

public class ProductReviewOverview {

	private Integer ProductId;
	/**
	 * A stored sum, not an average; no division by TotalReviews happens in this class.
	 */
	private Float RatingSum;
	private Integer TotalReviews;
	private Boolean AllowCustomerReviews;

	public Integer getProductId() {
		return ProductId;
	}

	public void setProductId(Integer ProductId) {
		this.ProductId = ProductId;
	}

	public Float getRatingSum() {
		return RatingSum;
	}

	public void setRatingSum(Float RatingSum) {
		this.RatingSum = RatingSum;
	}

	public Integer getTotalReviews() {
		return TotalReviews;
	}

	public void setTotalReviews(Integer TotalReviews) {
		this.TotalReviews = TotalReviews;
	}

	/**
	 * Returns a Boolean that may be null, so unboxing it straight into a boolean can throw.
	 */
	public Boolean getAllowCustomerReviews() {
		return AllowCustomerReviews;
	}

	public void setAllowCustomerReviews(Boolean AllowCustomerReviews) {
		this.AllowCustomerReviews = AllowCustomerReviews;
	}


}
