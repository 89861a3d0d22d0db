/*
 * Runs the account screen. onCreate shows an account fragment in the content frame, with the
 * stored customer id as its argument. Callers then pass a view id to openMenu, which either starts
 * another activity or view intent, or swaps a fragment into that frame on the back stack. Each
 * back-stack id that openMenu gets is appended to a list that onBackPressed pops from the end, so
 * the list and the back stack shrink together. openMenu reads the preferences that onCreate loads,
 * so onCreate must run first.
 */
package com.velvetia.bajajdigital.features.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.contact.ContactUsActivity;
import com.velvetia.bajajdigital.features.account.customerInfo.CustomerInfoFragment;
import com.velvetia.bajajdigital.features.account.legal.LegalActivity;
import com.velvetia.bajajdigital.features.account.terms.WebActivity;
import com.velvetia.bajajdigital.features.authentication.login.controllers.ForgotPasswordChangeActivity;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.user.address.AddressListFragment;
import com.velvetia.bajajdigital.features.user.address.NewAddressFragment;
import com.velvetia.bajajdigital.features.user.orders.OrderDetailsFragment;
import com.velvetia.bajajdigital.features.user.orders.OrderTrackingFragment;
import com.velvetia.bajajdigital.features.user.orders.OrdersListFragment;
import com.velvetia.bajajdigital.features.user.returns.ReturnItemsFragment;
import com.velvetia.bajajdigital.features.user.returns.ReturnRequestsFragment;
import com.velvetia.bajajdigital.features.user.rewards.RewardPointsFragment;
import com.velvetia.bajajdigital.features.user.wishlist.controllers.WishListActivity;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.LinkedList;

