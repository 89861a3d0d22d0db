/*
 * Holds one product's price data as plain fields with accessors and no logic linking them. Display
 * prices are kept as text, next to the boxed Double values and the product id. Nothing here keeps
 * Price and PriceValue consistent; each setter stores only its own field.
 */
package com.velvetia.bajajdigital.features.product.models;

public class ProductPrice {

	/**
	 * Kept as text, so no percentage arithmetic happens here.
	 */
	private String DiscountPercentage;
	private String OldPrice;
	private String Price;
	private String PriceWithDiscount;

	private String CurrencyCode;
	/**
	 * Boxed, so it stays null until set, and a caller that unboxes a null value gets a
	 * NullPointerException.
	 */
	private Double PriceValue;
	private Double PriceWithDiscountValue;
	/**
	 * Boxed like the Double fields, so an unset id is null rather than 0.
	 */
	private Integer ProductId;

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

	public String getPrice() {
		return Price;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public String getPriceWithDiscount() {
		return PriceWithDiscount;
	}

	public void setPriceWithDiscount(String PriceWithDiscount) {
		this.PriceWithDiscount = PriceWithDiscount;
	}

	public String getCurrencyCode() {
		return CurrencyCode;
	}

	public void setCurrencyCode(String CurrencyCode) {
		this.CurrencyCode = CurrencyCode;
	}

	public Double getPriceValue() {
		return PriceValue;
	}

	public void setPriceValue(Double PriceValue) {
		this.PriceValue = PriceValue;
	}

	public Double getPriceWithDiscountValue() {
		return PriceWithDiscountValue;
	}

	public void setPriceWithDiscountValue(Double PriceWithDiscountValue) {
		this.PriceWithDiscountValue = PriceWithDiscountValue;
	}

	public Integer getProductId() {
		return ProductId;
	}

	public void setProductId(Integer ProductId) {
		this.ProductId = ProductId;
	}


}
