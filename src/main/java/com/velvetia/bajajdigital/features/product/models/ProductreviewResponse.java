/*
 * Wraps a list of ProductReviews entries that starts as an empty ArrayList.
 */
package com.velvetia.bajajdigital.features.product.models;

import java.util.ArrayList;
import java.util.List;

public class ProductreviewResponse {

	private List<ProductReviews> ProductApireviewList = new ArrayList<ProductReviews>();


}
