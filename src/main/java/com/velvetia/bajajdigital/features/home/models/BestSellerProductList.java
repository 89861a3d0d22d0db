/*
 * Package-private holder for a status and an array of products. Its getters and setters store and
 * return the array as is, without copying it.
 */
package com.velvetia.bajajdigital.features.home.models;

import com.velvetia.bajajdigital.features.product.models.Product;
import com.velvetia.bajajdigital.services.model.Status;

class BestSellerProductList {
    private Status Status;
    private Product[] ProductList;

    public Status getStatus ()
    {
        return Status;
    }

    public void setStatus (Status Status)
    {
        this.Status = Status;
    }

    public Product[] getProductList ()
    {
        return ProductList;
    }

    public void setProductList (Product[] ProductList)
    {
        this.ProductList = ProductList;
    }

}
