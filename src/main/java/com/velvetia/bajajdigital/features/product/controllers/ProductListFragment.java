package com.velvetia.bajajdigital.features.product.controllers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.checkout.cart.models.AddToCartRequest;
import com.velvetia.bajajdigital.features.checkout.cart.models.Cart;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.home.models.RecentlyViewedItemsRequest;
import com.velvetia.bajajdigital.features.product.models.Filter;
import com.velvetia.bajajdigital.features.product.models.FilterResource;
import com.velvetia.bajajdigital.features.product.models.Product;
import com.velvetia.bajajdigital.features.product.models.ProductDetailListener;
import com.velvetia.bajajdigital.features.product.models.ProductListResponse;
import com.velvetia.bajajdigital.features.product.models.ProductSortList;
import com.velvetia.bajajdigital.features.product.models.ProductSortListMain;
import com.velvetia.bajajdigital.features.search.models.SearchRequest;
import com.velvetia.bajajdigital.features.user.wishlist.models.RemoveWishListItemRequest;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;
import com.cloudinary.Cloudinary;
import com.cloudinary.android.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the OnDataLoadListener of its own RequestFactory, so every request sent from
 * here answers through onSucess or onFailure below.
 */
public class ProductListFragment extends BaseFragment implements OnDataLoadListener {

    /**
     * Argument key for an int id whose meaning depends on REQUEST_CODE: a category id, a product
     * tag id when TITLE is "producttag", or a manufacturer id for manufacturer lists.
     */
    public static final String CATEGORY_ID = "CATEGORY_ID";
    /**
     * Optional argument key; when a category list carries it, sendRequest sends only this
     * manufacturer id instead of the brands ticked in the filter dialog.
     */
    public static final String MANUFACTURER_ID = "MANUFACTURER_ID";
    /**
     * Argument key for the int that chooses the list kind; onCreateView, onCreateOptionsMenu and
     * sendRequest all compare it against RequestFactory constants.
     */
    public static final String REQUEST_CODE = "REQUEST_CODE";
    private ArrayList<Product> productList = new ArrayList<>();
    private RecyclerView recList;
    private BDGridLayoutManager gridLayoutManager;
    private CardAdapter productListAdapter;
    private LinearLayout filterSortLayout;
    private TextView filter;
    private TextView sort;
    private Cloudinary cloudinary;
    private AlertDialog alertDialog;
    private Button btnClearAll;
    /**
     * Display texts of the sort options, in server order; the sort dialog lists them and the row
     * index becomes currentSortId.
     */
    private List<String> sortparameters = new ArrayList<>();
    /**
     * Request values paired index by index with sortparameters; sendRequest sends the entry at
     * currentSortId as sortParameter.
     */
    private ArrayList<String> sortparametersvalue = new ArrayList<>();
    private View.OnClickListener filterClickListener;
    private FilterResource filterResource;
    private List<Filter> filterGroupsList;
    private List<Filter> filterOptionsList;
    private ListView filterGroupsListView;
    private ListView filterOptionsListView;
    private TransparentProgressDialog progressDialog;
    /**
     * An index into the two sort lists, not a server id; 0 picks the first option the server
     * returned.
     */
    private int currentSortId = 0;
    /**
     * Number of pages loaded so far, sent as StartIndex. While it is 0, the next list response
     * also replaces filterResource.
     */
    private int currentPage = 0;
    /**
     * True while a next-page request started by scrolling is pending; createProductList appends to
     * the list instead of clearing it while this holds.
     */
    private boolean mLoading = false;
    /**
     * Set once a page brings fewer than 10 products; the scroll listener then stops asking for
     * more.
     */
    private boolean isLastOneLoaded = false;
    /**
     * Maps a filter group id to how many of its options are ticked in the open dialog; left rows
     * show this as a badge.
     */
    public Map<String, Integer> selectedFiltersWithCounts = new HashMap<>();
    private List<String> selectedSpecificationAttributeIds = new ArrayList<>();
    private List<String> selectedManufactureIds = new ArrayList<>();
    private int selectedRangeMinPrice;
    private int selectedRangeMaxPrice;
    /**
     * Snapshot of the selected* fields taken on Apply; a dialog closed without applying restores
     * the selection from these.
     */
    public Map<String, Integer> appliedFiltersWithCounts = new HashMap<>();
    private List<String> appliedSpecificationAttributeIds = new ArrayList<>();
    private List<String> appliedManufactureIds = new ArrayList<>();
    private int appliedRangeMinPrice;
    private int appliedRangeMaxPrice;
    /**
     * Set by createProductList from the filter data of the first page; onCreateView reads it when
     * the view is built again.
     */
    private boolean shouldShowFilter;
    /**
     * Set by the Apply button only when the selection differs from the applied state; the dismiss
     * listener reads it and clears it.
     */
    private boolean shouldApplyFilters = false;
    /**
     * Marks the pending request as a filter reload, so that onFailure shows a toast and an empty
     * list instead of the error screen.
     */
    private boolean isFiltersApplied = false;
    /**
     * Set after a failed filter reload to stop scroll paging; any successful response clears it.
     */
    private boolean isScrollingDisabled = false;
    /**
     * Maps a filter group id to its row index in filterGroupsList; it is rebuilt each time the
     * dialog opens, and option rows use their parentId to find and highlight their group row.
     */
    private final Map<String, Integer> filterIdToIndexMap = new HashMap<>();
    private boolean isNeedRefresh;
    /**
     * Adds one footer row after the products; the adapter's count, view type and span size all
     * depend on it.
     */
    private boolean shouldShowNoMoreProduct = false;
    /**
     * Assumed page size. A list whose size is a multiple of it, such as 40, shows no footer and
     * can page; a list of 37 shows the footer.
     */
    private int visibleThreshhold = 20;
    /**
     * False shows two cards per row (view type 0); true shows full-width list rows (view type 1).
     */
    private boolean showFullSizeProduct = false;
    /**
     * The product whose wishlist button was tapped last; the add and remove replies look it up in
     * productList to update its row.
     */
    private Product wishedProduct;
    /**
     * Read from shared preferences; the value "0" means no customer is logged in, and the wishlist
     * button then only shows a toast.
     */
    private String customerId;
    private SharedPreferences preferences;
    private ImageView grid;
    /**
     * Set when a failed search shows the activity's error screen; the next onCreateView then
     * finishes the activity.
     */
    private boolean isErrorScreenPresent;
    /**
     * Read by BDAnalytics through getScreenName; the filter and sort dialogs change it before
     * tracking a page.
     */
    private String screenName;

    /**
     * The int values are sent as ProductLisOf to tell the server which kind of list to build.
     */
    public enum BDProductOption {
        kNewArrivals(1), kTopSellers(2), kHotDeals(3), kManufacture(4), kCategory(5);
        private int value;

        BDProductOption(int value) {
            this.value = value;
        }
    }

    /**
     * Tells DialogDataAdaptor how to draw rows: radio rows for sorting, filter groups on the left,
     * and options of one group on the right.
     */
    public enum DialogType {
        SORT, FILTERS_LEFT, FILTERS_RIGHT
    }

    private RequestFactory requestFactory;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The activity is asked to finish, but the rest of this method still runs and returns a
        // view.
        if (isErrorScreenPresent) {
            getActivity().finish();
        }


        // Created before setupView or any request, because every request in this class and every
        // cancel goes through it.
        requestFactory = new RequestFactory(this, getActivity());
        screenName = "ProductListFragment";

        // Inflated without a parent, which is why the InflateParams lint warning is suppressed.
        View v = inflater.inflate(R.layout.main_container, null);
        filterSortLayout = (LinearLayout) v.findViewById(R.id.filterSortLayout);
        cloudinary = new Cloudinary(Utils.cloudinaryUrlFromContext(getActivity()));
        progressDialog = new TransparentProgressDialog(getActivity());

        setHasOptionsMenu(true);

        // Builds the RecyclerView and its adapter before any request can be sent, so every reply
        // finds productListAdapter ready.
        setupView(v);


