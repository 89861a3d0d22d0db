/*
 * Holds a product's price strings together with flags that switch buy, compare, wishlist and
 * pre-order behaviour. It has only accessors. Related products carry one of these as their price
 * block.
 */
package com.velvetia.bajajdigital.features.product.models;

public class ProductPricesApiModel {

	/**
	 * The price fields are kept as text and are never parsed or checked against each other.
	 */
	private String DiscountPercentage;
	private String OldPrice;
	private String DiscountPrice;


	/**
	 * The flags are primitive booleans, so a flag that is never set reads false rather than null,
	 * unlike the Boolean wrappers used in RelatedProducts.
	 */
	private boolean DisableBuyButton;
	private boolean ForceRedirectionAfterAddingToCart;
	private String Price;
	private boolean DisableAddToCompareListButton;
	private boolean DisableWishlistButton;
	private boolean AvailableForPreOrder;

	public String getDiscountPercentage() {
		return DiscountPercentage;
	}

	public void setDiscountPercentage(String discountPercentage) {
		DiscountPercentage = discountPercentage;
	}

	public String getOldPrice() {
		return OldPrice;
	}

	public void setOldPrice(String OldPrice) {
		this.OldPrice = OldPrice;
	}


	/**
	 * Boolean getters here use the get prefix, while AvailableForPreOrder uses is, so accessor
	 * names differ between flags.
	 */
	public boolean getDisableBuyButton() {
		return DisableBuyButton;
	}

	public String getDiscountPrice() {
		return DiscountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		DiscountPrice = discountPrice;
	}

	public void setDisableBuyButton(boolean DisableBuyButton) {
		this.DisableBuyButton = DisableBuyButton;
	}

	public boolean getForceRedirectionAfterAddingToCart() {
		return ForceRedirectionAfterAddingToCart;
	}

	public void setForceRedirectionAfterAddingToCart(boolean ForceRedirectionAfterAddingToCart) {
		this.ForceRedirectionAfterAddingToCart = ForceRedirectionAfterAddingToCart;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public boolean getDisableAddToCompareListButton() {
		return DisableAddToCompareListButton;
	}

	public void setDisableAddToCompareListButton(boolean DisableAddToCompareListButton) {
		this.DisableAddToCompareListButton = DisableAddToCompareListButton;
	}

	public boolean getDisableWishlistButton() {
		return DisableWishlistButton;
	}

	public void setDisableWishlistButton(boolean DisableWishlistButton) {
		this.DisableWishlistButton = DisableWishlistButton;
	}

	/**
	 * The only flag read through an is-prefixed getter; its setter takes a lower-case parameter
	 * and assigns the field without this.
	 */
	public boolean isAvailableForPreOrder() {
		return AvailableForPreOrder;
	}

	public void setAvailableForPreOrder(boolean availableForPreOrder) {
		AvailableForPreOrder = availableForPreOrder;
	}
}
