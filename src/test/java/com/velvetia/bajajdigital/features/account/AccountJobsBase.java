package com.velvetia.bajajdigital.features.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvetia.bajajdigital.AppTest;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 9's setup: a fresh registered customer logged in through LoginActivity, an order placed through the server. */
public abstract class AccountJobsBase extends AppTest {
    protected static final String PASSWORD = "secret77";
    protected String email;
    protected String phone;
    protected String id;

    /** The shop server's reply to a plain (unsigned) POST. */
    protected static JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("shop.url") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Registers and verifies a fresh customer on the server. */
    protected void register() throws Exception {
        long n = System.nanoTime() % 1000000000L;
        email = "acc" + n + "@mail.example";
        phone = "8" + String.format("%09d", n);
        id = post("/Api/v1/Customer/Register", "{FirstName:'Asha',LastName:'Rao',Email:'" + email + "',Password:'" + PASSWORD
                + "',phoneNumber:'" + phone + "'}").get("CustomerId").getAsString();
        post("/Api/v1/Customer/SendSMS", "{CustomerId:" + id + ",PhoneNumber:'" + phone + "'}");
        post("/Api/v1/Customer/VerifyOtp", "{CustomerId:" + id + ",PhoneNumber:'" + phone + "',OtpCode:'" + shop.lastOtp(phone) + "'}");
    }

    /** Types the customer's e-mail and password into LoginActivity and taps Login, until it closes. */
    protected void logIn(LoginActivity login) {
        ((EditText) login.findViewById(R.id.emailAddress)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        tap(login.findViewById(R.id.btnLogin));
        waitFor("the login", login::isFinishing);
    }

    /** The app started, with a fresh customer registered and logged in. */
    protected ContainerActivity startLoggedIn() throws Exception {
        ContainerActivity home = startApp();
        register();
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertTrue(prefs().getBoolean("isLoggedIn", false));
        return home;
    }

    protected static void waitForToast(String text) {
        waitFor("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** My Account, opened from the container's menu. */
    protected static ActivityController<AccountActivity> openAccount(ContainerActivity home) {
        shadowOf(home).clickMenuItem(R.id.action_account);
        return startedController(home, AccountActivity.class);
    }

    protected static <A extends Activity> ActivityController<A> startedController(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** One charger in the customer's cart, through the server. */
    protected void addCharger() throws Exception {
        post("/Api/v1/Cart/AddToCart", "{CustomerId:" + id + ",ProductId:112,Quantity:1,shoppingCartTypeId:1}");
    }

    /** A saved address of the customer, through the server; its id. */
    protected String saveAddress() throws Exception {
        return post("/Api/v1/Customer/SaveAddress", "{CustomerId:" + id + ",FirstName:'Asha',LastName:'Rao',Email:'" + email
                + "',CountryId:1,StateProvinceId:36,CityId:10,Address1:'1 Lake Road',ZipPostalCode:'500001',PinCodeId:501,PhoneNumber:'"
                + phone + "'}").getAsJsonObject("Address").get("AddressId").getAsString();
    }

    /** A cash-on-delivery order of one charger, placed through the server's cart and order endpoints; its number. */
    protected String placeOrder() throws Exception {
        addCharger();
        String address = saveAddress();
        return post("/Api/v1/Order/Create", "{CustomerId:" + id + ",ShippingAddressId:" + address + ",BillingAddressId:" + address
                + ",PaymentMethod:'Payments.CashOnDelivery'}").get("OrderNumber").getAsString();
    }
}
