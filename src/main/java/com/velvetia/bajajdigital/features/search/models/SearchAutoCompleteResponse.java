/*
 * Plain holder for one autocomplete result: product id, name, short description, wishlist flag,
 * picture and price models, plus product and picture URL strings. It has only getters and setters,
 * with no checks or defaults beyond Java's own (null, 0 and false).
 */
package com.velvetia.bajajdigital.features.search.models;

import com.velvetia.bajajdigital.features.home.models.PictureModel;
import com.velvetia.bajajdigital.features.product.models.ProductPricesApiModel;

public class SearchAutoCompleteResponse {
	private int Id;
    private String Name;
    private String ShortDescription;
    private boolean IsWishListItem;
    private PictureModel PictureApiModel;
    private ProductPricesApiModel ProductPricesApiModel;

    /**
     * Lowercase, unlike the capitalized fields above, so any name-based mapping must match this
     * exact spelling.
     */
    private String producturl;

    public String getProducturl() {
        return producturl;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }

    public String getProductpictureurl() {
        return productpictureurl;
    }

    public void setProductpictureurl(String productpictureurl) {
        this.productpictureurl = productpictureurl;
    }

    /**
     * Declared after its accessors; field order has no effect on them.
     */
    private String productpictureurl;

	public String getShortDescription() {
		return ShortDescription;
	}

	public void setShortDescription(String shortDescription) {
		ShortDescription = shortDescription;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public PictureModel getPictureApiModel() {
		return PictureApiModel;
	}

	public void setPictureApiModel(PictureModel pictureApiModel) {
		PictureApiModel = pictureApiModel;
	}

	public ProductPricesApiModel getProductPricesApiModel() {
		return ProductPricesApiModel;
	}

	public void setProductPricesApiModel(
			ProductPricesApiModel productPricesApiModel) {
		ProductPricesApiModel = productPricesApiModel;
	}

	public boolean isWishListItem() {
		return IsWishListItem;
	}

	public void setIsWishListItem(boolean isWishListItem) {
		IsWishListItem = isWishListItem;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

}
