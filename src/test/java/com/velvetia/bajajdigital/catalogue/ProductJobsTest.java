/*
 * Robolectric tests of the product detail and the screens it leads to: prices, attributes, the
 * gallery and its zoom, the freebie, the wishlist heart and ribbons, reviews, e-mail a friend and
 * the pre-order forms. openProduct taps a card and waits for a given text of the loaded detail.
 * signIn writes its login into the shared preferences, so tests call it before opening the screens
 * that check it. pick chooses a value from a form's pop-up list. Started activities are taken with
 * started(), and server replies are awaited through waitFor and waitForToast.
 */
package com.velvetia.bajajdigital.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.terms.EmailFriendActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.preorder.PreOrderRegistrationActivity;
import com.velvetia.bajajdigital.features.preorder.PreOrderRegistrationSuccessActivity;
import com.velvetia.bajajdigital.features.product.controllers.ProductDetailFragment;
import com.velvetia.bajajdigital.features.user.address.models.ReviewsActivity;
import com.velvetia.bajajdigital.library.UrlTouchImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Product detail, reviews, e-mail a friend and pre-order. */
@Config(qualifiers = "h1200dp")
public class ProductJobsTest extends CatalogueTest {

    static View openProduct(ContainerActivity home, String name, String loaded) {
        // The given text tells a fully filled detail apart from one still loading.
        tapCard(home, name);
        waitForScreen(home, ProductDetailFragment.class);
        waitForText(home, loaded);
        // Returns the detail's root view, which later steps search.
        return shown(home).getView();
    }

