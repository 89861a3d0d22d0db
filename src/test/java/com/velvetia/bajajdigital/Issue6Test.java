package com.velvetia.bajajdigital;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import org.robolectric.annotation.Config;

/** Steps shared by the cart and wishlist job tests (issue 6); a tall screen shows whole lists. */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class Issue6Test extends AppTest {

    /** Home, then the detail of the named product from its first Home card. */
    protected static ContainerActivity openDetail(String name) {
        return openDetail(startApp(), name);
    }

    protected static ContainerActivity openDetail(ContainerActivity home, String name) {
        waitForText(home, name);
        tap(row(home, name));
        waitForText(home, "Availability:");
        waitFor("the detail of " + name, () -> findText(home.findViewById(R.id.rl_product_detail), name) != null);
        return home;
    }

    /** The side menu's category, then the detail of the named product of its list. */
    protected static ContainerActivity openDetail(String category, String name) {
        return openDetail(openCategory(category), name);
    }

    /** Home, then the product list of a side-menu category. */
    protected static ContainerActivity openCategory(String category) {
        ContainerActivity home = startApp();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ListView categories = (ListView) home.findViewById(R.id.nav_list);
        waitFor("the side menu's categories", () -> findText(categories, category) != null);
        View item = row(categories, category);
        categories.performItemClick(item, categories.getPositionForView(item), 0);
        idle();
        return home;
    }

    /** The list row (a RecyclerView or ListView child) that shows text. */
    protected static View row(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no row with " + text, v);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    /** The title of a toolbar menu item, e.g. the cart badge "Cart (1)". */
    protected static String menu(ContainerActivity activity, int id) {
        idle();
        return activity.toolbar.getMenu().findItem(id).getTitle().toString();
    }

    /** Fills the gift-card form of a product detail: recipient name and e-mail, sender name and e-mail. */
    protected static void giftCardForm(Activity activity, String... values) {
        int[] fields = {R.id.receipientName, R.id.receipient_email, R.id.yourName, R.id.your_email};
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], values[i]);
        }
    }

    protected static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.my_awesome_toolbar)).getTitle().toString();
    }
}
