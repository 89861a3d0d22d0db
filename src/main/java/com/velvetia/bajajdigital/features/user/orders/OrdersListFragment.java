/*
 * Lists a customer's orders as single-column cards and lets the user open an order's details or
 * its return flow. Each onResume sets the title and sends an orders-list request through
 * RequestFactory with this fragment as the listener. The response arrives in onSucess, which
 * replaces ordersList and switches between the list and an empty-content message; onFailure shows
 * the error text instead. Clicks on a card or its return button write the order number into this
 * fragment's own arguments Bundle and pass that Bundle to AccountActivity.openMenu, so the host
 * activity must be an AccountActivity.
 */
package com.velvetia.bajajdigital.features.user.orders;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.AccountActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.user.orders.models.Order;
import com.velvetia.bajajdigital.features.user.orders.models.OrderListResponse;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;

public class OrdersListFragment extends BaseFragment implements OnDataLoadListener {
    public static final String ID = "CATEGORY_OR_MANUFACTURER_ID";
    public static final String REQUEST_CODE = "REQUEST_CODE";
    private RecyclerView recList;
    private GridLayoutManager gridLayoutManager;
    private CardAdapter productListAdapter;

    /**
     * Backing list for the adapter; onSucess fills it in place, so the adapter keeps pointing at
     * the same list.
     */
    private ArrayList<Order> ordersList = new ArrayList<>();

    private TextView emptyContent;

    public OrdersListFragment() {
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.orders_container, null);
        emptyContent = (TextView) v.findViewById(R.id.emptyContent);
        // Only the text is set here; onSucess and onFailure later decide whether this message or
        // the list is visible.
        emptyContent.setText("Please purchase some items.");
        setHasOptionsMenu(true);
        setupView(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void setupView(View view) {
        recList = (RecyclerView) view.findViewById(R.id.cardList);
        recList.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recList.setLayoutManager(gridLayoutManager);
        productListAdapter = new CardAdapter(recList);

        recList.setAdapter(productListAdapter);
    }

    @Override
    public void onSucess(Object object) {
        // A null result leaves the current list and views as they are.
        if (object != null) {
            OrderListResponse orderListResponse = (OrderListResponse) object;
            // Cleared before adding because the request is sent on every resume; otherwise each
            // reload would append the same orders again.
            ordersList.clear();
            ordersList.addAll(orderListResponse.getOrderList());

            productListAdapter.notifyDataSetChanged();
            // The message is reset because an earlier onFailure may have replaced it with an error
            // text.
            if (ordersList.size() == 0) {
                emptyContent.setText("Please purchase some items.");
                emptyContent.setVisibility(View.VISIBLE);
                recList.setVisibility(View.GONE);
            } else {
                emptyContent.setVisibility(View.GONE);
                recList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSucess(Object object, int requestCode) {
    }

    @Override
    public void onFailure(Object object) {
        // The screen changes only for a BDError with a non-empty message, and only while the
        // fragment has an activity; other failures leave the previous list or message showing.
        if (object != null && object instanceof BDError
                && getActivity() != null) {
            String errorMessage = ((BDError) object).getErrorMessage();
            if (!errorMessage.isEmpty()) {
                recList.setVisibility(View.GONE);
                emptyContent.setVisibility(View.VISIBLE);
                emptyContent.setText(errorMessage);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be an AccountActivity.
        Utility.setTitle((AccountActivity) getActivity(), "Orders");
        // Runs on every resume, so coming back from the details or return screens reloads the
        // list. The request code is 0. The customer id is read from the arguments under the key
        // held in the customer_id string resource and parsed to an int.
        RequestFactory requestFactory = new RequestFactory(this, getActivity());
        requestFactory.sendRequest(RequestFactory.ORDERS_LIST, 0,
                Utility.parseIntFromDigitsText(getArguments().getString(getString(R.string.customer_id))));
    }

    private class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

        private RecyclerView recyclerView;

        public CardAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public int getItemCount() {
            return ordersList.size();
        }

        @Override
        public void onBindViewHolder(CardViewHolder vh, int i) {

            Order order = ordersList.get(i);

            // Concatenating with an empty string gives setText a String built from whatever
            // parseDateString returns.
            vh.orderDate.setText("" + Utility.parseDateString(order.getCreatedOn()));
            vh.orderNumber.setText(order.getOrderNumber());
            vh.orderTotal.setText(order.getOrderTotal());
            vh.orderStatus.setText(order.getOrderStatus());
            // A null flag counts as not allowed. Both branches set the visibility because holders
            // are reused and would otherwise keep the previous order's button state.
            if (order.getIsReturnRequestAllowed() != null
                    && order.getIsReturnRequestAllowed()) {
                vh.returnItemsButton.setVisibility(View.VISIBLE);
            } else {
                vh.returnItemsButton.setVisibility(View.GONE);
            }
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_account_orders, viewGroup, false);

            // The listener is attached once, when the view is created. It therefore looks up the
            // card's current adapter position at click time rather than keeping the position the
            // view was first bound to.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int itemPosition = recList.getChildAdapterPosition(v);
                    // The order number goes into the fragment's own arguments, which are then
                    // handed to openMenu; the key is overwritten on each click.
                    getArguments().putString("ORDER_NUMBER", ordersList.get(itemPosition).getOrderNumber());
                    ((AccountActivity) getActivity()).openMenu(R.id.details_button, getArguments());

                }
            });

            return new CardViewHolder(itemView);
        }


        public class CardViewHolder extends RecyclerView.ViewHolder {

            TextView orderNumber;
            TextView orderStatus;
            TextView orderDate;
            TextView orderTotal;
            private Button detailsButton;
            private Button returnItemsButton;

            public CardViewHolder(View v) {
                super(v);

                orderNumber = (TextView) v.findViewById(R.id.order_number);
                orderStatus = (TextView) v.findViewById(R.id.order_status);
                orderDate = (TextView) v.findViewById(R.id.order_date);
                orderTotal = (TextView) v.findViewById(R.id.order_total);
                returnItemsButton = (Button) v.findViewById(R.id.return_items_button);

                // The card view is stored on the button so the click handler can find its adapter position.
                returnItemsButton.setTag(v);
                returnItemsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts on a completed tap, so a scroll or a cancelled touch that starts on
                        // the button opens nothing.
                        View cardView = (View) v.getTag();
                        // Same lookup as the card click, but openMenu receives the return button's
                        // id instead of the details id.
                        int itemPosition = recList.getChildAdapterPosition(cardView);
                        getArguments().putString("ORDER_NUMBER", ordersList.get(itemPosition).getOrderNumber());
                        ((AccountActivity) getActivity()).openMenu(
                                R.id.return_items_button, getArguments());
                    }
                });

            }
        }
    }
}
