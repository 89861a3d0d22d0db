/*
 * Tests the app's sign-in paths end to end: e-mail login, registration with phone verification by
 * SMS code, Facebook and Google sign-in, forgot password, guest shopping with login at checkout,
 * and logout. Each test starts the app, opens screens through Robolectric, types and taps, then
 * checks stored preferences and the customer id. A child screen's result reaches its caller only
 * when the test hands it over with returnResult or backTo, so calls must follow the order in which
 * the screens were started. Sign-in identities for Facebook and Google are passed through system
 * properties, which are cleared again in finally blocks. Customers, phones and e-mails are made
 * unique by one shared counter, seq.
 */
package com.velvetia.bajajdigital.features.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvetia.bajajdigital.AppTest;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.AccountActivity;
import com.velvetia.bajajdigital.features.authentication.login.controllers.ForgotPasswordChangeActivity;
import com.velvetia.bajajdigital.features.authentication.login.controllers.ForgotPasswordValidationActivity;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.authentication.login.models.ThirdPartyLoginRequest;
import com.velvetia.bajajdigital.features.authentication.register.controllers.CaptureEmailPhoneActivity;
import com.velvetia.bajajdigital.features.authentication.register.controllers.RegisterActivity;
import com.velvetia.bajajdigital.features.authentication.register.controllers.VerifyOTPActivity;
import com.velvetia.bajajdigital.features.checkout.cart.CheckoutCartActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sign-in: log in, register and verify the phone, Facebook and Google, forgot password, shopping as a guest and log out, run from ContainerActivity against the shop server. */
public class SignInJobsTest extends AppTest {
    /**
     * Shared by every test in the run and advanced by newPhone, facebook and googleSignIn. Seeding
     * it from the clock, kept below 10^9, gives each run new phones and e-mails, so customers
     * created on the server by an earlier run do not clash.
     */
    private static long seq = System.currentTimeMillis() % 1000000000L;

    // ---- log in with e-mail and password ----

    @Test
    public void logsInFromTheAccountScreen() throws Exception {
        // Creates a new verified customer on the server for this test. The login below uses the
        // password it was created with.
        JSONObject c = customer();
        ActivityController<AccountActivity> account = openAccount(startApp());
        // The same TextView works as the login and logout entry. Its label shows the state:
        // "Login" for a guest, "Logout" after sign-in.
        TextView entry = (TextView) account.get().findViewById(R.id.logout);
        assertEquals("Login", entry.getText().toString());
        tap(entry);
        LoginActivity login = started(account.get(), LoginActivity.class);
        logIn(login, c.getString("Email"), "secret1");
        // The login screen has finished. backTo hands its result to the account screen and pauses
        // and resumes it, and only then does the entry's label change.
        backTo(account, login);
        assertEquals("Logout", entry.getText().toString());
        assertEquals(c.getString("CustomerId"), customerId());
        // After an e-mail login the test expects 4 here. Other tests expect 2 after Facebook, 1
        // after Google, and 3 for a guest or after logout.
        assertEquals(4, prefs().getInt("LOGIN_TYPE", 0));
    }

    @Test
    public void refusesBadInputAndShowsTheServersMessage() throws Exception {
        JSONObject c = customer();
        startApp();
        // The screen is built directly, not through the account screen, because only its own
        // checks and the server's refusal are tested.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A single space is refused with the empty-field message, not the format message. A blank
        // field therefore counts as empty.
        EditText email = type(login, R.id.emailAddress, " ");
        tap(login.findViewById(R.id.btnLogin));
        assertEquals("Please enter an email address", email.getError().toString());
        type(login, R.id.emailAddress, "asha.example");
        tap(login.findViewById(R.id.btnLogin));
        assertEquals("Please enter a valid email address", email.getError().toString());
        type(login, R.id.emailAddress, c.getString("Email"));
        tap(login.findViewById(R.id.btnLogin));
        assertEquals("Please enter a password", ((EditText) login.findViewById(R.id.password)).getError().toString());
        // The fields pass the local checks in this order: e-mail present, e-mail valid, password
        // present. Only now does a tap reach the server.
        type(login, R.id.password, "wrong-password");
        tap(login.findViewById(R.id.btnLogin));
        waitForToast("The credentials provided are incorrect");
        assertTrue(!login.isFinishing());
        // A refused login leaves the screen open and the login type at the guest value 3.
        assertEquals(3, prefs().getInt("LOGIN_TYPE", 0));
    }

