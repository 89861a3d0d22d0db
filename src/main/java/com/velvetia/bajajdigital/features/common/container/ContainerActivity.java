/*
 * Runs the app's main drawer screen and its start-up chain: onCreate sends the configuration
 * request only on a fresh start, and onSucess(Object) then either asks for a guest customer or
 * goes straight to loadContainers. Every callback path, failures included, ends in loadContainers,
 * so the screens always appear. Callbacks from hosted fragments (side-menu taps, product taps,
 * image galleries, search text) all arrive here. Each becomes either a screen pushed by
 * openContent onto the content fragment's child stack or a separate activity. Cart and wish-list
 * counts are re-read from preferences on each resume and shown in the menu titles whenever the
 * options menu is rebuilt.
 */
package com.velvetia.bajajdigital.features.common.container;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.AccountActivity;
import com.velvetia.bajajdigital.features.account.feedback.FeedbackActivity;
import com.velvetia.bajajdigital.features.authentication.register.models.User;
import com.velvetia.bajajdigital.features.checkout.cart.CheckoutCartActivity;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.ErrorOverlayFragment;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.home.models.PictureModel;
import com.velvetia.bajajdigital.features.product.controllers.ProductDetailFragment;
import com.velvetia.bajajdigital.features.product.controllers.ProductListFragment;
import com.velvetia.bajajdigital.features.product.models.ProductDetailListener;
import com.velvetia.bajajdigital.features.search.SearchActivity;
import com.velvetia.bajajdigital.features.user.wishlist.controllers.WishListActivity;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.interfaces.OnNavItemSelectedListener;
import com.velvetia.bajajdigital.interfaces.OnSearchSelectListener;
import com.velvetia.bajajdigital.interfaces.PageAdapterClickInterface;
import com.velvetia.bajajdigital.library.GalleryViewPager;
import com.velvetia.bajajdigital.library.UrlPagerAdapter;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher and main screen. On a fresh start it sends the configuration request (37) and,
 * when no customer id is stored, the guest request (17); then it loads the content
 * ContainerFragment (Home, or what the intent's extras ask for) and the side-menu one. Screens
 * opened from here are stacked in the content container's child fragment manager.
 */
public class ContainerActivity extends BaseActivity implements OnNavItemSelectedListener, ProductDetailListener,
        PageAdapterClickInterface, OnSearchSelectListener, OnDataLoadListener {

    /**
     * Left public; set once in onCreate, used as the support action bar and as the drawer toggle's
     * anchor.
     */
    public Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Full-screen image pager filled by pageAdapterClick; onBackPressed checks its visibility to
     * decide whether Back only hides it.
     */
    private GalleryViewPager galleryProductImage;
    /**
     * Backdrop behind the pager, always shown and hidden together with it.
     */
    private ImageView galleryParent;
    /**
     * Default shared preferences: the store for both counts, the configuration flag, the customer
     * id and the stored customer info.
     */
    private SharedPreferences preferences;
    /**
     * Made only on a fresh start and left null after a recreation, which is why onDestroy checks
     * it for null.
     */
    private RequestFactory requestFactory;
    /**
     * Counts are kept as text because they are only formatted into menu titles. They start at "0"
     * so onPrepareOptionsMenu has a value before updateCount is first called.
     */
    private String cartCount = "0";
    private String wishListCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Subclassing the toggle links the toolbar's drawer button to the drawer and also lets
        // each opening be reported as a page view.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The drawer's tag "Categories" is its analytics screen id.
                BDAnalytics.trackPage(drawerView);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState sets the toggle's indicator to match the drawer's current open or closed
        // state.
        drawerToggle.syncState();

        galleryProductImage = (GalleryViewPager) findViewById(R.id.viewer);
        galleryParent = (ImageView) findViewById(R.id.viewerparent);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            // This activity serves as both arguments, so the request results come back to its own
            // onSucess and onFailure methods.
            requestFactory = new RequestFactory(this, this);
            // First link of the chain: the reply reaches onSucess(Object) or onFailure, and the
            // containers are added only after that.
            requestFactory.sendRequest(RequestFactory.CONFIGURATION, 0, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so counts stored while this screen was in the background show on
        // return. The empty-string concatenation turns the stored int into text.
        updateCount("" + preferences.getInt(Utility.CART_COUNT, 0));
        updateWishListCount("" + preferences.getInt(Utility.WISH_LIST_COUNT, 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null after a recreation, since the factory is only made when savedInstanceState is null.
        if (requestFactory != null) {
            requestFactory.cancelRequest();
        }
    }

    /**
     * Adds the content container, with the intent's extras (FRAGMENT_ID, REQUEST_CODE, SEARCH,
     * ProductId, WISHED_ITEM), and the side-menu container.
     */
    private void loadContainers() {
        // The extras are copied into a new Bundle so the flag added below leaves the intent's own
        // extras unchanged. With no extras, an empty bundle is used.
        Bundle contentArgs = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        // Both frames hold the same ContainerFragment class; this flag is the only thing that
        // tells them apart.
        contentArgs.putBoolean(Utility.IS_CONTENT_FRAGMENT, true);
        Bundle navArgs = new Bundle();
        navArgs.putBoolean(Utility.IS_CONTENT_FRAGMENT, false);

        ContainerFragment content = new ContainerFragment();
        content.setArguments(contentArgs);
        ContainerFragment nav = new ContainerFragment();
        nav.setArguments(navArgs);
        // This runs from network callbacks, which may arrive after the state was saved; a plain
        // commit would throw then, so commitAllowingStateLoss is used. replace swaps out any
        // fragment already in the frame.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, content)
                .replace(R.id.nav_frame, nav)
                .commitAllowingStateLoss();
    }

    /**
     * Pushes a screen onto the content container's stack.
     */
    private void openContent(Fragment fragment, String backStackName) {
        // Screens go into the content fragment's child manager, not the activity's, so that stack
        // is the one onBackPressed and goHome inspect.
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Before loadContainers has run there is no content fragment, and the screen is dropped
        // without a trace.
        if (content != null) {
            // Each push is named so goHome can pop back to a named entry; replace removes the
            // previous screen's view but keeps its entry on the back stack.
            content.getChildFragmentManager().beginTransaction()
                    .addToBackStack(backStackName)
                    .replace(R.id.parent_frame, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (galleryProductImage.getVisibility() == View.VISIBLE) {
            galleryProductImage.setVisibility(View.INVISIBLE);
            galleryParent.setVisibility(View.INVISIBLE);
        } else if (content != null && content.getChildFragmentManager().getBackStackEntryCount() > 1) {
            content.getChildFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_container, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each supportInvalidateOptionsMenu from the update methods; e.g. cartCount "2"
        // fills menu_cart's format argument with 2.
        menu.findItem(R.id.action_cart).setTitle(getString(R.string.menu_cart, cartCount));
        menu.findItem(R.id.action_wishlist).setTitle(getString(R.string.menu_wishlist, wishListCount));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            goHome();
        } else if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.action_cart) {
            startActivity(new Intent(this, CheckoutCartActivity.class));
        } else if (id == R.id.action_wishlist) {
            startActivity(new Intent(this, WishListActivity.class));
        } else if (id == R.id.action_account) {
            startActivity(new Intent(this, AccountActivity.class));
        } else if (id == R.id.action_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else {
            // Ids not matched above are left to the superclass, and its result is returned as is.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Pops the content stack back to Home, or starts a fresh home screen when Home is not on it
     * (a search result window).
     */
    private void goHome() {
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // popBackStackImmediate with flags 0 pops everything above the "homefragment" entry and
        // keeps that entry. It returns false when no entry has that name, and then the activity is
        // restarted.
        if (content == null || !content.getChildFragmentManager().popBackStackImmediate("homefragment", 0)) {
            Intent intent = new Intent(this, ContainerActivity.class);
            // NEW_TASK with CLEAR_TASK ends the current task, this activity included, so the new
            // instance starts alone and runs the start-up requests again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Stores the text and asks for the menu to be rebuilt; onPrepareOptionsMenu then writes it
     * into the cart title.
     */
    public void updateCount(String cartCount) {
        this.cartCount = cartCount;
        supportInvalidateOptionsMenu();
    }

    /**
     * Same path as updateCount, for the wish-list title.
     */
    public void updateWishListCount(String count) {
        this.wishListCount = count;
        supportInvalidateOptionsMenu();
    }

    public void showErrorScreen(String errorMessage) {
        // Null or empty messages show nothing.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            ErrorOverlayFragment f = new ErrorOverlayFragment();
            f.setTextMessage(errorMessage);
            // Pushed like any other screen, so Back pops the overlay and shows the screen beneath
            // it again.
            openContent(f, "errorOverlay");
        }
    }

    /**
     * (categoryId, requestCode): Home's lists (0 with 3, 4, 5 or 2) and banners by category (7).
     */
    @Override
    public void onNavItemSelected(int categoryId, int requestCode) {
        openProductList(categoryId, requestCode, new Bundle());
    }

    /**
     * (categoryId, manufacturerId, requestCode): banners for a category and brand.
     */
    @Override
    public void onNavItemSelected(int categoryId, int manufacturerId, int requestCode) {
        Bundle args = new Bundle();
        args.putInt(ProductListFragment.MANUFACTURER_ID, manufacturerId);
        openProductList(categoryId, requestCode, args);
    }

    /**
     * (id, title, requestCode): a side-menu category (7), a brand (6) or a product tag with the
     * title "producttag" (7).
     */
    @Override
    public void onNavItemSelected(int id, String title, int requestCode) {
        Bundle args = new Bundle();
        args.putString(Utility.TITLE, title);
        openProductList(id, requestCode, args);
    }

    /**
     * Shared by the three onNavItemSelected overloads. It adds the request code and id to the
     * caller's bundle, which may already hold a title or manufacturer id, then closes the drawer
     * and pushes the list.
     */
    private void openProductList(int categoryId, int requestCode, Bundle args) {
        args.putInt(ProductListFragment.REQUEST_CODE, requestCode);
        args.putInt(ProductListFragment.CATEGORY_ID, categoryId);
        // HomeFragment sets the flag before opening a brand; that list hides its filter.
        if (Utility.enablefilter) {
            // Only set when the flag is true; otherwise the key is simply absent from the
            // arguments.
            args.putString("enablefilter", "enable");
        }
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        // Closed for every caller, so a tap from the side menu also hides the menu before the list
        // appears.
        drawerLayout.closeDrawer(GravityCompat.START);
        openContent(fragment, "productListFragment");
    }

    @Override
    public void onProductSelected(int productId, int requestCode, boolean isWishedItem) {
        // Passes the three values to ProductDetailFragment under Utility's keys and pushes it like
        // the other screens.
        Bundle args = new Bundle();
        args.putInt(Utility.REQUEST_CODE, requestCode);
        args.putInt(Utility.PRODUCT_ID, productId);
        args.putBoolean(Utility.WISHED_ITEM, isWishedItem);

        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);
        openContent(fragment, "productDetailFragment");
    }

    @Override
    public void pageAdapterClick(List<PictureModel> modelList) {
        // Keeps the models' order, so the pager's n-th page shows modelList's n-th picture.
        ArrayList<String> galleryUrlListString = new ArrayList<>();
        for (PictureModel pictureModel : modelList) {
            galleryUrlListString.add(pictureModel.getCloudImageUrl());
        }
        // Back hides the pager and its backdrop again.
        galleryParent.setVisibility(View.VISIBLE);
        galleryProductImage.setVisibility(View.VISIBLE);
        // Keeps three pages on each side of the current one alive, so swiping back and forth in a
        // short gallery does not rebuild pages.
        galleryProductImage.setOffscreenPageLimit(3);
        galleryProductImage.setAdapter(new UrlPagerAdapter(this, galleryUrlListString));
    }

    @Override
    public void setSearchText(String text) {
        // Text from a hosted fragment is handed to SearchActivity as the SEARCH extra instead of
        // being searched here.
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra(Utility.SEARCH, text);
        startActivity(intent);
    }

    /**
     * Request 37 (configuration) answered: note it, then ask for a guest id if none is stored.
     */
    @Override
    public void onSucess(Object object) {
        // commit writes synchronously, so the flag is stored before the next request is sent.
        preferences.edit().putBoolean(getString(R.string.isConfigurationValid), true).commit();
        // A stored id of "0", or no id at all through the default, means no customer yet. On a
        // first launch the guest request goes out, and loadContainers waits for its reply.
        if ("0".equals(preferences.getString(getString(R.string.customer_id), "0"))) {
            requestFactory.sendRequest(RequestFactory.CUSTOMER_GUEST, 0, null);
        } else {
            loadContainers();
        }
    }

    /**
     * Request 17 (guest customer) answered: stored as AccountFragment stores it after a logout.
     */
    @Override
    public void onSucess(Object object, int requestCode) {
        // Any other object skips storing, but still falls through to loadContainers, so the
        // screens load even with no guest saved.
        if (object instanceof User) {
            User user = (User) object;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("LOGIN_TYPE", 3);
            editor.putString(getString(R.string.customer_id), user.getCustomerId().toString());
            // The whole user is kept as Gson JSON next to its id string.
            editor.putString("CUSTOMER_INFO", new Gson().toJson(user));
            editor.commit();
        }
        loadContainers();
    }

    /**
     * A failed start-up request is reported, and the app opens anyway.
     */
    @Override
    public void onFailure(Object object) {
        if (object instanceof BDError) {
            // Only a BDError carries a user message; other failure objects skip the toast.
            Utility.showToast(this, ((BDError) object).getErrorMessage());
        }
        loadContainers();
    }
}
