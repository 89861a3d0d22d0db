/*
 * Builds the home screen from several parts: a timed image slider with a dot indicator, four
 * horizontal product rows, a brand row and a fixed row of five info cards. onCreateView wires each
 * row to an adapter over a list field. Each onResume calls fetchHomeSectionsData, which sends a
 * RequestFactory request for every slider or section list that is empty or flagged for refresh.
 * Responses arrive in onSucess with a request code; each one fills the matching list, sets its
 * header and row visibility and notifies the adapter. Ribbon taps on product cards add or remove
 * wishlist items, and the response updates the stored count and that product's ribbon in every row
 * holding it.
 */
package com.velvetia.bajajdigital.features.home.controllers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.terms.WebActivity;
import com.velvetia.bajajdigital.features.checkout.cart.models.AddToCartRequest;
import com.velvetia.bajajdigital.features.checkout.cart.models.Cart;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.adapter.PageAdapter;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.home.models.ManufacturerResponse;
import com.velvetia.bajajdigital.features.home.models.RecentlyViewedItemsRequest;
import com.velvetia.bajajdigital.features.home.models.SliderImageProduct;
import com.velvetia.bajajdigital.features.home.models.SliderImagesResponse;
import com.velvetia.bajajdigital.features.product.models.Product;
import com.velvetia.bajajdigital.features.product.models.ProductDetailListener;
import com.velvetia.bajajdigital.features.product.models.ProductListResponse;
import com.velvetia.bajajdigital.features.user.wishlist.models.RemoveWishListItemRequest;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.interfaces.OnNavItemSelectedListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;
import com.bumptech.glide.Glide;
import com.cloudinary.Cloudinary;
import com.cloudinary.android.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is the listener for its own RequestFactory, so every response for this screen comes
 * back to onSucess or onFailure here. The slider and section lists are instance fields. They keep
 * their data when the view is rebuilt, so a later fetch can skip sections that are already filled.
 */
public class HomeFragment extends BaseFragment implements OnDataLoadListener {
    /**
     * View type codes returned by getItemViewType. CardAdapter picks PRODUCT_VIEW for ids of zero
     * or above and IMAGE_VIEW for negative placeholder ids. ManufacturerCardAdapter returns
     * MANUFACTURER_VIEW for every row.
     */
    private static final int PRODUCT_VIEW = 2;
    private static final int MANUFACTURER_VIEW = 1;
    private static final int IMAGE_VIEW = 3;
    private RelativeLayout topBannersLayout, manufacturerHeaderLayout;
    private Cloudinary cloudinary;
    private LinearLayout vDots, superDealsHeaderLayout, topSellersHeaderLayout, newArrivalsHeaderLayout, recentlyViewedHeaderLayout;
    private ViewPager pager;
    private Timer timer;
    /**
     * Product whose ribbon was tapped last. The wishlist add and remove responses look it up with
     * indexOf, which compares using Product.equals, in each row list so they can update its
     * ribbon.
     */
    private Product wishedProduct;
    /**
     * Index the slider timer shows on its next tick. RemindTask increments it after each move, and
     * onPageSelected sets it to the selected page plus one, so a manual swipe to page 2 makes the
     * next tick go to page 3.
     */
    private int page = 0;
    private ArrayList<SliderImageProduct> sliderImagesList = new ArrayList<>();
    private TransparentProgressDialog progressDialog;
    private CardAdapter superDealsAdapter, topSellersAdapter, newArrivalsAdapter, recentlyViewedAdapter, footerAdapter;
    private ManufacturerCardAdapter manufacturersAdapter;
    /**
     * These list objects are handed to the adapters by reference. Response handlers clear and
     * refill the same objects and then notify, so assigning a new list to a field instead of
     * refilling it would leave its adapter showing the old one.
     */
    private List<Product> superDealsList = new ArrayList<>(), topSellersList = new ArrayList<>(), newArrivalsList = new ArrayList<>(), recentlyViewedList = new ArrayList<>(), footerList = new ArrayList<>();
    private List<ManufacturerResponse.ManufacturerList> manufacturersList = new ArrayList<>();
    private RecyclerView superDealsRecyclerView, topSellersRecyclerView, newArrivalsRecyclerView, manufacturersRecyclerView, recentlyViewedRecyclerView, footerRecyclerView;
    private TextView superDealsHeaderLink, topSellersHeaderLink, newArrivalsHeaderLink, recentlyViewedHeaderLink;
    private RequestFactory requestFactory;
    /**
     * Read once in onCreateView. "0" is the default when no id is stored, and the ribbon and image
     * card click handlers treat "0" as no logged-in customer.
     */
    private String customerId;
    private SharedPreferences preferences;
    /**
     * Set whenever fetchHomeSectionsData sends any request, and cleared by every success or
     * failure callback. While it is set, another call to fetchHomeSectionsData sends nothing. One
     * flag covers all requests of a pass, so the first response to arrive clears it.
     */
    private boolean isFetchRequestActive;

