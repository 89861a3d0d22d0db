/*
 * Holds one row of an order-tracking list, which is either a shipment or a product. Each mapping
 * constructor copies only its own group of fields from the matching OrderDetailsResponse type and
 * sets displayItemType to match, so the other group stays null. The no-argument constructor leaves
 * every field null, the type included, until the setters fill them. Callers should check
 * getDisplayItemType before deciding which getters carry data.
 */
package com.velvetia.bajajdigital.features.user.orders.models;

public class TrackOrderDisplayItem {


    /**
     * Id through ShippingStatus are filled only for SHIPMENT rows, and the product fields further
     * down only for PRODUCT rows.
     */
    private Integer Id;
    private String TrackingNumber;
    private String ShippedDate;
    private String DeliveryDate;
    private String ShippingStatus;
    private String ProductName;
    /**
     * The quantities are boxed Integers that stay null on shipment rows, so unboxing them there
     * throws a NullPointerException.
     */
    private Integer QuantityOrdered;
    private Integer QuantityShipped;
    /**
     * Null after the no-argument constructor until setDisplayItemType is called.
     */
    private DisplayItemType displayItemType;

    public TrackOrderDisplayItem() {

    }

    /**
     * Builds a SHIPMENT row from one shipment; the product name and both quantities are left null.
     */
    public TrackOrderDisplayItem(OrderDetailsResponse.Shipment shipment) {
        Id = shipment.getId();
        TrackingNumber = shipment.getTrackingNumber();
        ShippedDate = shipment.getShippedDate();
        DeliveryDate = shipment.getDeliveryDate();
        ShippingStatus = shipment.getShippingStatus();
        displayItemType = DisplayItemType.SHIPMENT;
    }

    /**
     * Builds a PRODUCT row from one order item; Id, tracking number, dates and status are left
     * null.
     */
    public TrackOrderDisplayItem(OrderDetailsResponse.Item item) {
        ProductName = item.getProductName();
        QuantityOrdered = item.getQuantityOrdered();
        QuantityShipped = item.getQuantityShipped();
        displayItemType = DisplayItemType.PRODUCT;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getTrackingNumber() {
        return TrackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        TrackingNumber = trackingNumber;
    }

    public String getShippedDate() {
        return ShippedDate;
    }

    public void setShippedDate(String shippedDate) {
        ShippedDate = shippedDate;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String getShippingStatus() {
        return ShippingStatus;
    }

    public void setShippingStatus(String shippingStatus) {
        ShippingStatus = shippingStatus;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public Integer getQuantityOrdered() {
        return QuantityOrdered;
    }

    public void setQuantityOrdered(Integer quantityOrdered) {
        QuantityOrdered = quantityOrdered;
    }

    public Integer getQuantityShipped() {
        return QuantityShipped;
    }

    public void setQuantityShipped(Integer quantityShipped) {
        QuantityShipped = quantityShipped;
    }


    public DisplayItemType getDisplayItemType() {
        return displayItemType;
    }

    public void setDisplayItemType(DisplayItemType displayItemType) {
        this.displayItemType = displayItemType;
    }


    /**
     * Says which of the two field groups a row carries.
     */
    public enum DisplayItemType {
        SHIPMENT, PRODUCT
    }

}