    /** Registers the stored guest at the shop and keeps the session as the login screen does. */
    static String signIn() throws Exception {
        // nanoTime keeps each run's e-mail and phone unique at the server.
        String email = "cat" + System.nanoTime() + "@mail.example";
        // A 9 plus nine digits makes ten digits. For example, nanoTime 123456789012 mod 10^9 =
        // 456789012, giving 9456789012. %09d keeps any leading zeros.
        String phone = "9" + String.format("%09d", System.nanoTime() % 1000000000L);
        JSONObject body = new JSONObject().put("FirstName", "Kiran").put("LastName", "Rao").put("Email", email)
                .put("Password", "secret1").put("phoneNumber", phone).put("CustomerId", customerId());
        // Registers under the stored CustomerId, and the reply must name the same id.
        String reply = post("/Api/v1/Customer/Register", body.toString()).toString();
        assertEquals(customerId(), String.valueOf(new JSONObject(reply).getInt("CustomerId")));
        // Stores the reply as CUSTOMER_INFO, along with the logged-in flag, login type 4 and the
        // e-mail under the resource-named key. commit writes synchronously, before the next screen
        // reads them.
        prefs().edit().putString("CUSTOMER_INFO", reply).putBoolean("isLoggedIn", true).putInt("LOGIN_TYPE", 4)
                .putString(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.customer_email_id), email).commit();
        return email;
    }

    static void pick(Activity activity, int field, String choice) {
        // Tapping the field opens the choice dialog whose list is searched.
        tap(activity.findViewById(field));
        ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
        // Only laid-out rows are searched. performItemClick takes the child, its position, and
        // that same position as the id.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), choice) != null) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        // The error message lists the visible choices.
        throw new AssertionError("no " + choice + " in " + texts(list));
    }

    @Test
    public void detailShowsPricesAttributesSpecsFreebiesRelatedAndGallery() {
        ContainerActivity home = startApp();
        waitForText(home, "Brands");
        View d = openProduct(home, "Aurora 43\" 4K LED TV", "Screen size");
        TextView mrp = findText(d, "MRP: Rs. 38,999");
        // The MRP must carry a strikethrough span, not just the text.
        assertTrue(((Spanned) mrp.getText()).getSpans(0, mrp.length(), StrikethroughSpan.class).length > 0);
        // All texts of the detail are joined into one string, so each part below is a substring
        // check.
        String shown = texts(d).toString();
        for (String part : new String[]{"(Rs. 32,999)", "Rs. 6,000 (15%)", "In stock", "330", "Aurora", "Yes", "Warranty:",
                "No cost EMI from Rs. 5,500/month", "3 months: Rs. 11,000/month", "43 inch", "3840 x 2160", "2 Review(S) | Add Your Review", "Aurora TV Wall Mount Kit", "Related Products", "Aurora 55\" QLED TV"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        // The warranty spinner is the second child of the attribute container, and it starts on 1
        // year.
        Spinner warranty = (Spinner) ((ViewGroup) d.findViewById(R.id.productAttributes)).getChildAt(1);
        assertEquals("1 year", findText(warranty, "year").getText().toString());
        warranty.setSelection(1);
        idle();
        // Choosing the second warranty option changes the new price to this text.
        assertEquals("Rs. 34499.0", ((TextView) d.findViewById(R.id.newPrice)).getText().toString());

        ViewPager gallery = (ViewPager) d.findViewById(R.id.pager);
        // Two pictures give two adapter pages and two dots.
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.vDots)).getChildCount());
        // Tapping a picture shows the activity's zoom pager with the same two pages. Back hides
        // the pager as INVISIBLE rather than GONE.
        tap(gallery.getChildAt(0).findViewById(R.id.image));
        ViewPager zoom = (ViewPager) home.findViewById(R.id.viewer);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals(2, zoom.getAdapter().getCount());
        waitFor("the zoomed picture", () -> ((UrlTouchImageView) zoom.getChildAt(0)).getImageView().getDrawable() != null);
        back(home);
        assertEquals(View.INVISIBLE, zoom.getVisibility());

        tap(d.findViewById(R.id.iv_freebie));
        // The freebie opens its own detail: a new root view showing the wall mount kit in stock.
        waitFor("the freebie's detail", () -> shown(home).getView() != d && shown(home).getView() != null
                && findText(shown(home).getView(), "Aurora TV Wall Mount Kit") != null
                && findText(shown(home).getView(), "In stock") != null);
        // The freebie's detail hides its buy bar.
        assertEquals(View.INVISIBLE, shown(home).getView().findViewById(R.id.ll_buy).getVisibility());
    }

    @Test
    public void aRelatedProductsRibbonMarksThatProductOnly() {
        ContainerActivity home = startApp();
        waitForText(home, "Brands");
        View d = openProduct(home, "Aurora 43\" 4K LED TV", "Related Products");
        ImageView heart = (ImageView) d.findViewById(R.id.btnLike);
        // The product itself is wished first, which fills its heart.
        tap(d.findViewById(R.id.ll_wishlist));
        waitFor("the heart", () -> shownId(heart) == R.drawable.favorite_full_white);
        View related = d.findViewById(R.id.relatedproductsRecycleView);
        // ribbon() is called again on every poll and never stored, since a reload can replace the
        // row.
        waitFor("the related row", () -> ribbon(related) != null);
        tap(ribbon(related));
        waitFor("the ribbon", () -> shownId(ribbon(related)) == R.drawable.ic_ribbon_selected);
        // The wishlist count is 2: the product and the related one.
        assertEquals(2, prefs().getInt("WISH_LIST", 0));
        tap(ribbon(related));
        waitFor("the ribbon's remove", () -> shownId(ribbon(related)) == R.drawable.ic_ribbon_unselected);
        // Removing the related product's ribbon leaves the product's own heart full.
        assertEquals(R.drawable.favorite_full_white, shownId(heart));
    }

    /** The ribbon of the related Aurora 55, or null while a reload lays the related list out anew. */
    private static View ribbon(View related) {
        // findText runs first, so a missing row yields null rather than reaching row().
        return findText(related, "Aurora 55") == null ? null : row(related, "Aurora 55").findViewById(R.id.wish_list);
    }

    static int shownId(View image) {
        // Gives the resource the drawable was made from, read through Robolectric's drawable
        // shadow, or 0 when there is no view.
        return image == null ? 0 : shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aGiftCardsWishlistWithEmptyFieldsFreesTheScreen() {
        // This gift card's detail carries the recipient and sender form.
        ContainerActivity home = BrowseJobsTest.openCategory("Gift Cards", "Shop e-Gift Card Rs. 1000");
        View d = openProduct(home, "Shop e-Gift Card Rs. 1000", "In stock");
        tap(d.findViewById(R.id.ll_wishlist));
        // With the form empty, the wishlist tap marks the recipient name with an error, and no
        // dialog stays showing.
        assertTrue(((TextView) d.findViewById(R.id.receipientName)).getError() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reviewsListTheirTitleStarsTextAndAuthor() {
        ContainerActivity home = startApp();
        waitForText(home, "Brands");
        View d = openProduct(home, "Aurora 43\" 4K LED TV", "Screen size");
        tap(findText(d, "2 Review(S) | Add Your Review"));
        ReviewsActivity reviews = started(home, ReviewsActivity.class);
        // Waits for the first review's author line. The joined texts must then show its title,
        // text and author, followed by the next review's title.
        waitForText(reviews, "From: Asha | Date: 26-12-2016");
        String shown = texts(reviews.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Great picture, Sharp and bright., From: Asha | Date: 26-12-2016, Good value"));
        // A guest sees the registered_users view, while after signIn it is GONE, as the next test
        // checks.
        assertTrue(reviews.findViewById(R.id.registered_users).isShown());
    }

    @Test
    public void aSignedInCustomerWritesAReview() throws Exception {
        ContainerActivity home = startApp();
        // Signs in before the detail opens, so the review screen sees the login.
        signIn();
        waitForText(home, "Brands");
        View d = openProduct(home, "Kestrel Air 14", "Memory");
        tap(findText(d, "Be the first to review this product"));
        ReviewsActivity reviews = started(home, ReviewsActivity.class);
        assertEquals(View.GONE, reviews.findViewById(R.id.registered_users).getVisibility());
        type(reviews, R.id.reviewtitle, "Light and fast");
        type(reviews, R.id.reviewdescription, "Boots in seconds.");
        tap(reviews.findViewById(R.id.four));
        tap(reviews.findViewById(R.id.email_submit));
        waitForToast("Your review has been posted!");
        // Reopening the reviews shows the new review, with Kiran, the first name signIn
        // registered, as its author.
        tap(findText(d, "Be the first to review this product"));
        ReviewsActivity again = started(home, ReviewsActivity.class);
        waitForText(again, "From: Kiran | Date: ");
        assertTrue(texts(again.getWindow().getDecorView()).contains("Light and fast"));
    }

    @Test
    public void reviewChecks() {
        ContainerActivity home = startApp();
        waitForText(home, "Brands");
        View d = openProduct(home, "Kestrel Air 14", "Memory");
        tap(findText(d, "Be the first to review this product"));
        ReviewsActivity reviews = started(home, ReviewsActivity.class);
        // For a guest, submit checks the title, then the text, then the login, with one toast
        // each.
        tap(reviews.findViewById(R.id.email_submit));
        waitForToast("Please enter review title to proceed further!");
        type(reviews, R.id.reviewtitle, "Nice");
        tap(reviews.findViewById(R.id.email_submit));
        waitForToast("Please enter review text to proceed further!");
        type(reviews, R.id.reviewdescription, "Good screen.");
        tap(reviews.findViewById(R.id.email_submit));
        waitForToast("Only registered users can submit their reviews!");
    }

    @Test
    public void emailAFriendAndItsChecks() throws Exception {
        ContainerActivity home = startApp();
        String email = signIn();
        waitForText(home, "Brands");
        View d = openProduct(home, "Kestrel Air 14", "Memory");
        tap(findText(d, "Email a friend"));
        EmailFriendActivity mail = started(home, EmailFriendActivity.class);
        assertEquals("Kestrel Air 14", ((TextView) mail.findViewById(R.id.productname)).getText().toString());
        // The sender field is prefilled with the e-mail that signIn stored.
        assertEquals(email, ((TextView) mail.findViewById(R.id.sender_email_ed)).getText().toString());
        View send = mail.findViewById(R.id.email_submit);
        // The checks run in this order: friend's address empty, friend's address invalid, sender's
        // address invalid, sender's address empty. Each fixed field lets the next check show.
        tap(send);
        waitForToast("Please enter friends email address");
        type(mail, R.id.friends_email_ed, "asha@mail");
        tap(send);
        waitForToast("Please enter a valid friends email address");
        type(mail, R.id.friends_email_ed, "asha@mail.example");
        type(mail, R.id.sender_email_ed, "kiran@");
        tap(send);
        waitForToast("Please enter a valid email address");
        type(mail, R.id.sender_email_ed, "");
        tap(send);
        waitForToast("Please enter email address");
        type(mail, R.id.sender_email_ed, email);
        type(mail, R.id.personal_message_ed, "Have a look");
        tap(send);
        waitForToast("Your email has been sent succesfully!");
    }

    @Test
    public void preOrderFromABannerAndItsChecks() {
        ContainerActivity home = startApp();
        // Banner 3 opens the pre-order form directly.
        BrowseJobsTest.tapBanner(home, 3);
        PreOrderRegistrationActivity form = started(home, PreOrderRegistrationActivity.class);
        assertTrue(findText(form, "You can pay Rs.5000/- advance") != null);
        View submit = form.findViewById(R.id.submit_btn);
        tap(submit);
        // String.valueOf turns a missing error into the text "null", so a failed assertion still
        // prints a readable message.
        assertEquals("Please enter your first name", String.valueOf(((EditText) form.findViewById(R.id.firstName)).getError()));
        type(form, R.id.firstName, "Asha");
        type(form, R.id.lastName, "Verma");
        // asha.verma@mail is rejected as an invalid address.
        type(form, R.id.email, "asha.verma@mail");
        tap(submit);
        assertEquals("Please enter a valid email address", String.valueOf(((EditText) form.findViewById(R.id.email)).getError()));
        // Each run gets a unique e-mail and a 10-digit phone, built the same way as signIn's.
        type(form, R.id.email, "asha" + System.nanoTime() + "@mail.example");
        // Five digits is rejected as not a 10-digit mobile number.
        type(form, R.id.phone_number, "12345");
        tap(submit);
        assertEquals("Please enter a valid 10 digit mobile number", String.valueOf(((EditText) form.findViewById(R.id.phone_number)).getError()));
        type(form, R.id.phone_number, "8" + String.format("%09d", System.nanoTime() % 1000000000L));
        tap(submit);
        assertEquals("Please select a model", String.valueOf(((EditText) form.findViewById(R.id.model)).getError()));
        pick(form, R.id.model, "iPhone 7/32 GB");
        tap(submit);
        assertEquals("Please select a colour", String.valueOf(((EditText) form.findViewById(R.id.color)).getError()));
        pick(form, R.id.color, "Silver");
        type(form, R.id.address1, "12 Lake Road");
        type(form, R.id.location, "Abids");
        pick(form, R.id.city, "Secunderabad");
        // Five digits fails the 6-digit pin check, and 500003 then passes.
        type(form, R.id.zipcode, "50000");
        tap(submit);
        assertEquals("Pin code must be 6 digits", String.valueOf(((EditText) form.findViewById(R.id.zipcode)).getError()));
        type(form, R.id.zipcode, "500003");
        tap(submit);
        // The form finishes and starts the success screen, whose text names a registration number
        // starting with PRE-.
        PreOrderRegistrationSuccessActivity done = waitForSuccess(form);
        assertTrue(findText(done, "Thank you Asha. Your pre-order registration PRE-") != null);
        assertTrue(findText(done, "for iPhone 7/32 GB is confirmed.") != null);
    }

    static PreOrderRegistrationSuccessActivity waitForSuccess(PreOrderRegistrationActivity form) {
        // peekNextStartedActivity leaves the intent queued, so started() can still take it after
        // the wait.
        waitFor("the success screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        // Submitting also finishes the form.
        assertTrue(form.isFinishing());
        return started(form, PreOrderRegistrationSuccessActivity.class);
    }

    @Test
    public void preOrderFromAProduct() {
        ContainerActivity home = startApp();
        waitForText(home, "Brands");
        // Nimbus Z is for pre-order, so its add-to-cart bar reads Pre Order and opens the form.
        View d = openProduct(home, "Nimbus Z", "Available for pre-order");
        assertTrue(findText(d, "Pre Order") != null);
        tap(d.findViewById(R.id.ll_addToCart));
        PreOrderRegistrationActivity form = started(home, PreOrderRegistrationActivity.class);
        // Coming from a product, the form shows a quantity chooser, and the test waits until it is
        // visible.
        waitFor("the quantities", () -> form.findViewById(R.id.quantity_layout).isShown());
        assertTrue(findText(form, "You can pay Rs.5000/- advance") != null);
        type(form, R.id.firstName, "Ravi");
        type(form, R.id.lastName, "Kumar");
        type(form, R.id.email, "ravi" + System.nanoTime() + "@mail.example");
        type(form, R.id.phone_number, "7" + String.format("%09d", System.nanoTime() % 1000000000L));
        pick(form, R.id.model, "Nimbus Z/512 GB");
        pick(form, R.id.color, "Graphite");
        pick(form, R.id.city, "Bengaluru");
        // Quantity 2 is picked the same way as the other pop-up fields.
        pick(form, R.id.quantity, "2");
        type(form, R.id.address1, "4 MG Road");
        type(form, R.id.location, "MG Road");
        type(form, R.id.zipcode, "560001");
        tap(form.findViewById(R.id.submit_btn));
        PreOrderRegistrationSuccessActivity done = waitForSuccess(form);
        assertTrue(findText(done, "Thank you Ravi. Your pre-order registration PRE-") != null);
    }
}
