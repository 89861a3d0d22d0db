/*
 * Hosts the wish list and product details in one content frame, with a full-screen image gallery
 * laid over them. onCreate sets up the toolbar, whose back arrow routes to onBackPressed, reads
 * the customer id from default SharedPreferences and places a WishlistFragment as the base
 * content. onProductSelected swaps in a ProductDetailFragment on the back stack and records its
 * commit id in contentFragments. pageAdapterClick fills and shows the gallery, and onBackPressed
 * unwinds in order: first the gallery, then the newest recorded detail, then the activity.
 */
package com.velvetia.bajajdigital.features.user.wishlist.controllers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.home.models.PictureModel;
import com.velvetia.bajajdigital.features.product.controllers.ProductDetailFragment;
import com.velvetia.bajajdigital.features.product.models.ProductDetailListener;
import com.velvetia.bajajdigital.interfaces.PageAdapterClickInterface;
import com.velvetia.bajajdigital.library.GalleryViewPager;
import com.velvetia.bajajdigital.library.UrlPagerAdapter;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WishListActivity extends BaseActivity implements ProductDetailListener, PageAdapterClickInterface {
    private Toolbar toolbar;
    /**
     * Back-stack ids returned by commit, in commit order; pollLast removes the newest so details
     * close in reverse order.
     */
    private LinkedList<Integer> contentFragments = new LinkedList<>();
    private GalleryViewPager galleryProductImage;
    private ImageView galleryParent;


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
                onBackPressed();
            }
        });
        Utility.setTitle(this, "Wish List");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        WishlistFragment wishlistFragment = new WishlistFragment();

        Bundle bundle = new Bundle();
        // Falls back to "0" when no customer id has been stored, and the fragment receives it
        // under the same string-resource key.
        String customerId = preferences.getString(getString(R.string.customer_id), "0");
        bundle.putString(getString(R.string.customer_id), customerId);
        wishlistFragment.setArguments(bundle);

        // This transaction is not added to the back stack, so popping recorded detail entries
        // never removes the wish list itself.
        fragmentTransaction.replace(R.id.content_frame, wishlistFragment).commit();

        // The pager and its backdrop image start as laid out; pageAdapterClick makes both visible
        // and onBackPressed hides both.
        galleryProductImage = (GalleryViewPager) findViewById(R.id.viewer);
        galleryParent = (ImageView) findViewById(R.id.viewerparent);
    }

    @Override
    public void onBackPressed() {
        // An open gallery is closed first, hiding both the pager and its backdrop image; nothing
        // else happens on that press.
        if (galleryProductImage.getVisibility() == View.VISIBLE) {
            galleryProductImage.setVisibility(View.INVISIBLE);
            galleryParent.setVisibility(View.INVISIBLE);
        } else if (contentFragments.size() > 0) {
            // The detail was committed on this activity's manager, so its entry is popped there.
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Inclusive popping removes the entry with that id and any above it; for recorded ids
            // [3, 5] the first press pops 5 and the next pops 3.
            fragmentManager.popBackStackImmediate(contentFragments.pollLast(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, finishAfterTransition lets the activity's exit transition run
            // before finishing; older versions finish directly.
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProductSelected(int id, int requestCode, boolean isWishedItem) {

        // The detail fragment receives the request code, product id and wished flag under these
        // string keys.
        Bundle args = new Bundle();
        args.putInt("REQUEST_CODE", requestCode);
        args.putInt("ProductId", id);
        args.putBoolean("WISHED_ITEM", isWishedItem);

        BaseFragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack("productDetailFragment");
        // remember the back stack entry id so it can be popped later
        contentFragments.add(fragmentTransaction.replace(R.id.content_frame, fragment).commit());

    }

    @Override
    public void pageAdapterClick(List<PictureModel> modelList) {

        List<PictureModel> galleryUrlList = modelList;
        ArrayList<String> galleryUrlListString = new ArrayList<>();
        // The cloud image URLs are copied in list order, so each gallery page matches the model at
        // the same index.
        for (int x = 0; x < galleryUrlList.size(); x++) {
            galleryUrlListString.add(x, galleryUrlList.get(x).getCloudImageUrl());
        }
        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, galleryUrlListString);
        // Both views are made visible so the visibility check in onBackPressed sees the gallery as
        // open and closes it on the next press.
        galleryParent.setVisibility(View.VISIBLE);
        galleryProductImage.setVisibility(View.VISIBLE);
        // Keeps up to three pages on each side of the current one loaded while swiping.
        galleryProductImage.setOffscreenPageLimit(3);
        galleryProductImage.setAdapter(pagerAdapter);
    }
}
