/*
 * Base class for Robolectric end-to-end tests that run the app's real screens against a
 * ShopServer. Each test starts with a fresh BDManager, and the activities it leaves resumed are
 * paused afterwards. The helpers start the app and wait by stepping the main looper while
 * background threads answer. They also find views by their shown text, tap them, and read titles,
 * toasts and stored preferences. The post helpers call the shop directly over HTTP to set up
 * customers without going through the screens.
 */
package com.velvetia.bajajdigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvetia.bajajdigital.features.account.AccountActivity;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;
import shopserver.TestShop;

/** Starts the app as a phone would, against the shop server of stubs/, and reads what the screen shows. */
@RunWith(ShopRunner.class)
public abstract class AppTest {
    /**
     * Static, so it is built once when the class loads and shared by every test of every subclass.
     */
    protected static final ShopServer shop = TestShop.server();

    /** BDManager keeps the preferences of the app it was first built with; each test has a new app. */
    @Before
    public void newBDManager() {
        // Puts a newly constructed instance into the private static field ourInstance through
        // reflection, which works even if the constructor is private.
        ReflectionHelpers.setStaticField(BDManager.class, "ourInstance", ReflectionHelpers.callConstructor(BDManager.class));
    }

    /** Pauses the screens a test leaves open, as leaving the app would, so that their timers stop. */
    @After
    public void pauseScreens() {
        // Only activities in the RESUMED stage are paused; activities in any other stage are left
        // alone.
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        }
    }

    /** The launcher, up to the guest customer id being stored. */
    protected static ContainerActivity startApp() {
        // setup() runs create, start, post-create, resume and visible, so the screen is fully
        // shown before the wait begins.
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // The stored id reads "0" when absent, so any other value means the app has saved one.
        waitFor("a guest customer id", () -> !"0".equals(customerId()));
        return activity;
    }

    /** Types the e-mail and password into the login screen and taps Login, until it closes. */
    protected static void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.emailAddress, email);
        type(login, R.id.password, password);
        // tap idles the looper once, and waitFor then keeps stepping until the login activity has
        // called finish.
        tap(login.findViewById(R.id.btnLogin));
        waitFor("the login", login::isFinishing);
    }

    /** Runs the main looper and its clock, while Volley's threads answer, until done holds. */
    protected static void waitFor(String what, BooleanSupplier done) {
        // A 20-second wall-clock limit. Each pass advances the looper clock by 10ms and then
        // sleeps 10ms of real time, so replies from other threads can arrive and be posted.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idleFor moves the paused looper's clock forward and runs the tasks that fall due in
            // that window, delayed ones included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a state that becomes true right at the limit still
            // passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        // Runs the tasks that are already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE prunes its whole subtree, and only non-empty texts are added.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // Children are visited in index order, depth first.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The shown TextView whose text contains part, or null. */
    protected static TextView findText(Activity activity, String part) {
        // Searches from the activity's decor view, so text inside a dialog's separate window is
        // not found.
        return findText(activity.getWindow().getDecorView(), part);
    }

    protected static TextView findText(View v, String part) {
        // Stops at the first match in depth-first order and, like collect, never looks inside a
        // view that is not VISIBLE.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView waitForText(Activity activity, String part) {
        // The description names the text and the activity class, so a timeout says what was
        // missing; the view is looked up again afterwards because the condition can only return a
        // boolean.
        waitFor("\"" + part + "\" on " + activity.getClass().getSimpleName(), () -> findText(activity, part) != null);
        return findText(activity, part);
    }

    protected static void tap(View view) {
        // A missing view fails the assertion instead of throwing a NullPointerException, and idle
        // then runs whatever the click posted.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** The list row (a RecyclerView or ListView child) that shows text. */
    protected static View row(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no row with " + text, v);
        // Climbs parents until the parent is a RecyclerView or a ListView, so the view returned is
        // that list's direct child.
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    protected static String text(View root, int id) {
        // Looks the view up by id rather than by text and does not check its visibility.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String title(Activity activity) {
        // String.valueOf makes a null title read as "null" instead of throwing.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.my_awesome_toolbar)).getTitle());
    }

    /** Opens the side menu and taps the category, which opens its product list. */
    protected static ContainerActivity openCategory(ContainerActivity home, String category) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer was opened without animation, and its category entries may still be arriving,
        // so the wait polls for the name.
        ListView categories = (ListView) home.findViewById(R.id.nav_list);
        waitFor("the side menu's categories", () -> findText(categories, category) != null);
        View item = row(categories, category);
        // Goes through the list's item click listener as a real tap would, with the row's own
        // position and an id of 0.
        categories.performItemClick(item, categories.getPositionForView(item), 0);
        idle();
        return home;
    }

    /** Taps a picker field until its dialog opens (its options may still be loading) and picks the row. */
    protected static void pick(View field, int row) {
        // Remembers the latest dialog so that a newly opened one can be told apart from one left
        // over from an earlier step.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitFor("the picker", () -> {
            // Every poll taps again, because a tap while the options are loading may open nothing;
            // the loop ends once a different dialog is the latest.
            tap(field);
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        // The picker's list must have the id listView.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
        // The row's view is built from the adapter so the click has a view to pass, and both the
        // position and the id are the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    /** Builds the activity that from started last, checking its class. */
    protected static <A extends Activity> A started(Activity from, Class<A> type) {
        return startedController(from, type).get();
    }

    protected static <A extends Activity> ActivityController<A> startedController(Activity from, Class<A> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be built from it only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        // Fails unless the started component's class name matches the expected type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent gives the new activity the extras the app put into it.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** My Account, opened from the container's menu. */
    protected static ActivityController<AccountActivity> openAccount(ContainerActivity home) {
        // Simulates choosing the action_account menu item; startedController then checks that an
        // AccountActivity was started.
        shadowOf(home).clickMenuItem(R.id.action_account);
        return startedController(home, AccountActivity.class);
    }

    protected static EditText type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        // setText fires any text watchers but sends no key events; the field is returned for
        // further checks.
        field.setText(text);
        return field;
    }

    protected static void waitForToast(String text) {
        // Only the latest toast's text is compared, so an earlier matching toast stops counting
        // once another has appeared.
        waitFor("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps view and waits for the toast text. */
    protected static void tapForToast(View view, String text) {
        // Reset first, so a toast left over from before the tap cannot satisfy the wait.
        ShadowToast.reset();
        tap(view);
        waitForToast(text);
    }

    protected static SharedPreferences prefs() {
        // Read from the default shared preferences of the application Robolectric is currently
        // running.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static String customerId() {
        // The key comes from the string resource customer_id, and "0" is returned when nothing is
        // stored, the same default AddressListFragment uses for its argument.
        return prefs().getString(RuntimeEnvironment.getApplication().getString(R.string.customer_id), "0");
    }

    /** The shop server's reply to a plain (unsigned) POST. */
    protected static JsonObject post(String path, String body) {
        try {
            // The base URL comes from the system property shop.url, and the path is appended as
            // given.
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("shop.url") + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            // try-with-resources closes the output stream, ending the request body before the
            // reply is read.
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws an IOException on an HTTP error status, which the catch below
            // turns into a test failure.
            try (InputStream in = http.getInputStream()) {
                // The reply body must be a JSON object, since getAsJsonObject throws for any other
                // kind.
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The same, checking that the shop answered StatusCode 0. */
    protected static JsonObject postOk(String path, String body) {
        JsonObject reply = post(path, body);
        // The assertion message carries the path and the whole reply, so a failure shows what the
        // shop answered.
        assertEquals(path + ": " + reply, 0, reply.getAsJsonObject("Status").get("StatusCode").getAsInt());
        return reply;
    }

    /** A customer Asha Rao registered at the shop through its endpoint; the shop's reply. */
    protected static JsonObject unverifiedCustomer(String email, String password, String phone) {
        // The body is built by string concatenation with single-quoted values and bare keys, so
        // the email, password and phone must not contain a single quote.
        return postOk("/Api/v1/Customer/Register", "{FirstName:'Asha',LastName:'Rao',Email:'" + email + "',Password:'" + password
                + "',phoneNumber:'" + phone + "'}");
    }

    /** The same, with the phone verified by the code the shop sent. */
    protected static JsonObject newCustomer(String email, String password, String phone) {
        JsonObject c = unverifiedCustomer(email, password, phone);
        // Both follow-up calls share this fragment: the numeric CustomerId from the register reply
        // and the quoted phone.
        String sms = "CustomerId:" + c.get("CustomerId").getAsString() + ",PhoneNumber:'" + phone + "'";
        postOk("/Api/v1/Customer/SendSMS", "{" + sms + "}");
        // SendSMS runs first so that the shop has a code for this phone, which the test reads from
        // the server object through lastOtp instead of from a message.
        postOk("/Api/v1/Customer/VerifyOtp", "{" + sms + ",OtpCode:'" + shop.lastOtp(phone) + "'}");
        // Returns the register reply, not either of the verification replies.
        return c;
    }
}
