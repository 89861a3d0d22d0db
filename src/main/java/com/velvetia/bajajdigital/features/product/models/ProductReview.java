/*
 * Holds one review's rating, title, text, author name and time, with plain accessors and no
 * checks; ProductReviews extends it unchanged.
 */
package com.velvetia.bajajdigital.features.product.models;

/**
 * One review of a product.
 */
public class ProductReview {
    /**
     * A primitive int, so an unset rating reads 0, not null; nothing here limits its range.
     */
    private int ProductRating;
    private String Title;
    private String ReviewText;
    private String CustomerName;
    /**
     * The date and time kept as received text, unparsed, so its format is whatever the sender
     * used.
     */
    private String ReviewDateTime;

    public int getProductRating() {
        return ProductRating;
    }

    public void setProductRating(int productRating) {
        ProductRating = productRating;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getReviewText() {
        return ReviewText;
    }

    public void setReviewText(String reviewText) {
        ReviewText = reviewText;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getReviewDateTime() {
        return ReviewDateTime;
    }

    public void setReviewDateTime(String reviewDateTime) {
        ReviewDateTime = reviewDateTime;
    }
}
