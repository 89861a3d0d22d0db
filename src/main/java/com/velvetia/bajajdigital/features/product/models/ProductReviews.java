package com.velvetia.bajajdigital.features.product.models;

/**
 * One review of a product, as listed in ProductreviewResponse: the same shape as ProductReview.
 */
public class ProductReviews extends ProductReview {
}
