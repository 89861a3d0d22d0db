/*
 * Its one callback hands a product id, a request code and a wishlist flag to an implementer.
 */
package com.velvetia.bajajdigital.features.product.models;

public interface ProductDetailListener {

    public void onProductSelected(int productId, int requestCode, boolean isWishedItem);
}
