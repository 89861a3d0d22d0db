/*
 * Drives the whole checkout in Robolectric against the shop server. Most tests first register a
 * fresh customer through the shop's endpoints and put a product in the cart. They then tap through
 * CheckoutCartActivity's steps: login, shipping and billing addresses, payment method,
 * confirmation, and finally the card gateway, EMI or OTP screens. Each test checks both the
 * screens and the order record the server returns. The path helpers build on each other:
 * guestCart, then logInAtCheckout, toShippingReview and toPayment; placeOrder, placeCardOrder,
 * relayGateway and payByEmi finish a payment. register must run before any helper that logs in or
 * reads the order, because it sets email, phone and id.
 */
package com.velvetia.bajajdigital.features.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvetia.bajajdigital.AppTest;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.AccountActivity;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.checkout.cart.CheckoutCartActivity;
import com.velvetia.bajajdigital.features.checkout.payment.CardPaymentActivity;
import com.velvetia.bajajdigital.features.checkout.payment.TransactionFailureActivity;
import com.velvetia.bajajdigital.features.checkout.payment.TransactionSuccessActivity;
import com.velvetia.bajajdigital.features.checkout.payment.models.BajajEmiActivity;
import com.velvetia.bajajdigital.features.checkout.payment.models.OtpActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cardgateway.CardGatewayActivity;

/** Checkout and payment: from the cart of ContainerActivity, against the shop server. */
public class CheckoutJobsTest extends AppTest {
    /**
     * Product ids sent as ProductId to AddToCart. GIFT_CARD also makes addToCart attach recipient
     * and sender data, and it is the product whose order goes straight to payment.
     */
    private static final int PHONE = 103, GIFT_CARD = 201;

    /**
     * The login and phone of the customer register created last. logIn types the email, and the
     * OTP helpers ask shop.lastOtp for the code sent to this phone.
     */
    private String email, phone;
    /**
     * CustomerId the shop returned from registration. It is used in every address, cart and order
     * request, and compared with the app's stored customer id after login.
     */
    private int id;
    /** The controller of the cart that openCart opened last. */
    private static ActivityController<CheckoutCartActivity> cartController;

    /**
     * A guest who logs in at Checkout takes over the registered customer's id. Both reviews are
     * passed with save-continue alone, and the test expects the payment step to follow.
     */
    @Test
    public void guestLogsInAndChoosesShippingAndBillingAddresses() {
        // Two saved addresses, which register names "1 Hill Road" and "2 Hill Road".
        register(2);
        CheckoutCartActivity cart = logInAtCheckout(PHONE);
        // The stored customer id must now be the registered one, not the guest's.
        assertEquals(id + "", customerId());
        tap(cart.findViewById(R.id.doneBtn));
        waitForText(cart, "Add New Shipping Address");
        waitForText(cart, "1 Hill Road");
        tap(cart.findViewById(R.id.save_continue_btn));
        waitForText(cart, "Add New Billing Address");
        tap(cart.findViewById(R.id.save_continue_btn));
        waitForText(cart, "Use my reward points");
        // The amount due is one unit of PHONE, with no reward points taken yet.
        assertEquals("Rs. 12,999", ((TextView) cart.findViewById(R.id.paymentAmount)).getText().toString());
    }