    @Test
    public void anUnverifiedCustomerAsksForTheCodeAfterLogin() throws Exception {
        String phone = newPhone();
        JSONObject c = unverified(phone);
        LoginActivity login = openLogin(startApp());
        type(login, R.id.emailAddress, c.getString("Email"));
        type(login, R.id.password, "secret1");
        tap(login.findViewById(R.id.btnLogin));
        // For a customer whose phone is unverified, a correct login starts the OTP screen. waitFor
        // polls until that start happens, because the server answer comes later.
        waitFor("the OTP screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        VerifyOTPActivity otp = started(login, VerifyOTPActivity.class);
        // The default true means the check passes only if the flag was actually written as false.
        // The same trick, with default false, is used at the end of the test.
        assertFalse(prefs().getBoolean(login.getString(R.string.isLoggedIn), true));
        tapForToast(otp.findViewById(R.id.resend), "SMS sent successfully");
        submitOtp(login, otp, phone);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(c.getString("CustomerId"), customerId());
        assertTrue(prefs().getBoolean(login.getString(R.string.isLoggedIn), false));
    }

    // ---- register, verify the phone by OTP ----

    @Test
    public void registersThenVerifiesThePhone() throws Exception {
        // The guest id is read before sign-up. The assertion at the end expects the registered
        // customer to keep this same id.
        ContainerActivity home = startApp();
        String guest = customerId();
        ActivityController<AccountActivity> account = openAccount(home);
        tap(account.get().findViewById(R.id.logout));
        LoginActivity login = started(account.get(), LoginActivity.class);
        String phone = newPhone();
        RegisterActivity register = register(login, phone);
        VerifyOTPActivity otp = started(register, VerifyOTPActivity.class);
        waitForToast("SMS sent successfully");
        // The results pass back in start order: OTP screen to register screen (here), register
        // screen to login screen, then login screen to account screen.
        submitOtp(register, otp, phone);
        returnResult(login, register);
        backTo(account, login);
        assertEquals("Logout", ((TextView) account.get().findViewById(R.id.logout)).getText().toString());
        assertEquals(guest, customerId());
        assertEquals(phone, prefs().getString(home.getString(R.string.customer_phone_no), ""));
    }

    @Test
    public void refusesEachBadField() throws Exception {
        startApp();
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row gives the field to type into, the value, the field whose error is checked, and
        // the expected message. Values stay typed, so each row corrects the previous error and
        // brings up the next one. For example, row two fills the first name, and the error moves
        // to the empty last name.
        String[][] steps = {
                {"firstName", " ", "firstName", "Please enter your first name"},
                {"firstName", "Asha", "lastName", "Please enter your last name"},
                {"lastName", "Rao", "email", "Please enter an email address"},
                {"email", "asha.example", "email", "Please enter a valid email address"},
                {"email", "asha" + seq + "@mail.example", "password", "Please enter a password"},
                {"password", "12345", "password", "Password must be at least 6 characters"},
                {"password", "secret1", "confirmPassword", "Please confirm your password"},
                {"confirmPassword", "secret2", "confirmPassword", "Passwords do not match"},
                {"confirmPassword", "secret1", "phone_number", "Please enter your phone number"},
                {"phone_number", "12345", "phone_number", "Please enter a valid 10 digit mobile number"}};
        refusesInTurn(r, steps);
        // All fields are now valid, but the phone belongs to another customer. The server refuses
        // it and no OTP screen starts.
        type(r, R.id.phone_number, customer().getString("PhoneNumber"));
        tap(r.findViewById(R.id.registerButton));
        waitForToast("The phone number is already registered");
        assertEquals(null, shadowOf(r).getNextStartedActivity());
    }

    @Test
    public void sendsResendsChangesTheNumberAndVerifies() throws Exception {
        startApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = newPhone();
        VerifyOTPActivity otp = started(register(login, phone), VerifyOTPActivity.class);
        waitForToast("SMS sent successfully");
        // The server kept a code for this phone. The later steps read it through lastOtp instead
        // of from an SMS.
        assertNotNull(shop.lastOtp(phone));
        TextView label = (TextView) otp.findViewById(R.id.verify_label);
        assertEquals("Verification code sent to " + phone, label.getText().toString());
        tapForToast(otp.findViewById(R.id.resend), "SMS sent successfully");
        // Putting "x" in front of the real code makes it invalid while keeping the right digits.
        type(otp, R.id.otp, "x" + shop.lastOtp(phone));
        tapForToast(otp.findViewById(R.id.submit), "The OTP is not valid");
        Button submit = (Button) otp.findViewById(R.id.submit);
        EditText number = (EditText) otp.findViewById(R.id.phone_number);
        // After a refused code, focusing the phone field switches the button from "Submit" to
        // "Save", which sends a new code to the edited number.
        assertTrue(number.requestFocus());
        assertEquals("Save", submit.getText().toString());
        String other = newPhone();
        number.setText(other);
        tapForToast(submit, "SMS sent successfully");
        assertEquals("Submit", submit.getText().toString());
        assertEquals("Verification code sent to " + other, label.getText().toString());
        type(otp, R.id.otp, shop.lastOtp(other));
        tap(submit);
        waitFor("the verified phone", otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // The stored phone is the changed number, not the one used to register.
        assertEquals(other, prefs().getString(otp.getString(R.string.customer_phone_no), ""));
        assertTrue(prefs().getBoolean(otp.getString(R.string.isLoggedIn), false));
    }

    @Test
    public void refusesAnEmptyCodeAndABadNumberAndEndsAtTheOtpLimit() throws Exception {
        startApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = newPhone();
        VerifyOTPActivity otp = started(register(login, phone), VerifyOTPActivity.class);
        waitForToast("SMS sent successfully");
        // type returns the field, so its error can be read after the tap.
        EditText code = type(otp, R.id.otp, " ");
        tap(otp.findViewById(R.id.submit));
        assertEquals("Please enter the code", String.valueOf(code.getError()));
        EditText number = (EditText) otp.findViewById(R.id.phone_number);
        // The field needs focus first, because focus is what puts the button in number-saving
        // mode. Without it the tap would submit the code again.
        number.requestFocus();
        number.setText("12345");
        tap(otp.findViewById(R.id.submit));
        assertEquals("Please enter a valid 10 digit mobile number", String.valueOf(number.getError()));
        number.setText(phone);
        tapForToast(otp.findViewById(R.id.submit), "SMS sent successfully");
        // The field keeps "x" for all three taps below. The first two are refused, and the third
        // ends the flow with the limit message.
        type(otp, R.id.otp, "x");
        tapForToast(otp.findViewById(R.id.submit), "The OTP is not valid");
        tapForToast(otp.findViewById(R.id.submit), "The OTP is not valid");
        tapForToast(otp.findViewById(R.id.submit), "You have reached the max OTP limit");
        assertTrue(otp.isFinishing());
        // At the limit the OTP screen finishes and starts ContainerActivity. The customer is left
        // as a guest with id "0".
        assertEquals(ContainerActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, prefs().getInt("LOGIN_TYPE", 0));
        assertEquals("0", customerId());
    }

    // ---- Facebook, Google, through the sign-in stand-ins ----

    @Test
    public void logsInAKnownFacebookUser() throws Exception {
        JSONObject c = customer();
        ActivityController<AccountActivity> account = openAccount(startApp());
        tap(account.get().findViewById(R.id.logout));
        LoginActivity login = started(account.get(), LoginActivity.class);
        // The finally block clears the Facebook properties even if the wait fails, so a later test
        // does not sign in as this identity.
        try {
            facebook(c.getString("Email"), "Asha");
            tap(login.findViewById(R.id.facebook));
            waitFor("the Facebook login", login::isFinishing);
        } finally {
            facebook(null, null);
        }
        backTo(account, login);
        assertEquals("Logout", ((TextView) account.get().findViewById(R.id.logout)).getText().toString());
        assertEquals(c.getString("CustomerId"), customerId());
        // The test expects 2 after a Facebook login.
        assertEquals(2, prefs().getInt("LOGIN_TYPE", 0));
    }

    @Test
    public void newFacebookUserGivesAPhoneAndVerifiesIt() throws Exception {
        ContainerActivity home = startApp();
        String guest = customerId();
        LoginActivity login = openLogin(home);
        String phone = newPhone();
        String facebookId;
        try {
            // The e-mail is built from the new phone, so no customer has it yet. The returned
            // Facebook id is kept for the direct server call at the end.
            facebookId = facebook("ravi" + phone + "@mail.example", "Ravi");
            tap(login.findViewById(R.id.facebook));
            // For an unknown Facebook user the login screen does not finish. It starts the screen
            // that asks for a phone.
            waitFor("the phone screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        } finally {
            facebook(null, null);
        }
        CaptureEmailPhoneActivity capture = started(login, CaptureEmailPhoneActivity.class);
        type(capture, R.id.phone_number, phone);
        tap(capture.findViewById(R.id.submit));
        waitFor("the OTP screen", () -> shadowOf(capture).peekNextStartedActivity() != null);
        VerifyOTPActivity otp = started(capture, VerifyOTPActivity.class);
        waitForToast("SMS sent successfully");
        type(otp, R.id.otp, shop.lastOtp(phone));
        // On success the OTP screen shows a points message, so this toast is what confirms the
        // verification.
        tapForToast(otp.findViewById(R.id.submit), "You have earned 50 points.");
        // Results pass back from the OTP screen to the phone screen, then from the phone screen to
        // the login screen, and only then does the login screen start ContainerActivity.
        returnResult(capture, otp);
        returnResult(login, capture);
        ContainerActivity next = started(login, ContainerActivity.class);
        ActivityController<AccountActivity> account = openAccount(next);
        assertEquals("Logout", ((TextView) account.get().findViewById(R.id.logout)).getText().toString());
        // As with e-mail sign-up, the new customer keeps the guest's id.
        assertEquals(guest, customerId());
        assertEquals(phone, prefs().getString(next.getString(R.string.customer_phone_no), ""));
        // The shop knows the customer by the Facebook id the app sent, whatever e-mail comes next.
        JsonObject again = postOk("/Api/v1/Customer/ThirdPartyLogin", "{ProviderSystemName:'ExternalAuth.Facebook',ExternalIdentifier:'"
                + facebookId + "',Email:'new" + phone + "@mail.example'}");
        assertEquals(guest, again.get("CustomerId").getAsString());
    }

    @Test
    public void logsInAKnownGoogleUser() throws Exception {
        JSONObject c = customer();
        ActivityController<AccountActivity> account = openAccount(startApp());
        tap(account.get().findViewById(R.id.logout));
        LoginActivity login = started(account.get(), LoginActivity.class);
        // With a real e-mail, googleSignIn hands back an OK result carrying the account.
        googleSignIn(login, c.getString("Email"));
        waitFor("the Google login", login::isFinishing);
        backTo(account, login);
        assertEquals("Logout", ((TextView) account.get().findViewById(R.id.logout)).getText().toString());
        assertEquals(c.getString("CustomerId"), customerId());
        // The test expects 1 after a Google login.
        assertEquals(1, prefs().getInt("LOGIN_TYPE", 0));
        // Log out for a Google user: the Google sign-out comes first, then the shop's
        TextView entry = (TextView) account.get().findViewById(R.id.logout);
        tap(entry);
        // The logout finishes later, so the test waits for the label instead of checking it at
        // once.
        waitFor("the Login entry", () -> "Login".equals(entry.getText().toString()));
        assertEquals(3, prefs().getInt("LOGIN_TYPE", 0));
    }

    @Test
    public void googleUserWithAnUnverifiedPhoneVerifiesItFirst() throws Exception {
        String phone = newPhone();
        JSONObject c = unverified(phone);
        LoginActivity login = openLogin(startApp());
        googleSignIn(login, c.getString("Email"));
        // A Google user with an unverified phone is sent to the OTP screen, as in the e-mail case.
        waitFor("the OTP screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        VerifyOTPActivity otp = started(login, VerifyOTPActivity.class);
        assertFalse(prefs().getBoolean(login.getString(R.string.isLoggedIn), true));
        waitForToast("SMS sent successfully");
        submitOtp(login, otp, phone);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(c.getString("CustomerId"), customerId());
        assertTrue(prefs().getBoolean(login.getString(R.string.isLoggedIn), false));
    }

    @Test
    public void refuseAMissingIdentityAndABadPhone() throws Exception {
        JSONObject c = customer();
        LoginActivity login = openLogin(startApp());
        try {
            // A first name without an e-mail still gets a Facebook id, so the identity exists but
            // has no e-mail. The app refuses it with a toast.
            facebook(null, "Ravi");
            tapForToast(login.findViewById(R.id.facebook), "Facebook is not registered with email or it is not active");
        } finally {
            facebook(null, null);
        }
        // a forgot password afterwards, for someone else's e-mail, asks for that account's code
        type(login, R.id.emailAddress, c.getString("Email"));
        tap(login.findViewById(R.id.btnForget));
        // Waits for either outcome, finishing or starting a screen, so that the assertion below
        // can tell them apart.
        waitFor("the lookup", () -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
        // Both must be false: the screen stays open and the customer is not logged in.
        assertFalse(login.isFinishing() || prefs().getBoolean(login.getString(R.string.isLoggedIn), true));
        started(login, ForgotPasswordChangeActivity.class);
        // Clears the toasts seen so far, so the wait below can only match a toast raised by the
        // cancelled Google sign-in.
        ShadowToast.reset();
        // A null e-mail hands back a cancelled result with no account.
        googleSignIn(login, null);
        waitForToast("Sign in error, Please try again!");
        assertTrue(!login.isFinishing());
        // The phone screen is built with an empty request. Only its local checks run, and both are
        // refused before anything would be sent.
        CaptureEmailPhoneActivity capture = Robolectric.buildActivity(CaptureEmailPhoneActivity.class, new Intent()
                .putExtra("THIRD_PARTY_LOGIN_REQUEST", new ThirdPartyLoginRequest())).setup().get();
        EditText number = type(capture, R.id.phone_number, " ");
        tap(capture.findViewById(R.id.submit));
        assertEquals("Please enter your phone number", String.valueOf(number.getError()));
        type(capture, R.id.phone_number, "12345");
        tap(capture.findViewById(R.id.submit));
        assertEquals("Please enter a valid 10 digit mobile number", String.valueOf(number.getError()));
    }

    // ---- forgot password ----

    @Test
    public void resetsThePasswordByEmailAndLogsIn() throws Exception {
        JSONObject c = customer();
        // The code stored for the customer's phone before the reset. The wait below compares
        // against it to detect a newly sent code.
        String phone = c.getString("PhoneNumber"), used = shop.lastOtp(phone);
        ActivityController<AccountActivity> account = openAccount(startApp());
        tap(account.get().findViewById(R.id.logout));
        LoginActivity login = started(account.get(), LoginActivity.class);
        type(login, R.id.emailAddress, c.getString("Email"));
        tap(login.findViewById(R.id.btnForget));
        waitFor("the new password screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // A known e-mail leads straight to the new-password screen, which shows the phone the code
        // went to.
        ForgotPasswordChangeActivity reset = started(login, ForgotPasswordChangeActivity.class);
        assertEquals("Please enter verification code sent to \n" + phone,
                ((TextView) reset.findViewById(R.id.verify_label)).getText().toString());
        // a new code is a new String object on the server, even if its digits repeat
        waitFor("the SMS", () -> shop.lastOtp(phone) != used);
        type(reset, R.id.otp, shop.lastOtp(phone));
        type(reset, R.id.new_password, "secret9");
        type(reset, R.id.confirm_password, "secret9");
        // On this screen the submit button has the id registerButton.
        tap(reset.findViewById(R.id.registerButton));
        waitFor("the new password", reset::isFinishing);
        returnResult(login, reset);
        backTo(account, login);
        assertEquals("Logout", ((TextView) account.get().findViewById(R.id.logout)).getText().toString());
        assertEquals(c.getString("CustomerId"), customerId());
        // Logs in on the server with the new password as the last check of the reset. No assertion
        // is made on the answer here.
        call("Customer/Login", new JSONObject().put("Email", c.getString("Email")).put("password", "secret9"));
    }

    @Test
    public void forgotPasswordScreenAsksForTheCodeOfTheCustomerFound() throws Exception {
        JSONObject c = customer();
        startApp();
        // The separate lookup screen accepts an e-mail or a phone in one field.
        Activity forgot = Robolectric.buildActivity(ForgotPasswordValidationActivity.class).setup().get();
        type(forgot, R.id.email_or_phone, c.getString("Email"));
        tap(forgot.findViewById(R.id.submit));
        waitFor("the lookup", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        ForgotPasswordChangeActivity reset = started(forgot, ForgotPasswordChangeActivity.class);
        assertEquals("Please enter verification code sent to \n" + c.getString("PhoneNumber"),
                ((TextView) reset.findViewById(R.id.verify_label)).getText().toString());
        // The found customer's id is already stored after the lookup, before any code is entered.
        assertEquals(c.getString("CustomerId"), customerId());
    }

    @Test
    public void refusesBadInput() throws Exception {
        JSONObject c = customer();
        LoginActivity login = openLogin(startApp());
        type(login, R.id.emailAddress, " ");
        tapForToast(login.findViewById(R.id.btnForget), "It seems your e-mail field is empty");
        // Five digits are refused as an invalid e-mail.
        type(login, R.id.emailAddress, "98765");
        tapForToast(login.findViewById(R.id.btnForget), "It seems your e-mail field contains invalid value");
        // A new ten-digit number passes the format check and reaches the server. The server finds
        // no account, so no screen starts.
        type(login, R.id.emailAddress, newPhone());
        tapForToast(login.findViewById(R.id.btnForget), "No customer account was found");
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // that failed lookup leaves no forgot-password flag behind: a new Facebook user is asked for a phone
        String phone = newPhone();
        try {
            facebook("ravi" + phone + "@mail.example", "Ravi");
            tap(login.findViewById(R.id.facebook));
            waitFor("the phone screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        } finally {
            facebook(null, null);
        }
        started(login, CaptureEmailPhoneActivity.class);
        // The extras give this screen the forgot-password mode and a real customer's phone and id,
        // so its checks can be stepped through without going through a lookup.
        ForgotPasswordChangeActivity reset = Robolectric.buildActivity(ForgotPasswordChangeActivity.class, new Intent()
                .putExtra("FORGOT_PASSWORD", true).putExtra("PHONE_NUMBER", c.getString("PhoneNumber"))
                .putExtra("CUSTOMER_ID", c.getString("CustomerId"))).setup().get();
        String[][] steps = {
                {"otp", " ", "otp", "Please enter the code"},
                {"otp", "0000x", "new_password", "Please enter a password"},
                {"new_password", "12345", "new_password", "Password must be at least 6 characters"},
                {"new_password", "secret9", "confirm_password", "Please enter a password"},
                {"confirm_password", "12345", "confirm_password", "Password must be at least 6 characters"},
                {"confirm_password", "secret8", "confirm_password", "New password and confirmation do not match"}};
        refusesInTurn(reset, steps);
        type(reset, R.id.confirm_password, "secret9");
        tapForToast(reset.findViewById(R.id.registerButton), "The OTP is not valid");
        assertTrue(!reset.isFinishing());
    }

    // ---- shop as a guest ----

    @Test
    public void shopsAsAGuestAndLogsInAtCheckout() throws Exception {
        JSONObject c = customer();
        // Puts one item in the customer's own server cart before the app starts. After login at
        // checkout, the cart must show it.
        call("Cart/AddToCart", new JSONObject().put("CustomerId", c.get("CustomerId")).put("ProductId", 111).put("Quantity", 1));
        ContainerActivity home = startApp();
        assertEquals(3, prefs().getInt("LOGIN_TYPE", 0));
        // The product name is found as text, and tapItem climbs to the clickable row that holds
        // it.
        tapItem(waitForText(home, "Aurora 43"));
        // The product page loads in steps, so the wait needs both the add-to-cart view and the
        // text "Earn" to be present.
        waitFor("the product page", () -> home.findViewById(R.id.ll_addToCart) != null && findText(home, "Earn") != null);
        tapForToast(home.findViewById(R.id.ll_wishlist), "The product has been added to your wishlist");
        tapForToast(home.findViewById(R.id.ll_addToCart), "The product has been added to your shopping cart");
        // The test expects this stored value to be 1 after adding to the cart as a guest.
        assertEquals(1, prefs().getInt("CUSTOMER_ID", 0));
        shadowOf(home).clickMenuItem(R.id.action_cart);
        Activity cart = started(home, CheckoutCartActivity.class);
        waitForText(cart, "Aurora 43");
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.cardList);
        // RecyclerView lays out only the rows it shows, so the list is scrolled to the end to
        // create the row that holds the checkout button.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the checkout button", () -> cart.findViewById(R.id.doneBtn) != null);
        tap(cart.findViewById(R.id.doneBtn));
        waitFor("the login screen", () -> shadowOf(cart).peekNextStartedActivity() != null);
        LoginActivity login = started(cart, LoginActivity.class);
        logIn(login, c.getString("Email"), "secret1");
        // The login screen's result goes back to the cart, which then loads the customer's cart.
        returnResult(cart, login);
        assertEquals(c.getString("CustomerId"), customerId());
        waitFor("the customer's own cart line", () -> {
            // The list is scrolled back to the top on every poll, because the item added before
            // the app started sits at the top once the cart has reloaded.
            list.scrollToPosition(0);
            return findText(cart, "Lumio Wireless Earbuds") != null;
        });
    }

    // ---- log out ----

    @Test
    public void logsOutToANewGuest() throws Exception {
        JSONObject c = customer();
        ActivityController<AccountActivity> account = openAccount(startApp());
        TextView entry = (TextView) account.get().findViewById(R.id.logout);
        tap(entry);
        LoginActivity login = started(account.get(), LoginActivity.class);
        logIn(login, c.getString("Email"), "secret1");
        backTo(account, login);
        assertEquals("Logout", entry.getText().toString());
        tap(entry);
        waitFor("the Login entry", () -> "Login".equals(entry.getText().toString()));
        assertEquals(3, prefs().getInt("LOGIN_TYPE", 0));
        // Logout creates a new guest: its id is neither "0" nor the id of the customer who logged
        // out.
        assertNotEquals("0", customerId());
        assertNotEquals(c.getString("CustomerId"), customerId());
        assertTrue(!prefs().getBoolean(login.getString(R.string.isLoggedIn), true));
        // With a guest the account screen hides its orders entry.
        assertEquals(View.GONE, account.get().findViewById(R.id.my_orders_text).getVisibility());
    }

    // ---- helpers ----

    /** Taps the list item that holds view, as a finger on it would. */
    private static void tapItem(View view) {
        // Walks up from the text to the first ancestor with a click listener. The view must sit
        // inside such a row for this loop to end with a tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /**
     * Opens the login screen the way a guest would: through the account screen's entry, which says
     * "Login" at this point.
     */
    private static LoginActivity openLogin(ContainerActivity home) {
        ActivityController<AccountActivity> account = openAccount(home);
        tap(account.get().findViewById(R.id.logout));
        return started(account.get(), LoginActivity.class);
    }

    /** Names the identity the Facebook stand-in signs in, with a new Facebook id (none for a null name); that id. */
    private static String facebook(String email, String firstName) {
        // seq++ gives the current counter value, then advances it. A null first name gives a null
        // id, which clears the id property.
        String id = firstName == null ? null : "f" + seq++;
        set("signin.facebook.id", id);
        set("signin.facebook.email", email);
        set("signin.facebook.first_name", firstName);
        set("signin.facebook.last_name", firstName == null ? null : "Kumar");
        // The caller can use this id to reach the same Facebook customer directly on the server.
        return id;
    }

    /** Taps "Login with Google" and hands the stand-in's account for email (a cancel for null) back to the login screen. */
    private static void googleSignIn(LoginActivity login, String email) {
        // The properties are cleared in finally before the result is handed over. Only the tap,
        // which starts the sign-in, has to see them.
        Intent signIn;
        try {
            set("signin.google.email", email);
            set("signin.google.display_name", email == null ? null : "Meena Iyer");
            set("signin.google.id", email == null ? null : "g" + seq++);
            tap(login.findViewById(R.id.google_plus));
            signIn = shadowOf(login).getNextStartedActivity();
        } finally {
            set("signin.google.email", null);
            set("signin.google.display_name", null);
            set("signin.google.id", null);
        }
        // Fails here if the tap did not start a Google sign-in.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // The started intent serves as both the request and the result data. A null e-mail gives
        // RESULT_CANCELED, which the login screen treats as a sign-in error.
        shadowOf(login).receiveResult(signIn, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, signIn);
        idle();
    }

    /**
     * System.setProperty does not accept a null value, so a null clears the key instead. That is
     * also how the helpers above remove an identity.
     */
    private static void set(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** Sign up from the login screen with a good form, up to the OTP screen being started. */
    private static RegisterActivity register(LoginActivity login, String phone) {
        // Goes through the login screen's registration button, so the register screen's result can
        // later be returned to that login screen.
        tap(login.findViewById(R.id.btnRegistration));
        RegisterActivity r = started(login, RegisterActivity.class);
        type(r, R.id.firstName, "Asha");
        type(r, R.id.lastName, "Rao");
        // The e-mail is built from the phone, so each new phone gives a new e-mail.
        type(r, R.id.email, "asha" + phone + "@mail.example");
        type(r, R.id.password, "secret1");
        type(r, R.id.confirmPassword, "secret1");
        type(r, R.id.phone_number, phone);
        tap(r.findViewById(R.id.registerButton));
        waitFor("the OTP screen", () -> shadowOf(r).peekNextStartedActivity() != null);
        // Reads the latest toast only after the OTP screen has started. The success message is
        // raised together with that start.
        assertEquals("Your registration is complete. Please verify your phone number.", ShadowToast.getTextOfLatestToast());
        return r;
    }

    /** Each step types a value into a field, taps the screen's button and expects the error on a field. */
    private static void refusesInTurn(Activity screen, String[][] steps) {
        // Every step taps the same button id, registerButton, so this helper fits only screens
        // whose submit button has that id.
        for (String[] step : steps) {
            type(screen, id(step[0]), step[1]);
            tap(screen.findViewById(R.id.registerButton));
            // String.valueOf turns a missing error into "null", so an absent error fails with a
            // readable mismatch instead of a NullPointerException.
            assertEquals(step[3], String.valueOf(((EditText) screen.findViewById(id(step[2]))).getError()));
        }
    }

    /**
     * Looks up a view id from its resource name. An unknown name gives 0, and no view is found for
     * it.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The finished child's result goes back to its caller, which then comes to the front again. */
    private static void backTo(ActivityController<? extends Activity> caller, Activity child) {
        returnResult(caller.get(), child);
        // Pausing and resuming the caller makes it run its resume code again. That is where the
        // account screen's label changes.
        caller.pause().resume();
        idle();
    }

    /** Submits the code the shop sent to phone; the verified OTP screen's result goes back to caller. */
    private static void submitOtp(Activity caller, VerifyOTPActivity otp, String phone) {
        type(otp, R.id.otp, shop.lastOtp(phone));
        tap(otp.findViewById(R.id.submit));
        // The OTP screen finishes only after the server accepts the code, so the test waits for it
        // before returning the result.
        waitFor("the verified phone", otp::isFinishing);
        returnResult(caller, otp);
    }

    private static void returnResult(Activity caller, Activity child) {
        // Fails with the child's class name if the child has not finished, instead of passing on
        // an unset result.
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        // The child's own starting intent is used as the request, so the caller can match the
        // result to the request it sent.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static String newPhone() {
        // Gives a ten-digit number starting with 9. For example, seq = 42 gives "9" + "000000042"
        // = "9000000042". The modulo keeps it at nine digits after the 9.
        return "9" + String.format("%09d", seq++ % 1000000000L);
    }

    /** A registered customer whose phone is not verified yet, made on the shop server directly (set-up, not through the app). */
    private static JSONObject unverified(String phone) throws Exception {
        // The server's JsonObject is turned into an org.json JSONObject through its text, so the
        // tests can use getString on it.
        return new JSONObject(unverifiedCustomer("asha" + phone + "@mail.example", "secret1", phone).toString());
    }

    /** The same, with the phone verified. */
    private static JSONObject customer() throws Exception {
        // Uses a new phone each time, so every call gives a separate customer with its own e-mail.
        String phone = newPhone();
        return new JSONObject(newCustomer("asha" + phone + "@mail.example", "secret1", phone).toString());
    }

    private static JSONObject call(String path, JSONObject body) throws Exception {
        // Every path is put under "/Api/v1/". The answer is turned into an org.json JSONObject, as
        // in unverified.
        return new JSONObject(postOk("/Api/v1/" + path, body.toString()).toString());
    }
}
