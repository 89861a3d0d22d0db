/*
 * Shared steps for the cart and wishlist tests, built on the AppTest helpers. Each openDetail
 * overload reaches a product's detail the same way. It starts from Home or from a side-menu
 * category, taps the row with the product's name, then waits for the availability label and for
 * the name inside the detail layout. It returns the same activity so the test can go on with it.
 */
package com.velvetia.bajajdigital;

import android.app.Activity;

import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import org.robolectric.annotation.Config;

/** Steps shared by the cart and wishlist job tests; a tall screen shows whole lists. */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class CartAndWishlistJobsBase extends AppTest {

    /** Home, then the detail of the named product from its first Home card. */
    protected static ContainerActivity openDetail(String name) {
        return openDetail(startApp(), name);
    }

    protected static ContainerActivity openDetail(ContainerActivity home, String name) {
        waitForText(home, name);
        tap(row(home, name));
        waitForText(home, "Availability:");
        // Searching only inside rl_product_detail keeps a Home row with the same name from ending
        // this wait.
        waitFor("the detail of " + name, () -> findText(home.findViewById(R.id.rl_product_detail), name) != null);
        return home;
    }

    /** The side menu's category, then the detail of the named product of its list. */
    protected static ContainerActivity openDetail(String category, String name) {
        return openDetail(openCategory(startApp(), category), name);
    }

    /** The title of a toolbar menu item, e.g. the cart badge "Cart (1)". */
    protected static String menu(ContainerActivity activity, int id) {
        idle();
        // findItem gives null for an id the toolbar menu lacks, which would throw here.
        return activity.toolbar.getMenu().findItem(id).getTitle().toString();
    }

    /** Fills the gift-card form of a product detail: recipient name and e-mail, sender name and e-mail. */
    protected static void giftCardForm(Activity activity, String... values) {
        int[] fields = {R.id.receipientName, R.id.receipient_email, R.id.yourName, R.id.your_email};
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], values[i]);
        }
    }
}