        // Search results have no filter, sort or grid bar, so its layout is hidden and none of
        // those listeners is attached.
        if (getArguments().getInt(REQUEST_CODE) == RequestFactory.PRODUCT_SEARCH) {
            //hide list / grid button...
            filterSortLayout.setVisibility(View.GONE);

        } else {

            //Visible list / grid button...
            filterSortLayout.setVisibility(View.VISIBLE);
            // Created once; the filter listener clears and refills this same list on each opening,
            // so every adapter built on it sees the current groups.
            filterGroupsList = new ArrayList<>();


            // Builds a new full-screen dialog each time the filter button is tapped; the group
            // rows come from the filterResource of the last first-page response.
            filterClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    screenName = "Filter";
                    BDAnalytics.trackPage(ProductListFragment.this);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CustomDialog3);
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View inflate = inflater.inflate(R.layout.filter_dialog, null);
                    Button btnClose = (Button) inflate.findViewById(R.id.btnClose);
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    TextView label = (TextView) inflate.findViewById(R.id.dialog_label);
                    label.setText("Filter By");
                    filterGroupsListView = (ListView) inflate.findViewById(R.id.listView);
                    filterOptionsListView = (ListView) inflate.findViewById(R.id.listView2);


                    // Group order is Brand (id "0"), then Price Range (id "-1"), then one group
                    // per specification group, each under its server id. These ids are the keys of
                    // filterIdToIndexMap and selectedFiltersWithCounts.
                    if (filterResource != null) {

                        filterGroupsList.clear();
                        filterIdToIndexMap.clear();

                        if (filterResource.ManufactureModelList.size() > 0) {
                            Filter model = new Filter("Brand", "0", "0", Filter.FilterType.MANUFACTURE, filterResource.ManufactureModelList);
                            filterGroupsList.add(model);
                            filterIdToIndexMap.put(model.id, filterGroupsList.size() - 1);
                        }
                        // A price group is added only for a minimum of 0 or more and a positive
                        // maximum, so 0 to 5000 adds one while 0 to 0 does not. Its value list
                        // holds one map with the two prices.
                        if (filterResource.ProductMinimumPriceInList >= 0 && filterResource.ProductMaximumPriceInList > 0) {
                            Map<String, Integer> priceRange = new HashMap<>();

                            priceRange.put("min", filterResource.ProductMinimumPriceInList);
                            priceRange.put("max", filterResource.ProductMaximumPriceInList);

                            List<Map> list = new ArrayList<>();
                            list.add(priceRange);
                            Filter model = new Filter("Price Range", "-1", "-1", Filter.FilterType.PRICE, list);
                            filterGroupsList.add(model);
                            filterIdToIndexMap.put(model.id, filterGroupsList.size() - 1);
                        }

                        if (filterResource.SpecificationgroupModelList.size() > 0) {

                            // Each specification group map supplies its name, its id and its
                            // options under the keys read here; the id becomes both the id and the
                            // parentId of the group.
                            for (Map m : filterResource.SpecificationgroupModelList) {
                                String name = m.get("SpecificationAttributeGroupName").toString();
                                String id = m.get("SpecificationAttributeGroupId").toString();
                                Filter model = new Filter(name, id, id, Filter.FilterType.SPECIFICATION, (List) m.get("SpecificationModelList"));
                                filterGroupsList.add(model);
                                filterIdToIndexMap.put(model.id, filterGroupsList.size() - 1);
                            }
                        }
                    }

                    final DialogDataAdaptor<Filter> filterGroupsAdapter = new DialogDataAdaptor<>(getActivity(), filterGroupsList, DialogType.FILTERS_LEFT);
                    filterGroupsListView.setAdapter(filterGroupsAdapter);
                    filterGroupsListView.setScrollbarFadingEnabled(false);
                    // Posted so the click runs after the ListView has laid out its rows. Clicking
                    // row 0 fills the right list with the options of the first group.
                    filterGroupsListView.post(new Runnable() {
                        @Override
                        public void run() {
                            getItemViewAtPosition(0, filterGroupsListView).performClick();
                        }
                    });

                    // Its visibility is changed by the left rows as they bind, depending on their
                    // selection counts.
                    btnClearAll = (Button) inflate.findViewById(R.id.button);
                    btnClearAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clear All empties only the selected state and sends nothing. Closing
                            // afterwards restores the applied filters, while Apply afterwards
                            // sends the empty selection if some filters had been applied.
                            shouldApplyFilters = false;
                            resetSelectedFilters();
                            // Setting the same adapter again redraws the left rows so their badges
                            // disappear; row 0 is then clicked again to refill the right list.
                            filterGroupsListView.setAdapter(filterGroupsAdapter);

