/*
 * Models a cart reply as a Status plus a CartResponse. The CartResponse holds cart and wishlist
 * counts, customer and location, an order id, payment switches, disclaimer text, the product lines
 * and order details. Every member is a plain getter or setter, so the values are whatever was put
 * into the object. CartResponse is an inner class, not static, so each instance is tied to an
 * enclosing Cart and is created through one, as new Cart().new CartResponse().
 */
package com.velvetia.bajajdigital.features.checkout.cart.models;

import com.velvetia.bajajdigital.features.user.orders.models.OrderDetails;
import com.velvetia.bajajdigital.services.model.Status;

import java.util.ArrayList;
import java.util.List;

public class Cart {
    private Status Status;
    private CartResponse CartResponse;

    public Cart.CartResponse getCartResponse() {
        return CartResponse;
    }

    public void setCartResponse(Cart.CartResponse CartResponse) {
        this.CartResponse = CartResponse;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status Status) {
        this.Status = Status;
    }


    public class CartResponse {
        /**
         * These Integer fields, unlike the booleans below, are null until set, so unboxing one to
         * int without a check throws a NullPointerException.
         */
        private Integer CartCount;
        private Integer WhishListCount;
        private Integer CustomerId;
        /**
         * LocationName and Address are typed Object, so callers must check the type and cast
         * before use.
         */
        private Object LocationName;
        private Integer LocationId;
        private Object Address;
        private Integer OrderId;
        /**
         * The boolean switches are false when never set.
         */
        private boolean IsBajajFinanceEnabled;
        private boolean IsCODEnabled;
        private boolean ISPaymentDisclaimerEnabled;
        private String DisclaimerText;

        private boolean IsGiftcardOrder;
        private boolean IsOnlinePaymentEnabled;
        /**
         * Starts as an empty list, so callers can iterate it without a check; setProductList can
         * still replace it with null.
         */
        private List<CartProduct> ProductList = new ArrayList<>();
        private OrderDetails OrderDetails;

        public boolean isBajajFinanceEnabled() {
            return IsBajajFinanceEnabled;
        }

        public void setBajajFinanceEnabled(boolean bajajFinanceEnabled) {
            IsBajajFinanceEnabled = bajajFinanceEnabled;
        }

        public Integer getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(Integer CustomerId) {
            this.CustomerId = CustomerId;
        }

        public Object getLocationName() {
            return LocationName;
        }

        public void setLocationName(Object LocationName) {
            this.LocationName = LocationName;
        }

        public Integer getLocationId() {
            return LocationId;
        }

        public void setLocationId(Integer LocationId) {
            this.LocationId = LocationId;
        }

        public Object getAddress() {
            return Address;
        }

        public void setAddress(Object Address) {
            this.Address = Address;
        }

        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer OrderId) {
            this.OrderId = OrderId;
        }

        public List<CartProduct> getProductList() {
            return ProductList;
        }

        public void setProductList(List<CartProduct> ProductList) {
            this.ProductList = ProductList;
        }

        public OrderDetails getOrderDetails() {
            return OrderDetails;
        }

        public void setOrderDetails(OrderDetails OrderDetails) {
            this.OrderDetails = OrderDetails;
        }

        public Integer getCartCount() {
            return CartCount;
        }

        public void setCartCount(Integer CartCount) {
            this.CartCount = CartCount;
        }

        public Integer getWhishListCount() {
            return WhishListCount;
        }

        public void setWhishListCount(Integer WhishListCount) {
            this.WhishListCount = WhishListCount;
        }

        public boolean isGiftcardOrder() {
            return IsGiftcardOrder;
        }

        public void setGiftcardOrder(boolean giftcardOrder) {
            IsGiftcardOrder = giftcardOrder;
        }

        public boolean isOnlinePaymentEnabled() {
            return IsOnlinePaymentEnabled;
        }

        public void setOnlinePaymentEnabled(boolean onlinePaymentEnabled) {
            IsOnlinePaymentEnabled = onlinePaymentEnabled;
        }

        public boolean isCODEnabled() {
            return IsCODEnabled;
        }

        public void setCODEnabled(boolean CODEnabled) {
            IsCODEnabled = CODEnabled;
        }

        /**
         * Unlike the other getters, this one has no is or get prefix and reads exactly as the
         * field name.
         */
        public boolean ISPaymentDisclaimerEnabled() {
            return ISPaymentDisclaimerEnabled;
        }

        public void setISPaymentDisclaimerEnabled(boolean ISPaymentDisclaimerEnabled) {
            this.ISPaymentDisclaimerEnabled = ISPaymentDisclaimerEnabled;
        }

        public String getDisclaimerText() {
            return DisclaimerText;
        }

        public void setDisclaimerText(String disclaimerText) {
            DisclaimerText = disclaimerText;
        }
    }
}
