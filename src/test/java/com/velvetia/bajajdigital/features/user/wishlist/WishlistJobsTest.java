/*
 * Exercises adding and removing wishlist items from each place that offers it: home and category
 * cards, the product detail's heart, a gift card's form and the wishlist screen itself. Each
 * toggle is checked three ways: the toast, the Wish List count in the menu, and the drawable
 * resource the heart or ribbon was created from. A removal on the wishlist screen also checks the
 * count kept in shared preferences. The last test holds the shop's lock so that a reply can arrive
 * only after the screen is destroyed.
 */
package com.velvetia.bajajdigital.features.user.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.bajajdigital.CartAndWishlistJobsBase;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.user.wishlist.controllers.WishListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The wishlist from the cards and the detail's heart, and the wishlist screen. */
public class WishlistJobsTest extends CartAndWishlistJobsBase {
    /**
     * Toast texts expected after each add and each removal, checked with tapForToast.
     */
    private static final String ADDED = "The product has been added to your wishlist";
    private static final String REMOVED = "Product removed from your wish list";

    @Test
    public void togglesTheWishlistFromAHomeCard() {
        ContainerActivity home = startApp();
        waitForText(home, "Nimbus N5 64 GB");
        // ribbon finds the card by its product name; the first tap adds the product and lifts the
        // menu count to 1.
        tapForToast(ribbon(home, "Nimbus N5 64 GB"), ADDED);
        assertEquals("Wish List (1)", menu(home, R.id.action_wishlist));
        assertEquals(R.drawable.ic_ribbon_selected, image(ribbon(home, "Nimbus N5 64 GB")));
        // A second tap on the same ribbon removes the product, taking the count back to 0 and the
        // ribbon back to unselected.
        tapForToast(ribbon(home, "Nimbus N5 64 GB"), REMOVED);
        assertEquals("Wish List (0)", menu(home, R.id.action_wishlist));
        assertEquals(R.drawable.ic_ribbon_unselected, image(ribbon(home, "Nimbus N5 64 GB")));
    }

    @Test
    public void togglesTheWishlistFromAListCard() {
        // The same toggle, this time on a card of the Mobiles category list.
        ContainerActivity home = openCategory(startApp(), "Mobiles");
        waitForText(home, "Nimbus N9 Pro 128 GB");
        tapForToast(ribbon(home, "Nimbus N9 Pro 128 GB"), ADDED);
        assertEquals("Wish List (1)", menu(home, R.id.action_wishlist));
        assertEquals(R.drawable.ic_ribbon_selected, image(ribbon(home, "Nimbus N9 Pro 128 GB")));
        tapForToast(ribbon(home, "Nimbus N9 Pro 128 GB"), REMOVED);
        assertEquals("Wish List (0)", menu(home, R.id.action_wishlist));
    }

    @Test
    public void togglesTheDetailHeartAndThenAddsToTheCart() {
        ContainerActivity home = openDetail("Nimbus N5 64 GB");
        // ll_wishlist is the detail's tappable heart area, while btnLike holds the image that is
        // checked.
        View heart = home.findViewById(R.id.ll_wishlist);
        tapForToast(heart, ADDED);
        assertEquals("Wish List (1)", menu(home, R.id.action_wishlist));
        assertEquals(R.drawable.favorite_full_white, image(home.findViewById(R.id.btnLike)));
        tapForToast(heart, REMOVED);
        assertEquals("Wish List (0)", menu(home, R.id.action_wishlist));
        // Adding to the cart leaves the wishlist alone: the cart count goes to 1 and the heart
        // stays empty.
        tapForToast(home.findViewById(R.id.ll_addToCart), "The product has been added to your shopping cart");
        assertEquals("Cart (1)", menu(home, R.id.action_cart));
        assertEquals(R.drawable.favorite_fullborder_white, image(home.findViewById(R.id.btnLike)));
    }