                            filterGroupsListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    getItemViewAtPosition(0, filterGroupsListView).performClick();
                                }
                            });

                        }
                    });

                    Button btnApply = (Button) inflate.findViewById(R.id.button2);
                    btnApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Apply only records whether anything changed. The request itself is
                            // sent by the dismiss listener, which runs for Apply, Close and any
                            // other way the dialog closes.
                            if(isFiltersChanged()) {
                                shouldApplyFilters = true;
                            } else {
                                shouldApplyFilters = false;
                            }

                            alertDialog.dismiss();
                        }
                    });

                    builder.setView(inflate);
                    alertDialog = builder.create();
                    // Stretches the dialog window to fill the screen in both directions.
                    alertDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            // sendRequest reads the selected* fields. In both branches they equal
                            // the applied state by the time the request goes out: either copied
                            // forward on Apply or reverted here. isFiltersApplied makes a failure
                            // of this reload show a toast and an empty list instead of the error
                            // screen. Either way the list reloads from its first page.
                            currentPage = 0;
                            if (shouldApplyFilters) {
                                shouldApplyFilters = false;
                                isFiltersApplied = true;
                                updateAppliedFilters();
                                sendRequest(currentSortId, currentPage);
                            } else {
                                isFiltersApplied = false;
                                updateSelectedFilters(); // revert selection to last applied filters
                                sendRequest(currentSortId, currentPage);
                            }

                        }
                    });
                    alertDialog.show();
                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.PRODUCTLIST_FILTER), "click", "Filter");

                }
            };

            filter = (TextView) v.findViewById(R.id.filter);
            // On the first build this is still false, because the flag is only set once a product
            // list reply has arrived; createProductList shows the button then.
            if (shouldShowFilter) {
                filter.setVisibility(View.VISIBLE);
                filter.setBackgroundColor(getActivity().getResources().getColor(R.color.main_color));
                filter.setOnClickListener(filterClickListener);
            } else {
                filter.setVisibility(View.GONE);
            }

            sort = (TextView) v.findViewById(R.id.sort);
            // The sort options are fetched only while either list is empty. Their reply calls
            // sendRequest, which is what loads the first page for every non-search list.
            if (sortparameters.size() == 0 || sortparametersvalue.size() == 0) {
                requestFactory.sendRequest(RequestFactory.GET_SORTING_PARAMETER_LIST, 0, null);
            }
            sort.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    screenName = "Sort";
                    BDAnalytics.trackPage(ProductListFragment.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CustomDialog3);
                    View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_state, null);

                    TextView label = (TextView) inflate.findViewById(R.id.dialog_label);
                    label.setText("Sort");

                    ListView listView = (ListView) inflate.findViewById(R.id.listView);

                    // The sort dialog reuses DialogDataAdaptor over the display texts; the row
                    // click inside that adapter changes the sort and closes the dialog.
                    final DialogDataAdaptor<String> sortAdapter = new DialogDataAdaptor<String>(getActivity(), sortparameters, DialogType.SORT);
                    listView.setAdapter(sortAdapter);
                    builder.setView(inflate);
                    alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.PRODUCTLIST_SORT), "click", "Sort");


                }
            });
            grid = (ImageView) v.findViewById(R.id.grid);
            // Every new view starts in two-column grid mode, matching the grid icon.
            showFullSizeProduct = false;
            grid.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Switching modes changes the view type and span size of each product row;
                    // notifyDataSetChanged makes the RecyclerView create and bind rows with the
                    // other layout.
                    if (gridLayoutManager != null) {
                        if (showFullSizeProduct) {
                            showFullSizeProduct = false;
                            grid.setImageResource(R.drawable.border_all_white);
                        } else {
                            showFullSizeProduct = true;
                            grid.setImageResource(R.drawable.list_white);
                        }
                        productListAdapter.notifyDataSetChanged();
                    }

                }
            });
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to "0" when no customer id is stored, which the wishlist button treats as a
        // logged-out user.
        customerId = preferences.getString(getString(R.string.customer_id), "0");
        // Searches request their results at once, because they take no sort parameter; other lists
        // wait for the sort options.
        if (getArguments().getInt(REQUEST_CODE) == RequestFactory.PRODUCT_SEARCH) {
            sendRequest(currentSortId, currentPage);
        }

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // For a search, the search text becomes the title and is also stored under TITLE so that
        // onResume shows it again.
        if (getArguments().getInt(REQUEST_CODE) == RequestFactory.PRODUCT_SEARCH) {

            //Set title
            Utility.setTitle(((ContainerActivity) getActivity()), getArguments().getString("SEARCH"));
            getArguments().putString("TITLE", getArguments().getString("SEARCH"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The TITLE value "producttag" marks a product tag list and is shown as a fixed app title
        // rather than as text.
        if (getArguments().getString("TITLE", "").equals("producttag")) {
            Utility.setTitle(((ContainerActivity) getActivity()), "Bajaj Electronics");
        } else {
            Utility.setTitle(((ContainerActivity) getActivity()), getArguments().getString("TITLE", "Bajaj Electronics"));

        }
        // The refresh flag is set after a wishlist change made from this list. Here it only hides
        // the bar and resets the page counter; no request is sent from this method.
        isNeedRefresh = BDManager.getInstance().isNeedRefresh();
        if (productList.size() < 1 || isNeedRefresh) {

            filterSortLayout.setVisibility(View.GONE);
            if (isNeedRefresh) {
                currentPage = 0;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels what this RequestFactory still has pending and closes the progress dialog
        // together with the view.
        requestFactory.cancelRequest();
        progressDialog.dismiss();
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Compares each applied and selected pair. List equality depends on order, so the same ids
     * ticked in another order also count as a change.
     */
    private boolean isFiltersChanged() {

        if (!appliedFiltersWithCounts.equals(selectedFiltersWithCounts)
            || !appliedSpecificationAttributeIds.equals(selectedSpecificationAttributeIds)
            || !appliedManufactureIds.equals(selectedManufactureIds)
            || appliedRangeMinPrice != selectedRangeMinPrice
            || appliedRangeMaxPrice != selectedRangeMaxPrice) {
            return true;
        }
        return false;
    }

    /**
     * sortId indexes sortparametersvalue and startIndex is the page counter. It shows the progress
     * dialog, which onSucess and onFailure hide.
     */
    private void sendRequest(Integer sortId, Integer startIndex) {
        String sortParameter = "";
        progressDialog.show();


        // Until the sort options have arrived, sortParameter stays the empty string.
        if (sortparametersvalue != null && sortparametersvalue.size() > 0 && sortId != null)
            sortParameter = sortparametersvalue.get(sortId);

        switch (getArguments().getInt(REQUEST_CODE)) {

            case RequestFactory.PRODUCT_SEARCH: {



                // The search request reads the currentPage field instead of startIndex; every call
                // in this class passes currentPage for it.
                SearchRequest searchRequest = new SearchRequest();
                searchRequest.setSearchText(getArguments().getString("SEARCH"));
                searchRequest.setCustomerId(customerId);
                searchRequest.setStartIndex(currentPage);

                requestFactory.sendRequest(RequestFactory.PRODUCT_SEARCH, 0, searchRequest);

            }
            break;

            default: {

                // Lists that do not pick a category send the single category id 0.
                JSONArray categoryIds = new JSONArray();
                categoryIds.put(0);

                JSONArray manufactureIds = new JSONArray();
                try {

                    // Each selected brand id is sent as a double. If one fails to parse, the rest
                    // are skipped and 0 is added in their place.
                    for (String manufactureId : selectedManufactureIds) {
                        manufactureIds.put(Double.parseDouble(manufactureId));

                    }

                } catch (Exception e) {
                    manufactureIds.put(0);
                }
                // A trailing 0 is added every time, so the brands "12" and "7" become [12.0, 7.0,
                // 0] and no selection becomes [0].
                manufactureIds.put(0);
                JSONArray specificationAttributeIds = new JSONArray();
                try {
                    for (String specificationAttributeId : selectedSpecificationAttributeIds) {
                        specificationAttributeIds.put(Double.parseDouble(specificationAttributeId));
                    }
                } catch (Exception e) {
                    specificationAttributeIds.put(0);
                }

                if (manufactureIds.length() == 0) {
                    manufactureIds.put(0);
                }
                // An empty specification list is sent as [0], in the same way as the brand array.
                if (specificationAttributeIds.length() == 0) {
                    specificationAttributeIds.put(0);
                }
                switch (getArguments().getInt(REQUEST_CODE)) {

                    // The manufacturer id arrives in CATEGORY_ID and replaces the whole brand
                    // array, so brands ticked in the filter dialog are not sent for this list.
                    case RequestFactory.PRODUCT_BY_MANUFACTURER_ID: {

                        JSONObject param = new JSONObject();
                        // the manufacturer id arrives in the CATEGORY_ID argument
                        manufactureIds = new JSONArray();
                        manufactureIds.put(getArguments().getInt(CATEGORY_ID));

                        try {

                            param.put("StartIndex", startIndex);
                            param.put("customerId", customerId);
                            param.put("ProductTagId", 0);
                            param.put("sortParameter", sortParameter);
                            param.put("CategoryIdsForFilter", categoryIds);
                            param.put("ProductLisOf", BDProductOption.kManufacture.value);
                            param.put("MinPriceForFilter", selectedRangeMinPrice);
                            param.put("MaxPriceForFilter", selectedRangeMaxPrice);
                            param.put("ManufactureIdsForFilter", manufactureIds);

                        } catch (JSONException e) {

                            e.printStackTrace();

                        }
                        requestFactory.sendRequest(getArguments().getInt(REQUEST_CODE), RequestFactory.PRODUCT_BY_MANUFACTURER_ID, param);


                    }
                    break;
                    // For a product tag, the tag id is sent with category [0] and ProductLisOf 0;
                    // otherwise the category id is sent with kCategory (5).
                    case RequestFactory.PRODUCT_BY_CATEGORY_ID: {
                        JSONObject param = new JSONObject();
                        categoryIds = new JSONArray();
                        int productTagId = 0;
                        int ProductLisOf = 0;

                        if (getArguments().getString("TITLE", "").equals("producttag")) {
                            productTagId = getArguments().getInt(CATEGORY_ID);
                            categoryIds.put(0);
                        } else {
                            categoryIds.put(getArguments().getInt(CATEGORY_ID));
                            ProductLisOf =  BDProductOption.kCategory.value;
                        }
                        // A banner for a category and a brand lists only that brand's products.
                        if (getArguments().containsKey(MANUFACTURER_ID)) {
                            // Replaces the brands built from the dialog selection with this single
                            // id.
                            manufactureIds = new JSONArray().put(getArguments().getInt(MANUFACTURER_ID));
                        }

                        try {

                            param.put("StartIndex", startIndex);
                            param.put("customerId", customerId);
                            param.put("ProductTagId", productTagId);
                            param.put("sortParameter", sortParameter);
                            param.put("CategoryIdsForFilter", categoryIds);
                            param.put("ProductLisOf", ProductLisOf);
                            param.put("MinPriceForFilter", selectedRangeMinPrice);
                            param.put("MaxPriceForFilter", selectedRangeMaxPrice);
                            param.put("ManufactureIdsForFilter", manufactureIds);

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        requestFactory.sendRequest(getArguments().getInt(REQUEST_CODE), RequestFactory.PRODUCT_BY_CATEGORY_ID, param);

                    }
                    break;
                    // New arrivals, top sellers and hot deals all use the PRODUCT_BY_CATEGORY_ID
                    // request and differ only in ProductLisOf (1, 2 and 3) and in the second code,
                    // for which onSucess has its own case that sets the title.
                    case RequestFactory.HOME_NEW_ARRIVALS: {

                        JSONObject param = new JSONObject();

                        try {

                            param.put("StartIndex", startIndex);
                            param.put("customerId", customerId);
                            param.put("ProductTagId", 0);
                            param.put("sortParameter", sortParameter);
                            param.put("CategoryIdsForFilter", categoryIds);
                            param.put("ProductLisOf", BDProductOption.kNewArrivals.value);
                            param.put("MinPriceForFilter", selectedRangeMinPrice);
                            param.put("MaxPriceForFilter", selectedRangeMaxPrice);
                            param.put("ManufactureIdsForFilter", manufactureIds);

                        } catch (JSONException e) {

                            e.printStackTrace();

                        }
                        requestFactory.sendRequest(RequestFactory.PRODUCT_BY_CATEGORY_ID, RequestFactory.HOME_NEW_ARRIVALS, param);
                    }
                    break;

                    case RequestFactory.HOME_BEST_SELLER: {

                        JSONObject param = new JSONObject();

                        try {

                            param.put("StartIndex", startIndex);
                            param.put("customerId", customerId);
                            param.put("ProductTagId", 0);
                            param.put("sortParameter", sortParameter);
                            param.put("CategoryIdsForFilter", categoryIds);
                            param.put("ProductLisOf", BDProductOption.kTopSellers.value);
                            param.put("MinPriceForFilter", selectedRangeMinPrice);
                            param.put("MaxPriceForFilter", selectedRangeMaxPrice);
                            param.put("ManufactureIdsForFilter", manufactureIds);

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        requestFactory.sendRequest(RequestFactory.PRODUCT_BY_CATEGORY_ID, RequestFactory.HOME_BEST_SELLER, param);
                    }
                    break;

                    case RequestFactory.HOME_HOT_DEALS: {

                        JSONObject param = new JSONObject();

                        try {

                            param.put("StartIndex", startIndex);
                            param.put("customerId", customerId);
                            param.put("ProductTagId", 0);
                            param.put("sortParameter", sortParameter);
                            param.put("CategoryIdsForFilter", categoryIds);
                            param.put("ProductLisOf", BDProductOption.kHotDeals.value);
                            param.put("MinPriceForFilter", selectedRangeMinPrice);
                            param.put("MaxPriceForFilter", selectedRangeMaxPrice);
                            param.put("ManufactureIdsForFilter", manufactureIds);

                        } catch (JSONException e) {

                            e.printStackTrace();

                        }
                        requestFactory.sendRequest(RequestFactory.PRODUCT_BY_CATEGORY_ID, RequestFactory.HOME_HOT_DEALS, param);
                    }
                    break;
                    // Recently viewed items come from the locally stored list of ids and are
                    // loaded in one request, with no start index and no filters.
                    case RequestFactory.HOME_RECENT_ITEMS: {
                        RecentlyViewedItemsRequest recentlyViewedItemsRequest = new RecentlyViewedItemsRequest();
                        recentlyViewedItemsRequest.setIds(Utility.getRecentlyViewList(getActivity()));
                        recentlyViewedItemsRequest.setSortParameter(sortParameter);
                        // The stored customer id is text, while this request takes it as an int.
                        recentlyViewedItemsRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                        requestFactory.sendRequest(RequestFactory.HOME_RECENT_ITEMS, 0, recentlyViewedItemsRequest);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Sets up a RecyclerView with a two-span grid, an adapter over productList and a scroll
     * listener that loads further pages.
     */
    private void setupView(View view) {

        recList = (RecyclerView) view.findViewById(R.id.cardList);
        recList.setHasFixedSize(true);
        gridLayoutManager = new BDGridLayoutManager(getActivity(), 2);
        // One span is half the width and two spans are the full width. In grid mode products take
        // one span, in list mode two, and the footer always takes two; an empty list returns 0.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 0;
                if (productList == null || productList.size() == 0) {
                    spanCount = 0;
                    return spanCount;
                }
                // The last product, for example position 19 of 20, falls to the final branch and
                // gets the same span as the other products.
                if (position < productList.size() - 1) {
                    spanCount = showFullSizeProduct ? 2 : 1;
                } else if (position > productList.size() - 1 && shouldShowNoMoreProduct) {
                    spanCount = 2;
                } else {
                    spanCount = showFullSizeProduct ? 2 : 1;
                }

                return spanCount;
            }
        });

        recList.setLayoutManager(gridLayoutManager);
        productListAdapter = new CardAdapter(recList);
        recList.setAdapter(productListAdapter);
        recList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The next page loads only when the last adapter item is visible and the item
                // count is a multiple of 20. With 40 items this fires; with 37 products plus the
                // footer, 38 items, it does not.
                int totalItem = gridLayoutManager.getItemCount();
                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

                if ((!isLastOneLoaded) && (!mLoading) && (!isScrollingDisabled) && (totalItem == lastVisibleItem + 1) && (totalItem % visibleThreshhold == 0)) {

                    // Set before sending so that further onScrolled calls during the same scroll
                    // do not send again. createProductList appends while it is true, and onSucess
                    // clears it afterwards.
                    mLoading = true;

                    sendRequest(currentSortId, currentPage);

                }
            }
        });


    }


    /**
     * Reads productList, showFullSizeProduct and shouldShowNoMoreProduct straight from the
     * fragment, and keeps the RecyclerView to turn a clicked view into its adapter position.
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private RecyclerView recyclerView;


        public CardAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public int getItemCount() {

            // With the footer flag set, the count is one more than the number of products, for
            // example 21 for 20 products.
            if (productList == null || productList.size() == 0)
                return 0;
            else
                return shouldShowNoMoreProduct ? productList.size() + 1 : productList.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder vhs, int i) {

            // Product rows use ProductView and the footer uses NoMoreProduct, as created in
            // onCreateViewHolder for the view type.
            if (vhs instanceof ProductView) {
                final ProductView vh = (ProductView) vhs;

                Product product = productList.get(i);
                vh.lbl2.setText(product.getName());

                if (product.getPictureApiModel() != null && product.getPictureApiModel().getCloudImagePublicId() != null) {
                    // The picture is loaded through Cloudinary from its public id at 300 by 250 in
                    // grid mode and 400 by 200 in list mode; without an id the app icon is shown.
                    if(!showFullSizeProduct)
                        Utility.loadImage(cloudinary, getActivity(), vh.img, product.getPictureApiModel().getCloudImagePublicId(), 300, 250, "lpad");
                    else
                        Utility.loadImage(cloudinary, getActivity(), vh.img, product.getPictureApiModel().getCloudImagePublicId(), 400, 200, "lpad");
                } else {
                    vh.img.setImageResource(R.drawable.ic_bajajdigital);
                }

                if (product.getProductPricesApiModel() != null && product.getProductPricesApiModel().getDiscountPrice() != null) {
                    // A discount of "0%" hides the badge; any other text is shown above the word
                    // "off".
                    if (!product.getProductPricesApiModel().getDiscountPercentage().equals("0%")) {
                        vh.tv_discount.setVisibility(View.VISIBLE);
                        vh.tv_discount.setText(product.getProductPricesApiModel().getDiscountPercentage()+ "\n\noff");
                    } else {
                        vh.tv_discount.setVisibility(View.GONE);
                    }
                } else {
                    vh.tv_discount.setVisibility(View.GONE);
                }

                if (product.getNewArrivals()) {
                    vh.newarrival_logo.setVisibility(View.VISIBLE);
                } else {
                    vh.newarrival_logo.setVisibility(View.GONE);
                }
                // The out-of-stock badge is hidden for products that can be pre-ordered.
                if (product.getOutofStock() && (product.getProductPricesApiModel() == null || !product.getProductPricesApiModel().isAvailableForPreOrder())) {
                    vh.outofstock_logo.setVisibility(View.VISIBLE);
                } else {
                    vh.outofstock_logo.setVisibility(View.GONE);
                }
                if (product.getHasFreebies()) {
                    vh.iv_freebies.setVisibility(View.VISIBLE);
                } else {
                    vh.iv_freebies.setVisibility(View.GONE);
                }

                if (product.getPointsWillearnOnProduct() != null && product.getPointsWillearnOnProduct() > 0) {
                    vh.rewardPointsLayout.setVisibility(View.VISIBLE);
                    vh.rewardPointsValue.setText("Earn " + product.getPointsWillearnOnProduct() + " Points");
                } else
                    vh.rewardPointsLayout.setVisibility(View.GONE);

                if (product.getProductPricesApiModel() != null && product.getProductPricesApiModel().getDiscountPrice() != null) {
                    vh.saveRslbl.setVisibility(View.VISIBLE);
                    vh.saveRslbl.setText("" + product.getProductPricesApiModel().getDiscountPrice());
                } else {
                    vh.saveRslbl.setVisibility(View.GONE);
                }

                // The reward points layout is reused here for a pre-order label.
                if ((product.getProductPricesApiModel() != null) && product.getProductPricesApiModel().isAvailableForPreOrder()) {
                    vh.rewardPointsLayout.setVisibility(View.VISIBLE);
                    vh.rewardPointsValue.setText("PRE ORDER NOW");
                } else
                    vh.rewardPointsLayout.setVisibility(View.GONE);

                if (product.getProductPricesApiModel() != null) {

                    // The ribbon is hidden when the price model disables the wishlist; otherwise a
                    // filled or empty ribbon shows whether the product is already wished.
                    if (!product.getProductPricesApiModel().getDisableWishlistButton()) {
                        vh.wishList.setVisibility(View.VISIBLE);

                        if (product.getIsWishListItem() != null && product.getIsWishListItem()) {
                            vh.wishList.setImageResource(R.drawable.ic_ribbon_selected);
                        } else {
                            vh.wishList.setImageResource(R.drawable.ic_ribbon_unselected);
                        }

                    } else {
                        vh.wishList.setVisibility(View.GONE);
                    }

                    // INVISIBLE rather than GONE keeps the space of the MRP line when no old price
                    // is given.
                    if (product.getProductPricesApiModel().getOldPrice() != null) {
                        vh.lbl3.setVisibility(View.VISIBLE);
                        vh.lbl3.setText("MRP: " + product.getProductPricesApiModel().getOldPrice());
                    } else
                        vh.lbl3.setVisibility(View.INVISIBLE);

                    vh.lbl4.setText(product.getProductPricesApiModel().getPrice());

                }


            } else {
                NoMoreProduct vh = (NoMoreProduct) vhs;
                vh.lbl1.setText("Sorry no more products");
            }
        }

        /**
         * Holder for both product layouts, the grid card and the list row; its wishlist button
         * works out its product from the adapter position at click time.
         */
        public class ProductView extends RecyclerView.ViewHolder {

            ImageView outofstock_logo;
            ImageView newarrival_logo;
            TextView tv_discount;
            TextView saveRslbl;
            TextView lbl1;
            TextView lbl2;
            TextView lbl3;
            TextView lbl4;
            ImageView img;
            ImageView iv_freebies;
            private LinearLayout rewardPointsLayout;
            private TextView rewardPointsValue;
            ImageView wishList;

            public ProductView(View v) {
                super(v);

                outofstock_logo = (ImageView) v.findViewById(R.id.outofstock_logo);
                newarrival_logo = (ImageView) v.findViewById(R.id.newarrival_logo);
                tv_discount = (TextView) v.findViewById(R.id.tv_discount);
                saveRslbl = (TextView) v.findViewById(R.id.saveRslbl);
                lbl1 = (TextView) v.findViewById(R.id.lbl1);
                lbl2 = (TextView) v.findViewById(R.id.lbl2);
                lbl3 = (TextView) v.findViewById(R.id.lbl3);
                lbl4 = (TextView) v.findViewById(R.id.lbl4);
                img = (ImageView) v.findViewById(R.id.img);
                iv_freebies = (ImageView) v.findViewById(R.id.iv_freebies);
                rewardPointsLayout = (LinearLayout) v.findViewById(R.id.rewardPointsLayout);
                rewardPointsValue = (TextView) v.findViewById(R.id.rewardPointsValue);
                wishList = (ImageView) v.findViewById(R.id.wish_list);
                // The card's root view is stored on the button so that the click can ask the
                // RecyclerView for the card's position.
                wishList.setTag(v);
                wishList.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A customer id of "0" only shows a login toast and sends nothing.
                        if (!customerId.equals("0")) {

                            View cardView = (View) v.getTag();
                            int itemPosition = recyclerView.getChildAdapterPosition(cardView);
                            Product product = productList.get(itemPosition);
                            // Gift cards not yet in the wishlist open the product page instead
                            if (product.getGiftCard() && !Boolean.TRUE.equals(product.getIsWishListItem())) {
                                ProductDetailListener productDetailListener = (ProductDetailListener) getActivity();
                                productDetailListener.onProductSelected(product.getId(), 7, false);
                            } else {
                                progressDialog.show();
                                wishedProduct = product;
                                // wishedProduct keeps the clicked product so that the response can
                                // update its row. Adding goes through an add-to-cart request with
                                // cart type 2 and quantity 1.
                                if (product.getIsWishListItem() != null && product.getIsWishListItem()) {
                                    RemoveWishListItemRequest removeWishListItemRequest = new RemoveWishListItemRequest();
                                    removeWishListItemRequest.setProductId(product.getId());
                                    removeWishListItemRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                    removeWishListItemRequest.setIsDetailRequired(1);
                                    requestFactory.sendRequest(RequestFactory.CART_REMOVE_WISHLIST_ITEM, 0, removeWishListItemRequest);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.PRODUCTLIST_WISHLIST_REMOVE), "remove", product.getName());
                                } else {
                                    AddToCartRequest addToCartRequest = new AddToCartRequest();
                                    addToCartRequest.setShoppingCartTypeId(2);
                                    addToCartRequest.setQuantity(1);
                                    addToCartRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                    addToCartRequest.setProductId(product.getId());
                                    addToCartRequest.setIsDetailRequired(1);
                                    requestFactory.sendRequest(RequestFactory.CART_ADD_ITEM, 0, addToCartRequest);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.PRODUCTLIST_WISHLIST_ADD), "add", product.getName());
                                }
                            }
                        } else {
                            Utility.showToast(getActivity(), "Please login to add product to wishlist.");
                        }
                    }
                });

            }
        }

        /**
         * Holder for the single footer row shown after the last product.
         */
        public class NoMoreProduct extends RecyclerView.ViewHolder {
            TextView lbl1;

            public NoMoreProduct(View v) {
                super(v);
                lbl1 = (TextView) v.findViewById(R.id.lbl1);
            }
        }

        /**
         * 0 is a grid card, 1 a list row and 2 the footer. With 20 products and the footer shown,
         * positions 0 to 19 are 0 or 1 and position 20 is 2.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 0;
            if (productList.size() != 0) {
                if ((position < productList.size())) {
                    viewType = showFullSizeProduct ? 1 : 0;
                } else if (position > (productList.size() - 1) && shouldShowNoMoreProduct) {
                    viewType = 2;
                }
            }

            return viewType;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View itemView = null;

            switch (viewType) {

                case 0: {
                    itemView = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_item, viewGroup, false);
                }
                break;
                case 1: {
                    itemView = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_item_list, viewGroup, false);
                }
                break;
                case 2: {
                    itemView = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.no_more_product, viewGroup, false);
                }
                break;
            }

            RecyclerView.ViewHolder viewHolder = null;
            // Only product rows open the product page when tapped, passing whether the product is
            // wished; a null flag is sent as false.
            if (itemView != null && viewType < 2) {
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int itemPosition = recyclerView.getChildAdapterPosition(v);

                        Boolean isWishedItem = productList.get(itemPosition).getIsWishListItem();

                        if (isWishedItem == null)
                            isWishedItem = false;

                        ProductDetailListener productDetailListener = (ProductDetailListener) getActivity();
                        productDetailListener.onProductSelected(productList.get(itemPosition).getId(), 7, isWishedItem);
                        BDAnalytics.trackScreenEvent(getActivity().getString(R.string.PRODUCTLIST_PRODUCT), "click", productList.get(itemPosition).getName());
                    }
                });

                viewHolder = new ProductView(itemView);
            } else {
                viewHolder = new NoMoreProduct(itemView);
            }
            return viewHolder;
        }
    }

    /**
     * One adapter for all three dialog lists, with rows drawn by dialogType. Its row clicks write
     * the fragment's sort index and selected filter fields directly.
     */
    class DialogDataAdaptor<T> extends ArrayAdapter<T> {

        private final Context context;
        private final List<T> rowList;
        private final DialogType dialogType;
        /**
         * Position of the left row clicked last; its view is bound again on the next click so that
         * its highlight goes away.
         */
        private Integer lastSelectedIndex = null;

        /**
         * Running count for the specification group being edited. Clicks reload it from
         * selectedFiltersWithCounts, while binding a ticked right row adds to it.
         */
        public int selectedCounter = 0;


        public DialogDataAdaptor(Context context, List<T> rowList, DialogType dialogType) {
            super(context, R.layout.filter_sort_row, rowList);
            this.context = context;
            this.rowList = rowList;
            this.dialogType = dialogType;
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {

            final T listItem = rowList.get(position);

            ViewHolder holder;
            // A recycled row keeps its ViewHolder in its tag, so the views are looked up only when
            // a row is first inflated.
            if (row == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.filter_sort_row, parent, false);

                holder = new ViewHolder();
                holder.filterSortLayout = (RelativeLayout) row.findViewById(R.id.filterSortLayout);
                holder.priceRangeLayout = (RelativeLayout) row.findViewById(R.id.priceRangeLayout);
                holder.listItem = (TextView) row.findViewById(R.id.list_item);
                holder.listItemCount = (TextView) row.findViewById(R.id.list_item_count);
                holder.radioButton = (RadioButton) row.findViewById(R.id.radio);
                holder.checkBox = (CheckBox) row.findViewById(R.id.check);
                holder.tVminimum = (TextView) row.findViewById(R.id.tVminimum);
                holder.tVmaximum = (TextView) row.findViewById(R.id.tVmaximum);
                holder.priceRangeSlider = (RangeSeekBar) row.findViewById(R.id.priceSlider);

                row.setTag(holder);
            } else {

                holder = (ViewHolder) row.getTag();
            }

            if (dialogType == DialogType.SORT) {

                holder.priceRangeLayout.setVisibility(View.GONE);
                holder.filterSortLayout.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                holder.radioButton.setVisibility(View.VISIBLE);

                holder.listItem.setText((rowList.get(position)).toString());

                // Only the row at currentSortId shows a checked radio button.
                if (currentSortId == position) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A different option resets to page 0 and sends the request at once.
                        // Closing the dialog and scrolling to the top wait 500 ms; the grid
                        // manager is a LinearLayoutManager subclass, so the cast holds. Choosing
                        // the current option only closes the dialog.
                        if (position != currentSortId) {
                            currentSortId = position;
                            currentPage = 0;
                            sendRequest(currentSortId, currentPage);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alertDialog.dismiss();
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) recList.getLayoutManager();
                                    layoutManager.scrollToPositionWithOffset(0, 0);
                                }
                            }, 500);
                        } else {
                            alertDialog.dismiss();
                        }
                    }
                });
            } else {

                holder.priceRangeLayout.setVisibility(View.GONE);
                holder.filterSortLayout.setVisibility(View.VISIBLE);
                final Filter model = (Filter) listItem;
                holder.listItem.setText(model.name);
                holder.radioButton.setVisibility(View.GONE);

                if (dialogType == DialogType.FILTERS_LEFT) {
                    holder.checkBox.setVisibility(View.INVISIBLE);

                    if (getActivity() != null) {

                        // A positive count shows the badge and the Clear All button. A group with
                        // no entry hides both, so the button follows whichever left row binds
                        // last.
                        if (selectedFiltersWithCounts.containsKey(model.id)) {

                            if (selectedFiltersWithCounts.get(model.id) > 0) {
                                holder.listItemCount.setVisibility(View.VISIBLE);
                                btnClearAll.setVisibility(View.VISIBLE);
                            }
                            holder.listItemCount.setText("" + String.valueOf(selectedFiltersWithCounts.get(model.id)));
                        } else {
                            holder.listItemCount.setVisibility(View.INVISIBLE);
                            holder.listItemCount.setText("");
                            btnClearAll.setVisibility(View.GONE);
                        }
                        // Binding always resets the row to white; a click then marks the chosen
                        // row with the list background color.
                        row.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                v.setSelected(true);


                                // Binding the previously clicked row again through the adapter
                                // resets its background to white, which moves the highlight to the
                                // new row.
                                getItemViewAtPosition(lastSelectedIndex, filterGroupsListView);
                                v.setBackgroundColor(getActivity().getResources().getColor(R.color.list_background_color));

                                Filter model = filterGroupsList.get(position);

                                // The options are copied and sorted by name, ignoring case, before
                                // a new right adapter is set; a group with no options leaves the
                                // right list as it was.
                                if (model != null && model.values.size() > 0) {

                                    filterOptionsList = new ArrayList<>();
                                    filterOptionsList.addAll(model.values);

                                    Collections.sort(filterOptionsList, new Comparator<Filter>() {
                                        @Override
                                        public int compare(Filter first, Filter second) {

                                            return first.name.compareToIgnoreCase(second.name);
                                        }
                                    });

                                    final DialogDataAdaptor<Filter> filterOptionsAdapter = new DialogDataAdaptor<Filter>(getActivity(), filterOptionsList, DialogType.FILTERS_RIGHT);
                                    filterOptionsListView.setAdapter(filterOptionsAdapter);
                                }
                                lastSelectedIndex = position;

                            }


                        });


                    }

                }

                if (dialogType == DialogType.FILTERS_RIGHT) {

                    // A price group shows one slider row instead of a checkbox. Moving the slider
                    // writes the selected prices, updates the labels and highlights the Price
                    // Range row on the left.
                    if (model.filterType == Filter.FilterType.PRICE) {

                        holder.priceRangeLayout.setVisibility(View.VISIBLE);
                        holder.filterSortLayout.setVisibility(View.GONE);
                        holder.checkBox.setVisibility(View.GONE);
                        holder.priceRangeSlider.setRangeValues(model.minPrice, model.maxPrice);
                        holder.priceRangeSlider.setTextAboveThumbsColorResource(android.R.color.holo_blue_bright);
                        holder.priceRangeSlider.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                            @Override
                            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                                // handle changed range values
                                selectedRangeMinPrice = Utility.parseIntFromDigitsText(minValue.toString());
                                selectedRangeMaxPrice = Utility.parseIntFromDigitsText(maxValue.toString());
                                holder.tVminimum.setText("Rs." + selectedRangeMinPrice);
                                holder.tVmaximum.setText("Rs." + selectedRangeMaxPrice);

                                View lastSelectedView = getItemViewAtPosition(filterIdToIndexMap.get(model.parentId), filterGroupsListView);
                                lastSelectedView.setBackgroundColor(getActivity().getResources().getColor(R.color.list_background_color));

                            }
                        });

                        // 0 means no price chosen yet, so the first bind adopts the group's full
                        // range; with prices 0 to 5000 and nothing chosen, the thumbs sit at 0 and
                        // 5000.
                        selectedRangeMinPrice = selectedRangeMinPrice > 0 ? selectedRangeMinPrice : model.minPrice;
                        selectedRangeMaxPrice = selectedRangeMaxPrice > 0 ? selectedRangeMaxPrice : model.maxPrice;

                        holder.priceRangeSlider.setSelectedMinValue(selectedRangeMinPrice);
                        holder.priceRangeSlider.setSelectedMaxValue(selectedRangeMaxPrice);


                        // At bind the labels show the full range of the group rather than the
                        // chosen prices; the slider listener replaces them once a thumb moves.
                        holder.tVminimum.setText("Rs." + model.minPrice);
                        holder.tVmaximum.setText("Rs." + model.maxPrice);
                    } else {

                        holder.checkBox.setVisibility(View.VISIBLE);

                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Ticking a specification option adds 1 to its group's count and
                                // unticking takes 1 away, starting from the stored count for that
                                // group.
                                if (model.filterType == Filter.FilterType.SPECIFICATION) {

                                    selectedCounter = selectedFiltersWithCounts.containsKey(model.parentId) ? selectedFiltersWithCounts.get(model.parentId) : 0;

                                    if (selectedSpecificationAttributeIds.contains(model.id)) {
                                        selectedSpecificationAttributeIds.remove(model.id);
                                        holder.checkBox.setChecked(false);
                                        selectedCounter--;
                                    } else {
                                        selectedSpecificationAttributeIds.add(model.id);
                                        holder.checkBox.setChecked(true);
                                        selectedCounter++;
                                    }

                                } else if (model.filterType == Filter.FilterType.MANUFACTURE) {

                                    if (selectedManufactureIds.contains(model.id)) {
                                        selectedManufactureIds.remove(model.id);
                                        holder.checkBox.setChecked(false);
                                    } else {
                                        selectedManufactureIds.add(model.id);
                                        holder.checkBox.setChecked(true);
                                    }
                                    // There is one brand group, so its count is simply the number
                                    // of brand ids ticked.
                                    selectedCounter = selectedManufactureIds.size();

                                }

                                // A count of 0 removes the group's key, so its left row shows no
                                // badge and sendRequest sends the group no further.
                                if (selectedCounter > 0) {
                                    selectedFiltersWithCounts.put(model.parentId, selectedCounter);
                                } else {
                                    selectedFiltersWithCounts.remove(model.parentId);
                                }

                                // Highlights the group row that owns this option, found through
                                // the option's parentId.
                                View lastSelectedView = getItemViewAtPosition(filterIdToIndexMap.get(model.parentId), filterGroupsListView);
                                lastSelectedView.setBackgroundColor(getActivity().getResources().getColor(R.color.list_background_color));


                            }
                        });

                        // Restores the tick of a recycled or redrawn row from the selected id
                        // lists.
                        if (selectedSpecificationAttributeIds.contains(model.id) || selectedManufactureIds.contains(model.id)) {
                            holder.checkBox.setChecked(true);
                            selectedCounter++;
                        } else {
                            holder.checkBox.setChecked(false);
                        }
                    }
                }
            }

            return row;
        }

        class ViewHolder {
            RelativeLayout filterSortLayout;
            RelativeLayout priceRangeLayout;
            TextView listItem;
            TextView listItemCount;
            RadioButton radioButton;
            CheckBox checkBox;
            RangeSeekBar priceRangeSlider;
            TextView tVminimum;
            TextView tVmaximum;
        }
    }


    /**
     * Clears the paging stop set by a failed filter reload, along with hiding the progress dialog.
     */
    @Override
    public void onSucess(Object object) {
        progressDialog.hide();
        isScrollingDisabled = false;
    }

    /**
     * The refresh flag is cleared and the progress dialog hidden even for a null reply or a
     * detached fragment; the code-based handling below is skipped in those cases.
     */
    @Override
    public void onSucess(Object object, int requestCode) {
        progressDialog.hide();
        BDManager.getInstance().setNeedRefresh(false);

        if (object == null || getActivity() == null)
            return;

        isScrollingDisabled = false;
        switch (requestCode) {
            case RequestFactory.CART_REMOVE_WISHLIST_ITEM: {
                Utility.showToast(getActivity(), getString(R.string.remove_wishlist));
                // Looks up the remembered product with indexOf, so the matching row is found by
                // the equality rules of Product.
                Product selectedItem = wishedProduct;
                // update wishlist count.
                if (object != null && object instanceof Cart) {
                    Cart wishListResponse = (Cart) object;
                    Cart.CartResponse cartResponse = wishListResponse.getCartResponse();
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = preferences.edit();
                    // Stores the new wishlist count under "WISH_LIST" in the default preferences;
                    // the badge below reads it back through the fragment's own reference to those
                    // same preferences.
                    editor.putInt("WISH_LIST", cartResponse.getWhishListCount());
                    editor.commit();
                }
                ContainerActivity activity = ((ContainerActivity) getActivity());
                activity.updateWishListCount("" + preferences.getInt("WISH_LIST", 0));
                if (productList != null && productList.size() > 0) {
                    int itemPosition = productList.indexOf(selectedItem);
                    if (itemPosition != -1) {
                        productList.get(itemPosition).setIsWishListItem(false);
                        // Sets the refresh flag that onResume reads, after clearing the row's
                        // wished state.
                        BDManager.getInstance().setNeedRefresh(true);
                        productListAdapter.notifyItemChanged(itemPosition);
                    }
                }
            }
            break;

            case RequestFactory.CART_ADD_ITEM: {
                // check status code for item add success or not
                if (object instanceof Cart) {
                    Cart wishListResponse = (Cart) object;
                    // update wishlist count.
                    if (object != null && object instanceof Cart) {
                        Cart.CartResponse cartResponse = wishListResponse.getCartResponse();
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("WISH_LIST", cartResponse.getWhishListCount());
                        editor.commit();
                    }
                    ContainerActivity activity = ((ContainerActivity) getActivity());
                    activity.updateWishListCount("" + preferences.getInt("WISH_LIST", 0));

                    // Status code 0 means the product was added and its ribbon is filled; any
                    // other code opens the product page instead. Either way the server's message
                    // is shown.
                    if (wishListResponse.getStatus() != null) {
                        if (wishListResponse.getStatus().getStatusCode() == 0) {
                            // success
                            Product selectedItem = wishedProduct;
                            if (productList != null && productList.size() > 0) {
                                int itemPosition = productList.indexOf(selectedItem);
                                if (itemPosition != -1) {
                                    productList.get(itemPosition).setIsWishListItem(true);
                                    BDManager.getInstance().setNeedRefresh(true);
                                    productListAdapter.notifyItemChanged(itemPosition);
                                }
                            }

                        } else {
                            ProductDetailListener productDetailListener = (ProductDetailListener) getActivity();
                            productDetailListener.onProductSelected(wishedProduct.getId(), 7, false);
                        }
                        Utility.showToast(getActivity(), wishListResponse.getStatus().getDisplayMessage());
                    } else {
                        Utility.showToast(getActivity(), getString(R.string.volley_error_response));
                    }
                }
            }
            break;

            // Every product list reply goes through createProductList while mLoading is still
            // true, so a scroll page is appended; mLoading is cleared only afterwards.
            case RequestFactory.PRODUCT_BY_CATEGORY_ID: {
                createProductList(object);
                mLoading = false;
            }
            break;
            case RequestFactory.HOME_HOT_DEALS: {
                Utility.setTitle(((BaseActivity) getActivity()), "Super Deals");
                createProductList(object);
                mLoading = false;
            }
            break;

            case RequestFactory.PRODUCT_BY_MANUFACTURER_ID: {
                createProductList(object);
                mLoading = false;
            }
            break;
            case RequestFactory.HOME_BEST_SELLER: {
                Utility.setTitle(((BaseActivity) getActivity()), "Top Sellers");
                createProductList(object);
                mLoading = false;
            }
            break;
            case RequestFactory.HOME_NEW_ARRIVALS: {
                Utility.setTitle(((BaseActivity) getActivity()), "New Arrivals");
                createProductList(object);
                mLoading = false;
            }
            break;

            // Recently viewed products are appended without clearing the list and without setting
            // the footer.
            case RequestFactory.HOME_RECENT_ITEMS: {
                ProductListResponse recentlyViewedResponse = (ProductListResponse) object;
                if (recentlyViewedResponse != null && recentlyViewedResponse.getProductApiModelList() != null && recentlyViewedResponse.getProductApiModelList().size() > 0) {

                    productList.addAll(recentlyViewedResponse.getProductApiModelList());
                    productListAdapter.notifyDataSetChanged();
                }
            }
            break;

            // Rebuilds both sort lists from the reply, so their indexes stay paired, then loads
            // the first page with the current sort index.
            case RequestFactory.GET_SORTING_PARAMETER_LIST: {

                sortparameters.clear();
                sortparametersvalue.clear();
                ArrayList<ProductSortList> sortlistarray = ((ProductSortListMain) object).getProductSortList();
                for (int i = 0; i < sortlistarray.size(); i++) {
                    sortparameters.add(sortlistarray.get(i).getText());
                    sortparametersvalue.add(sortlistarray.get(i).getValue());
                }
                sendRequest(currentSortId, currentPage);

            }
            break;

            // Each search response replaces the whole list. An empty or null result empties it.
            case RequestFactory.PRODUCT_SEARCH: {
                List<Product> productListResponse = ((ProductListResponse) object).getProductApiModelList();
                productList.clear();

                if (productListResponse != null && productListResponse.size() > 0) {
                    productList.addAll(productListResponse);
                    shouldShowNoMoreProduct = true;

                    // The same footer rule as in createProductList: 20 results show no footer, 13
                    // do.
                    if (productList.size() % visibleThreshhold == 0) {
                        shouldShowNoMoreProduct = false;
                    } else {
                        shouldShowNoMoreProduct = true;
                    }
                }
                productListAdapter.notifyDataSetChanged();
            }
            break;

            default:
                break;
        }

    }

    /**
     * Takes the filter data from a first-page reply only, which includes reloads after a sort or
     * filter change, since both reset currentPage to 0.
     */
    private void createProductList(Object object) {

        final ProductListResponse productListResponse = (ProductListResponse) object;
        if (currentPage == 0) {
            filterResource = productListResponse.getFilterResource();
        }
        // Incremented before the list is touched; the next request sends it as StartIndex, so
        // after the first page it is 1.
        ++currentPage;

        if (filterResource != null && getActivity() != null) {
            filterSortLayout.setVisibility(View.VISIBLE);

            // The filter button is shown only when there are specification or brand groups; a
            // price range alone does not show it.
            if (filterResource.SpecificationgroupModelList.size() <= 0 && filterResource.ManufactureModelList.size() <= 0) {
                shouldShowFilter = false;
                filter.setVisibility(View.GONE);
            } else {
                shouldShowFilter = true;
                filter.setVisibility(View.VISIBLE);
                filter.setBackgroundColor(getActivity().getResources().getColor(R.color.main_color));
                filter.setOnClickListener(filterClickListener);
            }
        }
        // if enablefilter argument and value enable then disable filter
        if (getArguments().getString("enablefilter") != null && getArguments().getString("enablefilter").equals("enable")) {
            shouldShowFilter = false;
            filter.setVisibility(View.GONE);
            Utility.enablefilter = false;
        }
        // A page with fewer than 10 products, for example 7, marks the list as complete.
        if (productListResponse.getProductApiModelList().size() == 0 || productListResponse.getProductApiModelList().size() < 10) {
            isLastOneLoaded = true;
        }

        // A false mLoading means a fresh load, from the sort options, a sort change or a filter
        // change, which replaces the list.
        if (!mLoading) {
            productList.clear();
        }
        shouldShowNoMoreProduct = true;
        productList.addAll(productListResponse.getProductApiModelList());
        // 20 products show no footer and let scrolling continue; 27 products show the footer.
        if (productList.size() % visibleThreshhold == 0) {
            shouldShowNoMoreProduct = false;
        } else {
            shouldShowNoMoreProduct = true;
        }
        productListAdapter.notifyDataSetChanged();

    }


    /**
     * Handles BDError replies only. A failure after the first page keeps the list and shows the
     * footer; a failed filter reload empties the list and stops paging; any other failure shows
     * the error screen.
     */
    @Override
    public void onFailure(Object object) {
        progressDialog.hide();
        if (object == null || getActivity() == null)
            return;

        if (object instanceof BDError) {

            if (currentPage > 0) {
                shouldShowNoMoreProduct = true;
            } else if(isFiltersApplied) {
                Utility.showToast(getActivity(), ((BDError) object).getErrorMessage());
                isScrollingDisabled = true;
                isFiltersApplied = false;
                productList.clear();
                productListAdapter.notifyDataSetChanged();
            }
            else {
                isScrollingDisabled =false;
                // An error code equal to PRODUCT_SEARCH marks the error screen so that the next
                // onCreateView finishes the activity.
                if (((BDError)object).getErrorCode() == RequestFactory.PRODUCT_SEARCH) {
                    isErrorScreenPresent = true;
                }
                (((ContainerActivity) getActivity())).showErrorScreen(((BDError) object).getErrorMessage());

            }
        }
    }

    /**
     * Returns a row bound by the adapter for that position, reusing the on-screen child if there
     * is one, so calling it also rebinds the row. A null position or ListView gives null.
     */
    private View getItemViewAtPosition(Integer position, ListView listView) {
        View retVal = null;

        if (position != null && listView != null) {
            int visiblePosition = listView.getFirstVisiblePosition();
            View view = listView.getChildAt(position - visiblePosition);
            retVal = listView.getAdapter().getView(position, view, listView);
        }

        return retVal;
    }


    /**
     * A grid layout manager that turns off predictive item animations and otherwise behaves like
     * GridLayoutManager.
     */
    private static class BDGridLayoutManager extends GridLayoutManager {
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        public BDGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }
    }

    /**
     * Copies the selected state into new collections, so later dialog edits do not change the
     * applied snapshot.
     */
    private void updateAppliedFilters(){

        appliedSpecificationAttributeIds = null;
        appliedManufactureIds = null;
        appliedFiltersWithCounts = null;

        appliedSpecificationAttributeIds = new ArrayList<>(selectedSpecificationAttributeIds);
        appliedManufactureIds = new ArrayList<>(selectedManufactureIds);
        appliedFiltersWithCounts = new HashMap<>(selectedFiltersWithCounts);
        appliedRangeMinPrice = selectedRangeMinPrice;
        appliedRangeMaxPrice = selectedRangeMaxPrice;
    }

    /**
     * The reverse copy, into new collections, so that edits made after a reverted dialog start
     * from the last applied filters.
     */
    private void updateSelectedFilters() {

        selectedSpecificationAttributeIds = null;
        selectedManufactureIds = null;
        selectedFiltersWithCounts = null;

        selectedSpecificationAttributeIds = new ArrayList<>(appliedSpecificationAttributeIds);
        selectedManufactureIds = new ArrayList<>(appliedManufactureIds);
        selectedFiltersWithCounts = new HashMap<>(appliedFiltersWithCounts);
        selectedRangeMinPrice = appliedRangeMinPrice;
        selectedRangeMaxPrice = appliedRangeMaxPrice;

    }


    /**
     * Zero prices mean no price is chosen: the slider adopts the full range at its next bind, and
     * 0 is what sendRequest sends until then.
     */
    private void resetSelectedFilters() {

        selectedSpecificationAttributeIds.clear();
        selectedManufactureIds.clear();
        selectedFiltersWithCounts.clear();
        selectedRangeMinPrice = 0;
        selectedRangeMaxPrice = 0;

    }

}
