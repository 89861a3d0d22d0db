/*
 * Holds the full detail of one order (identifiers, status strings, shipping and payment data,
 * money figures, tax data, gift cards, line items, shipments, notes, billing and shipping
 * addresses, PAN and BF fields, and a Status) as a bean of paired getters and setters with no
 * logic. Three inner classes nest in it: Item for an ordered line, Shipment which groups Items
 * with tracking and delivery data, and CustomValues which declares no members. All three are
 * non-static, so each instance has to be created through an existing response object, for example
 * response.new Item(). Every list field of the outer class starts as an empty ArrayList, while its
 * other fields start null.
 */
package com.velvetia.bajajdigital.features.user.orders.models;

import com.velvetia.bajajdigital.features.product.models.GiftCardRequest;
import com.velvetia.bajajdigital.features.user.address.models.Address;
import com.velvetia.bajajdigital.services.model.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Several fields repeat those of OrderDetails (Tax, TaxRates, DisplayTax, OrderTotalDiscount,
 * RedeemedRewardPoints, OrderTotal, GiftCards), but the two classes are independent and nothing
 * here copies values between them.
 */
public class OrderDetailsResponse {

    /**
     * Id is an Integer while OrderNumber is a String; they are separate values and this class
     * derives neither from the other.
     */
    private Integer Id;
    private String OrderNumber;
    private Boolean PrintMode;
    private Boolean PdfInvoiceDisabled;
    /**
     * CreatedOn is kept as unparsed text, so sorting or reformatting orders by date requires the
     * caller to parse it first.
     */
    private String CreatedOn;
    private String OrderStatus;
    /**
     * PAN, NameAsperPAN and DOB are plain Strings with no format check; DOB in particular is not a
     * date type, so any date logic needs parsing.
     */
    private String PAN;
    private String NameAsperPAN;
    private String DOB;
    private Boolean IsReOrderAllowed;
    private Boolean IsReturnRequestAllowed;
    private Boolean IsShippable;
    private Boolean PickUpInStore;
    private String ShippingStatus;
    private Integer ShippingAddressId;
    private String ShippingMethod;
    /**
     * Because this starts as an empty list, iterating getShipments() needs no null check unless
     * setShipments(null) has been called.
     */
    private List<Shipment> Shipments = new ArrayList<Shipment>();
    private Integer BillingAddressId;
    /**
     * Object-typed fields such as VatNumber, OrderSubTotalDiscount, PaymentMethodAdditionalFee and
     * Tax return exactly what was stored; callers must check the runtime type before casting, and
     * may get null.
     */
    private Object VatNumber;
    private String PaymentMethod;
    private String PaymentMethodStatus;
    private Boolean CanRePostProcessPayment;
    /**
     * Java keeps type names and field names apart, so a field named CustomValues of type
     * CustomValues compiles; the same holds for Status below. CustomValues declares no members, so
     * this field carries no data beyond the object reference.
     */
    private CustomValues CustomValues;
    /**
     * Subtotal, shipping and total are Strings, while the subtotal discount beside them is Object,
     * so reading these money figures takes two kinds of handling.
     */
    private String OrderSubtotal;
    private Object OrderSubTotalDiscount;
    private String OrderShipping;
    private Object PaymentMethodAdditionalFee;
    private String CheckoutAttributeInfo;
    private Boolean PricesIncludeTax;
    private Boolean DisplayTaxShippingInfo;
    private Object Tax;
    /**
     * Starts empty like the other lists here, so getTaxRates() can be iterated at once;
     * DisplayTaxRates is a separate flag and nothing ties it to whether this list has entries.
     */
    private List<Object> TaxRates = new ArrayList<Object>();
    private Boolean DisplayTax;
    private Boolean DisplayTaxRates;
    private Object OrderTotalDiscount;
    private Integer RedeemedRewardPoints;
    private Object RedeemedRewardPointsAmount;
    private String OrderTotal;
    /**
     * Initialised to an empty list, unlike the GiftCards field of OrderDetails, which starts null.
     */
    private List<GiftCardRequest> GiftCards = new ArrayList<GiftCardRequest>();
    private Boolean ShowSku;
    /**
     * Holds the inner Item type; each element needs an enclosing response instance to be created.
     */
    private List<Item> Items = new ArrayList<Item>();
    /**
     * Notes are untyped Objects, so each element must be type-checked before use.
     */
    private List<Object> OrderNotes = new ArrayList<Object>();
    /**
     * Both addresses are full Address objects kept beside BillingAddressId and ShippingAddressId;
     * nothing here keeps the id and the object in step.
     */
    private Address BillingAddress;
    private Address ShippingAddress;
    private String RefundedAmount;
    private Integer OrderTypeId;
    private String BFApplicationNumber;
    private String BFDocNumber;
    private String BFApprovalNumber;
    /**
     * BF dates are Strings like CreatedOn, so comparing them needs parsing first.
     */
    private String BFBookingDate;
    private String BFApprovalDate;
    /**
     * Both BF amounts are typed Object; their setters further down narrow what can be passed in.
     */
    private Object BFApprovalValue;
    private Object BFBalanceAmount;
    /**
     * The order-level Status, separate from the Status each Item and Shipment carries.
     */
    private Status Status;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.OrderNumber = orderNumber;
    }

    public Boolean getPrintMode() {
        return PrintMode;
    }

    public void setPrintMode(Boolean printMode) {
        this.PrintMode = printMode;
    }

    public Boolean getPdfInvoiceDisabled() {
        return PdfInvoiceDisabled;
    }

    public void setPdfInvoiceDisabled(Boolean pdfInvoiceDisabled) {
        this.PdfInvoiceDisabled = pdfInvoiceDisabled;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        this.CreatedOn = createdOn;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.OrderStatus = orderStatus;
    }

    public Boolean getIsReOrderAllowed() {
        return IsReOrderAllowed;
    }

    public void setIsReOrderAllowed(Boolean isReOrderAllowed) {
        this.IsReOrderAllowed = isReOrderAllowed;
    }

    public Boolean getIsReturnRequestAllowed() {
        return IsReturnRequestAllowed;
    }

    public void setIsReturnRequestAllowed(Boolean isReturnRequestAllowed) {
        this.IsReturnRequestAllowed = isReturnRequestAllowed;
    }

    public Boolean getIsShippable() {
        return IsShippable;
    }

    public void setIsShippable(Boolean isShippable) {
        this.IsShippable = isShippable;
    }

    public Boolean getPickUpInStore() {
        return PickUpInStore;
    }

    public void setPickUpInStore(Boolean pickUpInStore) {
        this.PickUpInStore = pickUpInStore;
    }

    public String getShippingStatus() {
        return ShippingStatus;
    }

    public void setShippingStatus(String shippingStatus) {
        this.ShippingStatus = shippingStatus;
    }

    public Integer getShippingAddressId() {
        return ShippingAddressId;
    }

    public void setShippingAddressId(Integer shippingAddressId) {
        this.ShippingAddressId = shippingAddressId;
    }

    public String getShippingMethod() {
        return ShippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.ShippingMethod = shippingMethod;
    }

    /**
     * Returns the live list, so adding a Shipment to the result adds it to this response.
     */
    public List<Shipment> getShipments() {
        return Shipments;
    }

    public void setShipments(List<Shipment> shipments) {
        this.Shipments = shipments;
    }

    public Integer getBillingAddressId() {
        return BillingAddressId;
    }

    public void setBillingAddressId(Integer billingAddressId) {
        this.BillingAddressId = billingAddressId;
    }

    public Object getVatNumber() {
        return VatNumber;
    }

    public void setVatNumber(Object vatNumber) {
        this.VatNumber = vatNumber;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.PaymentMethod = paymentMethod;
    }

    public String getPaymentMethodStatus() {
        return PaymentMethodStatus;
    }

    public void setPaymentMethodStatus(String paymentMethodStatus) {
        this.PaymentMethodStatus = paymentMethodStatus;
    }

    public Boolean getCanRePostProcessPayment() {
        return CanRePostProcessPayment;
    }

    public void setCanRePostProcessPayment(Boolean canRePostProcessPayment) {
        this.CanRePostProcessPayment = canRePostProcessPayment;
    }

    public CustomValues getCustomValues() {
        return CustomValues;
    }

    public void setCustomValues(CustomValues customValues) {
        this.CustomValues = customValues;
    }

    public String getOrderSubtotal() {
        return OrderSubtotal;
    }

    public void setOrderSubtotal(String orderSubtotal) {
        this.OrderSubtotal = orderSubtotal;
    }

    public Object getOrderSubTotalDiscount() {
        return OrderSubTotalDiscount;
    }

    public void setOrderSubTotalDiscount(Object orderSubTotalDiscount) {
        this.OrderSubTotalDiscount = orderSubTotalDiscount;
    }

    public String getOrderShipping() {
        return OrderShipping;
    }

    public void setOrderShipping(String orderShipping) {
        this.OrderShipping = orderShipping;
    }

    public Object getPaymentMethodAdditionalFee() {
        return PaymentMethodAdditionalFee;
    }

    public void setPaymentMethodAdditionalFee(Object paymentMethodAdditionalFee) {
        this.PaymentMethodAdditionalFee = paymentMethodAdditionalFee;
    }

    public String getCheckoutAttributeInfo() {
        return CheckoutAttributeInfo;
    }

    public void setCheckoutAttributeInfo(String checkoutAttributeInfo) {
        this.CheckoutAttributeInfo = checkoutAttributeInfo;
    }

    public Boolean getPricesIncludeTax() {
        return PricesIncludeTax;
    }

    public void setPricesIncludeTax(Boolean pricesIncludeTax) {
        this.PricesIncludeTax = pricesIncludeTax;
    }

    public Boolean getDisplayTaxShippingInfo() {
        return DisplayTaxShippingInfo;
    }

    public void setDisplayTaxShippingInfo(Boolean displayTaxShippingInfo) {
        this.DisplayTaxShippingInfo = displayTaxShippingInfo;
    }

    public Object getTax() {
        return Tax;
    }

    public void setTax(Object tax) {
        this.Tax = tax;
    }

    public List<Object> getTaxRates() {
        return TaxRates;
    }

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

    public String getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.OrderTotal = orderTotal;
    }

    public List<GiftCardRequest> getGiftCards() {
        return GiftCards;
    }

    public void setGiftCards(List<GiftCardRequest> giftCards) {
        this.GiftCards = giftCards;
    }

    public Boolean getShowSku() {
        return ShowSku;
    }

    public void setShowSku(Boolean showSku) {
        this.ShowSku = showSku;
    }

    public List<Item> getItems() {
        return Items;
    }

    /**
     * Keeps the caller's list reference; later edits to that list appear through getItems.
     */
    public void setItems(List<Item> items) {
        this.Items = items;
    }

    public List<Object> getOrderNotes() {
        return OrderNotes;
    }

    public void setOrderNotes(List<Object> orderNotes) {
        this.OrderNotes = orderNotes;
    }

    public Address getBillingAddress() {
        return BillingAddress;
    }

    public void setBillingAddress(Address billingAddress) {
        // Assignment works without this because Java names are case-sensitive, so the parameter
        // billingAddress does not hide the field BillingAddress.
        BillingAddress = billingAddress;
    }

    public Address getShippingAddress() {
        return ShippingAddress;
    }

    public void setShippingAddress(Address shippingAddress) {
        ShippingAddress = shippingAddress;
    }

    public String getRefundedAmount() {
        return RefundedAmount;
    }

    public void setRefundedAmount(String refundedAmount) {
        RefundedAmount = refundedAmount;
    }

    public Integer getOrderTypeId() {
        return OrderTypeId;
    }

    public void setOrderTypeId(Integer orderTypeId) {
        OrderTypeId = orderTypeId;
    }

    public String getBFApplicationNumber() {
        return BFApplicationNumber;
    }

    public void setBFApplicationNumber(String bFApplicationNumber) {
        this.BFApplicationNumber = bFApplicationNumber;
    }

    public String getBFDocNumber() {
        return BFDocNumber;
    }

    public void setBFDocNumber(String bFDocNumber) {
        this.BFDocNumber = bFDocNumber;
    }

    public String getNameAsperPAN() {
        return NameAsperPAN;
    }

    public void setNameAsperPAN(String nameAsperPAN) {
        NameAsperPAN = nameAsperPAN;
    }

    public String getPAN() {
        return PAN;
    }

    /**
     * Here the parameter is named exactly like the field, so this.PAN is required; a bare PAN =
     * PAN would only reassign the parameter and leave the field unchanged.
     */
    public void setPAN(String PAN) {
        this.PAN = PAN;
    }

    public String getDOB() {
        return DOB;
    }

    /**
     * Same shadowing as setPAN: this.DOB selects the field, since the parameter DOB hides it.
     */
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }


    public String getBFApprovalNumber() {
        return BFApprovalNumber;
    }

    /**
     * The parameter matches the field name, so this. is what makes the assignment reach the field;
     * the following BF setters rely on the same pattern.
     */
    public void setBFApprovalNumber(String BFApprovalNumber) {
        this.BFApprovalNumber = BFApprovalNumber;
    }

    public String getBFBookingDate() {
        return BFBookingDate;
    }

    public void setBFBookingDate(String BFBookingDate) {
        this.BFBookingDate = BFBookingDate;
    }

    public String getBFApprovalDate() {
        return BFApprovalDate;
    }

    public void setBFApprovalDate(String BFApprovalDate) {
        this.BFApprovalDate = BFApprovalDate;
    }

    public Object getBFApprovalValue() {
        return BFApprovalValue;
    }

    /**
     * Accepts only Float although the field and getter are Object, so a value set through this
     * method comes back as a Float that callers must cast.
     */
    public void setBFApprovalValue(Float BFApprovalValue) {
        this.BFApprovalValue = BFApprovalValue;
    }

    public Object getBFBalanceAmount() {
        return BFBalanceAmount;
    }

    /**
     * Takes a String, unlike setBFApprovalValue which takes a Float, so the getter returns a
     * String when the value was set here.
     */
    public void setBFBalanceAmount(String BFBalanceAmount) {
        this.BFBalanceAmount = BFBalanceAmount;
    }

    /**
     * Describes one ordered line; as a non-static inner class each Item holds a hidden reference
     * to the OrderDetailsResponse it was created through.
     */
    public class Item {

        private Integer Id;
        private String OrderItemGuid;
        /**
         * Sku, ProductSeName and RentalInfo are typed Object, so callers must check what was
         * stored before casting.
         */
        private Object Sku;
        private Integer ProductId;
        private String ProductName;
        private Object ProductSeName;
        private String UnitPrice;
        private String SubTotal;
        /**
         * Quantity, QuantityOrdered and QuantityShipped are independent Integers; no relation
         * between them, such as shipped not exceeding ordered, is enforced here.
         */
        private Integer Quantity;
        private String AttributeInfo;
        private Object RentalInfo;
        private Integer DownloadId;
        private Integer LicenseId;
        private Integer AddressId;
        private Integer QuantityOrdered;
        private Integer QuantityShipped;
        private Status Status;

        /**
         * These four lower-camel fields are separate both from the capitalised fields above and
         * from the outer order's OrderNumber, OrderTotal and OrderStatus; setting one here does
         * not update the enclosing response.
         */
        private String orderNumber;
        private String orderTotal;
        private String orderStatus;
        /**
         * orderDate is a String, so ordering items by date needs parsing first.
         */
        private String orderDate;

        public String getOrderTotal() {
            return orderTotal;
        }

        public void setOrderTotal(String orderTotal) {
            this.orderTotal = orderTotal;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            this.Id = id;
        }

        public String getOrderItemGuid() {
            return OrderItemGuid;
        }

        public void setOrderItemGuid(String orderItemGuid) {
            this.OrderItemGuid = orderItemGuid;
        }

        public Object getSku() {
            return Sku;
        }

        public void setSku(Object sku) {
            this.Sku = sku;
        }

        public Integer getProductId() {
            return ProductId;
        }

        public void setProductId(Integer productId) {
            this.ProductId = productId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            this.ProductName = productName;
        }

        public Object getProductSeName() {
            return ProductSeName;
        }

        public void setProductSeName(Object productSeName) {
            this.ProductSeName = productSeName;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.UnitPrice = unitPrice;
        }

        public String getSubTotal() {
            return SubTotal;
        }

        public void setSubTotal(String subTotal) {
            this.SubTotal = subTotal;
        }

        public Integer getQuantity() {
            return Quantity;
        }

        public void setQuantity(Integer quantity) {
            this.Quantity = quantity;
        }

        public String getAttributeInfo() {
            return AttributeInfo;
        }

        public void setAttributeInfo(String attributeInfo) {
            this.AttributeInfo = attributeInfo;
        }

        public Object getRentalInfo() {
            return RentalInfo;
        }

        public void setRentalInfo(Object rentalInfo) {
            this.RentalInfo = rentalInfo;
        }

        public Integer getDownloadId() {
            return DownloadId;
        }

        public void setDownloadId(Integer downloadId) {
            this.DownloadId = downloadId;
        }

        public Integer getLicenseId() {
            return LicenseId;
        }

        public void setLicenseId(Integer licenseId) {
            this.LicenseId = licenseId;
        }

        public Integer getAddressId() {
            return AddressId;
        }

        public void setAddressId(Integer addressId) {
            // Assigns without this because addressId and AddressId differ by case; the two setters
            // below rely on the same rule.
            AddressId = addressId;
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

        public Status getStatus() {
            return Status;
        }

        public void setStatus(Status status) {
            this.Status = status;
        }
    }

    /**
     * Groups Items with tracking and delivery data; its Items list has no initial value, unlike
     * the outer lists, so getItems() returns null until set, and nothing here checks that a
     * shipment's items also appear in the outer getItems().
     */
    public class Shipment {

        private Integer Id;
        private String TrackingNumber;
        private String TrackingNumberUrl;
        /**
         * Shipped, delivery and re-delivery dates are Strings, so callers parse them before
         * comparing.
         */
        private String ShippedDate;
        private String DeliveryDate;
        private String ShippingStatus;
        private String RequestedReDeliveryDate;
        private Boolean ShowSku;
        private List<Item> Items;
        /**
         * The field name matches its type name Order, which Java resolves in separate namespaces,
         * so the declaration compiles.
         */
        private Order Order;
        private Status Status;

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            this.Id = id;
        }

        public String getTrackingNumber() {
            return TrackingNumber;
        }

        public void setTrackingNumber(String trackingNumber) {
            this.TrackingNumber = trackingNumber;
        }

        public String getTrackingNumberUrl() {
            return TrackingNumberUrl;
        }

        public void setTrackingNumberUrl(String trackingNumberUrl) {
            this.TrackingNumberUrl = trackingNumberUrl;
        }

        public String getShippedDate() {
            return ShippedDate;
        }

        public void setShippedDate(String shippedDate) {
            this.ShippedDate = shippedDate;
        }

        public String getDeliveryDate() {
            return DeliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.DeliveryDate = deliveryDate;
        }

        public String getShippingStatus() {
            return ShippingStatus;
        }

        public void setShippingStatus(String shippingStatus) {
            this.ShippingStatus = shippingStatus;
        }

        public String getRequestedReDeliveryDate() {
            return RequestedReDeliveryDate;
        }

        public void setRequestedReDeliveryDate(String requestedReDeliveryDate) {
            this.RequestedReDeliveryDate = requestedReDeliveryDate;
        }

        public Boolean getShowSku() {
            return ShowSku;
        }

        public void setShowSku(Boolean showSku) {
            this.ShowSku = showSku;
        }

        public List<Item> getItems() {
            return Items;
        }

        public void setItems(List<Item> items) {
            this.Items = items;
        }

        public Order getOrder() {
            return Order;
        }

        public void setOrder(Order order) {
            this.Order = order;
        }

        public Status getStatus() {
            return Status;
        }

        public void setStatus(Status status) {
            this.Status = status;
        }
    }

    /**
     * Declares no fields or methods, so an instance holds nothing beyond its link to the enclosing
     * response.
     */
    public class CustomValues {
    }

    /**
     * Accessor pair for the order-level Status field declared with the other fields; placing it
     * after the inner classes has no effect in Java.
     */
    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        this.Status = status;
    }
}
