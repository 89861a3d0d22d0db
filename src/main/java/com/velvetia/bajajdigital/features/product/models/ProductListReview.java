/*
 * Wraps the review list and a Status. The list starts empty, so a fresh object iterates to
 * nothing, though setProductReviews may replace it with any list, null included.
 */
package com.velvetia.bajajdigital.features.product.models;

import com.velvetia.bajajdigital.services.model.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the product reviews request.
 */
public class ProductListReview {
    private List<ProductReview> ProductReviews = new ArrayList<ProductReview>();
    private Status Status;

    public List<ProductReview> getProductReviews() {
        return ProductReviews;
    }

    public void setProductReviews(List<ProductReview> productReviews) {
        ProductReviews = productReviews;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
