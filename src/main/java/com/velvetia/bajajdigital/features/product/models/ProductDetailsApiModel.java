/*
 * Carries the full detail of one product: text, prices, pictures, stock and shipping data,
 * specifications, attributes, reviews, related and associated products, gift card data and
 * add-to-cart state. Every member is a plain field with accessors. Only isWishListItem adds logic,
 * turning a missing flag into false. The collection fields start as empty lists, so a getter
 * returns null only after a setter was handed null. FreebiesProducts and AssociatedProducts hold
 * this same type, so one model can nest a tree of product details.
 */
package com.velvetia.bajajdigital.features.product.models;

import com.velvetia.bajajdigital.features.home.models.PictureModel;
import com.velvetia.bajajdigital.features.home.models.ProductManufacturer;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsApiModel {

    private Integer Id;
    private String Name;
    private String ShortDescription;
    private String FullDescription;
    /**
     * Boxed so it can be null when the flag is absent. The setter takes a primitive, so once it
     * runs the field can no longer be null.
     */
    private Boolean IsWishListItem;
    /**
     * PrebookingAmount and PointsWillearnOnProduct are Integer and read null until set, so
     * unboxing them unchecked throws.
     */
    private Integer PrebookingAmount;
    private String BFL_EMIText;
    private Integer PointsWillearnOnProduct;
    /**
     * Held as a String here, while Product keeps its DiscountOnProduct as a Double. Moving a value
     * between the two needs a conversion.
     */
    private String DiscountOnProduct;
    private Boolean IsShipEnabled;
    private Boolean IsFreeShipping;
    /**
     * DeliveryDate and StockAvailability are kept as text and never parsed in this class.
     */
    private String DeliveryDate;
    private String StockAvailability;
    private Boolean EmailAFriendEnabled;
    private Boolean CompareProductsEnabled;
    private PictureModel DefaultPictureApiModel;
    /**
     * Starts as an empty list, as do all collection fields here, so callers can iterate without a
     * null check unless a setter stores null.
     */
    private List<PictureModel> PictureApiModelsList = new ArrayList<PictureModel>();
    private ProductPrice ProductPrice;
    /**
     * TierPrices and ProductTags are Object lists, so readers must cast each item themselves.
     */
    private List<Object> TierPrices = new ArrayList<Object>();
    /**
     * Each freebie is a full detail model and may hold its own freebies and associated products in
     * turn.
     */
    private List<ProductDetailsApiModel> FreebiesProducts = new ArrayList<ProductDetailsApiModel>();
    private List<String> EMIPlans = new ArrayList<String>();
    private List<ProductManufacturer> ProductManufacturers = new ArrayList<ProductManufacturer>();
    private List<Object> ProductTags = new ArrayList<Object>();
    /**
     * ProductSpecifications and RelatedProducts are declared as ArrayList, not List, so their
     * setters accept only ArrayList instances.
     */
    private ArrayList<ProductSpecification> ProductSpecifications = new ArrayList<ProductSpecification>();
    /**
     * The field and its element type share the name RelatedProducts; inside the generic brackets
     * the name refers to the class.
     */
    private ArrayList<RelatedProducts> RelatedProducts = new ArrayList<>();
    private List<ProductDetailsApiModel> AssociatedProducts = new ArrayList<ProductDetailsApiModel>();

    /**
     * The type is written fully qualified because the field carries the same name as its class.
     */
    private com.velvetia.bajajdigital.features.product.models.ProductReviewOverview ProductReviewOverview;
    private List<ProductAttribute> ProductAttributes = new ArrayList<ProductAttribute>();

    /**
     * Null until setGiftCard runs, and getGiftCard returns that null unchanged.
     */
    private GiftCardData GiftCard;

    public String getBFL_EMIText() {
        return BFL_EMIText;
    }

    public void setBFL_EMIText(String BFL_EMIText) {
        this.BFL_EMIText = BFL_EMIText;
    }

    public Integer getPrebookingAmount() {
        return PrebookingAmount;
    }

    public void setPrebookingAmount(Integer prebookingAmount) {
        PrebookingAmount = prebookingAmount;
    }

    public List<ProductDetailsApiModel> getAssociatedProducts() {
        return AssociatedProducts;
    }

    /**
     * Stores the caller's list itself, not a copy, as every list setter here does. Later changes
     * to that list show through getAssociatedProducts.
     */
    public void setAssociatedProducts(List<ProductDetailsApiModel> associatedProducts) {
        AssociatedProducts = associatedProducts;
    }

    public List<String> getEMIPlans() {
        return EMIPlans;
    }

    public void setEMIPlans(List<String> EMIPlans) {
        this.EMIPlans = EMIPlans;
    }

    /**
     * Returns the live list, so adding to the result changes this model.
     */
    public ArrayList<RelatedProducts> getRelatedProducts() {
        return RelatedProducts;
    }

    public void setRelatedProducts(ArrayList<RelatedProducts> relatedProducts) {
        RelatedProducts = relatedProducts;
    }

    /**
     * AddToCart and BannerName are declared between methods, which has no effect on the accessors.
     */
    private AddToCart AddToCart;

    public String getBannerName() {
        return BannerName;
    }

    public void setBannerName(String bannerName) {
        BannerName = bannerName;
    }

    private String BannerName;

    /**
     * 
     * @return The Id
     */
    public Integer getId() {
        return Id;
    }

    /**
     * 
     * @param Id
     *            The Id
     */
    public void setId(Integer Id) {
        this.Id = Id;
    }

    /**
     * 
     * @return The Name
     */
    public String getName() {
        return Name;
    }

    /**
     * 
     * @param Name
     *            The Name
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * 
     * @return The ShortDescription
     */
    public String getShortDescription() {
        return ShortDescription;
    }

    /**
     * 
     * @param ShortDescription
     *            The ShortDescription
     */
    public void setShortDescription(String ShortDescription) {
        this.ShortDescription = ShortDescription;
    }

    /**
     * 
     * @return The FullDescription
     */
    public String getFullDescription() {
        return FullDescription;
    }

    /**
     * 
     * @param FullDescription
     *            The FullDescription
     */
    public void setFullDescription(String FullDescription) {
        this.FullDescription = FullDescription;
    }

    /**
     * 
     * @return The IsWishListItem
     */
    public boolean isWishListItem() {
        // A flag the response left out reads as false.
        return IsWishListItem != null && IsWishListItem;
    }

    /**
     * 
     * @param IsWishListItem
     *            The IsWishListItem
     */
    public void setIsWishListItem(boolean IsWishListItem) {
        // The primitive argument is autoboxed into the Boolean field, so isWishListItem then
        // returns exactly the value passed.
        this.IsWishListItem = IsWishListItem;
    }

    /**
     * 
     * @return The GiftCard
     */
    public GiftCardData getGiftCard() {
        return GiftCard;
    }

    /**
     * 
     * @param GiftCard
     *            The GiftCard
     */
    public void setGiftCard(GiftCardData GiftCard) {
        this.GiftCard = GiftCard;
    }

    /**
     * 
     * @return The IsShipEnabled
     */
    public Boolean getIsShipEnabled() {
        // Unlike isWishListItem, this and the other Boolean getters return null when unset. Using
        // the result directly in a condition then throws on unboxing.
        return IsShipEnabled;
    }

    /**
     * 
     * @param IsShipEnabled
     *            The IsShipEnabled
     */
    public void setIsShipEnabled(Boolean IsShipEnabled) {
        this.IsShipEnabled = IsShipEnabled;
    }

    /**
     * 
     * @return The IsFreeShipping
     */
    public Boolean getIsFreeShipping() {
        return IsFreeShipping;
    }

    /**
     * 
     * @param IsFreeShipping
     *            The IsFreeShipping
     */
    public void setIsFreeShipping(Boolean IsFreeShipping) {
        this.IsFreeShipping = IsFreeShipping;
    }

    /**
     * 
     * @return The DeliveryDate
     */
    public String getDeliveryDate() {
        return DeliveryDate;
    }

    /**
     * 
     * @param DeliveryDate
     *            The DeliveryDate
     */
    public void setDeliveryDate(String DeliveryDate) {
        this.DeliveryDate = DeliveryDate;
    }

    /**
     * 
     * @return The StockAvailability
     */
    public String getStockAvailability() {
        return StockAvailability;
    }

    /**
     * 
     * @param StockAvailability
     *            The StockAvailability
     */
    public void setStockAvailability(String StockAvailability) {
        this.StockAvailability = StockAvailability;
    }

    /**
     * 
     * @return The EmailAFriendEnabled
     */
    public Boolean getEmailAFriendEnabled() {
        return EmailAFriendEnabled;
    }

    /**
     * 
     * @param EmailAFriendEnabled
     *            The EmailAFriendEnabled
     */
    public void setEmailAFriendEnabled(Boolean EmailAFriendEnabled) {
        this.EmailAFriendEnabled = EmailAFriendEnabled;
    }

    /**
     * 
     * @return The CompareProductsEnabled
     */
    public Boolean getCompareProductsEnabled() {
        return CompareProductsEnabled;
    }

    /**
     * 
     * @param CompareProductsEnabled
     *            The CompareProductsEnabled
     */
    public void setCompareProductsEnabled(Boolean CompareProductsEnabled) {
        this.CompareProductsEnabled = CompareProductsEnabled;
    }

    /**
     * 
     * @return The DefaultPictureApiModel
     */
    public PictureModel getDefaultPictureApiModel() {
        // Null until set. It is separate from the entries in PictureApiModelsList, and setting one
        // does not touch the others.
        return DefaultPictureApiModel;
    }

    /**
     * 
     * @param DefaultPictureApiModel
     *            The DefaultPictureApiModel
     */
    public void setDefaultPictureApiModel(PictureModel DefaultPictureApiModel) {
        this.DefaultPictureApiModel = DefaultPictureApiModel;
    }

    /**
     * 
     * @return The PictureApiModelsList
     */
    public List<PictureModel> getPictureApiModelsList() {
        return PictureApiModelsList;
    }

    /**
     * 
     * @param PictureApiModelsList
     *            The PictureApiModelsList
     */
    public void setPictureApiModelsList(List<PictureModel> PictureApiModelsList) {
        this.PictureApiModelsList = PictureApiModelsList;
    }

    /**
     * 
     * @return The ProductPrice
     */
    public ProductPrice getProductPrice() {
        // Null until set. Price data for this model lives only in this nested object.
        return ProductPrice;
    }

    /**
     * 
     * @param ProductPrice
     *            The ProductPrice
     */
    public void setProductPrice(ProductPrice ProductPrice) {
        this.ProductPrice = ProductPrice;
    }

    /**
     * 
     * @return The TierPrices
     */
    public List<Object> getTierPrices() {
        return TierPrices;
    }

    /**
     * 
     * @param TierPrices
     *            The TierPrices
     */
    public void setTierPrices(List<Object> TierPrices) {
        this.TierPrices = TierPrices;
    }

    /**
     * 
     * @return The FreebiesProducts
     */
    public List<ProductDetailsApiModel> getFreebiesProducts() {
        return FreebiesProducts;
    }

    /**
     * 
     * @param FreebiesProducts
     *            The FreebiesProducts
     */
    public void setFreebiesProducts(List<ProductDetailsApiModel> FreebiesProducts) {
        this.FreebiesProducts = FreebiesProducts;
    }

    /**
     * 
     * @return The ProductManufacturers
     */
    public List<ProductManufacturer> getProductManufacturers() {
        return ProductManufacturers;
    }

    /**
     * 
     * @param ProductManufacturers
     *            The ProductManufacturers
     */
    public void setProductManufacturers(List<ProductManufacturer> ProductManufacturers) {
        this.ProductManufacturers = ProductManufacturers;
    }

    /**
     * 
     * @return The ProductTags
     */
    public List<Object> getProductTags() {
        return ProductTags;
    }

    /**
     * 
     * @param ProductTags
     *            The ProductTags
     */
    public void setProductTags(List<Object> ProductTags) {
        this.ProductTags = ProductTags;
    }

    /**
     * 
     * @return The ProductSpecifications
     */
    public ArrayList<ProductSpecification> getProductSpecifications() {
        // Returns the live ArrayList rather than a copy.
        return ProductSpecifications;
    }

    /**
     * 
     * @param ProductSpecifications
     *            The ProductSpecifications
     */
    public void setProductSpecifications(ArrayList<ProductSpecification> ProductSpecifications) {
        this.ProductSpecifications = ProductSpecifications;
    }

    /**
     * 
     * @return The ProductReviewOverview
     */
    public ProductReviewOverview getProductReviewOverview() {
        return ProductReviewOverview;
    }

    /**
     * 
     * @param ProductReviewOverview
     *            The ProductReviewOverview
     */
    public void setProductReviewOverview(ProductReviewOverview ProductReviewOverview) {
        this.ProductReviewOverview = ProductReviewOverview;
    }

    /**
     * 
     * @return The ProductAttributes
     */
    public List<ProductAttribute> getProductAttributes() {
        // Each ProductAttribute carries its own list of values, so this is a two-level structure.
        return ProductAttributes;
    }

    /**
     * 
     * @param ProductAttributes
     *            The ProductAttributes
     */
    public void setProductAttributes(List<ProductAttribute> ProductAttributes) {
        this.ProductAttributes = ProductAttributes;
    }

    public Integer getPointsWillearnOnProduct() {
        return PointsWillearnOnProduct;
    }

    public void setPointsWillearnOnProduct(Integer pointsWillearnOnProduct) {
        PointsWillearnOnProduct = pointsWillearnOnProduct;
    }

    /**
     * Returned as stored text, with no parsing or rounding.
     */
    public String getDiscountOnProduct() {
        return DiscountOnProduct;
    }

    public void setDiscountOnProduct(String discountOnProduct) {
        DiscountOnProduct = discountOnProduct;
    }

    /**
     * Returns the nested AddToCart model, which is null until setAddToCart runs.
     */
    public AddToCart getAddToCart() {
        return AddToCart;
    }

    public void setAddToCart(AddToCart addToCart) {
        AddToCart = addToCart;
    }
}
