/*
 * Walks a customer through My Account: guest and logged-in menus, profile edits with OTP
 * re-verification, password changes, addresses, feedback, and pages opening web content or outside
 * apps. Some tests change server data directly to see the screens reload it. Validation tests
 * share a pattern: fill fields from a table row, tap save, read and clear the first error, and
 * compare it with the string resource named in the row. Pages are checked through the HTML last
 * loaded into a WebView, and outside links through the next started intent.
 */
package com.velvetia.bajajdigital.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.contact.ContactUsActivity;
import com.velvetia.bajajdigital.features.account.customerInfo.ChangeNameActivity;
import com.velvetia.bajajdigital.features.account.feedback.FeedbackActivity;
import com.velvetia.bajajdigital.features.account.legal.LegalActivity;
import com.velvetia.bajajdigital.features.account.terms.WebActivity;
import com.velvetia.bajajdigital.features.authentication.login.controllers.ForgotPasswordChangeActivity;
import com.velvetia.bajajdigital.features.authentication.register.controllers.RegisterActivity;
import com.velvetia.bajajdigital.features.authentication.register.controllers.VerifyOTPActivity;
import com.velvetia.bajajdigital.features.checkout.cart.CheckoutCartActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My Account, customer info, password, addresses, feedback, contact and the info pages. */
public class AccountJobsTest extends AccountJobsBase {

    @Test
    public void accountMenuForAGuestThenALoggedInCustomer() throws Exception {
        ContainerActivity home = startApp();
        ActivityController<AccountActivity> account = openAccount(home);
        View screen = account.get().getWindow().getDecorView();
        List<String> guest = texts(screen);
        // A guest sees only the public entries, and the loop below checks that none of the
        // customer-only entries appear.
        assertTrue(guest.containsAll(List.of("Login", "Contact Us", "Terms of Use", "FAQs", "Rate the App", "Legal", "Version 2.7.6")));
        for (String item : List.of("My Profile", "My Orders", "My Addresses", "Reward Points", "My Return Requests", "Change Password")) {
            assertFalse(item, guest.contains(item));
        }

        // The same decor view is read again after login, so the menu must rebuild inside the
        // existing activity.
        logInFromAccount(account);
        List<String> customer = texts(screen);
        // The reward entry shows its balance inline, and a fresh customer is expected to have 50
        // points.
        assertTrue(customer.containsAll(List.of("My Profile", "My Orders", "My Addresses", "Reward Points : 50", "My Return Requests",
                "Change Password", "Logout")));
    }

    private static EditText field(android.app.Activity a, int id) {
        return (EditText) a.findViewById(id);
    }


    /** The error shown on the first of these fields that has one, then cleared. */
    private static String error(android.app.Activity a, int... ids) {
        // Only the first field with an error counts, and that error is cleared so the next table
        // row starts without a stale one. Null means no field flagged anything.
        for (int id : ids) {
            CharSequence e = field(a, id).getError();
            if (e != null) {
                field(a, id).setError(null);
                return e.toString();
            }
        }
        return null;
    }

