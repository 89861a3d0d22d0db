/*
 * Runs checkout inside one content frame. The cart fragment is placed first with no back-stack
 * entry; each step asked for through onChange and each error overlay from showErrorScreen then
 * replaces it as a named back-stack entry. Two stacks move together: headers that fragments push
 * through setCurrentHeader, and the ids returned by each recorded commit. A back press, from the
 * device key or the toolbar arrow, drops one header and pops the newest recorded id, and leaves
 * the activity once no ids remain. onSaveInstanceState and onCreate carry both stacks across
 * recreation.
 */
package com.velvetia.bajajdigital.features.checkout.cart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.checkout.confirm.CheckOutAddressReviewFragment;
import com.velvetia.bajajdigital.features.checkout.confirm.CheckOutNewAddressFragment;
import com.velvetia.bajajdigital.features.checkout.confirm.CheckOutOrderConfirmFragment;
import com.velvetia.bajajdigital.features.checkout.payment.CheckOutPaymentOptionsFragment;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.error.ErrorOverlayFragment;
import com.velvetia.bajajdigital.interfaces.HeaderInfo;
import com.velvetia.bajajdigital.interfaces.OnCheckoutListener;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;
import java.util.LinkedList;

public class CheckoutCartActivity extends BaseActivity implements HeaderInfo, OnCheckoutListener {
    private Toolbar toolbar;
    /**
     * Screen titles, newest last. Fragments push one with setCurrentHeader and each back press
     * removes one, so getCurrentHeader returns the title of the screen left showing.
     */
    private LinkedList<String> headersList = new LinkedList<>();
    /**
     * Back-stack ids from onChange and of an error overlay over a step or over the cart's lines,
     * oldest first. When this is empty, only the cart screen or its error overlay is showing.
     */
    private LinkedList<Integer> contentFragments = new LinkedList<>();
    private FragmentManager fragmentManager;
    /**
     * Scratch holder for the top back-stack entry; onBackPressed and recursivePop read it only for
     * its name.
     */
    private FragmentManager.BackStackEntry backEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_act);
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the arrow through onBackPressed makes it unwind the header and id stacks
                // exactly as the device back key does.
                onBackPressed();
            }
        });
        Utility.setTitle(CheckoutCartActivity.this, "Shopping Cart");

        fragmentManager = getSupportFragmentManager();
        // Only a fresh start adds the cart. After recreation the fragment manager restores the
        // shown fragment and back stack itself, and a replace here would swap the restored step
        // for a new cart.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Committed without addToBackStack, so the cart is the base that no pop removes;
            // popping every recorded id returns to it.
            fragmentTransaction.replace(R.id.content_frame, new CheckOutCartFragment()).commit();
        } else {
            // A recreated activity keeps the restored step, with the headers and ids that go with it.
            headersList.addAll(savedInstanceState.getStringArrayList("headersList"));
            contentFragments.addAll(savedInstanceState.getIntegerArrayList("contentFragments"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into ArrayLists because the Bundle put methods take ArrayList, not LinkedList.
        outState.putStringArrayList("headersList", new ArrayList<>(headersList));
        outState.putIntegerArrayList("contentFragments", new ArrayList<>(contentFragments));
    }

    @Override
    public void onBackPressed() {
        // The header is dropped before any pop, whether or not an entry is popped; when the
        // activity finishes, the rest is discarded with it.
        headersList.pollLast();

        // The top entry's name tells recursivePop which step is being left, so stacked entries of
        // that same step come off in one press.
        if (contentFragments != null && contentFragments.size() > 0) {
            backEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            recursivePop(backEntry.getName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    // Pops entries until the top of the back stack is neither "NewAddress" nor the given name; an
    // error overlay comes off alone, whatever step is under it
    private void recursivePop(String backStackString) {
        // Stays empty when nothing is recorded or the back stack ends up empty, and "" matches
        // neither check below, which ends the recursion.
        String currentBackStackString = "";
        if (contentFragments.size() > 0) {
            // Pops the newest recorded id together with every entry above it; pollLast keeps the
            // id list in step with the back stack.
            fragmentManager.popBackStackImmediate(contentFragments.pollLast(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

            if (fragmentManager.getBackStackEntryCount() > 0) {
                backEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
                currentBackStackString = backEntry.getName();
            }
        }

        // A New Address entry exposed under the step being left is popped too, along with its
        // header, so back skips the address form. When the entry leaving is an error overlay, the
        // form underneath stays.
        if (currentBackStackString.equals("NewAddress") && !backStackString.equals("errorOverlay")) {
            //below line is to also clear New Address screen header
            headersList.pollLast();
            recursivePop(backStackString);
        } else if (currentBackStackString.equals(backStackString)) {
            recursivePop(backStackString);
        }
    }

    @Override
    public String getCurrentHeader() {
        return headersList.size() > 0 ? headersList.getLast() : "";
    }

    @Override
    public void setCurrentHeader(String header) {
        headersList.add(header);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showErrorScreen(String errorMessage) {
        // A null or empty message shows nothing and records nothing.
        if (errorMessage != null && errorMessage.isEmpty() == false) {
            String backStackString = "errorOverlay";

            ErrorOverlayFragment f = new ErrorOverlayFragment();
            f.setTextMessage(errorMessage);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack(backStackString);
            // commitAllowingStateLoss lets the overlay go in even after the activity state has
            // been saved; the returned value is the overlay's back-stack id.
            int backStackId = fragmentTransaction.replace(R.id.content_frame, f)
                    .commitAllowingStateLoss();
            // Over a step or over the cart's lines, the overlay's id and a header are kept, so back
            // takes off the overlay alone. Over a cart that failed to load, back leaves the cart.
            RecyclerView cartLines = (RecyclerView) findViewById(R.id.cardList);
            if (contentFragments.size() > 0 || cartLines.getAdapter().getItemCount() > 0) {
                contentFragments.add(backStackId);
                // Pushing a copy of the current title keeps one header per recorded id, so the
                // back press that removes the overlay removes this copy and the step's own title
                // stays.
                setCurrentHeader(getCurrentHeader());
            }
        }


    }

    @Override
    public void onChange(int pos, Bundle bundle) {
        BaseFragment f = null;
        String backStackString = null;
        // Positions 0 to 4 pick the step. Positions 0 and 4 reuse the address review fragment
        // under different entry names, and any other position opens nothing.
        if (pos == 0) {
            f = new CheckOutAddressReviewFragment();
            f.setArguments(bundle);
            backStackString = "ShippingAddressReview";
        } else if (pos == 1) {
            f = new CheckOutNewAddressFragment();
            f.setArguments(bundle);
            backStackString = "NewAddress";
        } else if (pos == 2) {
            f = new CheckOutOrderConfirmFragment();
            f.setArguments(bundle);
            backStackString = "OrderConfirm";
        } else if (pos == 3) {
            f = new CheckOutPaymentOptionsFragment();
            f.setArguments(bundle);
            backStackString = "PaymentOptions";
        } else if (pos == 4) {
            f = new CheckOutAddressReviewFragment();
            f.setArguments(bundle);
            backStackString = "BillingAddressReview";
        }

        if (f != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack(backStackString);
            // The id returned by commit is what recursivePop later passes to popBackStackImmediate
            // to unwind this step.
            contentFragments.add(fragmentTransaction.replace(R.id.content_frame, f)
                    .commitAllowingStateLoss());
        }
    }
}
