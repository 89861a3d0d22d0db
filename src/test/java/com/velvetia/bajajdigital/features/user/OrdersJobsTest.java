/*
 * Drives the account screen's order features end to end against the test shop. Each test starts a
 * customer and makes orders, either through the app's checkout helper or straight through the
 * shop's HTTP API. It then taps and scrolls the real views and checks their texts, toasts and the
 * data the server stored. The order field holds the number of the order just made, so assertions
 * can look for it. openOrders and openLongOrder end on the My Orders list, openDetail goes one
 * step further into the first card, and scrollTo reaches rows that a RecyclerView has not yet laid
 * out.
 */
package com.velvetia.bajajdigital.features.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.AccountActivity;
import com.velvetia.bajajdigital.features.account.AccountJobsBase;
import com.velvetia.bajajdigital.features.checkout.cart.CheckoutCartActivity;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

/** My orders, an order's detail, tracking, reorder, returns and reward points. */
public class OrdersJobsTest extends AccountJobsBase {
    /**
     * Number of the order the current test made; openOrders, openLongOrder or the test itself sets
     * it before any assertion reads it.
     */
    private String order;

    /** My orders of a fresh customer with one placed order, optionally shipped or delivered first. */
    private AccountActivity openOrders(boolean ship, boolean deliver) throws Exception {
        AccountActivity a = openAccount(startLoggedIn()).get();
        order = placeOrder();
        // deliver is read only when ship is true, so (false, true) still gives a pending order.
        if (ship) {
            // The shop's call reports whether the change took, and asserting it stops a test from
            // going on with an order in the wrong state.
            assertTrue(deliver ? shop.deliverOrder(order) : shop.shipOrder(order));
        }
        tap(findText(a, "My Orders"));
        // 448 is the one order's total, so waiting for it means the list has loaded from the
        // server and not just opened.
        waitForText(a, "Rs. 448");
        return a;
    }

    /** Scrolls the shown list from its top until text is on screen. */
    private static TextView scrollTo(AccountActivity a, String text) {
        // The order screens show cardList while the return form shows recycler_view (see
        // aReturnCountStaysWhenItsCardIsShownAgain), so this takes whichever list the current
        // screen has.
        RecyclerView list = a.findViewById(a.findViewById(R.id.cardList) != null ? R.id.cardList : R.id.recycler_view);
        // The loop below only scrolls down, so starting at the top lets it also reach a text above
        // the current position.
        list.scrollToPosition(0);
        waitFor("\"" + text + "\" in the list", () -> {
            if (findText(a, text) == null) {
                // Rows off screen are not laid out and findText cannot see them, so each poll
                // moves the list 100 pixels further down until the text is bound.
                list.scrollBy(0, 100);
            }
            return findText(a, text) != null;
        });
        return findText(a, text);
    }

    /**
     * The detail screen of the one order from openOrders; the Billing Address text marks that the
     * detail has loaded.
     */
    private AccountActivity openDetail(boolean ship, boolean deliver) throws Exception {
        AccountActivity a = openOrders(ship, deliver);
        // A fresh customer has exactly one order, so child 0 is that order's card.
        tap(((RecyclerView) a.findViewById(R.id.cardList)).getChildAt(0));
        waitForText(a, "Billing Address");
        return a;
    }

