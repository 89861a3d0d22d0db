/*
 * Robolectric tests of the cart path against the shop server, working with the guest customer the
 * app starts with. They cover adding from a product detail and the cart counter in the menu, and
 * the gift card form's checks. On the cart screen they cover lines and quantities, coupons and
 * gift card codes, stock warnings and load errors. cartWith and openCart open the cart from
 * ContainerActivity's menu. assertFooter reads the totals, and assertFormError fills the gift card
 * form and reads one field's error.
 */
package com.velvetia.bajajdigital.features.checkout.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvetia.bajajdigital.CartAndWishlistJobsBase;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cart from the product detail to the cart screen's footer. */
public class CartJobsTest extends CartAndWishlistJobsBase {
    /**
     * The gift card's product name, used to open its detail and to find its cart line "for Ravi".
     */
    private static final String GIFT_CARD = "Shop e-Gift Card Rs. 1000";

    @Test
    public void addsAProductToTheCartFromItsDetail() {
        ContainerActivity home = openDetail("Nimbus N5 64 GB");
        // The menu title carries the cart count, which goes from 0 to 1 after the add.
        assertEquals("Cart (0)", menu(home, R.id.action_cart));
        tapForToast(home.findViewById(R.id.ll_addToCart), "The product has been added to your shopping cart");
        assertEquals("Cart (1)", menu(home, R.id.action_cart));
    }

    @Test
    public void refusesTheCartAndTheWishlistWithoutACustomerId() {
        ContainerActivity home = startApp();
        // A customer id of "0" stands for no customer: both the cart and the wishlist refuse, and
        // their counts stay 0.
        prefs().edit().putString(home.getString(R.string.customer_id), "0").commit();
        openDetail(home, "Nimbus N5 64 GB");
        tapForToast(home.findViewById(R.id.ll_addToCart), "Please login to add product to cart.");
        tapForToast(home.findViewById(R.id.ll_wishlist), "Please login to add product to wishlist.");
        assertEquals("Cart (0)", menu(home, R.id.action_cart));
        assertEquals("Wish List (0)", menu(home, R.id.action_wishlist));
    }

    @Test
    public void buysAGiftCard() {
        ContainerActivity home = openDetail("Gift Cards", GIFT_CARD);
        // Recipient name and email, then the sender's name and email, in the order assertFormError
        // passes them.
        giftCardForm(home, "Ravi", "ravi@example.com", "Asha", "asha@example.com");
        type(home, R.id.message, "Happy birthday");
        tapForToast(home.findViewById(R.id.ll_addToCart), "The product has been added to your shopping cart");
        assertEquals("Cart (1)", menu(home, R.id.action_cart));
        CheckoutCartActivity cart = openCart(home);
        // The cart line names the recipient after the product.
        waitForText(cart, GIFT_CARD + " for Ravi");
    }

    @Test
    public void refusesAnIncompleteGiftCardForm() {
        ContainerActivity home = openDetail("Gift Cards", GIFT_CARD);
        // Clears earlier toasts, so the count at the end covers only these refusals.
        ShadowToast.reset();
        // Each call refills all four fields. A single space in a field still counts as empty.
        assertFormError(home, R.id.receipientName, "Please enter the recipient name", " ", "", "", "");
        assertFormError(home, R.id.receipient_email, "Please enter an email address", "Ravi", " ", "", "");
        assertFormError(home, R.id.receipient_email, "Please enter a valid email address", "Ravi", "ravi@", "", "");
        assertFormError(home, R.id.yourName, "Please enter your name", "Ravi", "ravi@example.com", "", "");
        assertFormError(home, R.id.your_email, "Please enter an email address", "Ravi", "ravi@example.com", "Asha", "");
        assertFormError(home, R.id.your_email, "Please enter a valid email address", "Ravi", "ravi@example.com", "Asha", "asha.example.com");
        // The form shows field errors only, never a toast, and nothing reaches the cart.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("Cart (0)", menu(home, R.id.action_cart));
    }