public class AccountActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Default shared preferences, assigned in onCreate. openMenu reads the customer id, phone
     * number and email from them, so it would fail on a null field if called before onCreate.
     */
    private SharedPreferences prefs;
    /**
     * Back-stack ids returned by commit() for each fragment openMenu shows, oldest first.
     * onBackPressed removes them from the end, one per press.
     */
    private LinkedList<Integer> contentFragments = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_act);

        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48dp);
        setSupportActionBar(toolbar);
        // Routes the toolbar arrow through onBackPressed, so it pops fragments and finishes the
        // activity the same way the hardware back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Utility.setTitle(this, "My Account");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        AccountFragment fragment = new AccountFragment();

        Bundle bundle = new Bundle();

        // The customer id falls back to "0" when none is stored. The same resource string is used
        // as the preference key and as the argument key the fragment reads.
        String customerId = prefs.getString(getString(R.string.customer_id), "0");
        bundle.putString(getString(R.string.customer_id), customerId);
        fragment.setArguments(bundle);
        // Not added to the back stack, so this fragment stays as the base of the content frame. A
        // recreated activity keeps the fragments and back stack restored from its saved state.
        if (savedInstanceState == null)
            fragmentTransaction.replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first: it pops the newest back-stack entry, or closes
        // the activity when there is none. Then, if any ids are recorded, the newest is popped
        // inclusively from the activity's manager. Otherwise the activity is closed, unless the
        // default handling popped an entry (one restored after the activity was recreated).
        boolean popped = getSupportFragmentManager().getBackStackEntryCount() > 0;
        super.onBackPressed();
        if (contentFragments.size() > 0) {
            // Removing the newest id on each press keeps the list in step with the back stack. For
            // example, after two openMenu calls the list is [a, b]; one back press drops b's entry
            // and b, leaving [a].
            getSupportFragmentManager().popBackStackImmediate(contentFragments.pollLast(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (!popped) {
            // finishAfterTransition exists only from Lollipop on; it lets any exit transition play
            // before the activity closes, and older devices just finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * menuOption is a view id chosen by the caller. Fragment options replace the content frame;
     * the other options start an activity or view intent and leave the fragment null. An id that
     * matches no branch does nothing. The web-page options and most fragment options read from
     * bundle, so they need a non-null one.
     */
    public void openMenu(int menuOption, Bundle bundle) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The back-stack entry is requested up front but takes effect only if the transaction is
        // committed below. Options that start an intent never commit it, so the back stack and the
        // id list stay unchanged for them.
        fragmentTransaction.addToBackStack(null);
        Fragment fragment = null;
        if (menuOption == R.id.my_orders_text) {
            fragment = new OrdersListFragment();
            Bundle arguments = new Bundle();

            // The orders list ignores the caller's bundle and builds its own arguments from the
            // stored customer id, defaulting to "0".
            String customerId = prefs.getString(getString(R.string.customer_id), "0");
            arguments.putString(getString(R.string.customer_id), customerId);
            fragment.setArguments(arguments);
        } else if (menuOption == R.id.wish_list) {
            Intent intent = new Intent(this, WishListActivity.class);
            startActivity(intent);
        } else if (menuOption == R.id.change_password_text) {
            Intent intent = new Intent(this, ForgotPasswordChangeActivity.class);
            // Phone, email and customer id come from preferences, with empty-string defaults and
            // "0" for the id, and are passed as string extras.
            intent.putExtra("PHONE_NUMBER","" + prefs.getString(getString(R.string.customer_phone_no), ""));
            intent.putExtra("EMAIL","" + prefs.getString(getString(R.string.customer_email_id), ""));
            intent.putExtra("CUSTOMER_ID","" + prefs.getString(getString(R.string.customer_id), "0"));
            startActivity(intent);
        } else if (menuOption == R.id.legal_text) {
            Intent intent = new Intent(this, LegalActivity.class);
            startActivity(intent);
        } else if (menuOption == R.id.terms_of_use_text) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("HEADER_TITLE", getString(R.string.terms_of_use_header));
            // Each legal or info page opens the same web activity with a header from resources and
            // a fixed page tag. Its HTML path is taken from the caller's bundle under the page's
            // resource key, so a missing key sends a null path.
            intent.putExtra("HTML_PATH", bundle.getString(getString(R.string.terms_of_use)));
            intent.putExtra("SYSTEM_NAME", "TermsofUse");
            startActivity(intent);
        } else if (menuOption == R.id.privacy_policy_text) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("HEADER_TITLE", getString(R.string.privacy_policy_header));
            intent.putExtra("HTML_PATH", bundle.getString(getString(R.string.privacy_policy)));
            intent.putExtra("SYSTEM_NAME", "PrivacyInfo");
            startActivity(intent);
        } else if (menuOption == R.id.refund_text) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("HEADER_TITLE", getString(R.string.refund_header));
            intent.putExtra("HTML_PATH", bundle.getString(getString(R.string.refund)));
            intent.putExtra("SYSTEM_NAME", "TermsofRefund");
            startActivity(intent);
        } else if (menuOption == R.id.replacement_text) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("HEADER_TITLE", getString(R.string.replacement_header));
            intent.putExtra("HTML_PATH", bundle.getString(getString(R.string.replacement)));
            intent.putExtra("SYSTEM_NAME", "TermsofReplacement");
            startActivity(intent);
        } else if (menuOption == R.id.cancellation_text) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("HEADER_TITLE", getString(R.string.cancellation_header));
            intent.putExtra("HTML_PATH", bundle.getString(getString(R.string.cancellation)));
            intent.putExtra("SYSTEM_NAME", "TermsofCancellation");
            startActivity(intent);
        } else if (menuOption == R.id.gift_card_text) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("HEADER_TITLE", getString(R.string.gift_card_header));
            intent.putExtra("HTML_PATH", bundle.getString(getString(R.string.gift_card)));
            intent.putExtra("SYSTEM_NAME", "TermsofGiftCards");
            startActivity(intent);

        } else if (menuOption == R.id.blog_text) {
            String url = "https://www.shop.example/blog";
            // Opens the blog in whatever app handles a plain view intent. Unlike the rating
            // option, there is no fallback if no app can handle it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        } else if (menuOption == R.id.faq_text) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("HEADER_TITLE", getString(R.string.faq_header));
            intent.putExtra("HTML_PATH", bundle.getString(getString(R.string.faq)));
            intent.putExtra("SYSTEM_NAME", "FAQ");
            startActivity(intent);
        } else if (menuOption == R.id.contact_us_text) {
            Intent intent = new Intent(this, ContactUsActivity.class);
            startActivity(intent);
        } else if (menuOption == R.id.rate_text) {
            rateUsOnGooglePlay();
        } else if (menuOption == R.id.partner_text) {
            // Partner option has no action
        } else if (menuOption == R.id.view_reward_points) {
            // These fragment options pass the caller's bundle through unchanged as the fragment's
            // arguments.
            fragment = new RewardPointsFragment();
            fragment.setArguments(bundle);
        } else if (menuOption == R.id.my_addresses_text) {
            fragment = new AddressListFragment();
            fragment.setArguments(bundle);
        } else if (menuOption == R.id.my_return_requests_text) {
            fragment = new ReturnRequestsFragment();
            fragment.setArguments(bundle);
        } else if (menuOption == R.id.change_password_text) {
            fragment = new CustomerInfoFragment();
            fragment.setArguments(bundle);
        } else if (menuOption == R.id.update) {
            fragment = new NewAddressFragment();
            fragment.setArguments(bundle);
        } else if (menuOption == R.id.customer_info_text) {
            fragment = new CustomerInfoFragment();
            fragment.setArguments(bundle);
        } else if (menuOption == R.id.new_address_cardview) {
            fragment = new NewAddressFragment();
            fragment.setArguments(bundle);
        } else if (menuOption == R.id.details_button) {
            fragment = new OrderDetailsFragment();
            fragment.setArguments(bundle);
        } else if (menuOption == R.id.btn_track_order) {
            fragment = new OrderTrackingFragment();
            fragment.setArguments(bundle);
        } else if (menuOption == R.id.return_items_button) {
            fragment = new ReturnItemsFragment();
            fragment.setArguments(bundle);
        }
        if (fragment != null) {
            // Because addToBackStack was called, commit() returns this transaction's back-stack id
            // rather than a negative value, and that id is what onBackPressed later pops. The
            // commit is asynchronous, so the fragment appears on a later pass of the main thread.
            contentFragments.add(fragmentTransaction.replace(R.id.content_frame, fragment).commit());
        }
    }

    private void rateUsOnGooglePlay() {
        // The market scheme opens the listing for this app's own package in an installed store
        // app.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack once the user leaves it. NEW_DOCUMENT
        // together with MULTIPLE_TASK opens it as a separate task rather than on top of this one.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
