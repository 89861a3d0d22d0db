/*
 * Holds an order's money summary (subtotal, discounts, tax, total, coupon code, gift cards,
 * redeemed reward points and shipping) as a plain bean with one getter and one setter per field
 * and no logic of its own. Amounts are kept as Strings or untyped Objects, so any arithmetic,
 * comparison or formatting has to happen in the callers that read them. Only TaxRates starts with
 * a value, an empty list; every other field stays null until its setter runs, so readers must
 * null-check before use.
 */
package com.velvetia.bajajdigital.features.user.orders.models;

import com.velvetia.bajajdigital.features.product.models.GiftCardRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names are capitalised while the accessors follow the usual get/set camel-case pattern, so
 * code that works on the raw field names sees SubTotal rather than subTotal.
 */
public class OrderDetails {

    /**
     * Monetary values are held as text, so summing or comparing them needs parsing first; nothing
     * in this class checks their format, and an unparsable string is stored as readily as a valid
     * one.
     */
    private String SubTotal;
    private String SubTotalDiscount;
    /**
     * Tax, OrderTotalDiscount, RedeemedRewardPointsAmount and Shipping are typed Object, so
     * whatever was stored comes back uncast and callers must test its runtime type before casting.
     */
    private Object Tax;
    /**
     * Starts as an empty ArrayList, so getTaxRates returns an iterable list by default; calling
     * setTaxRates(null) removes that guarantee.
     */
    private List<Object> TaxRates = new ArrayList<Object>();
    private Boolean DisplayTax;
    private Boolean DisplayTaxRates;
    private Object OrderTotalDiscount;
    private String OrderTotal;
    private String OrderTotalAmount;
    private String DiscountCouponCode;
    private Integer Distance;
    /**
     * Unlike TaxRates this list has no initial value, so getGiftCards returns null until
     * setGiftCards is called.
     */
    private List<GiftCardRequest> GiftCards;
    /**
     * Boolean wrappers here can hold null, which is distinct from false; unboxing a null one in a
     * condition throws NullPointerException.
     */
    private Boolean AllowRemovingSubTotalDiscount;
    private Integer RedeemedRewardPoints;
    private Object RedeemedRewardPointsAmount;
    private Object Shipping;
    private Boolean IsEditable;

    public String getDiscountCouponCode() {
        return DiscountCouponCode;
    }

    public void setDiscountCouponCode(String discountCouponCode) {
        this.DiscountCouponCode = discountCouponCode;
    }

    public Boolean getIsEditable() {
        return IsEditable;
    }

    public void setIsEditable(Boolean isEditable) {
        this.IsEditable = isEditable;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(String subTotal) {
        this.SubTotal = subTotal;
    }

    public String getSubTotalDiscount() {
        return SubTotalDiscount;
    }

    public void setSubTotalDiscount(String subTotalDiscount) {
        this.SubTotalDiscount = subTotalDiscount;
    }

    public Object getTax() {
        return Tax;
    }

    public void setTax(Object tax) {
        this.Tax = tax;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this object's
     * tax rates.
     */
    public List<Object> getTaxRates() {
        return TaxRates;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes the caller makes
     * to that list show through getTaxRates.
     */
    public void setTaxRates(List<Object> taxRates) {
        this.TaxRates = taxRates;
    }

    public Boolean getDisplayTax() {
        return DisplayTax;
    }

    public void setDisplayTax(Boolean displayTax) {
        this.DisplayTax = displayTax;
    }

    public Boolean getDisplayTaxRates() {
        return DisplayTaxRates;
    }

    public void setDisplayTaxRates(Boolean displayTaxRates) {
        this.DisplayTaxRates = displayTaxRates;
    }

    public Object getOrderTotalDiscount() {
        return OrderTotalDiscount;
    }

    public void setOrderTotalDiscount(Object orderTotalDiscount) {
        this.OrderTotalDiscount = orderTotalDiscount;
    }

    public String getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.OrderTotal = orderTotal;
    }

    public String getOrderTotalAmount() {
        return OrderTotalAmount;
    }

    public void setOrderTotalAmount(String orderTotalAmount) {
        this.OrderTotalAmount = orderTotalAmount;
    }


    public Integer getDistance() {
        return Distance;
    }

    public void setDistance(Integer distance) {
        this.Distance = distance;
    }

    public List<GiftCardRequest> getGiftCards() {
        return GiftCards;
    }

    public void setGiftCards(List<GiftCardRequest> giftCards) {
        this.GiftCards = giftCards;
    }

    public Boolean getAllowRemovingSubTotalDiscount() {
        return AllowRemovingSubTotalDiscount;
    }

    public void setAllowRemovingSubTotalDiscount(Boolean allowRemovingSubTotalDiscount) {
        this.AllowRemovingSubTotalDiscount = allowRemovingSubTotalDiscount;
    }

    public Integer getRedeemedRewardPoints() {
        return RedeemedRewardPoints;
    }

    public void setRedeemedRewardPoints(Integer redeemedRewardPoints) {
        this.RedeemedRewardPoints = redeemedRewardPoints;
    }

    public Object getRedeemedRewardPointsAmount() {
        return RedeemedRewardPointsAmount;
    }

    public void setRedeemedRewardPointsAmount(Object redeemedRewardPointsAmount) {
        this.RedeemedRewardPointsAmount = redeemedRewardPointsAmount;
    }

    public Object getShipping() {
        return Shipping;
    }

    public void setShipping(Object shipping) {
        this.Shipping = shipping;
    }

}