    @Test
    public void viewsTheWishlistRemovesAnItemAndOpensAnother() {
        ContainerActivity home = openDetail("Nimbus N5 64 GB");
        // The other two products are wished through their ribbons on the detail screen, for a
        // count of 2.
        tapForToast(ribbon(home, "Nimbus N9 Pro 128 GB"), ADDED);
        tapForToast(ribbon(home, "Nimbus 20 W USB-C Charger"), ADDED);
        // Opens the wishlist through its options menu item, as a user would.
        shadowOf(home).clickMenuItem(R.id.action_wishlist);
        WishListActivity wishlist = started(home, WishListActivity.class);
        assertEquals("Wish List", title(wishlist));
        waitForText(wishlist, "Nimbus 20 W USB-C Charger");
        View line = row(wishlist, "Nimbus N9 Pro 128 GB");
        // A row shows the price in lbl3 and the reward points in rewardPointsValue.
        assertEquals("Rs. 24,999", ((TextView) line.findViewById(R.id.lbl3)).getText().toString());
        assertEquals("Earn 250 Points", ((TextView) line.findViewById(R.id.rewardPointsValue)).getText().toString());

        tapForToast(ribbon(wishlist, "Nimbus 20 W USB-C Charger"), REMOVED);
        // The row leaves the list only after the removal completes, so the test waits for it.
        waitFor("the charger to leave the list", () -> findText(wishlist, "Nimbus 20 W USB-C Charger") == null);
        // Two wished products minus the removed charger leave 1 in the WISH_LIST preference.
        assertEquals(1, prefs().getInt("WISH_LIST", 0));

        // Tapping a row opens that product's detail inside the wishlist screen, with a full heart
        // because the product is wished.
        tap(row(wishlist, "Nimbus N9 Pro 128 GB"));
        View detail = wishlist.findViewById(R.id.rl_product_detail);
        waitFor("the detail", () -> findText(detail, "Nimbus N9 Pro 128 GB") != null);
        assertEquals(R.drawable.favorite_full_white, image(wishlist.findViewById(R.id.btnLike)));
        // The image of the pager's first page opens the full-screen viewer.
        tap(((ViewPager) detail.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.image));
        View gallery = wishlist.findViewById(R.id.viewer);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // The first back only hides the viewer (INVISIBLE, not GONE) and leaves the detail shown;
        // the second back returns to the list.
        wishlist.onBackPressed();
        assertEquals(View.INVISIBLE, gallery.getVisibility());
        assertTrue(detail.isShown());
        wishlist.onBackPressed();
        waitForText(wishlist, "Earn 250 Points");
        assertEquals("Wish List", title(wishlist));
    }

    @Test
    public void wishesAGiftCardOnlyThroughItsForm() {
        ContainerActivity home = openCategory(startApp(), "Gift Cards");
        waitForText(home, "Shop e-Gift Card Rs. 1000");
        // A gift card's ribbon does not wish it; it opens the card's form.
        tap(ribbon(home, "Shop e-Gift Card Rs. 1000"));
        waitFor("the gift card's form", () -> home.findViewById(R.id.giftCardLayout).isShown());
        // The heart checks the form first: with no recipient name it sets an error on that field
        // and adds nothing.
        tap(home.findViewById(R.id.ll_wishlist));
        assertEquals("Please enter the recipient name", ((TextView) home.findViewById(R.id.receipientName)).getError().toString());
        giftCardForm(home, "Ravi", "ravi@example.com", "Asha", "asha@example.com");
        // Once names and emails are filled in, the same heart adds the card.
        tapForToast(home.findViewById(R.id.ll_wishlist), ADDED);
        assertEquals(R.drawable.favorite_full_white, image(home.findViewById(R.id.btnLike)));
    }

    @Test
    public void aRemovalAnsweredAfterTheWishlistIsClosedLeavesTheAppRunning() {
        startApp();
        // Wishes product 112 through the server (type 2 is the wishlist), so the screen built next
        // lists it.
        post("/Api/v1/Cart/AddToCart", "{CustomerId:" + customerId() + ",ProductId:112,Quantity:1,shoppingCartTypeId:2}");
        // The screen is built on its own, not started from home, so the test can drive its
        // lifecycle step by step.
        ActivityController<WishListActivity> wishlist = Robolectric.buildActivity(WishListActivity.class).setup();
        waitForText(wishlist.get(), "Nimbus 20 W USB-C Charger");
        // The shop answers only once the screen is gone.
        synchronized (ReflectionHelpers.getField(shop, "store")) {
            // The removal request goes out while the lock is held, and the screen is paused,
            // stopped and destroyed before the reply can come.
            ribbon(wishlist.get(), "Nimbus 20 W USB-C Charger").performClick();
            wishlist.pause().stop().destroy();
        }
        // Once the lock is released, the reply is handled after the screen is gone; the refresh
        // flag must then be set, with no exception raised on the way.
        waitFor("the removal's reply", () -> BDManager.getInstance().isNeedRefresh());
    }

    private static View ribbon(Activity activity, String product) {
        // The ribbon is the wish_list view inside the row that row returns for the product.
        return row(activity, product).findViewById(R.id.wish_list);
    }

    private static int image(View view) {
        // Compares by the resource id Robolectric recorded for the drawable, so the view must be
        // an ImageView.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }
}
