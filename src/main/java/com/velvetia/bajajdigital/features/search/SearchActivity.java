/*
 * Runs a live product search screen: each edit to the search box is trimmed, has its whitespace
 * runs collapsed to one space, and is compared with the last text sent. If it differs, it goes out
 * as a PRODUCT_SEARCH request through RequestFactory, with this activity receiving the reply.
 * Replies arrive in onSucess and refill the inner ArrayAdapter, or the error text replaces the
 * list when no products come back or the call fails. Tapping a row's label or search icon opens
 * ContainerActivity on that product, and the arrow icon copies the product name into the box,
 * which starts a new search. The keyboard's search action opens ContainerActivity with the typed
 * text and closes this screen.
 */
package com.velvetia.bajajdigital.features.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.product.models.Product;
import com.velvetia.bajajdigital.features.product.models.ProductListResponse;
import com.velvetia.bajajdigital.features.search.models.SearchRequest;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnDataLoadListener {

    private Toolbar toolbar;
    private ListView listView;
    private TextView errorText;
    private EditText searchText;
    private ImageView cancelButton;
    private RequestFactory requestFactory;
    private SearchListViewAdapter searchListViewAdapter;
    private SharedPreferences preferences;
    /**
     * Read again from the default preferences on every new search rather than once in onCreate.
     */
    private String customerId;
    /**
     * Starts empty, so an empty or blank box sends nothing until some other text has been sent
     * first.
     */
    private String lastSearchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48dp);
        setSupportActionBar(toolbar);
        // Both arguments are this activity, which implements OnDataLoadListener, so replies land
        // in onSucess and onFailure below.
        requestFactory = new RequestFactory(this, this);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // The caller sees a cancel when the user goes back.
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });

        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        // Stays hidden until the first text that differs from the last search appears.
        cancelButton.setVisibility(View.INVISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs afterTextChanged, which sends an empty search if the previous text
                // was not empty.
                searchText.setText("");
            }
        });

        searchText = (EditText) findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // For example "  red   shoes " becomes "red shoes", so extra spaces added before,
                // after or inside the words do not resend the same query.
                String searchString = s.toString().trim().replaceAll("\\s+", " ");


                // Repeats of the last normalized text are skipped, so only real changes reach the
                // server.
                if (!searchString.equals(lastSearchText)) {
                    cancelButton.setVisibility(View.VISIBLE);

                    preferences = PreferenceManager.getDefaultSharedPreferences(SearchActivity.this);
                    // "0" is sent as the customer id when none has been stored.
                    customerId = preferences.getString(getString(R.string.customer_id), "0");

                    SearchRequest searchRequest = new SearchRequest();
                    searchRequest.setSearchText(searchString);
                    searchRequest.setCustomerId(customerId);
                    // Each live search asks for the first page only.
                    searchRequest.setStartIndex(0);
                    // Updated before sending so that the next edit compares against this text.
                    lastSearchText = searchString;

                    requestFactory.sendRequest(RequestFactory.PRODUCT_SEARCH, 0, searchRequest);

                    BDAnalytics.trackScreenEvent(getString(R.string.SEARCH_SEARCHBAR), "search", searchString);

                }
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                String searchString = searchText.getText().toString().trim().replaceAll("\\s+", " ");


                // Other editor actions return false, leaving the default handling to run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent i = new Intent(SearchActivity.this, ContainerActivity.class);
                    i.putExtra("SEARCH", searchString);
                    // Same request code as the live search request.
                    i.putExtra("REQUEST_CODE", RequestFactory.PRODUCT_SEARCH);
                    i.putExtra("FRAGMENT_ID", 0);
                    startActivityForResult(i, 1000);
                    handled = true;
                    // Closes this screen right after starting ContainerActivity, so the search
                    // continues there alone.
                    onBackPressed();
                    BDAnalytics.trackScreenEvent(getString(R.string.SEARCH_KEYBOARDRETURNTYPE), "click", searchString);

                }
                return handled;
            }
        });

        // The watcher registered above fires here, so a non-empty SEARCH extra starts a search at
        // once, while a missing extra becomes empty text and sends nothing.
        searchText.setText(getIntent().getStringExtra("SEARCH"));
        if (searchText.requestFocus())
            Utility.showKeyBoard(this);

        listView = (ListView) findViewById(R.id.listView);
        // ArrayAdapter works on the list it is given, so clear and addAll in onSucess change the
        // same list that productsArrayList reads in getView.
        searchListViewAdapter = new SearchListViewAdapter(this, new ArrayList<Product>());
        listView.setAdapter(searchListViewAdapter);
        errorText = (TextView) findViewById(R.id.tv_error);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        // A tap on action_settings is consumed and does nothing.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView label;
        ImageView search;
        ImageView moveToEditText;
    }

    public class SearchListViewAdapter extends ArrayAdapter<Product> {
        private final Context context;
        private final ArrayList<Product> productsArrayList;

        public SearchListViewAdapter(Context context, ArrayList<Product> productsArrayList) {
            super(context, R.layout.row_search_auto_complete, productsArrayList);
            this.context = context;
            this.productsArrayList = productsArrayList;
        }


        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // 1. Create inflater
            final ViewHolder holder;
            // A null convertView means a fresh row is inflated; otherwise a recycled row's holder
            // is reused.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // 2. Get rowView from inflater
                convertView = inflater.inflate(R.layout.row_search_auto_complete, parent, false);

                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.label);
                holder.search = (ImageView) convertView.findViewById(R.id.search_btn);
                holder.moveToEditText = (ImageView) convertView.findViewById(R.id.move_to_edittext);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }


            // The position goes into the tag because listeners are rebound on each call and a
            // recycled row may now show another position, so handlers read the tag at click time.
            holder.search.setTag(position);

            holder.search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();
                    Intent i = new Intent(SearchActivity.this, ContainerActivity.class);
                    // Product taps send FRAGMENT_ID 2 with the id and wishlist flag, while the
                    // keyboard search sends FRAGMENT_ID 0 with only the text.
                    i.putExtra("FRAGMENT_ID", 2);
                    i.putExtra("SEARCH", productsArrayList.get(position).getName());
                    i.putExtra("ProductId", productsArrayList.get(position).getId());
                    i.putExtra("WISHED_ITEM", productsArrayList.get(position).getIsWishListItem());
                    i.putExtra("REQUEST_CODE", RequestFactory.PRODUCT_SEARCH);
                    startActivityForResult(i, 1000);

                }
            });

            holder.moveToEditText.setTag(position);
            holder.moveToEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();
                    // Setting the text fires the watcher, so choosing a suggestion runs a fresh
                    // search on its name.
                    searchText.setText(productsArrayList.get(position).getName());

                }
            });

            holder.label.setTag(position);
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();
                    Intent i = new Intent(SearchActivity.this, ContainerActivity.class);
                    i.putExtra("FRAGMENT_ID", 2);
                    i.putExtra("SEARCH", productsArrayList.get(position).getName());
                    i.putExtra("ProductId", productsArrayList.get(position).getId());
                    i.putExtra("WISHED_ITEM", productsArrayList.get(position).getIsWishListItem());
                    i.putExtra("REQUEST_CODE", RequestFactory.PRODUCT_SEARCH);
                    startActivityForResult(i, 1000);
                    // Only label taps are tracked; the search icon above opens the same screen
                    // without an analytics event.
                    BDAnalytics.trackScreenEvent(getString(R.string.SEARCH_PRODUCTLIST_PRODUCT), "click", productsArrayList.get(position).getName());

                }
            });

            holder.label.setText(productsArrayList.get(position).getName());
            return convertView;
        }
    }


    @Override
    public void onSucess(Object object) {

    }

    @Override
    public void onSucess(Object object, int requestCode) {

        // This screen sends only PRODUCT_SEARCH requests, so every reply is cast to
        // ProductListResponse and requestCode is not checked.
        List<Product> productListResponse = ((ProductListResponse)object).getProductApiModelList();
        // Cleared first so that old results never mix with the new ones, even when the new list is
        // empty.
        searchListViewAdapter.clear();
        if (productListResponse != null && productListResponse.size() > 0) {

            errorText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            searchListViewAdapter.addAll(productListResponse);

        } else {
            // Both a null and an empty product list show "No results found".
            listView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("No results found");
        }


        // Runs after either branch so the list redraws after the clear as well.
        searchListViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFailure(Object object) {
        // Only BDError failures change the screen; any other failure object leaves the current
        // list as it is.
        if (object != null && object instanceof BDError && this != null) {
            listView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(((BDError) object).getErrorMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // On API 21 and up, finishAfterTransition lets exit transitions run before closing; older
        // versions just finish. The keyboard search path also closes through here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }
}
