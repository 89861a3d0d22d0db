/*
 * Robolectric tests of browsing: Home's banners, lists, brand logos and footer tiles, where each
 * banner leads, View All lists, brand and category lists, a list that survives activity
 * recreation, sort, and the filter dialog. The helpers build on CatalogueTest's shown().
 * waitForBanners waits for Home's pager, names reads the product names of the laid-out list rows,
 * and waitForNames polls until those names match exactly. The filter steps work on the latest
 * alert dialog, and dragMaximum turns a price into a touch position on the price slider.
 */
package com.velvetia.bajajdigital.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.terms.WebActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.home.controllers.HomeFragment;
import com.velvetia.bajajdigital.features.preorder.PreOrderRegistrationActivity;
import com.velvetia.bajajdigital.features.product.controllers.ProductDetailFragment;
import com.velvetia.bajajdigital.features.product.controllers.ProductListFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Home, its banners and lists, brands, categories, sort and filter. */
@Config(qualifiers = "h1200dp")
public class BrowseJobsTest extends CatalogueTest {

    /**
     * Polls until Home's banner adapter is set and holds exactly 6 pages. Any other count times
     * out.
     */
    static ViewPager waitForBanners(ContainerActivity home) {
        HomeFragment f = waitForScreen(home, HomeFragment.class);
        ViewPager pager = (ViewPager) f.getView().findViewById(R.id.pager);
        waitFor("the banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        return pager;
    }

    /** Shows banner n and taps it. */
    static void tapBanner(ContainerActivity home, int n) {
        ViewPager pager = waitForBanners(home);
        // Jumps to the page without smooth scrolling, and idle() lets the pager lay out that
        // page's view before it is searched.
        pager.setCurrentItem(n, false);
        idle();
        try {
            // A ViewPager's children are not in page order and include offscreen pages, so the
            // page of each child is read from the non-public LayoutParams.position field.
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (position.getInt(pager.getChildAt(i).getLayoutParams()) == n) {
                    tap(pager.getChildAt(i));
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Reached when no laid-out child holds page n.
        throw new AssertionError("no banner " + n);
    }

    static List<String> names(ContainerActivity activity) {
        // Only rows the RecyclerView has laid out are its children, so the names cover what fits
        // on the tall test screen. Rows without an lbl2 view are skipped.
        RecyclerView list = (RecyclerView) shown(activity).getView().findViewById(R.id.cardList);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.lbl2);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    static List<String> waitForNames(ContainerActivity activity, String... expected) {
        try {
            // The list must match both in content and in order. The fragment-type and view checks
            // come first so that names() only runs on a product list that has a view.
            waitFor("the list " + Arrays.toString(expected), () -> shown(activity) instanceof ProductListFragment
                    && shown(activity).getView() != null && names(activity).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            // On timeout the message adds the shown fragment and its texts, which tells a wrong
            // screen apart from a wrong list.
            throw new AssertionError(e.getMessage() + ", shown " + shown(activity) + " " + (shown(activity).getView() == null ? "" : texts(shown(activity).getView())));
        }
        return names(activity);
    }

    @Test
    public void homeShowsBannersListsBrandsAndTiles() {
        ContainerActivity home = startApp();
        ViewPager pager = waitForBanners(home);
        View v = shown(home).getView();
        // There is one dot per banner: 6 dots for 6 pages.
        assertEquals(6, ((ViewGroup) v.findViewById(R.id.vDots)).getChildCount());
        for (String part : new String[]{"Brands", "Super Deals", "Top Sellers", "New Arrivals", "Kestrel Air 14", "MRP: Rs. 52,999",
                "Rs. 45,999", "Earn 460 Points", "Nimbus Z", "24 Hours Delivery"}) {
            waitForText(home, part);
        }
        // Nothing has been opened yet, so the Recently Viewed section must be absent.
        assertNull("no recently viewed yet", findText(v, "Recently Viewed"));
        assertEquals(5, ((RecyclerView) v.findViewById(R.id.manufacturerRecycleView)).getAdapter().getItemCount());
        RecyclerView tiles = (RecyclerView) v.findViewById(R.id.footerRecycleView);
        assertEquals(5, tiles.getAdapter().getItemCount());
        tap(tiles.getChildAt(0).findViewById(R.id.image));
        // getNextStartedActivity returns and removes the intent started by the tile's tap. That
        // intent carries SYSTEM_NAME set to DeliveryPolicy.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("DeliveryPolicy", web.getStringExtra("SYSTEM_NAME"));
        // The banners advance on their own, and the wait ends once the pager moves from page 0 to
        // page 1.
        waitFor("the next banner after 5 s", () -> pager.getCurrentItem() == 1);
    }

    @Test
    public void bannersOpenWhatTheyName() {
        ContainerActivity home = startApp();
        // Banners 1, 0, 2 and 4 each open a detail or a list, and back returns to Home before the
        // next tap. Banner 3 starts the pre-order screen, and banner 5 leaves Home as it is.
        tapBanner(home, 1);
        waitForScreen(home, ProductDetailFragment.class);
        waitForText(home, "Nimbus N5 64 GB");
        back(home);
        tapBanner(home, 0);
        waitForNames(home, "Aurora TV Wall Mount Kit");
        back(home);
        tapBanner(home, 2);
        waitForNames(home, "Aurora 43\" 4K LED TV", "Nimbus N5 64 GB", "Lumio Wireless Earbuds");
        back(home);
        tapBanner(home, 4);
        waitForNames(home, "Kestrel Air 14", "Kestrel Pro 15");
        back(home);
        tapBanner(home, 3);
        assertEquals(PreOrderRegistrationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapBanner(home, 5);
        idle();
        assertTrue(shown(home) instanceof HomeFragment);
        // Banner 3's intent was already taken above, so null here means banner 5 started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void viewAllOpensTheFullListsAndRecentlyViewed() {
        ContainerActivity home = startApp();
        waitForBanners(home);
        waitForText(home, "Super Deals");
        tap(shown(home).getView().findViewById(R.id.superDealsHeaderLink));
        waitForNames(home, "Aurora 43\" 4K LED TV", "Nimbus N5 64 GB", "Kestrel Air 14", "Vantage 1.5 Ton Inverter AC", "Lumio Wireless Earbuds");
        waitForTitle(home, "Super Deals");
        RecyclerView list = (RecyclerView) shown(home).getView().findViewById(R.id.cardList);
        // Scrolling to the last item makes the list show its end message.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitForText(home, "Sorry no more products");
        back(home);
        tap(waitForScreen(home, HomeFragment.class).getView().findViewById(R.id.newArrivalsHeaderLink));
        waitForTitle(home, "New Arrivals");
        back(home);
        // Opening this detail puts Kestrel Air 14 into Recently Viewed. Home shows that section
        // after back, and its View All lists only this product.
        tapCard(home, "Kestrel Air 14");
        waitForScreen(home, ProductDetailFragment.class);
        waitForText(home, "Only 5 left");
        back(home);
        waitForText(home, "Recently Viewed");
        tap(waitForScreen(home, HomeFragment.class).getView().findViewById(R.id.recentlyViewedHeaderLink));
        waitForNames(home, "Kestrel Air 14");
    }

    @Test
    public void aBrandListsItsProductsWithoutFilter() {
        ContainerActivity home = startApp();
        waitForText(home, "Brands");
        RecyclerView brands = (RecyclerView) shown(home).getView().findViewById(R.id.manufacturerRecycleView);
        tap(brands.getChildAt(0).findViewById(R.id.image));
        // The first brand logo is Aurora, whose list holds three products.
        waitForNames(home, "Aurora 43\" 4K LED TV", "Aurora 55\" QLED TV", "Aurora TV Wall Mount Kit");
        waitForTitle(home, "Aurora");
        View bar = shown(home).getView();
        // A brand list hides its filter button but keeps sort.
        assertEquals(View.GONE, bar.findViewById(R.id.filter).getVisibility());
        assertTrue(bar.findViewById(R.id.sort).isShown());
    }

    @Test
    public void aCategoryFromTheSideMenu() {
        ContainerActivity home = openCategory("Mobiles", "Nimbus N5 64 GB", "Nimbus N9 Pro 128 GB", "Nimbus Z");
        waitForTitle(home, "Mobiles");
    }

    @Test
    public void aListStaysShownWhenTheScreenTurns() {
        ContainerActivity home = openCategory("Mobiles", "Nimbus N5 64 GB", "Nimbus N9 Pro 128 GB", "Nimbus Z");
        // recreate() replaces the activity as a configuration change would. The new instance is
        // the one now resumed, found through the lifecycle monitor.
        home.recreate();
        idle();
        ContainerActivity turned = (ContainerActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertTrue(turned != home);
        waitForNames(turned, "Nimbus N5 64 GB", "Nimbus N9 Pro 128 GB", "Nimbus Z");
        // Back on the new activity returns to Home, so the fragment stack was restored as well.
        back(turned);
        waitForScreen(turned, HomeFragment.class);
    }

    /** Home, then the side menu's category, until its list shows the names. */
    static ContainerActivity openCategory(String category, String... names) {
        // Waits for the banners first, so Home is loaded before the side menu is used.
        ContainerActivity home = startApp();
        waitForBanners(home);
        openCategory(home, category);
        waitForNames(home, names);
        return home;
    }

    /** The rows of the list in the latest dialog. */
    static ListView dialogList(int id) {
        // The latest alert dialog must be showing. An id it lacks gives null from findViewById.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return (ListView) dialog.findViewById(id);
    }

    @Test
    public void sortWithTheServersOptions() {
        ContainerActivity home = openCategory("Mobiles", "Nimbus N5 64 GB", "Nimbus N9 Pro 128 GB", "Nimbus Z");
        tap(shown(home).getView().findViewById(R.id.sort));
        ListView options = dialogList(R.id.listView);
        assertEquals(Arrays.asList("Popularity", "Name: A to Z", "Name: Z to A", "Price: Low to High", "Price: High to Low", "Newest"),
                texts(options));
        tap(row(options, "Price: High to Low"));
        // Price: High to Low reverses the first order of these three phones.
        waitForNames(home, "Nimbus Z", "Nimbus N9 Pro 128 GB", "Nimbus N5 64 GB");
        // The choice closes the dialog, so the latest alert dialog stops showing.
        waitFor("the sort dialog to close", () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void filterByBrandAndPriceClearAllAndApply() throws Exception {
        ContainerActivity home = openCategory("Accessories", "Nimbus 20 W USB-C Charger", "Aurora TV Wall Mount Kit", "Kestrel Laptop Backpack");
        View filter = shown(home).getView().findViewById(R.id.filter);
        tap(filter);
        // Closes the dialog without a choice, then waits for the latest dialog to close. The list
        // is then unchanged.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnClose));
        waitFor("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Nimbus 20 W USB-C Charger", "Aurora TV Wall Mount Kit", "Kestrel Laptop Backpack"), names(home));

        tap(filter);
        ListView groups = dialogList(R.id.listView);
        assertEquals(Arrays.asList("Brand", "Price Range"), texts(groups));
        ListView values = dialogList(R.id.listView2);
        // The second list fills with the brand values.
        waitFor("the brands", () -> texts(values).equals(Arrays.asList("Aurora", "Kestrel", "Nimbus")));
        tap(row(values, "Aurora"));
        idle();
        // After Aurora is chosen, a group row shows a count of 1.
        assertTrue(texts(groups).contains("1"));
        // button2 applies the choice, which leaves only the Aurora accessory.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2));
        waitForNames(home, "Aurora TV Wall Mount Kit");

        tap(filter);
        // The button found from the dialog's root clears every choice, and applying then brings
        // back all three products.
        tap(dialogList(R.id.listView).getRootView().findViewById(R.id.button));
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2));
        waitForNames(home, "Nimbus 20 W USB-C Charger", "Aurora TV Wall Mount Kit", "Kestrel Laptop Backpack");

        tap(filter);
        tap(row(dialogList(R.id.listView), "Price Range"));
        // With no brand chosen, a 1169 maximum leaves only the charger.
        dragMaximum(1169);
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2));
        waitForNames(home, "Nimbus 20 W USB-C Charger");
    }

    @Test
    public void aFilterThatMatchesNothingShowsTheServersMessage() throws Exception {
        ContainerActivity home = openCategory("Accessories", "Nimbus 20 W USB-C Charger", "Aurora TV Wall Mount Kit", "Kestrel Laptop Backpack");
        tap(shown(home).getView().findViewById(R.id.filter));
        ListView values = dialogList(R.id.listView2);
        waitFor("the brands", () -> texts(values).contains("Aurora"));
        // Aurora plus a 1169 maximum matches no product, so the list empties and a toast reports
        // it.
        tap(row(values, "Aurora"));
        tap(row(dialogList(R.id.listView), "Price Range"));
        dragMaximum(1169);
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2));
        waitForToast("No products found");
        assertEquals(0, ((RecyclerView) shown(home).getView().findViewById(R.id.cardList)).getAdapter().getItemCount());
    }

    /** Drags the price slider's upper thumb, in the filter dialog, from the top of the range to the given price. */
    static void dragMaximum(int price) throws Exception {
        // idle() lets the Price Range group fill the second list before its slider is read.
        idle();
        RangeSeekBar<?> slider = (RangeSeekBar<?>) dialogList(R.id.listView2).getChildAt(0).findViewById(R.id.priceSlider);
        // The range is asserted first, because the position below assumes 399 to 1499, a span of
        // 1100.
        assertEquals(399, slider.getAbsoluteMinValue().intValue());
        assertEquals(1499, slider.getAbsoluteMaxValue().intValue());
        // padding is a private RangeSeekBar field. The track starts that many pixels in from each
        // side, so its usable width is the width minus twice the padding.
        Field padding = RangeSeekBar.class.getDeclaredField("padding");
        padding.setAccessible(true);
        float pad = padding.getFloat(slider), y = slider.getHeight() / 2f, span = slider.getWidth() - 2 * pad;
        // The drag starts at the track's right end, where the upper thumb sits at 1499, and ends
        // at pad + span × (price − 399) / 1100. For 1169 that is 770 / 1100, or 0.7 of the track.
        drag(slider, slider.getWidth() - pad, pad + span * (price - 399) / 1100f, y);
        // The maximum label must read the new price, which confirms the drag landed on it.
        assertEquals("Rs." + price, ((TextView) dialogList(R.id.listView2).getChildAt(0).findViewById(R.id.tVmaximum)).getText().toString());
    }

    static void drag(View v, float fromX, float toX, float y) {
        // All four events share the down time t, and their event times step by 50 ms.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // A move to the midpoint before the end gives the slider two distinct move steps.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        // ACTION_UP at the target ends the drag, and idle() then runs whatever the release posted.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }
}
