package com.velvetia.bajajdigital.features.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velvetia.bajajdigital.AppTest;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.AccountActivity;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, the sign-in jobs: J31-J37 and J56, run from ContainerActivity against the shop server. */
public class SignInJobsTest extends AppTest {
    private static long seq = System.currentTimeMillis() % 1000000000L;

    // ---- J31 log in with e-mail and password ----

    @Test
    public void j31LogsInFromTheAccountScreen() throws Exception {
        JSONObject c = customer("secret1");
        ActivityController<AccountActivity> account = openAccount(startApp());
        TextView entry = (TextView) account.get().findViewById(R.id.logout);
        assertEquals("Login", entry.getText().toString());
        tap(entry);
        LoginActivity login = started(account.get(), LoginActivity.class);
        type(login, R.id.emailAddress, c.getString("Email"));
        type(login, R.id.password, "secret1");
        tap(login.findViewById(R.id.btnLogin));
        waitFor("the login", login::isFinishing);
        backTo(account, login);
        assertEquals("Logout", entry.getText().toString());
        assertEquals(c.getString("CustomerId"), customerId());
        assertEquals(4, prefs().getInt("LOGIN_TYPE", 0));
    }

    @Test
    public void j31RefusesBadInputAndShowsTheServersMessage() throws Exception {
        JSONObject c = customer("secret1");
        startApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = type(login, R.id.emailAddress, " ");
        tap(login.findViewById(R.id.btnLogin));
        assertEquals("Please enter an email address", email.getError().toString());
        type(login, R.id.emailAddress, "asha.example");
        tap(login.findViewById(R.id.btnLogin));
        assertEquals("Please enter a valid email address", email.getError().toString());
        type(login, R.id.emailAddress, c.getString("Email"));
        tap(login.findViewById(R.id.btnLogin));
        assertEquals("Please enter a password", ((EditText) login.findViewById(R.id.password)).getError().toString());
        type(login, R.id.password, "wrong-password");
        tap(login.findViewById(R.id.btnLogin));
        waitForToast("The credentials provided are incorrect");
        assertTrue(!login.isFinishing());
        assertEquals(3, prefs().getInt("LOGIN_TYPE", 0));
    }

    // ---- helpers ----

    /** Account from the toolbar menu of Home, as a user opens it. */
    private static ActivityController<AccountActivity> openAccount(ContainerActivity home) {
        shadowOf(home).clickMenuItem(R.id.action_account);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AccountActivity.class, intent).setup();
    }

    /** The finished child's result goes back to its caller, which then comes to the front again. */
    private static void backTo(ActivityController<? extends Activity> caller, Activity child) {
        returnResult(caller.get(), child);
        caller.pause().resume();
        idle();
    }

    private static void returnResult(Activity caller, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static EditText type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.setText(text);
        return field;
    }

    private static void waitForToast(String text) {
        waitFor("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String newPhone() {
        return "9" + String.format("%09d", seq++ % 1000000000L);
    }

    /** A registered customer with a verified phone, made on the shop server directly (the set-up, not a job). */
    private static JSONObject customer(String password) throws Exception {
        String phone = newPhone();
        JSONObject c = call("Register", new JSONObject().put("FirstName", "Asha").put("LastName", "Rao")
                .put("Email", "asha" + phone + "@mail.example").put("Password", password).put("phoneNumber", phone));
        JSONObject sms = new JSONObject().put("CustomerId", c.get("CustomerId")).put("PhoneNumber", phone);
        call("SendSMS", sms);
        call("VerifyOtp", sms.put("OtpCode", shop.lastOtp(phone)));
        return c;
    }

    private static JSONObject call(String path, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("shop.url") + "/Api/v1/Customer/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            JSONObject reply = new JSONObject(in.useDelimiter("\\A").next());
            assertEquals(reply.toString(), 0, reply.getJSONObject("Status").getInt("StatusCode"));
            return reply;
        }
    }
}