    @Test
    public void myOrders() throws Exception {
        AccountActivity a = openOrders(false, false);
        List<String> card = texts(a.findViewById(R.id.cardList));
        // The card must show the order number, its Pending status and the 448 total.
        assertTrue(card.toString(), card.containsAll(List.of(order, "Pending", "Rs. 448")));
        // One text must be a timestamp: two-digit, two-digit and four-digit date parts, then a
        // 12-hour time with seconds and AM or PM.
        assertTrue(card.toString(), card.stream().anyMatch(t -> t.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M")));
        // A pending order offers no return; requestAReturnOfADeliveredOrder finds the button once
        // the order is delivered.
        assertTrue(findText(a, "Return Items") == null);
    }

    @Test
    public void orderDetail() throws Exception {
        AccountActivity a = openDetail(false, false);
        // Each scrollTo starts again from the top, so these calls prove that the payment, shipping
        // status, product and Re-order rows all exist, not that they come in this order.
        scrollTo(a, ": Cash On Delivery");
        scrollTo(a, "Shipping Status");
        scrollTo(a, "Nimbus 20 W USB-C Charger");
        scrollTo(a, "Re-order");
        assertEquals("Rs. 448", ((TextView) a.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void trackAShippedOrder() throws Exception {
        AccountActivity a = openDetail(true, false);
        tap(scrollTo(a, "Track"));
        // The shipment number is built from the order number: an order "1001" is expected to track
        // as "AWB100101".
        waitForText(a, "AWB" + order + "01");
        waitForText(a, "Dispatched");
        waitForText(a, "Nimbus 20 W USB-C Charger");
    }

    @Test
    public void trackAnOrderNotYetShipped() throws Exception {
        AccountActivity a = openDetail(false, false);
        // Without a shipment the tracking screen still opens, showing only the placed step.
        tap(scrollTo(a, "Track"));
        waitForText(a, "Order Placed");
    }

    @Test
    public void unconfirmedEmiOrderShowsTheDocumentsNoticeAndIsUnderProcess() throws Exception {
        AccountActivity a = openAccount(startLoggedIn()).get();
        // Puts two of product 111 into the cart through the server (type 1 is the cart, as in
        // openLongOrder), so emiOrder can order them without the app's checkout.
        post("/Api/v1/Cart/AddToCart", "{CustomerId:" + id + ",ProductId:111,Quantity:2,shoppingCartTypeId:1}");
        order = emiOrder();
        tap(findText(a, "My Orders"));
        // The order was made outside the app, so the list is awaited by this order's own total.
        waitForText(a, "Rs. 4,998");
        tap(((RecyclerView) a.findViewById(R.id.cardList)).getChildAt(0));
        waitForText(a, "Billing Address");
        // The payment line and the documents notice both sit in the detail list; an order placed
        // this way is still unconfirmed, which tracking reports as under process.
        scrollTo(a, ": Bajaj Finance");
        scrollTo(a, "Please keep your documents ready for verification.");
        tap(scrollTo(a, "Track"));
        waitForText(a, "Order under process");
    }

    @Test
    public void reorder() throws Exception {
        AccountActivity a = openDetail(false, false);
        tap(scrollTo(a, "Re-order"));
        // Re-order finishes the account screen, and only after that is the cart activity checked.
        waitFor("the cart to open", a::isFinishing);
        CheckoutCartActivity cart = started(a, CheckoutCartActivity.class);
        waitForText(cart, "Nimbus 20 W USB-C Charger");
    }


    @Test
    public void requestAReturnOfADeliveredOrder() throws Exception {
        // Only a delivered order's card offers return_items_button.
        AccountActivity a = openOrders(true, true);
        View button = a.findViewById(R.id.return_items_button);
        // A press followed by a cancel is not a click, so the title must still read Orders
        // afterwards: a touch alone must not open the return form.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Lets any work posted by the touch events run before the title is checked.
        idle();
        assertEquals("Orders", title(a));
        tap(button);
        waitForText(a, "Product Name: Nimbus 20 W USB-C Charger");
        tap(scrollTo(a, "Submit"));
        // Submitting while every quantity is zero is refused with a toast.
        waitForToast("Please select the product quantity!");

        // add raises the first item's quantity from 0 to 1.
        tap(a.findViewById(R.id.add));
        assertEquals("1", ((TextView) a.findViewById(R.id.quantity)).getText().toString());
        ((TextView) scrollTo(a, "Submit").getRootView().findViewById(R.id.comments)).setText("Stopped charging");
        tap(findText(a, "Submit"));
        waitForToast("Your request has been submitted successfully.");
        // After success the app returns to the orders list, recognised by the total again.
        waitForText(a, "Rs. 448");
        // Reads the stored request back from the server: the first item among the customer's
        // return requests.
        JsonObject request = post("/Api/v1/Order/CustomerReturnRequests", "{CustomerId:" + id + "}").getAsJsonArray("Items").get(0).getAsJsonObject();
        // The test never picked a reason or an action, so the form must have sent its first
        // choices, along with the typed comment and a quantity of 1; Quantity is a JSON number,
        // joined through its JSON text.
        assertEquals("Received a damaged item|Replacement|Stopped charging|1", request.get("ReturnReason").getAsString() + "|"
                + request.get("ReturnAction").getAsString() + "|" + request.get("Comments").getAsString() + "|" + request.get("Quantity"));
    }

    /** An EMI order of the customer's cart, placed through the server; its number. */
    private String emiOrder() throws Exception {
        // One saved address serves as both the shipping and the billing address.
        String address = saveAddress();
        // The order is created straight on the server, so the app learns of it only when it next
        // loads the list; the OrderNumber of the server's reply is returned.
        return post("/Api/v1/Order/Create", "{CustomerId:" + id + ",ShippingAddressId:" + address + ",BillingAddressId:" + address
                + ",PaymentMethod:'Payments.BajajFinance'}").get("OrderNumber").getAsString();
    }

    /** My orders of a fresh customer with one delivered order of eight items, enough to scroll its cards off screen. */
    private AccountActivity openLongOrder() throws Exception {
        AccountActivity a = openAccount(startLoggedIn()).get();
        // Eight products at one each make eight item rows, more than fit on the screen.
        for (int product : new int[]{102, 108, 109, 110, 111, 112, 301, 302}) {
            post("/Api/v1/Cart/AddToCart", "{CustomerId:" + id + ",ProductId:" + product + ",Quantity:1,shoppingCartTypeId:1}");
        }
        order = emiOrder();
        // Delivered so that the card offers returns; unlike in openOrders, the result is not
        // asserted.
        shop.deliverOrder(order);
        tap(findText(a, "My Orders"));
        // The order number on its card shows that the list has loaded.
        waitForText(a, order);
        return a;
    }

    @Test
    public void thePaymentCardIsWholeWhenScrolledBackTo() throws Exception {
        AccountActivity a = openLongOrder();
        tap(((RecyclerView) a.findViewById(R.id.cardList)).getChildAt(0));
        waitForText(a, "Billing Address");
        // Going to the last row and back makes the list recycle the payment card; Payment Status
        // must come back together with the payment method line, so the card must rebind all of its
        // rows.
        scrollTo(a, "Re-order");
        scrollTo(a, ": Bajaj Finance");
        assertTrue(findText(a, "Payment Status") != null);
    }

    @Test
    public void aReturnCountStaysWhenItsCardIsShownAgain() throws Exception {
        AccountActivity a = openLongOrder();
        tap(a.findViewById(R.id.return_items_button));
        waitForText(a, "Product Name: ");
        // Raises the first item's quantity to 1.
        tap(a.findViewById(R.id.add));
        // Scrolling to Submit at the end pushes the first item off screen, so its view gets
        // recycled.
        scrollTo(a, "Submit");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        idle();
        // Back at the top, the rebound first row must still show the 1 it was raised to.
        assertEquals("1", text(list.getChildAt(0), R.id.quantity));
    }

    @Test
    public void myReturnRequests() throws Exception {
        // Unlike the other tests, the customer logs in from the account screen of a freshly
        // started app.
        AccountActivity a = logInFromAccount(openAccount(startApp()));
        order = placeOrder();
        shop.deliverOrder(order);
        // Asks the server for the order's returnable items and takes the first item's OrderItemId.
        String item = post("/Api/v1/Order/ReturnRequest/" + order, "").getAsJsonArray("Items").get(0).getAsJsonObject().get("OrderItemId").getAsString();
        // Files the return directly on the server with quantity 1, a reason and Refund, so the app
        // only has to list it.
        post("/Api/v1/Order/ReturnRequestSubmit", "{OrderNumber:'" + order + "',CustomerId:" + id + ",OrderItems:[{OrderItemId:" + item
                + ",Quantity:1}],ReturnReason:'Item does not work',ReturnAction:'Refund',Comments:'No power'}");
        tap(findText(a, "My Return Requests"));
        waitForText(a, "- Pending");
        // The heading carries a numeric return id and then the status, for example "Return # 12 -
        // Pending".
        assertTrue(findText(a, "Return # ").getText().toString().matches("Return # \\d+ - Pending"));
        List<String> card = texts(a.findViewById(R.id.cardList));
        assertTrue(card.toString(), card.containsAll(List.of("Return Item: Nimbus 20 W USB-C Charger", "Quantity: 1")));
        assertTrue(card.toString(), card.stream().anyMatch(t -> t.contains("Item does not work")) && card.stream().anyMatch(t -> t.contains("Refund")));
    }

    @Test
    public void rewardPointsHistory() throws Exception {
        AccountActivity a = openAccount(startLoggedIn()).get();
        order = placeOrder();
        // The menu entry is found by its 50-point text; the history it opens must also list the
        // new order.
        tap(findText(a, "Reward Points : 50"));
        waitForText(a, "Earned on order #" + order);
        List<String> rows = texts(a.findViewById(R.id.cardList));
        // The rows must hold the 50-point registration bonus, 4 points from the order and 54,
        // which is 50 + 4.
        assertTrue(rows.toString(), rows.containsAll(List.of("Registration bonus", "Points Earned:", "50", "4", "54")));
    }

    @Test
    public void emptyOrderAndReturnListsShowTheirMessages() throws Exception {
        // A fresh customer has no orders and no returns.
        AccountActivity a = openAccount(startLoggedIn()).get();
        tap(findText(a, "My Orders"));
        waitForText(a, "Please purchase some items.");
        // Back leaves the empty orders list for the account menu, and idle lets that finish before
        // the next tap.
        a.onBackPressed();
        idle();
        tap(findText(a, "My Return Requests"));
        waitForText(a, "No Return requests found.");
    }
}
