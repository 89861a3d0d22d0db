/*
 * Holds the customer id, product id, rating, review text and title for one review, with plain
 * accessors and no checks.
 */
package com.velvetia.bajajdigital.features.product.models;

/**
 * Body of the add-product-review request.
 */
public class SubmitReviewsModel {
    /**
     * The ids and rating are primitive ints, so an unset one reads 0 rather than null.
     */
    private int CustomerId;
    private int ProductId;
    /**
     * No range check: any int given is stored.
     */
    private int ProductRating;
    private String ReviewText;
    private String Title;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getProductRating() {
        return ProductRating;
    }

    public void setProductRating(int productRating) {
        ProductRating = productRating;
    }

    public String getReviewText() {
        return ReviewText;
    }

    public void setReviewText(String reviewText) {
        ReviewText = reviewText;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