    private static String string(android.app.Activity a, String name) {
        // Looks a string resource up by its name at run time, so the case tables can hold resource
        // names as plain strings.
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    /** Customer info, once reloaded from the server (RF 21): the name was changed there meanwhile. */
    private ActivityController<AccountActivity> openCustomerInfo() throws Exception {
        ActivityController<AccountActivity> account = openAccount(startLoggedIn());
        // The name changes on the server after the account opens but before My Profile is tapped.
        // The wait below therefore proves the profile fetches fresh data rather than reusing what
        // it had at login.
        post("/Api/v1/Customer/UpdateCustomer", "{CustomerId:" + id + ",FirstName:'Meera',LastName:'Rao'}");
        tap(findText(account.get(), "My Profile"));
        waitFor("the customer's reload", () -> "Meera".equals(field(account.get(), R.id.txtFirstName).getText().toString()));
        return account;
    }

    @Test
    public void editCustomerInfoAndAChangedPhoneGoesThroughOtp() throws Exception {
        ActivityController<AccountActivity> account = openCustomerInfo();
        AccountActivity a = account.get();
        assertEquals(email, field(a, R.id.txtEmailAddress).getText().toString());
        assertEquals(phone, field(a, R.id.txtPhoneNuber).getText().toString());
        field(a, R.id.txtLastName).setText("Iyer");
        tap(a.findViewById(R.id.btnSave));
        waitForToast("Customer information updated successfully.");

        // Changing only the first digit keeps a ten-digit number that differs from the registered
        // one; 8000000123 becomes 7000000123.
        String newPhone = "7" + phone.substring(1);
        field(a, R.id.txtPhoneNuber).setText(newPhone);
        tap(a.findViewById(R.id.btnSave));
        waitForToast("Sms Sent Successfully");
        VerifyOTPActivity otp = started(a, VerifyOTPActivity.class);
        // The OTP is read back from the test server for the new number, not the old one.
        field(otp, R.id.otp).setText(shop.lastOtp(newPhone));
        tap(otp.findViewById(R.id.submit));
        waitFor("the OTP check", otp::isFinishing);
        // Pause and resume brings the profile back after VerifyOTPActivity closes, so the reloaded
        // phone can be checked.
        account.pause().resume();
        waitFor("the new phone", () -> newPhone.equals(field(a, R.id.txtPhoneNuber).getText().toString()));
        // The earlier last-name save must survive the phone change and the reload.
        assertEquals("Iyer", field(a, R.id.txtLastName).getText().toString());
    }

    @Test
    public void customerInfoChecks() throws Exception {
        AccountActivity a = openCustomerInfo().get();
        int[] ids = {R.id.txtFirstName, R.id.txtLastName, R.id.txtEmailAddress, R.id.txtPhoneNuber};
        // Each row holds first name, last name, e-mail, phone and the resource name of the
        // expected error. Every row breaks one field, so the first error found is the one
        // expected. A lone space must count as empty.
        String[][] cases = {{"", "Rao", email, phone, "empty_firstname_error"}, {"Asha", " ", email, phone, "empty_lastname_error"},
                {"Asha", "Rao", "", phone, "empty_email_error"}, {"Asha", "Rao", "asha.mail", phone, "invalid_email_error"},
                {"Asha", "Rao", email, "12345", "phone_no_error"}};
        for (String[] c : cases) {
            for (int i = 0; i < 4; i++) {
                field(a, ids[i]).setText(c[i]);
            }
            tap(a.findViewById(R.id.btnSave));
            assertEquals(string(a, c[4]), error(a, ids));
        }
        // Another customer takes a number differing only in the first digit. Saving it passes the
        // field checks, so the refusal must come from the server.
        String taken = "6" + phone.substring(1);
        post("/Api/v1/Customer/Register", "{FirstName:'Ravi',LastName:'Das',Email:'x" + email + "',Password:'" + PASSWORD
                + "',phoneNumber:'" + taken + "'}");
        field(a, R.id.txtPhoneNuber).setText(taken);
        tap(a.findViewById(R.id.btnSave));
        waitForToast("The phone number is already registered");
    }

    @Test
    public void changeNameShowsARefusalAndSavesTheNames() throws Exception {
        startApp();
        // This screen is built before anyone logs in, so it has no customer to update and the
        // server's refusal arrives as a toast.
        ChangeNameActivity guest = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        type(guest, R.id.firstName, "Asha");
        type(guest, R.id.lastName, "Rao");
        tapForToast(guest.findViewById(R.id.registerButton), "The customer was not found");
        // After startLoggedIn a newly built screen saves and closes. The first name then lands in
        // shared preferences under the key held by a string resource.
        startLoggedIn();
        ChangeNameActivity customer = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        type(customer, R.id.firstName, "Meera");
        type(customer, R.id.lastName, "Iyer");
        tap(customer.findViewById(R.id.registerButton));
        waitFor("the saved name", customer::isFinishing);
        assertEquals("Meera", prefs().getString(customer.getString(R.string.customer_first_name), ""));
    }

    @Test
    public void backAfterTheScreenIsRecreatedStaysInMyAccount() throws Exception {
        ActivityController<AccountActivity> account = openAccount(startApp());
        logInFromAccount(account);
        tap(findText(account.get(), "My Orders"));
        // Recreating the activity while My Orders shows must keep that inner screen, which the
        // cardList check confirms.
        AccountActivity a = account.recreate().get();
        idle();
        assertNotNull(a.findViewById(R.id.cardList));
        // Back must return to the account menu rather than close the activity. Afterwards
        // content_frame holds one child and My Addresses is visible.
        a.onBackPressed();
        idle();
        assertFalse(a.isFinishing());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.content_frame)).getChildCount());
        assertTrue(findText(a, "My Addresses") != null);
    }

    private ForgotPasswordChangeActivity openChangePassword() throws Exception {
        AccountActivity a = openAccount(startLoggedIn()).get();
        tap(findText(a, "Change Password"));
        ForgotPasswordChangeActivity change = started(a, ForgotPasswordChangeActivity.class);
        // The verify_label text shows which mode ForgotPasswordChangeActivity opened in.
        assertEquals("CHANGE PASSWORD", ((android.widget.TextView) change.findViewById(R.id.verify_label)).getText().toString());
        return change;
    }

    private static void fillPasswords(ForgotPasswordChangeActivity change, String old, String fresh, String confirm) {
        field(change, R.id.old_password).setText(old);
        field(change, R.id.new_password).setText(fresh);
        field(change, R.id.confirm_password).setText(confirm);
        tap(change.findViewById(R.id.registerButton));
    }

    @Test
    public void changePassword() throws Exception {
        ForgotPasswordChangeActivity change = openChangePassword();
        fillPasswords(change, PASSWORD, "newpass88", "newpass88");
        waitFor("the screen to close", change::isFinishing);
        // A direct server login with the new password checks that the change reached the server,
        // not just the screen.
        assertEquals(0, post("/Api/v1/Customer/Login", "{Email:'" + email + "',password:'newpass88'}")
                .getAsJsonObject("Status").get("StatusCode").getAsInt());
    }

    @Test
    public void changePasswordChecksAndAWrongOldPassword() throws Exception {
        ForgotPasswordChangeActivity change = openChangePassword();
        // Each row holds old, new and confirm passwords plus the expected error name. The first
        // six rows make each field empty and then too short in turn, and the last gives two valid
        // but different new passwords.
        String[][] cases = {{"", "newpass88", "newpass88", "empty_password_error"}, {"abc", "newpass88", "newpass88", "min_pwd_char_error"},
                {PASSWORD, "", "newpass88", "empty_password_error"}, {PASSWORD, "abc", "newpass88", "min_pwd_char_error"},
                {PASSWORD, "newpass88", "", "empty_password_error"}, {PASSWORD, "newpass88", "abc", "min_pwd_char_error"},
                {PASSWORD, "newpass88", "newpass99", "change_password_error"}};
        for (String[] c : cases) {
            fillPasswords(change, c[0], c[1], c[2]);
            assertEquals(string(change, c[3]), error(change, R.id.old_password, R.id.new_password, R.id.confirm_password));
        }
        // A wrong old password with valid new ones passes the field checks and fails on the
        // server, which must leave the screen open.
        fillPasswords(change, "wrongpass", "newpass88", "newpass88");
        waitForToast("The old password is not correct");
        assertFalse(change.isFinishing());
    }

    @Test
    public void addUpdateAndDeleteASavedAddress() throws Exception {
        AccountActivity a = logInFromAccount(openAccount(startApp()));
        tap(findText(a, "My Addresses"));
        tap(findText(a, "+ Add New Address"));
        waitForText(a, "New Address");
        String[] values = {"Asha", "Rao", email, phone, "1 Lake Road", "Banjara Hills"};
        int[] ids = {R.id.firstName, R.id.lastName, R.id.email, R.id.phone_number, R.id.address1, R.id.address2};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(values[i]);
        }
        // The first entry of each selector is picked, from country down to zip code. The summary
        // line expected below is what those first entries give.
        pick(a.findViewById(R.id.country), 0);
        pick(a.findViewById(R.id.state), 0);
        pick(a.findViewById(R.id.city), 0);
        pick(a.findViewById(R.id.zipcode), 0);
        tap(findText(a, "Save & Continue"));
        waitForToast("The address has been saved");
        waitForText(a, "1 Lake Road, Banjara Hills, Hyderabad, Telangana, 500001, India");
        // The server's address list confirms that exactly one address was stored, not only shown.
        assertEquals(1, post("/Api/v1/Customer/AddressList", "{CustomerId:" + id + "}").getAsJsonArray("AddressList").size());

        tap(findText(a, "Edit"));
        waitForText(a, "Update Address");
        ((TextView) a.findViewById(R.id.address1)).setText("2 Hill Road");
        tap(a.findViewById(R.id.save_continue_btn));
        waitForToast("The address has been updated");
        waitForText(a, "2 Hill Road, Banjara Hills, Hyderabad, Telangana, 500001, India");

        tap(findText(a, "Delete"));
        waitForToast("The address has been deleted");
        // The test waits for the row to go from the screen, and then the server's list must be
        // empty.
        waitFor("the address to go", () -> findText(a, "2 Hill Road") == null);
        assertEquals(0, post("/Api/v1/Customer/AddressList", "{CustomerId:" + id + "}").getAsJsonArray("AddressList").size());
    }

    /** Feedback from the container's menu, with its questions loaded. */
    private static FeedbackActivity openFeedback(ContainerActivity home) {
        // Waiting for the first question text ensures the cards exist before any tap.
        shadowOf(home).clickMenuItem(R.id.action_feedback);
        FeedbackActivity feedback = started(home, FeedbackActivity.class);
        waitForText(feedback, "The app is easy to use");
        return feedback;
    }

    /** The card at position of the feedback list, scrolled into view. */
    private static View card(FeedbackActivity feedback, int position) {
        RecyclerView list = feedback.findViewById(R.id.cardList);
        // A RecyclerView binds only nearby rows, so the list is scrolled and polled until a holder
        // exists for the position. The contact card at position 3 follows the three question
        // cards.
        list.scrollToPosition(position);
        waitFor("feedback card " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void answerAll(FeedbackActivity feedback) {
        // Picks option_2 on each of the three question cards, which meets the rule that every
        // statement needs an answer.
        for (int i = 0; i < 3; i++) {
            tap(card(feedback, i).findViewById(R.id.option_2));
        }
    }

    @Test
    public void sendFeedbackLoggedIn() throws Exception {
        FeedbackActivity feedback = openFeedback(startLoggedIn());
        answerAll(feedback);
        View user = card(feedback, 3);
        TextView name = user.findViewById(R.id.name);
        assertEquals("Asha", name.getText().toString());
        // For a logged-in customer the name is filled from the profile and locked, and the phone
        // matches the registered one.
        assertFalse(name.isEnabled());
        assertEquals(phone, ((TextView) user.findViewById(R.id.phone_number)).getText().toString());
        ((TextView) user.findViewById(R.id.suggestions)).setText("More colours please");
        tap(user.findViewById(R.id.save_continue_btn));
        waitForToast("Thank you for your feedback");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackChecks() throws Exception {
        FeedbackActivity feedback = openFeedback(startApp());
        View user = card(feedback, 3);
        // Submitting with no answers fails on the questions first, before any contact field is
        // checked.
        tap(user.findViewById(R.id.save_continue_btn));
        waitForToast("Please select an option from each statement for submission");
        answerAll(feedback);
        // The contact card is fetched again after answering scrolled the list, since a
        // RecyclerView can rebind its rows.
        user = card(feedback, 3);
        int[] ids = {R.id.name, R.id.phone_number, R.id.email};
        String[][] cases = {{"", "9876543210", "ravi@mail.example", "empty_name_error"}, {"Ravi", " ", "ravi@mail.example", "empty_phone_no_error"},
                {"Ravi", "12345", "ravi@mail.example", "phone_no_error"}, {"Ravi", "9876543210", "ravi.mail", "invalid_email_error"}};
        for (String[] c : cases) {
            for (int i = 0; i < 3; i++) {
                ((EditText) user.findViewById(ids[i])).setText(c[i]);
            }
            tap(user.findViewById(R.id.save_continue_btn));
            String shown = null;
            // Unlike error(), this loop keeps the last field with an error and clears them all.
            // Each row breaks one field, so only one is set.
            for (int id : ids) {
                EditText f = user.findViewById(id);
                if (f.getError() != null) {
                    shown = f.getError().toString();
                    f.setError(null);
                }
            }
            assertEquals(string(feedback, c[3]), shown);
        }
        // None of the invalid rows may submit, so the screen must still be open.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void contactUs() {
        AccountActivity a = openAccount(startApp()).get();
        tap(findText(a, "Contact Us"));
        ContactUsActivity contact = started(a, ContactUsActivity.class);
        waitForText(contact, "Customer Support : 1800-000-000");
        waitForText(contact, "Email: care@shop.example");
    }

    @Test
    public void legalAndAbout() {
        AccountActivity a = openAccount(startApp()).get();
        tap(findText(a, "Legal"));
        LegalActivity legal = started(a, LegalActivity.class);
        // The app name is read from its resource, so the check holds whatever the app is called.
        assertTrue(texts(legal.getWindow().getDecorView()).containsAll(List.of("Legal & About", legal.getString(R.string.app_name))));
    }

    private static String page(WebActivity web) {
        // The page goes into the WebView through loadDataWithBaseURL. The test polls until
        // Robolectric's shadow records that call, then returns its HTML data.
        waitFor("the page", () -> shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void infoPagesFromAccountHomeAndRegister() {
        ContainerActivity home = startApp();
        AccountActivity a = openAccount(home).get();
        tap(findText(a, "Terms of Use"));
        WebActivity terms = started(a, WebActivity.class);
        assertEquals("Terms of Use", terms.getSupportActionBar().getTitle().toString());
        assertTrue(page(terms).contains("The terms of use of this app."));
        tap(findText(a, "FAQs"));
        assertTrue(page(started(a, WebActivity.class)).contains("Frequently asked questions about this shop."));

        waitForText(home, "24 Hours Delivery");
        // The home banner is reached through the image that shares a parent view with its label.
        tap(((View) findText(home, "24 Hours Delivery").getParent()).findViewById(R.id.image));
        WebActivity delivery = started(home, WebActivity.class);
        assertEquals("24 Hours Delivery", delivery.getSupportActionBar().getTitle().toString());
        assertTrue(page(delivery).contains("Selected items are delivered within 24 hours in Hyderabad."));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView link = register.findViewById(R.id.terms);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertTrue(page(started(register, WebActivity.class)).contains("By using this shop you agree to these terms."));
    }

    /** The confirmation step of a checkout, the cart holding a charger and one saved address. */
    @Test
    public void policyLinksOfTheOrderConfirmation() throws Exception {
        ContainerActivity home = startLoggedIn();
        saveAddress();
        addCharger();
        shadowOf(home).clickMenuItem(R.id.action_cart);
        CheckoutCartActivity cart = started(home, CheckoutCartActivity.class);
        // Checkout is awaited until it both exists and is shown, because the cart's contents
        // arrive from the server.
        waitFor("the cart's Checkout", () -> cart.findViewById(R.id.doneBtn) != null && cart.findViewById(R.id.doneBtn).isShown());
        tap(cart.findViewById(R.id.doneBtn));
        // Waiting for the saved address's name confirms that the address step loaded it.
        waitForText(cart, "Asha Rao");
        // Ticking the checkbox selects the address before Save & Continue moves on to payment.
        tap(cart.findViewById(R.id.checkbox));
        tap(cart.findViewById(R.id.save_continue_btn));
        waitFor("the payment step", () -> cart.findViewById(R.id.payNowBtn) != null);
        tap(cart.findViewById(R.id.ll_radioCOD));
        tap(cart.findViewById(R.id.payNowBtn));
        // The terms text sits at the end of the confirmation list. Each poll scrolls to the last
        // item until that view is bound and shown.
        waitFor("the terms", () -> {
            RecyclerView list = cart.findViewById(R.id.cardList);
            if (list != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return cart.findViewById(R.id.applyConditions) != null && cart.findViewById(R.id.applyConditions).isShown();
        });
        TextView terms = cart.findViewById(R.id.applyConditions);
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        // Span 0 opens the terms and span 1 the privacy policy, each in its own WebActivity.
        links[0].onClick(terms);
        assertTrue(page(started(cart, WebActivity.class)).contains("By using this shop you agree to these terms."));
        links[1].onClick(terms);
        WebActivity privacy = started(cart, WebActivity.class);
        assertEquals("Privacy Policy", privacy.getSupportActionBar().getTitle().toString());
        assertTrue(page(privacy).contains("We keep your data only to serve your orders."));
    }

    @Test
    public void openTheBlog() {
        AccountActivity a = openAccount(startApp()).get();
        tap(findText(a, "Blog"));
        // The blog opens in an outside app through a VIEW intent, which is captured rather than
        // resolved.
        Intent blog = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, blog.getAction());
        assertEquals("https://www.shop.example/blog", blog.getDataString());
    }

    @Test
    public void rateTheApp() {
        AccountActivity a = openAccount(startApp()).get();
        tap(findText(a, "Rate the App"));
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=" + a.getPackageName(), market.getDataString());
        // The market intent must carry exactly these three flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT, market.getFlags());
    }

    @Test
    public void withoutAStoreAppRateOpensTheStorePage() {
        AccountActivity a = openAccount(startApp()).get();
        // Only a browser is registered for the store web page, and checkActivities makes a start
        // fail when nothing resolves. The market intent therefore cannot open, and Rate the App
        // must fall back to this web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + a.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(findText(a, "Rate the App"));
        assertEquals(web.getDataString(), shadowOf(a).getNextStartedActivity().getDataString());
    }
}
