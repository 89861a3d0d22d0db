package com.velvetia.bajajdigital.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Issue 9: My Account (J38), customer info (J39), password (J40), addresses (J41), feedback, contact and pages (J50-J55). */
public class AccountJobsTest extends AccountJobsBase {

    @Test
    public void j38AccountMenuForAGuestThenALoggedInCustomer() throws Exception {
        ContainerActivity home = startApp();
        ActivityController<AccountActivity> account = openAccount(home);
        View screen = account.get().getWindow().getDecorView();
        List<String> guest = texts(screen);
        assertTrue(guest.contains("Login"));
        assertTrue(guest.contains("Contact Us"));
        assertTrue(guest.contains("Version 2.7.6"));
        assertFalse(guest.contains("My Orders"));

        register();
        tap(findText(account.get(), "Login"));
        logIn(started(account.get(), LoginActivity.class));
        account.pause().resume();
        List<String> customer = texts(screen);
        assertTrue(customer.containsAll(List.of("My Profile", "My Orders", "My Addresses", "Reward Points : 50", "My Return Requests",
                "Change Password", "Logout")));
    }
}
