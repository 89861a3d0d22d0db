/*
 * Describes one related product for display, with its text, loyalty points, nested price model,
 * picture and flags. Each field except productType is a wrapper that stays null until set. The
 * nested ProductPricesApiModel holds prices as strings and primitive flags. Accessors for the
 * Is-prefixed fields drop that prefix.
 */
package com.velvetia.bajajdigital.features.product.models;

import com.velvetia.bajajdigital.features.home.models.PictureModel;

public class RelatedProducts {
	private Integer Id;
	private String Name;
	private String ShortDescription;
	private String FullDescription;
	private Integer PointsWillearnOnProduct;
	/**
	 * Nested price block whose boolean flags read false when absent.
	 */
	private ProductPricesApiModel ProductPricesApiModel;
	/**
	 * Field named PictureApiModel but typed as the home package's PictureModel.
	 */
	private PictureModel PictureApiModel;
	private Boolean IsWishListItem;
	private Boolean OutofStock;
	/**
	 * Only the number is stored; how it combines with IsPercentageDiscount is left to whoever
	 * reads both.
	 */
	private Double DiscountOnProduct;
	private Boolean IsPercentageDiscount;
	private Boolean HasFreebies;
	/**
	 * The only primitive field, set to 0, so it has a value even when the source never supplies
	 * one.
	 */
	private int productType = 0;
	private Boolean IsGiftCard;
	private Boolean IsNewArrivals;

	public PictureModel getPictureApiModel() {
		return PictureApiModel;
	}

	public void setPictureApiModel(PictureModel PictureApiModel) {
		this.PictureApiModel = PictureApiModel;
	}

	public Integer getId() {
		return Id;
	}

	public void setId(Integer Id) {
		this.Id = Id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getShortDescription() {
		return ShortDescription;
	}

	public void setShortDescription(String ShortDescription) {
		this.ShortDescription = ShortDescription;
	}

	public String getFullDescription() {
		return FullDescription;
	}

	public void setFullDescription(String FullDescription) {
		this.FullDescription = FullDescription;
	}

	public Integer getPointsWillearnOnProduct() {
		return PointsWillearnOnProduct;
	}

	public void setPointsWillearnOnProduct(Integer PointsWillearnOnProduct) {
		this.PointsWillearnOnProduct = PointsWillearnOnProduct;
	}

	public ProductPricesApiModel getProductPricesApiModel() {
		return ProductPricesApiModel;
	}

	public void setProductPricesApiModel(ProductPricesApiModel ProductPricesApiModel) {
		this.ProductPricesApiModel = ProductPricesApiModel;
	}

	/**
	 * Reads IsWishListItem; the getter and setter names omit the Is prefix, as they do for
	 * IsPercentageDiscount, IsGiftCard and IsNewArrivals.
	 */
	public Boolean getWishListItem() {
		return IsWishListItem;
	}

	public void setWishListItem(Boolean WishListItem) {
		this.IsWishListItem = WishListItem;
	}

	/**
	 * Returns a Boolean that may be null, so check it before using it in a condition.
	 */
	public Boolean getOutofStock() {
		return OutofStock;
	}

	public void setOutofStock(Boolean outofStock) {
		OutofStock = outofStock;
	}

	public Double getDiscountOnProduct() {
		return DiscountOnProduct;
	}

	public void setDiscountOnProduct(Double DiscountOnProduct) {
		this.DiscountOnProduct = DiscountOnProduct;
	}

	public Boolean getHasFreebies() {
		return HasFreebies;
	}

	public void setHasFreebies(Boolean hasFreebies) {
		HasFreebies = hasFreebies;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public Boolean getPercentageDiscount() {
		return IsPercentageDiscount;
	}

	public void setPercentageDiscount(Boolean percentageDiscount) {
		this.IsPercentageDiscount = percentageDiscount;
	}

	public Boolean getGiftCard() {
		return IsGiftCard;
	}

	public void setGiftCard(Boolean giftCard) {
		this.IsGiftCard = giftCard;
	}

	public Boolean getNewArrivals() {
		return IsNewArrivals;
	}

	public void setNewArrivals(Boolean newArrivals) {
		IsNewArrivals = newArrivals;
	}
}
