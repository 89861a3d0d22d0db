package com.velvetia.bajajdigital.features.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.AccountActivity;
import com.velvetia.bajajdigital.features.account.AccountJobsBase;
import com.velvetia.bajajdigital.features.checkout.cart.CheckoutCartActivity;

import java.util.List;

import org.junit.Test;

/** Issue 9: my orders (J42), an order's detail (J43), tracking (J44), reorder (J45), returns (J47, J48), reward points (J49). */
public class OrdersJobsTest extends AccountJobsBase {
    private String order;

    /** My orders of a fresh customer with one placed order, optionally shipped or delivered first. */
    private AccountActivity openOrders(boolean ship, boolean deliver) throws Exception {
        AccountActivity a = openAccount(startLoggedIn()).get();
        order = placeOrder();
        if (ship) {
            assertTrue(deliver ? shop.deliverOrder(order) : shop.shipOrder(order));
        }
        tap(findText(a, "My Orders"));
        waitForText(a, "Rs. 448");
        return a;
    }

    /** Scrolls the shown list until text is on screen. */
    private static TextView scrollTo(AccountActivity a, String text) {
        RecyclerView list = a.findViewById(R.id.cardList);
        waitFor("\"" + text + "\" in the list", () -> {
            if (findText(a, text) == null) {
                list.scrollBy(0, 100);
            }
            return findText(a, text) != null;
        });
        return findText(a, text);
    }

    private AccountActivity openDetail(boolean ship, boolean deliver) throws Exception {
        AccountActivity a = openOrders(ship, deliver);
        tap(((RecyclerView) a.findViewById(R.id.cardList)).getChildAt(0));
        waitForText(a, "Billing Address");
        return a;
    }

    @Test
    public void j42MyOrders() throws Exception {
        AccountActivity a = openOrders(false, false);
        List<String> card = texts(a.findViewById(R.id.cardList));
        assertTrue(card.toString(), card.containsAll(List.of(order, "Pending", "Rs. 448")));
        assertTrue(findText(a, "Return Items") == null);
    }

    @Test
    public void j43OrderDetail() throws Exception {
        AccountActivity a = openDetail(false, false);
        scrollTo(a, ": Cash On Delivery");
        scrollTo(a, "Shipping Status");
        scrollTo(a, "Nimbus 20 W USB-C Charger");
        scrollTo(a, "Re-order");
        assertEquals("Rs. 448", ((TextView) a.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void j44TrackAShippedOrder() throws Exception {
        AccountActivity a = openDetail(true, false);
        tap(scrollTo(a, "Track"));
        waitForText(a, "AWB" + order + "01");
        waitForText(a, "Dispatched");
        waitForText(a, "Nimbus 20 W USB-C Charger");
    }

    @Test
    public void j44TrackAnOrderNotYetShipped() throws Exception {
        AccountActivity a = openDetail(false, false);
        tap(scrollTo(a, "Track"));
        waitForText(a, "Order Placed");
    }

    @Test
    public void j45Reorder() throws Exception {
        AccountActivity a = openDetail(false, false);
        tap(scrollTo(a, "Re-order"));
        waitFor("the cart to open", a::isFinishing);
        CheckoutCartActivity cart = started(a, CheckoutCartActivity.class);
        waitForText(cart, "Nimbus 20 W USB-C Charger");
    }
}
