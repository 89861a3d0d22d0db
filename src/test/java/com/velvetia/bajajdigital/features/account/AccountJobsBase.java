/*
 * Sets up the account tests: each test gets a fresh customer whose e-mail and phone come from the
 * clock, so repeated runs do not collide on the server. register fills the email, phone and id
 * fields that every later helper reads, so it must run first. logInFromAccount and startLoggedIn
 * call it themselves. addCharger, saveAddress and placeOrder post JSON straight to the server for
 * that id.
 */
package com.velvetia.bajajdigital.features.account;

import static org.junit.Assert.assertTrue;

import com.velvetia.bajajdigital.AppTest;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Setup of the My Account tests: a fresh registered customer logged in through LoginActivity, an order placed through the server. */
public abstract class AccountJobsBase extends AppTest {
    /**
     * One password is shared by every customer registered here, so tests can log in or check a
     * change against it.
     */
    protected static final String PASSWORD = "secret77";
    protected String email;
    protected String phone;
    protected String id;

    /** Registers and verifies a fresh customer on the server. */
    protected void register() throws Exception {
        // The nanosecond clock modulo one billion gives at most nine digits. It is zero-padded
        // into the phone, so n = 123 gives 8000000123, always ten digits.
        long n = System.nanoTime() % 1000000000L;
        email = "acc" + n + "@mail.example";
        phone = "8" + String.format("%09d", n);
        // The server's reply supplies the customer id that the cart, address and order posts need.
        id = newCustomer(email, PASSWORD, phone).get("CustomerId").getAsString();
    }

    /** Types the customer's e-mail and password into LoginActivity and taps Login, until it closes. */
    protected void logIn(LoginActivity login) {
        logIn(login, email, PASSWORD);
    }

    /** A fresh customer logs in from My Account's Login, as a guest would, and is back in My Account. */
    protected AccountActivity logInFromAccount(ActivityController<AccountActivity> account) throws Exception {
        register();
        // The account screen must still be in its guest state here, showing a Login entry.
        tap(findText(account.get(), "Login"));
        logIn(started(account.get(), LoginActivity.class));
        // Pausing and resuming mimics the return from LoginActivity, giving My Account its chance
        // to show the logged-in session.
        return account.pause().resume().get();
    }

    /** The app started, with a fresh customer registered and logged in. */
    protected ContainerActivity startLoggedIn() throws Exception {
        ContainerActivity home = startApp();
        register();
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Login success is checked through the isLoggedIn preference rather than through any
        // screen.
        assertTrue(prefs().getBoolean("isLoggedIn", false));
        return home;
    }

    /** One charger in the customer's cart, through the server. */
    protected void addCharger() throws Exception {
        post("/Api/v1/Cart/AddToCart", "{CustomerId:" + id + ",ProductId:112,Quantity:1,shoppingCartTypeId:1}");
    }

    /** A saved address of the customer, through the server; its id. */
    protected String saveAddress() throws Exception {
        // The new id is read from the response's Address object. placeOrder uses it as both
        // shipping and billing address.
        return post("/Api/v1/Customer/SaveAddress", "{CustomerId:" + id + ",FirstName:'Asha',LastName:'Rao',Email:'" + email
                + "',CountryId:1,StateProvinceId:36,CityId:10,Address1:'1 Lake Road',ZipPostalCode:'500001',PinCodeId:501,PhoneNumber:'"
                + phone + "'}").getAsJsonObject("Address").get("AddressId").getAsString();
    }

    /** A cash-on-delivery order of one charger, placed through the server's cart and order endpoints; its number. */
    protected String placeOrder() throws Exception {
        // The cart must hold an item and the address must exist before the order call refers to
        // them.
        addCharger();
        String address = saveAddress();
        return post("/Api/v1/Order/Create", "{CustomerId:" + id + ",ShippingAddressId:" + address + ",BillingAddressId:" + address
                + ",PaymentMethod:'Payments.CashOnDelivery'}").get("OrderNumber").getAsString();
    }
}