    /**
     * With one saved address, a tap on its row leaves none selected, so continuing is refused.
     * Once the card is deleted, the message asks for a new address instead.
     */
    @Test
    public void addressReviewNeedsASelection() {
        register(1);
        CheckoutCartActivity cart = toShippingReview(PHONE);
        tap(row(cart, "Asha Rao"));
        tap(cart.findViewById(R.id.save_continue_btn));
        assertEquals("Please select an address or create new address", ShadowToast.getTextOfLatestToast());
        // delete removes the only card; waitFor polls until its name is gone from the screen.
        tap(cart.findViewById(R.id.delete));
        waitFor("the card removed", () -> findText(cart, "Asha Rao") == null);
        tap(cart.findViewById(R.id.save_continue_btn));
        assertEquals("Please create new address", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Closing login without signing in must keep the guest on the cart's Checkout and show a
     * toast.
     */
    @Test
    public void guestWhoDoesNotLogInStaysInTheCart() {
        CheckoutCartActivity cart = guestCart(PHONE);
        tap(cart.findViewById(R.id.doneBtn));
        waitFor("the login screen", () -> shadowOf(cart).peekNextStartedActivity() != null);
        LoginActivity login = started(cart, LoginActivity.class);
        tap(login.findViewById(R.id.login_page_close_btn));
        // Robolectric does not pass a finished activity's result back by itself, so the login's
        // code and data are handed to the cart here.
        shadowOf(cart).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("Please Login to checkout the products", ShadowToast.getTextOfLatestToast());
        assertNotNull(cart.findViewById(R.id.doneBtn));
    }

    @Test
    public void addsEditsAndDeletesAnAddress() {
        // With no saved addresses, Checkout opens the empty address form directly.
        register(0);
        CheckoutCartActivity cart = logInAtCheckout(PHONE);
        tap(cart.findViewById(R.id.doneBtn));
        waitFor("the new address form", () -> cart.findViewById(R.id.firstName) != null);
        fillAddressForm(cart);
        tap(cart.findViewById(R.id.save_continue_btn));
        waitFor("the saved address", () -> cart.findViewById(R.id.update) != null);
        assertNotNull(findText(cart, "7 Lake View"));
        tap(cart.findViewById(R.id.update));
        waitFor("the filled form", () -> cart.findViewById(R.id.firstName) != null);
        assertEquals("Asha", text(cart, R.id.firstName));
        // Only address1 changes; the other fields keep the values the edit form loaded.
        type(cart, R.id.address1, "9 Park Lane");
        tap(cart.findViewById(R.id.save_continue_btn));
        waitFor("the updated address", () -> cart.findViewById(R.id.update) != null);
        waitForText(cart, "9 Park Lane");
        tap(cart.findViewById(R.id.new_address));
        waitFor("the empty form", () -> cart.findViewById(R.id.firstName) != null);
        // new_address gives a blank form, unlike update, which loads the chosen address.
        assertEquals("", text(cart, R.id.firstName));
        fillAddressForm(cart);
        tap(cart.findViewById(R.id.save_continue_btn));
        waitFor("the saved addresses", () -> cart.findViewById(R.id.update) != null);
        // The server must hold exactly two addresses, and the first one listed must be the edited
        // one.
        JsonArray saved = postOk("/Api/v1/Customer/AddressList", "{\"CustomerId\":" + id + "}").getAsJsonArray("AddressList");
        assertEquals(2, saved.size());
        assertEquals("9 Park Lane", saved.get(0).getAsJsonObject().get("Address1").getAsString());
        ((RecyclerView) cart.findViewById(R.id.cardList)).scrollToPosition(0);
        waitForText(cart, "9 Park Lane");
        tap(cart.findViewById(R.id.delete));
        waitFor("the card removed", () -> findText(cart, "9 Park Lane") == null);
        // One address is left after the delete, so continuing reaches the billing review.
        tap(cart.findViewById(R.id.save_continue_btn));
        waitForText(cart, "Add New Billing Address");
    }

    @Test
    public void addressFormRefusesEachMissingOrInvalidField() {
        register(0);
        CheckoutCartActivity cart = logInAtCheckout(PHONE);
        tap(cart.findViewById(R.id.doneBtn));
        waitFor("the new address form", () -> cart.findViewById(R.id.firstName) != null);
        // An error overlay followed by back must bring back the form with its fields.
        cart.showErrorScreen("No connection");
        waitForText(cart, "No connection");
        cart.onBackPressed();
        idle();
        assertNotNull(cart.findViewById(R.id.firstName));
        // Each row holds a field, the error expected on it after a save tap, and the value that
        // clears it. The form reports one field at a time, so the rows follow its order of checks.
        // For example, "asha@" clears the empty-email error but brings invalid_email_error on the
        // next tap, and "12345" does the same for the phone. A null value means a pick at position
        // 0.
        Object[][] steps = {
                {R.id.firstName, R.string.empty_firstname_error, "Asha"},
                {R.id.lastName, R.string.empty_lastname_error, "Rao"},
                {R.id.email, R.string.empty_email_error, "asha@"},
                {R.id.email, R.string.invalid_email_error, "asha@test.example"},
                {R.id.country, R.string.empty_country_error, null},
                {R.id.state, R.string.empty_state_error, null},
                {R.id.city, R.string.empty_city_error, null},
                {R.id.zipcode, R.string.empty_zip_code_error, null},
                {R.id.address1, R.string.empty_address1_error, "7 Lake View"},
                {R.id.address2, R.string.empty_address2_error, "Abids"},
                {R.id.phone_number, R.string.empty_phone_no_error, "12345"},
                {R.id.phone_number, R.string.phone_no_error, null}};
        for (Object[] step : steps) {
            tap(cart.findViewById(R.id.save_continue_btn));
            TextView field = cart.findViewById((Integer) step[0]);
            // String.valueOf turns a missing error into "null", so a wrong field fails the
            // assertion instead of throwing.
            assertEquals(cart.getString((Integer) step[1]), String.valueOf(field.getError()));
            if (step[2] != null) {
                field.setText((String) step[2]);
            } else if ((Integer) step[0] != R.id.phone_number) {
                pick(field, 0);
            }
        }
    }

    /**
     * With this product, both COD and EMI rows show and online payment is preselected. Choosing
     * COD carries through to the confirmation.
     */
    @Test
    public void offersTheEnabledPaymentMethods() {
        register(1);
        CheckoutCartActivity cart = toPayment(PHONE);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_radioCOD).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_radioBAJAJ_FINANCE).getVisibility());
        assertTrue(((CompoundButton) cart.findViewById(R.id.radioPAYU)).isChecked());
        tap(cart.findViewById(R.id.ll_radioCOD));
        tap(cart.findViewById(R.id.payNowBtn));
        waitForText(cart, "Cash On Delivery (COD)");
    }

    @Test
    public void giftCardOrderHasNoCashOnDeliveryNorEmi() {
        register(0);
        ContainerActivity home = startApp();
        AccountActivity account = openAccount(home).get();
        // The account screen's logout control leads to the login screen that logIn fills from the
        // account, not from Checkout.
        waitFor("Login", () -> account.findViewById(R.id.logout) != null);
        tap(account.findViewById(R.id.logout));
        logIn(account);
        // The gift card is added after login, under the registered id.
        addToCart(id, GIFT_CARD);
        CheckoutCartActivity cart = openCart(home);
        // The cart holds only the gift card, so Checkout goes straight to payment even though this
        // customer has no addresses.
        tap(cart.findViewById(R.id.doneBtn));
        waitFor("the payment step", () -> cart.findViewById(R.id.payNowBtn) != null);
        assertFalse(cart.findViewById(R.id.radioCOD).isEnabled());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_COD_alert).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.ll_radioBAJAJ_FINANCE).getVisibility());
        assertTrue(((CompoundButton) cart.findViewById(R.id.radioPAYU)).isChecked());
    }

    @Test
    public void withoutOnlinePaymentOrCodEmiIsPreselected() {
        register(0);
        CheckoutCartActivity cart = logInAtCheckout(PHONE);
        Bundle flags = new Bundle();
        flags.putBoolean("IS_BAJAJ_FINANCE_ENABLED", true); // COD and online payment off
        // Calls onChange directly with a bundle that holds only the EMI flag. The other flags are
        // absent, and the test expects them to read as off.
        cart.onChange(3, flags);
        idle();
        assertFalse(cart.findViewById(R.id.radioCOD).isEnabled());
        assertFalse(((CompoundButton) cart.findViewById(R.id.radioCOD)).isChecked());
        assertTrue(((CompoundButton) cart.findViewById(R.id.radioBAJAJ_FINANCE)).isChecked());
    }

    @Test
    public void paymentStepStaysThroughARecreationAndAnErrorOverlay() {
        register(1);
        toPayment(PHONE);
        // recreate destroys and rebuilds the cart through the controller openCart kept. The
        // payment step must survive this rebuild.
        CheckoutCartActivity cart = cartController.recreate().get();
        assertNotNull(cart.findViewById(R.id.payNowBtn));
        cart.showErrorScreen("No connection");
        waitForText(cart, "No connection");
        cart.onBackPressed();
        idle();
        assertNotNull(cart.findViewById(R.id.payNowBtn));
        // A second back leaves payment for the shipping review.
        cart.onBackPressed();
        waitForText(cart, "Add New Shipping Address");
    }

    @Test
    public void guestBuysAGiftCardByCard() {
        // A guest can pay for a gift card by card without logging in.
        CheckoutCartActivity cart = guestCart(GIFT_CARD);
        tap(cart.findViewById(R.id.doneBtn));
        waitFor("the payment step", () -> cart.findViewById(R.id.payNowBtn) != null);
        TransactionSuccessActivity done = (TransactionSuccessActivity) payByCard(cart, true);
        assertEquals("Credit/Debit Card", text(done, R.id.paymentMode));
    }

    @Test
    public void redeemsRewardPointsOnTheOrder() {
        register(1);
        CheckoutCartActivity cart = toPayment(PHONE);
        // Fifty points, worth Rs. 50, are on offer for this customer.
        waitForText(cart, "Use my reward points, 50 reward points (Rs. 50) available");
        tap(cart.findViewById(R.id.cb_rewardPoints));
        tap(cart.findViewById(R.id.ll_radioCOD));
        tap(cart.findViewById(R.id.payNowBtn));
        confirmFooter(cart);
        assertEquals("50 Redeemed Points :", text(cart, R.id.tv_redeem_points));
        // 12,999 minus the 50 redeemed gives Rs. 12,949.
        assertEquals("Rs. 12,949", text(cart, R.id.total));
        placeOrder(cart);
        TransactionSuccessActivity done = started(cart, TransactionSuccessActivity.class);
        // substring(1) drops the "#" the success screen puts before the order number.
        assertEquals(50, order(text(done, R.id.orderId).substring(1)).get("RedeemedRewardPoints").getAsInt());
    }

    @Test
    public void emiOrderUsesTheRewardPoints() {
        register(1);
        CheckoutCartActivity cart = toPayment(PHONE);
        waitForText(cart, "Use my reward points");
        tap(cart.findViewById(R.id.cb_rewardPoints));
        // The points box is ticked before payByEmi, so the EMI order must record the 50 points as
        // well.
        TransactionSuccessActivity done = payByEmi(cart);
        assertEquals(50, order(text(done, R.id.orderId).substring(1)).get("RedeemedRewardPoints").getAsInt());
    }

    @Test
    public void confirmsACashOnDeliveryOrder() {
        register(1);
        CheckoutCartActivity cart = toPayment(PHONE);
        tap(cart.findViewById(R.id.ll_radioCOD));
        tap(cart.findViewById(R.id.payNowBtn));
        confirmFooter(cart);
        // Done before accepting the terms is refused with a toast; placeOrder then ticks them.
        tap(cart.findViewById(R.id.doneBtn));
        assertEquals("Please accept the terms of service before the next step.", ShadowToast.getTextOfLatestToast());
        placeOrder(cart);
        TransactionSuccessActivity done = started(cart, TransactionSuccessActivity.class);
        String number = text(done, R.id.orderId).substring(1);
        assertEquals("Cash On Delivery", text(done, R.id.paymentMode));
        assertEquals("Cash On Delivery", order(number).get("PaymentMethod").getAsString());
        // A COD order has no transaction, so its row is hidden.
        assertEquals(View.GONE, done.findViewById(R.id.transactionId).getVisibility());
        // After the order, the pref read as CUSTOMER_ID is 0. CartJobsTest sees the same pref
        // follow the cart's quantity.
        assertEquals(0, prefs().getInt("CUSTOMER_ID", -1));
    }

    @Test
    public void emptyCartShowsItsNotice() {
        register(1);
        CheckoutCartActivity cart = toPayment(PHONE);
        // The cart is emptied on the server behind the open screen, so pay-now meets an empty
        // cart.
        emptyCart();
        tap(cart.findViewById(R.id.payNowBtn));
        waitForText(cart, "Your cart is empty");
    }

    @Test
    public void cardPaymentUnpaidShowsTheFailureScreen() {
        register(1);
        // relayGateway is called without payNext, so the gateway reports unpaid. The order stays
        // Pending, and its number reaches the failure screen as ORDER_ID.
        TransactionFailureActivity failed = (TransactionFailureActivity) payByCard(toPayment(PHONE), false);
        waitForText(failed, "Payment failed");
        assertEquals("Pending", order(failed.getIntent().getStringExtra("ORDER_ID")).get("PaymentMethodStatus").getAsString());
    }

    @Test
    public void cardPaymentPaidShowsTheTransaction() {
        register(1);
        TransactionSuccessActivity done = (TransactionSuccessActivity) payByCard(toPayment(PHONE), true);
        assertEquals("Credit/Debit Card", text(done, R.id.paymentMode));
        // The transaction id shown is the one the gateway returned.
        assertTrue(text(done, R.id.transactionId).startsWith("GW"));
        assertEquals("Paid", order(text(done, R.id.orderId).substring(1)).get("PaymentMethodStatus").getAsString());
    }

    /**
     * A gateway answer that claims payment is not enough: the app must verify it, show a toast and
     * go to the failure screen.
     */
    @Test
    public void successOnlyAfterTheShopConfirms() {
        register(1);
        CheckoutCartActivity cart = toPayment(PHONE);
        CardPaymentActivity pay = placeCardOrder(cart);
        waitFor("the gateway", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent request = shadowOf(pay).getNextStartedActivity();
        // Keeps the real txnid but prefixes the hash, so only the hash fails to match the request.
        Intent forged = new Intent().putExtra("txnid", request.getStringExtra("txnid"))
                .putExtra("mihpayid", "GW1").putExtra("hash", "0" + request.getStringExtra("hash"));
        shadowOf(pay).receiveResult(request, Activity.RESULT_OK, forged);
        waitFor("the next screen", () -> shadowOf(pay).peekNextStartedActivity() != null);
        TransactionFailureActivity failed = started(pay, TransactionFailureActivity.class);
        assertEquals("The payment could not be verified", ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", order(failed.getIntent().getStringExtra("ORDER_ID")).get("PaymentMethodStatus").getAsString());
    }

    @Test
    public void paysWithBajajFinanceEmi() {
        register(1);
        TransactionSuccessActivity done = payByEmi(toPayment(PHONE));
        assertEquals("Bajaj Finance", text(done, R.id.paymentMode));
        // The success screen shows the EMI order's status line.
        assertEquals("processing!", text(done, R.id.warehouse7));
        assertEquals("Paid", order(text(done, R.id.orderId).substring(1)).get("PaymentMethodStatus").getAsString());
    }

    @Test
    public void emiChecksEmptyFields() {
        register(1);
        CheckoutCartActivity cart = toPayment(PHONE);
        tap(cart.findViewById(R.id.ll_radioBAJAJ_FINANCE));
        tap(cart.findViewById(R.id.payNowBtn));
        BajajEmiActivity emi = started(cart, BajajEmiActivity.class);
        idle();
        // Each proceedOtp tap reports the first missing input: first the card number, then the
        // tenure.
        tap(emi.findViewById(R.id.proceedOtp));
        assertEquals("Please enter a your card number.", ShadowToast.getTextOfLatestToast());
        // A number the shop refuses: its error, with the progress dialog gone.
        type(emi, R.id.edit_text_emi_card_number, "4111");
        tap(emi.findViewById(R.id.proceedOtp));
        // Position 0 of the tenure spinner counts as no tenure, so position 1 is the first real
        // choice.
        assertEquals("Please select tenure.", ShadowToast.getTextOfLatestToast());
        ((Spinner) emi.findViewById(R.id.spinner_emi_duration)).setSelection(1);
        idle();
        tap(emi.findViewById(R.id.proceedOtp));
        waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Please enter a valid 16 digit EMI card number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The progress dialog must have been dismissed when the refusal came back.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TransparentProgressDialog && d.isShowing()));
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        type(emi, R.id.edit_text_emi_card_number, "4111111111111111");
        tap(emi.findViewById(R.id.proceedOtp));
        waitFor("the OTP screen", () -> shadowOf(emi).peekNextStartedActivity() != null);
        OtpActivity otp = started(emi, OtpActivity.class);
        tap(otp.findViewById(R.id.submit));
        assertEquals("Please enter OTP sent to your registered mobile number.", ShadowToast.getTextOfLatestToast());
        // Confirming the wrong-OTP alert finishes the OTP screen.
        tap(wrongOtp(otp).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(otp.isFinishing());
    }

    @Test
    public void resultScreensLeadBackToTheShop() {
        register(1);
        // Both result screens must restart ContainerActivity in a fresh task, from their button
        // and from back alike.
        TransactionFailureActivity failed = (TransactionFailureActivity) payByCard(toPayment(PHONE), false);
        String number = failed.getIntent().getStringExtra("ORDER_ID");
        tap(failed.findViewById(R.id.backToMyAccount));
        assertBackToShop(failed);
        // getNextStartedActivity consumes the intent, so each assertBackToShop checks a newly
        // fired one.
        failed.onBackPressed();
        assertBackToShop(failed);
        tap(failed.findViewById(R.id.retryPayment));
        // Retrying from the failure screen pays the same order number.
        TransactionSuccessActivity done = (TransactionSuccessActivity) relayGateway(started(failed, CardPaymentActivity.class), true);
        assertEquals("#" + number, text(done, R.id.orderId));
        tap(done.findViewById(R.id.backToMyAccount));
        assertBackToShop(done);
        done.onBackPressed();
        assertBackToShop(done);
        assertTrue(done.isFinishing());
    }

    @Test
    public void retriesAnUnpaidOrderFromItsDetail() {
        register(1);
        TransactionFailureActivity failed = (TransactionFailureActivity) payByCard(toPayment(PHONE), false);
        String number = failed.getIntent().getStringExtra("ORDER_ID");
        tap(failed.findViewById(R.id.retryPayment));
        // The first retry is left unpaid again, so a failed order can be retried more than once.
        assertTrue(relayGateway(started(failed, CardPaymentActivity.class), false) instanceof TransactionFailureActivity);
        tap(failed.findViewById(R.id.backToMyAccount));
        // Builds the home screen from the intent backToMyAccount fired, then opens the order from
        // My orders.
        AccountActivity account = openOrder(started(failed, ContainerActivity.class), number);
        scrollTo(account, R.id.btn_retry_payment);
        tap(account.findViewById(R.id.btn_retry_payment));
        TransactionSuccessActivity done = (TransactionSuccessActivity) relayGateway(started(account, CardPaymentActivity.class), true);
        assertEquals("#" + number, text(done, R.id.orderId));
        // The retry from the order detail marks that same order Paid on the server.
        assertEquals("Paid", order(number).get("PaymentMethodStatus").getAsString());
    }

    // ---- paths through the app ----

    /** The guest's cart, logged in from its Checkout. */
    private CheckoutCartActivity logInAtCheckout(int product) {
        // Precondition: register has run, because logIn types its email.
        CheckoutCartActivity cart = guestCart(product);
        tap(cart.findViewById(R.id.doneBtn));
        logIn(cart);
        // The latest dialog is the one shown while the cart reloads for the account. Once it
        // closes, the reload is over.
        waitFor("the cart reloaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        return cart;
    }

    /** Starts the app as a guest, puts the product in the guest's cart and opens it. */
    private static CheckoutCartActivity guestCart(int product) {
        // customerId() read here is the guest id the app holds at start. The product is added on
        // the server before the cart opens, so the first load shows it.
        ContainerActivity home = startApp();
        addToCart(Integer.parseInt(customerId()), product);
        return openCart(home);
    }

    private static CheckoutCartActivity openCart(ContainerActivity home) {
        shadowOf(home).clickMenuItem(R.id.action_cart);
        // Kept in the static field so a test can recreate this cart later.
        cartController = startedController(home, CheckoutCartActivity.class);
        CheckoutCartActivity cart = cartController.get();
        // The cart counts as loaded once its Checkout button exists.
        waitFor("the cart's Checkout", () -> cart.findViewById(R.id.doneBtn) != null);
        return cart;
    }

    /** Fills in the login screen that from started, and hands its result back. */
    private void logIn(Activity from) {
        // Waits until from has launched the login screen, fills it with the registered email, and
        // returns its result to from.
        waitFor("the login screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        LoginActivity login = started(from, LoginActivity.class);
        logIn(login, email, "secret1");
        shadowOf(from).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    private CheckoutCartActivity toShippingReview(int product) {
        // Needs at least one address named "Asha Rao", that is register with one or more
        // addresses.
        CheckoutCartActivity cart = logInAtCheckout(product);
        tap(cart.findViewById(R.id.doneBtn));
        waitForText(cart, "Add New Shipping Address");
        waitForText(cart, "Asha Rao");
        return cart;
    }

    /** Through the shipping review, same address for billing, to the payment step. */
    private CheckoutCartActivity toPayment(int product) {
        CheckoutCartActivity cart = toShippingReview(product);
        // Ticking the checkbox uses the shipping address for billing, so one save reaches payment.
        tap(cart.findViewById(R.id.checkbox));
        tap(cart.findViewById(R.id.save_continue_btn));
        waitFor("the payment step", () -> cart.findViewById(R.id.payNowBtn) != null);
        return cart;
    }

    /** Waits for the confirmation's footer, scrolling the list to it. */
    private static void confirmFooter(Activity screen) {
        // applyConditions sits in the confirmation list's footer, so it exists only once the list
        // is scrolled down.
        scrollTo(screen, R.id.applyConditions);
    }

    private static void scrollTo(Activity screen, int id) {
        // Each poll scrolls to the last item, because a RecyclerView binds only rows near the
        // visible area. The target is found once it is bound and shown. A missing list or an empty
        // adapter is skipped, because scrolling to position -1 would not help.
        waitFor("the list's end", () -> {
            RecyclerView list = screen.findViewById(R.id.cardList);
            if (list != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return screen.findViewById(id) != null && screen.findViewById(id).isShown();
        });
    }

    private static void placeOrder(CheckoutCartActivity cart) {
        // Ticks the terms before done, then waits for the screen the order launches: payment or
        // result.
        tap(cart.findViewById(R.id.applyConditions));
        tap(cart.findViewById(R.id.doneBtn));
        waitFor("the order", () -> shadowOf(cart).peekNextStartedActivity() != null);
    }

    private static CardPaymentActivity placeCardOrder(CheckoutCartActivity cart) {
        // Chooses online payment, then goes through the confirmation to the order.
        tap(cart.findViewById(R.id.ll_radioPAYU));
        tap(cart.findViewById(R.id.payNowBtn));
        confirmFooter(cart);
        placeOrder(cart);
        return started(cart, CardPaymentActivity.class);
    }

    private static Activity payByCard(CheckoutCartActivity cart, boolean paid) {
        // paid decides whether the gateway reports payment.
        return relayGateway(placeCardOrder(cart), paid);
    }

    /** Runs the gateway the payment started, hands its answer back, and builds the result screen. */
    private static Activity relayGateway(CardPaymentActivity pay, boolean paid) {
        waitFor("the gateway", () -> shadowOf(pay).peekNextStartedActivity() != null);
        if (paid) {
            // Called before the gateway starts, so that its next run reports paid; without it, the
            // run reports unpaid.
            CardGatewayActivity.payNext();
        }
        CardGatewayActivity gateway = started(pay, CardGatewayActivity.class);
        // The gateway's result is handed back to the payment screen, which then opens a result
        // screen.
        shadowOf(pay).receiveResult(gateway.getIntent(), shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        waitFor("the result screen", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // The expected result screen is chosen from paid.
        return paid ? started(pay, TransactionSuccessActivity.class) : started(pay, TransactionFailureActivity.class);
    }

    private TransactionSuccessActivity payByEmi(CheckoutCartActivity cart) {
        tap(cart.findViewById(R.id.ll_radioBAJAJ_FINANCE));
        tap(cart.findViewById(R.id.payNowBtn));
        BajajEmiActivity emi = started(cart, BajajEmiActivity.class);
        idle();
        type(emi, R.id.edit_text_emi_card_number, "4111111111111111");
        type(emi, R.id.edit_text_emi_name_on_card, "Asha Rao");
        ((Spinner) emi.findViewById(R.id.spinner_emi_duration)).setSelection(2);
        idle();
        tap(emi.findViewById(R.id.proceedOtp));
        waitFor("the OTP screen", () -> shadowOf(emi).peekNextStartedActivity() != null);
        assertEquals("Please enter OTP sent to your registered mobile number.", ShadowToast.getTextOfLatestToast());
        OtpActivity otp = started(emi, OtpActivity.class);
        // One wrong code comes first; cancelling its alert leaves the OTP screen open for the real
        // code.
        wrongOtp(otp).cancel();
        // The real code is whatever the shop last sent to this customer's phone.
        type(otp, R.id.otp, shop.lastOtp(phone));
        tap(otp.findViewById(R.id.submit));
        waitFor("the success screen", () -> shadowOf(otp).peekNextStartedActivity() != null);
        return started(otp, TransactionSuccessActivity.class);
    }

    /** Submits a code other than the one the shop sent; the error it shows. */
    private AlertDialog wrongOtp(OtpActivity otp) {
        // Sends "0000" unless that is the real code, and then "1111", so the code always differs
        // from the one sent.
        type(otp, R.id.otp, "0000".equals(shop.lastOtp(phone)) ? "1111" : "0000");
        tap(otp.findViewById(R.id.submit));
        waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("The OTP is not valid", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AccountActivity openOrder(ContainerActivity home, String number) {
        AccountActivity account = openAccount(home).get();
        waitFor("My orders", () -> account.findViewById(R.id.my_orders_text) != null);
        tap(account.findViewById(R.id.my_orders_text));
        // Waits for the order number in My orders, then opens that order's row.
        waitForText(account, number);
        tap(row(account, number));
        return account;
    }

    private static void fillAddressForm(Activity form) {
        type(form, R.id.firstName, "Asha");
        type(form, R.id.lastName, "Rao");
        type(form, R.id.email, "asha@test.example");
        // Position 0 of each pick field is enough to pass the form's checks.
        pick(form.findViewById(R.id.country), 0);
        pick(form.findViewById(R.id.state), 0);
        pick(form.findViewById(R.id.city), 0);
        pick(form.findViewById(R.id.zipcode), 0);
        type(form, R.id.address1, "7 Lake View");
        type(form, R.id.address2, "Abids");
        type(form, R.id.phone_number, "9876543210");
    }

    private static void assertBackToShop(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, with nothing added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    // ---- set-up through the shop's own endpoints ----

    /** A fresh customer registered and verified at the shop, with the given number of addresses. */
    private void register(int addresses) {
        // nanoTime makes the email and phone unique between runs.
        long n = System.nanoTime();
        email = "buyer" + n + "@test.example";
        // Ten digits: "9", then the last nine digits of n padded with zeros. For example, n =
        // 1234567890123 gives 567890123, so the phone is "9567890123".
        phone = "9" + String.format("%09d", n % 1000000000L);
        id = newCustomer(email, "secret1", phone).get("CustomerId").getAsInt();
        for (int i = 1; i <= addresses; i++) {
            // Addresses are numbered from 1, so the first is "1 Hill Road".
            postOk("/Api/v1/Customer/SaveAddress", "{\"CustomerId\":" + id + ",\"FirstName\":\"Asha\",\"LastName\":\"Rao\","
                    + "\"Email\":\"" + email + "\",\"CountryId\":1,\"StateProvinceId\":36,\"CityId\":10,\"PinCodeId\":501,"
                    + "\"Address1\":\"" + i + " Hill Road\",\"Address2\":\"Abids\",\"PhoneNumber\":\"" + phone + "\"}");
        }
    }

    private static void addToCart(int customer, int product) {
        // Gift cards need recipient and sender details in the cart request; other products send
        // none.
        String gift = product == GIFT_CARD ? ",\"GiftCardData\":{\"RecipientName\":\"Ravi\",\"RecipientEmail\":\"ravi@test.example\","
                + "\"SenderName\":\"Asha\",\"SenderEmail\":\"asha@test.example\"}" : "";
        postOk("/Api/v1/Cart/AddToCart", "{\"CustomerId\":" + customer + ",\"ProductId\":" + product + ",\"Quantity\":1" + gift + "}");
    }

    private void emptyCart() {
        // Loads the cart and takes the Id of its first line.
        JsonObject cart = postOk("/Api/v1/Cart/GetAll", "{\"CustomerId\":\"" + id + "\"}");
        int line = cart.getAsJsonObject("CartResponse").getAsJsonArray("ProductList").get(0).getAsJsonObject().get("Id").getAsInt();
        // The test relies on this request on the first line to leave a one-line cart empty.
        postOk("/Api/v1/Cart/UpdateCart", "{\"CustomerId\":" + id + ",\"CartId\":" + line + ",\"Action\":1}");
    }

    private JsonObject order(String number) {
        // Order details by number; the tests read the payment method, status and redeemed points.
        return postOk("/Api/v1/Order/Details", "{\"CustomerId\":" + id + ",\"OrderNumber\":\"" + number + "\"}");
    }
}