    public HomeFragment() {
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, which is why the lint warning is suppressed; the fragment
        // framework attaches the returned view.
        View v = inflater.inflate(R.layout.home_fragment, null);
        cloudinary = new Cloudinary(Utils.cloudinaryUrlFromContext(getActivity()));
        progressDialog = new TransparentProgressDialog(getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The factory reports its results back to this fragment, so it must exist before the first
        // fetch runs in onResume.
        requestFactory = new RequestFactory(this, getActivity());
        // Read before the sections are built, because the card click handlers and the fetch
        // parameters both use it.
        customerId = preferences.getString(getString(R.string.customer_id), "0");
        // Every widget field is assigned in these three calls, and the fetch in onResume and the
        // response handlers write into those widgets, so the calls must run here.
        // createHomeSections already ends with createFooterSection, so the footer is built twice;
        // its list is cleared each time.
        initTopBanners(v);
        createHomeSections(v);
        createFooterSection(v);
        // Without this, onCreateOptionsMenu is not called and the home item would stay visible.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Sections that already hold data are not fetched again unless the
        // refresh flag is set. A cached slider is rebuilt, which restarts the timer that onPause
        // cancelled.
        fetchHomeSectionsData();
        Utility.setTitle((ContainerActivity) getActivity(), "Bajaj Electronics");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the slider while the screen is not visible and resets page, so the restarted timer
        // begins from the first image. A cancelled Timer cannot be scheduled again, which is why
        // pageSwitcher creates a new one.
        if (timer != null) {
            page = 0;
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Responses write into this view's widgets, so pending requests, their in-flight flag and
        // the dialog are dropped together with the view.
        requestFactory.cancelRequest();
        isFetchRequestActive = false;
        progressDialog.dismiss();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the menu item with id home while this screen is shown.
        menu.findItem(R.id.home).setVisible(false);
    }

    private void initTopBanners(View v) {
        // The banner area starts hidden. It is shown only when slider images are available, either
        // from the slider response or from the cached list.
        topBannersLayout = (RelativeLayout) v.findViewById(R.id.topBannersLayout);
        topBannersLayout.setVisibility(View.GONE);
        pager = (ViewPager) v.findViewById(R.id.pager);
        // Keeps the dot bar in step with the pager, whether the page changed through a swipe or
        // through the timer.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // The tag holds the dot that is currently red. It is null until setupDotbar has
                // added dots, so page changes before that are ignored. Example: with dot 0 red and
                // page 2 selected, dot 0 turns black, dot 2 turns red and becomes the tag, and
                // page becomes 3.
                if (vDots != null && vDots.getTag() != null) {
                    ((ImageView) vDots.getTag()).setImageResource(R.drawable.dot_black);
                    ((ImageView) vDots.getChildAt(pos)).setImageResource(R.drawable.dot_red);
                    vDots.setTag(vDots.getChildAt(pos));
                    page = pos + 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vDots = (LinearLayout) v.findViewById(R.id.vDots);
    }

    /**
     * Rebuilds one dot per slider page and then restarts the timer. Existing dots are removed
     * first, because this runs each time a slider adapter is set, whether from a response or on
     * resume.
     */
    private void setupDotbar(int count) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives each dot a 10 pixel left margin; one params object is shared by all the dots.
        param.setMargins(10, 0, 0, 0);
        vDots.removeAllViews();
        for (int i = 0; i < count; i++) {
            //DotBar image
            ImageView img = new ImageView(getActivity());
            img.setImageResource(i == 0 ? R.drawable.dot_red : R.drawable.dot_black);
            vDots.addView(img, param);
            // The first dot starts red and is stored as the tag, which onPageSelected turns black
            // at the next page change.
            if (i == 0) {
                vDots.setTag(img);
            }
        }
        // Starts auto-advance with a period of five seconds, passed on as 5000 ms.
        pageSwitcher(5);
    }

    /**
     * Cancels the previous Timer and starts a new one each time it is called. The first tick fires
     * immediately, so page 0 is shown at once and page becomes 1.
     */
    public void pageSwitcher(int sec) {
        // Cancels the previous timer so that repeated calls from setupDotbar do not leave two
        // timers advancing the pager.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        //every sec seconds changes slider image position
        timer.scheduleAtFixedRate(new RemindTask(), 0, sec * 1000);
    }

    /**
     * Runs on the Timer's background thread, so the pager is touched only inside runOnUiThread.
     * The activity and adapter checks skip a tick when the fragment is detached or no slider
     * adapter is set yet.
     */
    class RemindTask extends TimerTask {
        @Override
        public void run() {
            if (HomeFragment.this.getActivity() != null && pager != null && pager.getAdapter() != null) {
                HomeFragment.this.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // check if past the last page, scroll to begin
                        if (page >= pager.getAdapter().getCount()) {
                            page = 0;
                            pager.setCurrentItem(page++);
                        } else {
                            pager.setCurrentItem(page++); // go to next page
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets up the four product rows and the brand row, each with a horizontal LinearLayoutManager
     * and an adapter over its list field. Each row's header and list are shown or hidden by
     * whether that list already holds data. A rebuilt view therefore shows cached sections at
     * once, while a first view starts with all of them hidden.
     */
    private void createHomeSections(View v) {
        superDealsHeaderLayout = (LinearLayout) v.findViewById(R.id.superDealsLayout);
        superDealsRecyclerView = (RecyclerView) v.findViewById(R.id.superDealsRecycleView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Tells RecyclerView that adapter content changes do not alter the size of the row itself,
        // so it can skip relayout of the parent.
        superDealsRecyclerView.setHasFixedSize(true);
        superDealsRecyclerView.setLayoutManager(llm);
        superDealsAdapter = new CardAdapter(superDealsList, superDealsRecyclerView);
        superDealsRecyclerView.setAdapter(superDealsAdapter);
        superDealsHeaderLink = (TextView) v.findViewById(R.id.superDealsHeaderLink);
        superDealsHeaderLink.setText(getResources().getString(R.string.view_all));
        // View all opens the full super deals listing through the activity's navigation, using the
        // same request code that fetches this row, and logs an analytics event.
        superDealsHeaderLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ((ContainerActivity) getActivity()).onNavItemSelected(0, RequestFactory.HOME_HOT_DEALS);
                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_DEALS), "view_all", "Super deals");
                }
            }
        });
        if (!superDealsList.isEmpty()) {
            superDealsHeaderLayout.setVisibility(View.VISIBLE);
            superDealsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            superDealsHeaderLayout.setVisibility(View.GONE);
            superDealsRecyclerView.setVisibility(View.GONE);
        }
        // Top sellers row, set up the same way as super deals with its own list, adapter and view
        // all target.
        topSellersHeaderLayout = (LinearLayout) v.findViewById(R.id.topSellersLayout);
        topSellersRecyclerView = (RecyclerView) v.findViewById(R.id.topSellersRecyclerView);
        LinearLayoutManager topSellersLayoutManager = new LinearLayoutManager(getActivity());
        topSellersLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topSellersRecyclerView.setHasFixedSize(true);
        topSellersRecyclerView.setLayoutManager(topSellersLayoutManager);
        topSellersAdapter = new CardAdapter(topSellersList, topSellersRecyclerView);
        topSellersRecyclerView.setAdapter(topSellersAdapter);
        topSellersHeaderLink = (TextView) v.findViewById(R.id.topSellersHeaderLink);
        topSellersHeaderLink.setText(getResources().getString(R.string.view_all));
        topSellersHeaderLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ((ContainerActivity) getActivity()).onNavItemSelected(0, RequestFactory.HOME_BEST_SELLER);
                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_SELLERS), "view_all", "Top Sellers");
                }
            }
        });
        if (!topSellersList.isEmpty()) {
            topSellersHeaderLayout.setVisibility(View.VISIBLE);
            topSellersRecyclerView.setVisibility(View.VISIBLE);
        } else {
            topSellersHeaderLayout.setVisibility(View.GONE);
            topSellersRecyclerView.setVisibility(View.GONE);
        }
        // New arrivals row, set up the same way with its own list, adapter and view all target.
        newArrivalsHeaderLayout = (LinearLayout) v.findViewById(R.id.newArrivalsLayout);
        newArrivalsRecyclerView = (RecyclerView) v.findViewById(R.id.newArrivalsRecycleView);
        LinearLayoutManager newArrivalsLayoutManager = new LinearLayoutManager(getActivity());
        newArrivalsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newArrivalsRecyclerView.setHasFixedSize(true);
        newArrivalsRecyclerView.setLayoutManager(newArrivalsLayoutManager);
        newArrivalsAdapter = new CardAdapter(newArrivalsList, newArrivalsRecyclerView);
        newArrivalsRecyclerView.setAdapter(newArrivalsAdapter);
        newArrivalsHeaderLink = (TextView) v.findViewById(R.id.newArrivalsHeaderLink);
        newArrivalsHeaderLink.setText(getResources().getString(R.string.view_all));
        newArrivalsHeaderLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ((ContainerActivity) getActivity()).onNavItemSelected(0, RequestFactory.HOME_NEW_ARRIVALS);
                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_ARRIVALS), "view_all", "New Arrivals");
                }
            }
        });
        if (!newArrivalsList.isEmpty()) {
            newArrivalsHeaderLayout.setVisibility(View.VISIBLE);
            newArrivalsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            newArrivalsHeaderLayout.setVisibility(View.GONE);
            newArrivalsRecyclerView.setVisibility(View.GONE);
        }
        // The brand row has no header link; instead its adapter opens a product list filtered by
        // the tapped brand.
        manufacturerHeaderLayout = (RelativeLayout) v.findViewById(R.id.manufacturerHeaderLayout);
        manufacturersRecyclerView = (RecyclerView) v.findViewById(R.id.manufacturerRecycleView);
        LinearLayoutManager manufacturersLayoutManager = new LinearLayoutManager(getActivity());
        manufacturersLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manufacturersRecyclerView.setHasFixedSize(true);
        manufacturersRecyclerView.setLayoutManager(manufacturersLayoutManager);
        manufacturersAdapter = new ManufacturerCardAdapter(manufacturersList, manufacturersRecyclerView);
        manufacturersRecyclerView.setAdapter(manufacturersAdapter);
        if (!manufacturersList.isEmpty()) {
            manufacturerHeaderLayout.setVisibility(View.VISIBLE);
            manufacturersRecyclerView.setVisibility(View.VISIBLE);
        } else {
            manufacturerHeaderLayout.setVisibility(View.GONE);
            manufacturersRecyclerView.setVisibility(View.GONE);
        }
        // Recently viewed row. Unlike the other three product rows, its view all link logs no
        // analytics event.
        recentlyViewedHeaderLayout = (LinearLayout) v.findViewById(R.id.recentlyViewedLayout);
        recentlyViewedRecyclerView = (RecyclerView) v.findViewById(R.id.recentlyViewedRecycleView);
        LinearLayoutManager recentlyViewedLayoutManager = new LinearLayoutManager(getActivity());
        recentlyViewedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentlyViewedRecyclerView.setHasFixedSize(true);
        recentlyViewedRecyclerView.setLayoutManager(recentlyViewedLayoutManager);
        recentlyViewedAdapter = new CardAdapter(recentlyViewedList, recentlyViewedRecyclerView);
        recentlyViewedRecyclerView.setAdapter(recentlyViewedAdapter);
        recentlyViewedHeaderLink = (TextView) v.findViewById(R.id.recentlyViewedHeaderLink);
        recentlyViewedHeaderLink.setText(getResources().getString(R.string.view_all));
        recentlyViewedHeaderLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ((ContainerActivity) getActivity()).onNavItemSelected(0, RequestFactory.HOME_RECENT_ITEMS);
                }
            }
        });
        if (!recentlyViewedList.isEmpty()) {
            recentlyViewedHeaderLayout.setVisibility(View.VISIBLE);
            recentlyViewedRecyclerView.setVisibility(View.VISIBLE);
        } else {
            recentlyViewedHeaderLayout.setVisibility(View.GONE);
            recentlyViewedRecyclerView.setVisibility(View.GONE);
        }
        // Builds the footer row; onCreateView then calls createFooterSection once more.
        createFooterSection(v);
    }

    /**
     * Builds the row of five fixed info cards. Each card is a Product with only a negative id set.
     * getItemViewType turns negative ids into IMAGE_VIEW cards, and onBindViewHolder picks the
     * picture and caption from the id.
     */
    private void createFooterSection(View v) {
        footerRecyclerView = (RecyclerView) v.findViewById(R.id.footerRecycleView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        footerRecyclerView.setHasFixedSize(true);
        footerRecyclerView.setLayoutManager(llm);
        // Clearing first keeps the row at five cards when this method runs twice for one view, as
        // it does from createHomeSections and again from onCreateView.
        footerList.clear();
        //home_delivery_info
        Product home_delivery_info = new Product();
        home_delivery_info.setId(-1111);
        // Inserting at positions 0 through 4 of an empty list gives the same order as appending:
        // delivery, installation, returns, reward points, help desk.
        footerList.add(0, home_delivery_info);
        //home_installation_info
        Product home_installation_info = new Product();
        home_installation_info.setId(-2222);
        footerList.add(1, home_installation_info);
        //home_easy_return_info
        Product home_easy_return_info = new Product();
        home_easy_return_info.setId(-3333);
        footerList.add(2, home_easy_return_info);
        //home_reward_points_info
        Product home_reward_points_info = new Product();
        home_reward_points_info.setId(-4444);
        footerList.add(3, home_reward_points_info);
        //home_help_desk_info
        Product home_help_desk_info = new Product();
        home_help_desk_info.setId(-5555);
        footerList.add(4, home_help_desk_info);
        footerAdapter = new CardAdapter(footerList, footerRecyclerView);
        footerRecyclerView.setAdapter(footerAdapter);
        // Stays hidden until the first successful response, which makes it visible, or a fetch
        // that finds every section cached.
        footerRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Decides for each section whether to send a request. The slider and the brands are fetched
     * only when empty. The three product rows are fetched when empty or when BDManager reports
     * that a refresh is needed. Recently viewed is fetched whenever the stored id list is
     * non-empty. The whole pass is skipped while an earlier pass still has its flag set.
     */
    private void fetchHomeSectionsData() {
        if (!isFetchRequestActive) {
            // With cached slider images no request is sent. Instead the pager adapter and dot bar
            // are rebuilt, which also restarts the timer.
            if (sliderImagesList == null || sliderImagesList.size() == 0) {
                requestFactory.sendRequest(RequestFactory.HOME_PAGE_SLIDER, 0, null);
                isFetchRequestActive = true;
            } else {
                // The adapter needs a context, so the rebuild is skipped while the fragment has no
                // activity.
                if (getActivity() != null) {
                    topBannersLayout.setVisibility(View.VISIBLE);
                    PageAdapter pageAdapter = new PageAdapter(getActivity(), sliderImagesList, true);
                    pager.setAdapter(pageAdapter);
                    setupDotbar(pageAdapter.getCount());
                }
            }
            // One parameter map is shared by the three product row requests: start index 0, sort
            // by display order, and the current customer id.
            Map<String, String> params = new HashMap<>();
            params.put("StartIndex", "0");
            params.put("customerId", customerId);
            params.put("sortParameter", "sortByDisplayOrder");
            // The refresh flag is read again in each of the three checks during this pass. A
            // successful non-empty response for any of the three rows clears it.
            if (superDealsList == null || superDealsList.size() == 0 || BDManager.getInstance().isNeedRefresh()) {
                requestFactory.sendRequest(RequestFactory.HOME_HOT_DEALS, 0, params);
                isFetchRequestActive = true;
            }
            if (topSellersList == null || topSellersList.size() == 0 || BDManager.getInstance().isNeedRefresh()) {
                requestFactory.sendRequest(RequestFactory.HOME_BEST_SELLER, 0, params);
                isFetchRequestActive = true;
            }
            if (newArrivalsList == null || newArrivalsList.size() == 0 || BDManager.getInstance().isNeedRefresh()) {
                requestFactory.sendRequest(RequestFactory.HOME_NEW_ARRIVALS, 0, params);
                isFetchRequestActive = true;
            }
            // Brands do not depend on the refresh flag, so once loaded they are not fetched again
            // for this fragment instance.
            if (manufacturersList == null || manufacturersList.size() == 0) {
                requestFactory.sendRequest(RequestFactory.GET_MANUFACTURERS, 0, null);
                isFetchRequestActive = true;
            }
            // The recently viewed ids come from Utility. When there are any, the row is fetched on
            // every pass, sorted by name, so products viewed since the last visit appear on
            // return.
            List<Integer> recentlyViewList = Utility.getRecentlyViewList(getActivity());
            if (recentlyViewList != null && recentlyViewList.size() > 0) {
                RecentlyViewedItemsRequest recentlyViewedItemsRequest = new RecentlyViewedItemsRequest();
                recentlyViewedItemsRequest.setIds(recentlyViewList);
                recentlyViewedItemsRequest.setSortParameter("sortByNameAsc");
                // The stored id string is converted to an int for the request body.
                recentlyViewedItemsRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                requestFactory.sendRequest(RequestFactory.HOME_RECENT_ITEMS, 0, recentlyViewedItemsRequest);
                isFetchRequestActive = true;
            } else {
                // With no stored ids no request is sent, so the row is hidden here rather than in
                // a response.
                recentlyViewedHeaderLayout.setVisibility(View.GONE);
                recentlyViewedRecyclerView.setVisibility(View.GONE);
            }
            // With every section cached, no response comes to show the footer.
            if (!isFetchRequestActive) {
                footerRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onSucess(Object object) {
        progressDialog.hide();
        isFetchRequestActive = false;
    }

    @Override
    public void onSucess(Object object, int requestCode) {
        // Hides the dialog shown for wishlist taps and clears the fetch flag before dispatching on
        // the code of the request that finished.
        progressDialog.hide();
        isFetchRequestActive = false;
        switch (requestCode) {
            case RequestFactory.HOME_PAGE_SLIDER:
                SliderImagesResponse sliderImagesResponse = (SliderImagesResponse) object;
                // Banners show only when the response holds at least one image. The list is
                // refilled in place, and a new PageAdapter and dot bar are built for it.
                if (getActivity() != null && sliderImagesResponse != null && sliderImagesResponse.getSliderImagesForMobileList() != null && sliderImagesResponse.getSliderImagesForMobileList().size() > 0) {
                    topBannersLayout.setVisibility(View.VISIBLE);
                    sliderImagesList.clear();
                    sliderImagesList.addAll(sliderImagesResponse.getSliderImagesForMobileList());
                    PageAdapter pageAdapter = new PageAdapter(getActivity(), sliderImagesList, true);
                    pager.setAdapter(pageAdapter);
                    setupDotbar(pageAdapter.getCount());
                } else {
                    topBannersLayout.setVisibility(View.GONE);
                }
                break;
            case RequestFactory.GET_MANUFACTURERS:
                ManufacturerResponse manufacturerResponse = (ManufacturerResponse) object;
                // A non-empty brand list replaces the old entries. An empty or missing list hides
                // the row but leaves the previous entries in the list field.
                if (manufacturerResponse != null && manufacturerResponse.getManufacturerList() != null && manufacturerResponse.getManufacturerList().size() > 0) {
                    manufacturersList.clear();
                    manufacturerHeaderLayout.setVisibility(View.VISIBLE);
                    manufacturersRecyclerView.setVisibility(View.VISIBLE);
                    manufacturersList.addAll(manufacturerResponse.getManufacturerList());
                    manufacturersAdapter.notifyDataSetChanged();
                } else {
                    manufacturerHeaderLayout.setVisibility(View.GONE);
                    manufacturersRecyclerView.setVisibility(View.GONE);
                }
                break;
            // Appends the response products to the top sellers list and then inserts three
            // negative-id label cards. Example, starting empty with products A, B and C: inserting
            // at 0 gives N A B C, at 2 gives N A T B C, and at 4 gives N A T B S C. The insert at
            // index 4 needs at least two products in the list, or add throws
            // IndexOutOfBoundsException.
            case RequestFactory.HOME_THREE_TOP_SELLER:
                ProductListResponse threeTopSellersResponse = (ProductListResponse) object;
                topSellersList.addAll(threeTopSellersResponse.getProductApiModelList());
                // New Arrivals
                Product newArrivalsProduct = new Product();
                newArrivalsProduct.setId(-1000);
                topSellersList.add(0, newArrivalsProduct);
                // Top Sellers
                Product topSellersProduct = new Product();
                topSellersProduct.setId(-1001);
                topSellersList.add(2, topSellersProduct);
                // Super Deals
                Product superDealsProduct = new Product();
                superDealsProduct.setId(-1002);
                topSellersList.add(4, superDealsProduct);
                topSellersAdapter.notifyDataSetChanged();
                break;
            case RequestFactory.HOME_HOT_DEALS:
                ProductListResponse superDealsResponse = (ProductListResponse) object;
                // A non-empty response replaces the row's products and clears the shared refresh
                // flag. An empty response hides the row without clearing its list.
                if (superDealsResponse != null && superDealsResponse.getProductApiModelList() != null && superDealsResponse.getProductApiModelList().size() > 0) {
                    superDealsList.clear();
                    superDealsHeaderLayout.setVisibility(View.VISIBLE);
                    superDealsRecyclerView.setVisibility(View.VISIBLE);
                    superDealsList.addAll(superDealsResponse.getProductApiModelList());
                    superDealsAdapter.notifyDataSetChanged();
                    BDManager.getInstance().setNeedRefresh(false);
                } else {
                    superDealsHeaderLayout.setVisibility(View.GONE);
                    superDealsRecyclerView.setVisibility(View.GONE);
                }
                break;
            case RequestFactory.HOME_BEST_SELLER:
                ProductListResponse topSellersResponse = (ProductListResponse) object;
                // Same handling as super deals, applied to the top sellers row.
                if (topSellersResponse != null && topSellersResponse.getProductApiModelList() != null && topSellersResponse.getProductApiModelList().size() > 0) {
                    topSellersList.clear();
                    topSellersHeaderLayout.setVisibility(View.VISIBLE);
                    topSellersRecyclerView.setVisibility(View.VISIBLE);
                    topSellersList.addAll(topSellersResponse.getProductApiModelList());
                    topSellersAdapter.notifyDataSetChanged();
                    BDManager.getInstance().setNeedRefresh(false);
                } else {
                    topSellersHeaderLayout.setVisibility(View.GONE);
                    topSellersRecyclerView.setVisibility(View.GONE);
                }
                break;
            case RequestFactory.HOME_NEW_ARRIVALS:
                ProductListResponse newArrivalsResponse = (ProductListResponse) object;
                // Same handling for new arrivals. A success from any of these three rows clears
                // the refresh flag for all three.
                if (newArrivalsResponse != null && newArrivalsResponse.getProductApiModelList() != null && newArrivalsResponse.getProductApiModelList().size() > 0) {
                    newArrivalsList.clear();
                    newArrivalsHeaderLayout.setVisibility(View.VISIBLE);
                    newArrivalsRecyclerView.setVisibility(View.VISIBLE);
                    newArrivalsList.addAll(newArrivalsResponse.getProductApiModelList());
                    newArrivalsAdapter.notifyDataSetChanged();
                    BDManager.getInstance().setNeedRefresh(false);
                } else {
                    newArrivalsHeaderLayout.setVisibility(View.GONE);
                    newArrivalsRecyclerView.setVisibility(View.GONE);
                }
                break;
            case RequestFactory.HOME_RECENT_ITEMS:
                ProductListResponse recentlyViewedResponse = (ProductListResponse) object;
                // Recently viewed leaves the refresh flag alone; an empty response hides the row.
                if (recentlyViewedResponse != null && recentlyViewedResponse.getProductApiModelList() != null && recentlyViewedResponse.getProductApiModelList().size() > 0) {
                    recentlyViewedList.clear();
                    recentlyViewedHeaderLayout.setVisibility(View.VISIBLE);
                    recentlyViewedRecyclerView.setVisibility(View.VISIBLE);
                    recentlyViewedList.addAll(recentlyViewedResponse.getProductApiModelList());
                    recentlyViewedAdapter.notifyDataSetChanged();
                } else {
                    recentlyViewedHeaderLayout.setVisibility(View.GONE);
                    recentlyViewedRecyclerView.setVisibility(View.GONE);
                }
                break;
            case RequestFactory.CART_ADD_ITEM:
                // Response to a ribbon tap on an unmarked product. The wishlist count from the
                // response is saved under WISH_LIST, and the activity badge is then set from the
                // saved value.
                if (object != null && object instanceof Cart) {
                    Cart wishListResponse = (Cart) object;
                    Cart.CartResponse cartResponse = wishListResponse.getCartResponse();
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("WISH_LIST", cartResponse.getWhishListCount());
                    // commit writes the value synchronously before the badge reads it back below.
                    editor.commit();
                    ContainerActivity activity = (ContainerActivity) getActivity();
                    activity.updateWishListCount(preferences.getInt("WISH_LIST", 0) + "");
                    if (wishListResponse.getStatus() != null) {
                        // Status code 0 marks the tapped product as wished in every row where
                        // indexOf finds it and rebinds only that card. Any other code opens the
                        // product's detail screen instead.
                        if (wishListResponse.getStatus().getStatusCode() == 0) {
                            if (superDealsList != null && superDealsList.size() > 0) {
                                int index = superDealsList.indexOf(wishedProduct);
                                if (index != -1) {
                                    superDealsList.get(index).setIsWishListItem(true);
                                    superDealsAdapter.notifyItemChanged(index);
                                }
                            }
                            if (topSellersList != null && topSellersList.size() > 0) {
                                int index = topSellersList.indexOf(wishedProduct);
                                if (index != -1) {
                                    topSellersList.get(index).setIsWishListItem(true);
                                    topSellersAdapter.notifyItemChanged(index);
                                }
                            }
                            if (newArrivalsList != null && newArrivalsList.size() > 0) {
                                int index = newArrivalsList.indexOf(wishedProduct);
                                if (index != -1) {
                                    newArrivalsList.get(index).setIsWishListItem(true);
                                    newArrivalsAdapter.notifyItemChanged(index);
                                }
                            }
                            if (recentlyViewedList != null && recentlyViewedList.size() > 0) {
                                int index = recentlyViewedList.indexOf(wishedProduct);
                                if (index != -1) {
                                    recentlyViewedList.get(index).setIsWishListItem(true);
                                    recentlyViewedAdapter.notifyItemChanged(index);
                                }
                            }
                        } else {
                            ProductDetailListener productDetailListener = (ProductDetailListener) getActivity();
                            productDetailListener.onProductSelected(wishedProduct.getId(), 7, false);
                        }
                        // The server's display message is shown in both cases; a missing status
                        // shows the generic error string instead.
                        Utility.showToast(getActivity(), wishListResponse.getStatus().getDisplayMessage());
                    } else {
                        Utility.showToast(getActivity(), getString(R.string.volley_error_response));
                    }
                }
                break;
            case RequestFactory.CART_REMOVE_WISHLIST_ITEM:
                // Response to a ribbon tap on a wished product. Only saving the count depends on
                // the response being a Cart. The badge update, the unmarking in every row and the
                // toast run for any object that arrives with this code.
                if (object != null && object instanceof Cart) {
                    Cart wishListResponse = (Cart) object;
                    Cart.CartResponse cartResponse = wishListResponse.getCartResponse();
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("WISH_LIST", cartResponse.getWhishListCount());
                    editor.commit();
                }
                ContainerActivity activity = (ContainerActivity) getActivity();
                // Uses the preferences field read in onCreateView, which is the same default store
                // written just above.
                activity.updateWishListCount(preferences.getInt("WISH_LIST", 0) + "");
                if (superDealsList != null && superDealsList.size() > 0) {
                    int index = superDealsList.indexOf(wishedProduct);
                    if (index != -1) {
                        superDealsList.get(index).setIsWishListItem(false);
                        superDealsAdapter.notifyItemChanged(index);
                    }
                }
                if (topSellersList != null && topSellersList.size() > 0) {
                    int index = topSellersList.indexOf(wishedProduct);
                    if (index != -1) {
                        topSellersList.get(index).setIsWishListItem(false);
                        topSellersAdapter.notifyItemChanged(index);
                    }
                }
                if (newArrivalsList != null && newArrivalsList.size() > 0) {
                    int index = newArrivalsList.indexOf(wishedProduct);
                    if (index != -1) {
                        newArrivalsList.get(index).setIsWishListItem(false);
                        newArrivalsAdapter.notifyItemChanged(index);
                    }
                }
                if (recentlyViewedList != null && recentlyViewedList.size() > 0) {
                    int index = recentlyViewedList.indexOf(wishedProduct);
                    if (index != -1) {
                        recentlyViewedList.get(index).setIsWishListItem(false);
                        recentlyViewedAdapter.notifyItemChanged(index);
                    }
                }
                Utility.showToast(getActivity(), getString(R.string.remove_wishlist));
                break;
        }
        // Every successful response reveals the footer row, which createFooterSection left hidden.
        footerRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Object object) {
        progressDialog.hide();
        isFetchRequestActive = false;
    }

    /**
     * Adapter shared by the four product rows and the footer. Real products, with ids of zero or
     * above, get the full card with price, discount and ribbon. Negative ids get an image card
     * whose picture, caption and click target are chosen from the id.
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Product> productList = null;
        private RecyclerView recyclerView;

        // Provide a suitable constructor (depends on the kind of dataset)
        public CardAdapter(List<Product> productList, RecyclerView recyclerView) {
            // Keeps the caller's list, so clearing and refilling it in onSucess and then notifying
            // updates the row. The RecyclerView is kept to turn a clicked view into its adapter
            // position.
            this.productList = productList;
            this.recyclerView = recyclerView;
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return productList.size();
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder mViewHolder;
            View itemView;
            // Image cards get a click listener on their picture in ImageCardViewHolder, while
            // product cards get one on the whole card here.
            if (viewType == IMAGE_VIEW) {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_info_image_layout, viewGroup, false);
                mViewHolder = new ImageCardViewHolder(itemView);
            } else {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_card_item, viewGroup, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turns the clicked card into its adapter position and opens the product's
                        // detail screen; a null wishlist marker is passed as false.
                        int itemPosition = recyclerView.getChildAdapterPosition(v);
                        Boolean isWishedItem = productList.get(itemPosition).getIsWishListItem();
                        if (isWishedItem == null) {
                            isWishedItem = false;
                        }
                        ProductDetailListener productDetailListener = (ProductDetailListener) getActivity();
                        productDetailListener.onProductSelected(productList.get(itemPosition).getId(), 7, isWishedItem);
                    }
                });
                mViewHolder = new CardViewHolder(itemView);
            }
            return mViewHolder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
            // Both holder types read the same list entry. The holder type, chosen through
            // getItemViewType, decides which fields of the entry are used.
            Product product = productList.get(i);
            if (vh instanceof CardViewHolder) {
                CardViewHolder cardViewHolder = (CardViewHolder) vh;
                cardViewHolder.lbl2.setText(product.getName());
                // Loads the product picture through Cloudinary at 120 by 120, with the lpad mode
                // string passed to Utility.loadImage.
                Utility.loadImage(cloudinary, getActivity(), cardViewHolder.img, product.getPictureApiModel().getCloudImagePublicId(), 120, 120, "lpad");
                // The out of stock mark shows only when the product is out of stock and cannot be
                // pre-ordered. A missing price model counts as not pre-orderable.
                if (product.getOutofStock() && (product.getProductPricesApiModel() == null || !product.getProductPricesApiModel().isAvailableForPreOrder())) {
                    cardViewHolder.outofstock_logo.setVisibility(View.VISIBLE);
                } else {
                    cardViewHolder.outofstock_logo.setVisibility(View.GONE);
                }
                if (product.getProductPricesApiModel() != null && product.getProductPricesApiModel().getDiscountPrice() != null) {
                    // The badge needs a discount price and a percentage other than exactly "0%".
                    // Example: "15%" is shown as 15% with off two lines below.
                    if (!product.getProductPricesApiModel().getDiscountPercentage().equals("0%")) {
                        cardViewHolder.tv_discount.setVisibility(View.VISIBLE);
                        cardViewHolder.tv_discount.setText(product.getProductPricesApiModel().getDiscountPercentage() + "\n\noff");
                    } else {
                        cardViewHolder.tv_discount.setVisibility(View.GONE);
                    }
                } else {
                    cardViewHolder.tv_discount.setVisibility(View.GONE);
                }
                if (product.getProductPricesApiModel() != null && product.getProductPricesApiModel().getDiscountPrice() != null) {
                    cardViewHolder.saveRslbl.setVisibility(View.VISIBLE);
                    // Shows the discount price as plain text; concatenating it with the empty
                    // string converts it to a String.
                    cardViewHolder.saveRslbl.setText("" + product.getProductPricesApiModel().getDiscountPrice());
                } else {
                    cardViewHolder.saveRslbl.setVisibility(View.GONE);
                }
                if (product.getHasFreebies()) {
                    cardViewHolder.iv_freebies.setVisibility(View.VISIBLE);
                } else {
                    cardViewHolder.iv_freebies.setVisibility(View.GONE);
                }
                // A null or zero point count hides the reward line. Example: 40 points reads Earn
                // 40 Points.
                if (product.getPointsWillearnOnProduct() != null && product.getPointsWillearnOnProduct() > 0) {
                    cardViewHolder.rewardPointsValue.setVisibility(View.VISIBLE);
                    cardViewHolder.rewardPointsValue.setText("Earn " + product.getPointsWillearnOnProduct() + " Points");
                } else {
                    cardViewHolder.rewardPointsValue.setVisibility(View.GONE);
                }
                if (product.getProductPricesApiModel() != null) {
                    // The ribbon is hidden when the price model disables wishlisting. Otherwise
                    // its icon follows the product's wishlist marker, with null read as not
                    // wished.
                    if (!product.getProductPricesApiModel().getDisableWishlistButton()) {
                        cardViewHolder.wishList.setVisibility(View.VISIBLE);
                        if (product.getIsWishListItem() != null && product.getIsWishListItem()) {
                            cardViewHolder.wishList.setImageResource(R.drawable.ic_ribbon_selected);
                        } else {
                            cardViewHolder.wishList.setImageResource(R.drawable.ic_ribbon_unselected);
                        }
                    } else {
                        cardViewHolder.wishList.setVisibility(View.GONE);
                    }
                    if (product.getProductPricesApiModel().getOldPrice() != null) {
                        cardViewHolder.lbl3.setVisibility(View.VISIBLE);
                        cardViewHolder.lbl3.setText("MRP: " + product.getProductPricesApiModel().getOldPrice());
                    } else {
                        // INVISIBLE rather than GONE keeps the MRP line's space in the card layout
                        // when there is no old price.
                        cardViewHolder.lbl3.setVisibility(View.INVISIBLE);
                    }
                    cardViewHolder.lbl4.setText(product.getProductPricesApiModel().getPrice());
                }
            } else if (vh instanceof ImageCardViewHolder) {
                ImageCardViewHolder imageCardViewHolder = (ImageCardViewHolder) vh;
                // Ids -1000 to -1002 are the label cards inserted by the top sellers handler and
                // get no caption. Ids -1111 to -5555 are the footer cards, each with a fixed
                // caption.
                if (product.getId() == -1000) {
                    Glide.with(getActivity()).load(R.drawable.icon_label).into(imageCardViewHolder.img);
                } else if (product.getId() == -1001) {
                    Glide.with(getActivity()).load(R.drawable.icon_badge).into(imageCardViewHolder.img);
                } else if (product.getId() == -1002) {
                    Glide.with(getActivity()).load(R.drawable.icon_rupee).into(imageCardViewHolder.img);
                } else if (product.getId() == -1111) {
                    Glide.with(getActivity()).load(R.drawable.delivery).into(imageCardViewHolder.img);
                    imageCardViewHolder.textView.setText("24 Hours Delivery");
                } else if (product.getId() == -2222) {
                    Glide.with(getActivity()).load(R.drawable.install).into(imageCardViewHolder.img);
                    imageCardViewHolder.textView.setText("Instant installation");
                } else if (product.getId() == -3333) {
                    Glide.with(getActivity()).load(R.drawable.returns).into(imageCardViewHolder.img);
                    imageCardViewHolder.textView.setText("Easy Returns");
                } else if (product.getId() == -4444) {
                    Glide.with(getActivity()).load(R.drawable.rewards).into(imageCardViewHolder.img);
                    imageCardViewHolder.textView.setText("Reward Points");
                } else if (product.getId() == -5555) {
                    Glide.with(getActivity()).load(R.drawable.help).into(imageCardViewHolder.img);
                    imageCardViewHolder.textView.setText("Help Desk");
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Any id below zero selects the image card layout.
            return productList.get(position).getId() >= 0 ? PRODUCT_VIEW : IMAGE_VIEW;
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder

        class CardViewHolder extends RecyclerView.ViewHolder {
            ImageView img, iv_freebies, wishList, outofstock_logo;
            TextView lbl1, lbl2, lbl3, lbl4, saveRslbl, rewardPointsValue, tv_discount;

            /**
             * v is the whole card. It is kept final so the ribbon listener looks up the card's
             * adapter position rather than the ribbon's.
             */
            public CardViewHolder(final View v) {
                super(v);
                outofstock_logo = (ImageView) v.findViewById(R.id.outofstock_logo);
                saveRslbl = (TextView) v.findViewById(R.id.saveRslbl);
                lbl1 = (TextView) v.findViewById(R.id.lbl1);
                lbl2 = (TextView) v.findViewById(R.id.lbl2);
                lbl3 = (TextView) v.findViewById(R.id.lbl3);
                lbl4 = (TextView) v.findViewById(R.id.lbl4);
                rewardPointsValue = (TextView) v.findViewById(R.id.rewardPointsValue);
                tv_discount = (TextView) v.findViewById(R.id.tv_discount);
                img = (ImageView) v.findViewById(R.id.img);
                iv_freebies = (ImageView) v.findViewById(R.id.iv_freebies);
                wishList = (ImageView) v.findViewById(R.id.wish_list);
                wishList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A customer id of "0" means no stored login, so the tap only shows a
                        // login prompt.
                        if (!customerId.equals("0")) {
                            // position of the card holding the clicked ribbon
                            int itemPosition = recyclerView.getChildAdapterPosition(v);
                            // The position is checked against the list size before the entry is
                            // read; a position at or past the end shows an error toast.
                            if (itemPosition < productList.size()) {
                                // The dialog stays up until onSucess or onFailure hides it. The
                                // tapped product is stored so that the response handler can find
                                // it in every row.
                                progressDialog.show();
                                Product product = productList.get(itemPosition);
                                wishedProduct = product;
                                // A wished product is removed by sending its id and the customer
                                // id. Otherwise it is added with quantity 1 through the cart add
                                // request, and the response comes back under CART_ADD_ITEM.
                                if (product.getIsWishListItem() != null && product.getIsWishListItem()) {
                                    RemoveWishListItemRequest removeWishListItemRequest = new RemoveWishListItemRequest();
                                    removeWishListItemRequest.setProductId(product.getId());
                                    removeWishListItemRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                    removeWishListItemRequest.setIsDetailRequired(1);
                                    requestFactory.sendRequest(RequestFactory.CART_REMOVE_WISHLIST_ITEM, 0, removeWishListItemRequest);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_WISH), "remove", product.getName());
                                } else {
                                    AddToCartRequest addToCartRequest = new AddToCartRequest();
                                    addToCartRequest.setProductId(product.getId());
                                    addToCartRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                    addToCartRequest.setIsDetailRequired(1);
                                    addToCartRequest.setQuantity(1);
                                    addToCartRequest.setShoppingCartTypeId(2);
                                    requestFactory.sendRequest(RequestFactory.CART_ADD_ITEM, 0, addToCartRequest);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_WISH), "add", product.getName());
                                }
                            } else {
                                Utility.showToast(getActivity(), "Opps Something Went Wrong!");
                            }
                        } else {
                            Utility.showToast(getActivity(), "Please login to add product to wishlist.");
                        }
                    }
                });
            }
        }

        /**
         * Holder for the negative-id cards. Taps on the picture are ignored when no customer is
         * logged in or the fragment is detached. Otherwise label cards open the matching full
         * listing, and footer cards open WebActivity.
         */
        class ImageCardViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView textView;

            public ImageCardViewHolder(final View v) {
                super(v);
                img = (ImageView) v.findViewById(R.id.image);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!customerId.equals("0") && getActivity() != null) {
                            int itemPosition = recyclerView.getChildAdapterPosition(v);
                            Product product = productList.get(itemPosition);
                            if (product.getId() == -1000) {
                                ((ContainerActivity) getActivity()).onNavItemSelected(0, RequestFactory.HOME_NEW_ARRIVALS);
                            } else if (product.getId() == -1001) {
                                ((ContainerActivity) getActivity()).onNavItemSelected(0, RequestFactory.HOME_BEST_SELLER);
                            } else if (product.getId() == -1002) {
                                ((ContainerActivity) getActivity()).onNavItemSelected(0, RequestFactory.HOME_HOT_DEALS);
                            } else if (product.getId() == -1111) {
                                // Passes WebActivity the screen title and a SYSTEM_NAME value for
                                // the delivery page, then logs the click. The other four footer
                                // cards follow the same pattern with their own values.
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("HEADER_TITLE", getString(R.string.twentyfourhoursdelivery_header));
                                intent.putExtra("SYSTEM_NAME", "DeliveryPolicy");
                                startActivity(intent);
                                BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_FOOTER), "click", getActivity().getString(R.string.twentyfourhoursdelivery_header));
                            } else if (product.getId() == -2222) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("HEADER_TITLE", getString(R.string.instantinstallation_header));
                                intent.putExtra("SYSTEM_NAME", "InstantInstallation");
                                startActivity(intent);
                                BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_FOOTER), "click", getActivity().getString(R.string.instantinstallation_header));
                            } else if (product.getId() == -3333) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("HEADER_TITLE", getString(R.string.easyreturns_header));
                                intent.putExtra("SYSTEM_NAME", "EasyReturns");
                                startActivity(intent);
                                BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_FOOTER), "click", getActivity().getString(R.string.easyreturns_header));
                            } else if (product.getId() == -4444) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("HEADER_TITLE", getString(R.string.rewardpoints_header));
                                intent.putExtra("SYSTEM_NAME", "RewardPoints");
                                startActivity(intent);
                                BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_FOOTER), "click", getActivity().getString(R.string.rewardpoints_header));
                            } else if (product.getId() == -5555) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("HEADER_TITLE", getString(R.string.helpdesk_header));
                                intent.putExtra("SYSTEM_NAME", "HelpDesk");
                                startActivity(intent);
                                BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_FOOTER), "click", getActivity().getString(R.string.helpdesk_header));
                            }
                        }
                    }
                });
                textView = (TextView) v.findViewById(R.id.textView);
            }
        }
    }

    /**
     * Adapter for the brand row over the manufacturers list field; it has a single view type.
     */
    private class ManufacturerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ManufacturerResponse.ManufacturerList> manufacturerList = null;
        private RecyclerView recyclerView;

        // Provide a suitable constructor (depends on the kind of dataset)
        public ManufacturerCardAdapter(List<ManufacturerResponse.ManufacturerList> manufacturerList, RecyclerView recyclerView) {
            this.manufacturerList = manufacturerList;
            this.recyclerView = recyclerView;
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return manufacturerList.size();
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder mViewHolder;
            View itemView = null;
            // getItemViewType returns MANUFACTURER_VIEW for every row, so this branch inflates
            // every brand card.
            if (viewType == MANUFACTURER_VIEW) {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.manufacturer_row, viewGroup, false);
            }
            mViewHolder = new ManuFacturerCardViewHolder(itemView);
            return mViewHolder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
            ManufacturerResponse.ManufacturerList m = manufacturerList.get(i);
            if (vh instanceof ManuFacturerCardViewHolder) {
                ManuFacturerCardViewHolder manuFacturerCardViewHolder = (ManuFacturerCardViewHolder) vh;
                // A brand with a non-blank cloud image id loads it through Cloudinary at 240 by
                // 160 with fit; any other brand shows the app's bundled drawable.
                if (m.getPictureModel() != null && m.getPictureModel().getCloudImagePublicId() != null && !m.getPictureModel().getCloudImagePublicId().trim().isEmpty()) {
                    Utility.loadImage(cloudinary, getActivity(), manuFacturerCardViewHolder.img, m.getPictureModel().getCloudImagePublicId(), 240, 160, "fit");
                } else {
                    manuFacturerCardViewHolder.img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_bajajdigital));
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            return MANUFACTURER_VIEW;
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder

        class ManuFacturerCardViewHolder extends RecyclerView.ViewHolder {
            ImageView img;

            public ManuFacturerCardViewHolder(final View v) {
                super(v);
                // Tapping a brand image navigates to the product list for that brand's id and name
                // and logs the brand name.
                img = (ImageView) v.findViewById(R.id.image);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActivity() != null) {
                            int itemPosition = recyclerView.getChildAdapterPosition(v);
                            ManufacturerResponse.ManufacturerList manufacturer = manufacturerList.get(itemPosition);
                            // The static flag is set before navigating, so code that reads it on
                            // the next screen already sees it as true.
                            Utility.enablefilter = true;
                            OnNavItemSelectedListener onNavItemSelectedListener = (ContainerActivity) getActivity();
                            onNavItemSelectedListener.onNavItemSelected(manufacturer.getId(), manufacturer.getName(), RequestFactory.PRODUCT_BY_MANUFACTURER_ID);
                            BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_BRAND), "click", manufacturer.getName());
                        }
                    }
                });
            }
        }
    }
}