    @Test
    public void showsAndUpdatesTheCart() {
        // One unit with Rs. 2,000 off; shipping stays Rs. 0, so the total equals the subtotal.
        CheckoutCartActivity cart = cartWith("Nimbus N5 64 GB");
        assertEquals("Shopping Cart", title(cart));
        waitForText(cart, "1 * Rs. 12,999");
        View line = row(cart, "Nimbus N5 64 GB");
        assertEquals("You save: Rs. 2,000", text(line, R.id.discountValue));
        assertEquals("Rs. 12,999", text(line, R.id.lbl_total_price));
        assertFooter(cart, "Rs. 12,999", "Rs. 0", "Rs. 12,999", "130");

        tap(line.findViewById(R.id.add));
        waitForText(cart, "2 * Rs. 12,999");
        // Two units give 2 × 12,999 = 25,998, and the points grow from 130 to 260.
        assertFooter(cart, "Rs. 25,998", "Rs. 0", "Rs. 25,998", "260");
        // The pref read as CUSTOMER_ID follows the cart's quantity: 2 here, and 0 once the cart is
        // empty.
        assertEquals(2, prefs().getInt("CUSTOMER_ID", 0));

        tap(row(cart, "Nimbus N5 64 GB").findViewById(R.id.remove));
        waitForText(cart, "1 * Rs. 12,999");
        assertFooter(cart, "Rs. 12,999", "Rs. 0", "Rs. 12,999", "130");

        // Row menu: Remove drops the whole line, whatever its quantity.
        tap(row(cart, "Nimbus N5 64 GB").findViewById(R.id.menu));
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View remove = row(popup, "Remove");
        // performItemClick needs both the row view and its position in the popup's list.
        popup.performItemClick(remove, popup.getPositionForView(remove), 0);
        waitForText(cart, "Your cart is empty");
        assertNull(findText(cart, "Nimbus N5 64 GB"));
        assertEquals(0, prefs().getInt("CUSTOMER_ID", -1));
    }

    @Test
    public void appliesAndRemovesACoupon() {
        CheckoutCartActivity cart = cartWith("Nimbus N5 64 GB");
        type(cart, R.id.applycouponText, "SAVE10");
        tap(cart.findViewById(R.id.applycouponBtn));
        waitForText(cart, "Remove Coupon");
        // SAVE10 takes 10%: 1,299.90 off 12,999, leaving 11,699.10.
        assertEquals("Rs. 1,299.90", text(cart, R.id.tv_discount_value));
        assertEquals("Rs. 11,699.10", text(cart, R.id.total));
        // The same button removes the coupon once one is applied.
        tap(cart.findViewById(R.id.applycouponBtn));
        waitForText(cart, "Apply Coupon");
        assertEquals(View.GONE, cart.findViewById(R.id.ll_discount).getVisibility());
        assertEquals("Rs. 12,999", text(cart, R.id.total));
    }

    @Test
    public void appliesAndRemovesAGiftCardCode() {
        CheckoutCartActivity cart = cartWith("Nimbus N5 64 GB");
        type(cart, R.id.addGiftCardText, "GIFT-250-THANKS");
        tap(cart.findViewById(R.id.addGiftCardBtn));
        waitForText(cart, "Gift Card (GIFT-250-THANKS)");
        // Like the coupon, the gift card code uses one button to add and to remove.
        assertEquals("Remove Gift Card", text(cart, R.id.addGiftCardBtn));
        tap(cart.findViewById(R.id.addGiftCardBtn));
        waitForText(cart, "Add Gift Card");
        assertNull(findText(cart, "Gift Card (GIFT-250-THANKS)"));
        assertEquals("Rs. 12,999", text(cart, R.id.total));
    }

    @Test
    public void refusesEmptyAndUnknownCodes() {
        CheckoutCartActivity cart = cartWith("Nimbus N5 64 GB");
        tap(cart.findViewById(R.id.applycouponBtn));
        // Empty codes are refused on the field itself, without a server call; unknown codes come
        // back as toasts.
        assertEquals("Coupon Code can't be empty", ((TextView) cart.findViewById(R.id.applycouponText)).getError().toString());
        type(cart, R.id.applycouponText, "NOPE10");
        tapForToast(cart.findViewById(R.id.applycouponBtn), "The coupon code is not valid");
        tap(cart.findViewById(R.id.addGiftCardBtn));
        assertEquals("Gift Cart Code can't be empty", ((TextView) cart.findViewById(R.id.addGiftCardText)).getError().toString());
        type(cart, R.id.addGiftCardText, "GIFT-NONE");
        tapForToast(cart.findViewById(R.id.addGiftCardBtn), "The gift card code is not valid");
        assertEquals("Apply Coupon", text(cart, R.id.applycouponBtn));
        assertEquals("Rs. 12,999", text(cart, R.id.total));
    }

