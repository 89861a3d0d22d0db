/*
 * Describes one product as it appears in listings. It holds names and descriptions, a nested price
 * model, two picture slots, a discount, points, and flags for stock, gift card, wishlist, new
 * arrivals, percentage discount and freebies. Accessors only read and write fields. The exceptions
 * are equals and hashCode, which base identity on Id alone, so products can be compared or kept in
 * hash-based collections by id. Boxed fields stay null until set, while productType starts at 0.
 */
package com.velvetia.bajajdigital.features.product.models;

import com.velvetia.bajajdigital.features.home.models.PictureModel;

public class Product {

    private Integer Id;
    private String Name;
    private String ShortDescription;
    private String FullDescription;
    private Double DiscountOnProduct;
    private Boolean OutofStock;
    private Boolean IsGiftCard;
    private Boolean IsWishListItem;
    private Boolean IsNewArrivals;


    /**
     * The field and its class share the name ProductPricesApiModel. The type is written fully
     * qualified here and in both accessors.
     */
    private com.velvetia.bajajdigital.features.product.models.ProductPricesApiModel ProductPricesApiModel;
    /**
     * Two PictureModel slots are kept, PictureApiModel and PictureModel, each with its own
     * accessors. Setting one leaves the other unchanged.
     */
    private PictureModel PictureApiModel;
    /**
     * Primitive with an explicit 0 start, so getProductType never returns null, unlike the boxed
     * fields.
     */
    private int productType = 0;
    private PictureModel PictureModel;

    /**
     * Leaves every boxed field null, including Id. Such a product is equal to nothing under
     * equals.
     */
    public Product() {

    }

    /**
     * Sets only the Id, which is all equals and hashCode look at. new Product(5) therefore matches
     * any other product whose Id is 5.
     */
    public Product(Integer id) {
        Id = id;
    }

    /**
     * These Boolean getters drop the Is prefix of their fields. For example, getNewArrivals reads
     * IsNewArrivals and may return null.
     */
    public Boolean getNewArrivals() {
        return IsNewArrivals;
    }

    public void setNewArrivals(Boolean newArrivals) {
        IsNewArrivals = newArrivals;
    }

    public Boolean getOutofStock() {
        return OutofStock;
    }

    public void setOutofStock(Boolean outofStock) {
        OutofStock = outofStock;
    }

    public Boolean getWishListItem() {
        return IsWishListItem;
    }

    public void setWishListItem(Boolean wishListItem) {
        IsWishListItem = wishListItem;
    }

    public Boolean getGiftCard() {
        return IsGiftCard;
    }

    public void setGiftCard(Boolean giftCard) {
        IsGiftCard = giftCard;
    }

    public Double getDiscountOnProduct() {
        return DiscountOnProduct;
    }

    public void setDiscountOnProduct(Double discountOnProduct) {
        DiscountOnProduct = discountOnProduct;
    }

    /**
     * Reads IsPercentageDiscount, which is declared just below. It is null until set, so callers
     * unboxing it need a null check.
     */
    public Boolean getPercentageDiscount() {
        return IsPercentageDiscount;
    }

    public void setPercentageDiscount(Boolean percentageDiscount) {
        IsPercentageDiscount = percentageDiscount;
    }

    /**
     * Declared after its accessors, which has no effect on them.
     */
    private Boolean IsPercentageDiscount;


    /**
     *
     * @return
     * The Id
     */
    public Integer getId() {
        return Id;
    }

    /**
     *
     * @param ProductId
     * The Id
     */
    public void setId(Integer ProductId) {
        this.Id = ProductId;
    }

    /**
     *
     * @return
     * The Name
     */
    public String getName() {
        return Name;
    }

    /**
     *
     * @param Name
     * The Name
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     *
     * @return
     * The ShortDescription
     */
    public String getShortDescription() {
        return ShortDescription;
    }

    /**
     *
     * @param ShortDescription
     * The ShortDescription
     */
    public void setShortDescription(String ShortDescription) {
        this.ShortDescription = ShortDescription;
    }

    /**
     *
     * @return
     * The FullDescription
     */
    public String getFullDescription() {
        return FullDescription;
    }

    /**
     *
     * @param FullDescription
     * The FullDescription
     */
    public void setFullDescription(String FullDescription) {
        this.FullDescription = FullDescription;
    }

    /**
     *
     * @return
     * The ProductPricesApiModel
     */
    public com.velvetia.bajajdigital.features.product.models.ProductPricesApiModel getProductPricesApiModel() {
        return ProductPricesApiModel;
    }

    /**
     *
     * @param ProductPricesApiModel
     * The ProductPricesApiModel
     */
    public void setProductPricesApiModel(com.velvetia.bajajdigital.features.product.models.ProductPricesApiModel ProductPricesApiModel) {
        this.ProductPricesApiModel = ProductPricesApiModel;
    }

    /**
     *
     * @return
     * The PictureApiModel
     */
    public PictureModel getPictureApiModel() {
        return PictureApiModel;
    }

    /**
     *
     * @param PictureApiModel
     * The PictureApiModel
     */
    public void setPictureApiModel(PictureModel PictureApiModel) {
        this.PictureApiModel = PictureApiModel;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public com.velvetia.bajajdigital.features.home.models.PictureModel getPictureModel() {
        return PictureModel;
    }

    public void setPictureModel(com.velvetia.bajajdigital.features.home.models.PictureModel pictureModel) {
        PictureModel = pictureModel;
    }

    /**
     * A second accessor pair for IsWishListItem. It reads and writes the same field as
     * getWishListItem and setWishListItem, so either pair sees changes made through the other.
     */
    public Boolean getIsWishListItem() {
        return IsWishListItem;
    }

    public void setIsWishListItem(Boolean isWishListItem) {
        IsWishListItem = isWishListItem;
    }

    /**
     * Returns the Id value itself as the hash. Two products equal under equals, which requires the
     * same non-null Id, therefore always hash alike.
     */
    @Override
    public int hashCode() {
        return Id;
    }

    /**
     * Equality rests on Id alone; names, prices and flags are ignored. Any object that is not a
     * Product is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof  Product){
            Product product = ((Product)obj);
            // If either Id is null the result is false. For example, new Product() does not match
            // new Product(), and new Product(6) does not match new Product(5).
            if (product == null || product.getId() == null || getId() == null) {
                return false;
            }

            // Integer.equals compares values, so large Ids outside the small boxed cache still
            // match. A == comparison would compare references.
            return  product.getId().equals(getId());
        }
        return false;
    }

    public Integer getPointsWillearnOnProduct() {
        return PointsWillearnOnProduct;
    }

    public void setPointsWillearnOnProduct(Integer pointsWillearnOnProduct) {
        PointsWillearnOnProduct = pointsWillearnOnProduct;
    }

    /**
     * PointsWillearnOnProduct and HasFreebies are boxed and read null until set.
     */
    private Integer PointsWillearnOnProduct;

    public Boolean getHasFreebies() {
        return HasFreebies;
    }

    public void setHasFreebies(Boolean hasFreebies) {
        HasFreebies = hasFreebies;
    }

    private Boolean HasFreebies;

}