    @Test
    public void showsAStockWarningOnALineThatHadNoDiscount() {
        ContainerActivity home = startApp();
        // Four of product 107 go in through the server. The JSON is written with unquoted keys.
        postOk("/Api/v1/Cart/AddToCart", "{CustomerId:" + customerId() + ",ProductId:107,Quantity:4}");
        CheckoutCartActivity cart = openCart(home);
        waitForText(cart, "4 * Rs. 68,999");
        // "+" past the four in stock: the shop's refusal covers the cart, and back shows the cart again
        tap(row(cart, "Kestrel Pro 15").findViewById(R.id.add));
        waitForText(cart, "Only 4 of Kestrel Pro 15 left in stock");
        cart.onBackPressed();
        waitForText(cart, "4 * Rs. 68,999");
        // Back closes the refusal overlay, not the cart.
        assertFalse(cart.isFinishing());
        // Another customer buys one of the four in stock; the next load warns of the three left.
        long n = System.nanoTime();
        String phone = "9" + String.format("%09d", n % 1000000000L);
        int buyer = newCustomer("stock" + n + "@test.example", "secret1", phone).get("CustomerId").getAsInt();
        // The buyer needs a saved address, whose id comes from the response, to create an order.
        String address = postOk("/Api/v1/Customer/SaveAddress", "{CustomerId:" + buyer + ",FirstName:'Ravi',LastName:'Rao',CountryId:1,"
                + "StateProvinceId:36,CityId:10,Address1:'1 Lake Road',PinCodeId:501,PhoneNumber:'" + phone + "'}")
                .getAsJsonObject("Address").get("AddressId").getAsString();
        postOk("/Api/v1/Cart/AddToCart", "{CustomerId:" + buyer + ",ProductId:107,Quantity:1}");
        postOk("/Api/v1/Order/Create", "{CustomerId:" + buyer + ",ShippingAddressId:" + address + ",PaymentMethod:'Payments.Payu'}");
        // Applying the coupon makes the cart load again, and this new load carries the stock
        // warning.
        type(cart, R.id.applycouponText, "SAVE10");
        tap(cart.findViewById(R.id.applycouponBtn));
        waitForText(cart, "Remove Coupon");
        assertNotNull(findText(cart, "Only 3 left in stock"));
    }

    @Test
    public void showsTheServersMessageWhenTheCartCannotLoad() {
        ContainerActivity home = startApp();
        // Customer id "0" with a cart count of 2: the cart shows the server's error and leaves the
        // count alone.
        prefs().edit().putString(home.getString(R.string.customer_id), "0").putInt("CUSTOMER_ID", 2).commit();
        CheckoutCartActivity cart = openCart(home);
        waitForText(cart, "The customer was not found");
        assertEquals(2, prefs().getInt("CUSTOMER_ID", 0));
        cart.onBackPressed();
        // Back on a cart that failed to load closes the cart.
        assertTrue(cart.isFinishing());
    }

    /** Adds the product from its detail, then opens the cart from the menu. */
    private static CheckoutCartActivity cartWith(String product) {
        ContainerActivity home = openDetail(product);
        // Waiting for the toast ensures the add is done before the cart opens.
        tapForToast(home.findViewById(R.id.ll_addToCart), "The product has been added to your shopping cart");
        CheckoutCartActivity cart = openCart(home);
        waitForText(cart, product);
        return cart;
    }

    private static void assertFooter(CheckoutCartActivity cart, String subtotal, String shipping, String total, String points) {
        assertEquals(subtotal, text(cart, R.id.subtotal));
        assertEquals(shipping, text(cart, R.id.shipping));
        assertEquals(total, text(cart, R.id.total));
        // youwillearn holds the reward points the order would earn.
        assertEquals(points, text(cart, R.id.youwillearn));
    }

    private static void assertFormError(ContainerActivity home, int field, String error, String... values) {
        giftCardForm(home, values);
        tap(home.findViewById(R.id.ll_addToCart));
        // After the add tap, the named field must carry the expected error.
        assertEquals(error, ((TextView) home.findViewById(field)).getError().toString());
        ((TextView) home.findViewById(field)).setError(null);
    }

    private static CheckoutCartActivity openCart(ContainerActivity home) {
        shadowOf(home).clickMenuItem(R.id.action_cart);
        // Returns at once, without waiting for Checkout, because the error and empty cases have no
        // Checkout button.
        return started(home, CheckoutCartActivity.class);
    }
}
