/*
 * Displays the signed-in customer's return requests as a one-column card list. onCreateView builds
 * the view, wires the RecyclerView to a CardAdapter and only then fires the ORDER_RETURN_REQUESTS
 * request, so the callbacks always find recList, emptyContent and the adapter in place. The reply
 * comes back through onSucess, which refills the shared ordersList and swaps between the list and
 * the empty-content text. onFailure puts the error message into that same text view. CardAdapter
 * has no data of its own: it reads ordersList on every count and bind, so the fragment and the
 * adapter share that one list.
 */
package com.velvetia.bajajdigital.features.user.returns;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.user.returns.models.ReturnRequest;
import com.velvetia.bajajdigital.features.user.returns.models.ReturnRequestResponse;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;

public class ReturnRequestsFragment extends BaseFragment implements OnDataLoadListener {

    public static final String ID = "CATEGORY_OR_MANUFACTURER_ID";
    public static final String REQUEST_CODE = "REQUEST_CODE";
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recList;
    /**
     * The adapter reads this field directly. It is cleared and refilled in place on each
     * successful reply and never reassigned.
     */
    private ArrayList<ReturnRequest> ordersList = new ArrayList<>();

    private CardAdapter productListAdapter;

    private String LOG_TAG = "ReturnRequestsFragment";
    private TextView emptyContent;

    public ReturnRequestsFragment() {

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, which is why the lint warning is suppressed; the container's
        // layout params are therefore not applied to the root view.
        View v = inflater.inflate(R.layout.orders_container, null);
        emptyContent = (TextView) v.findViewById(R.id.emptyContent);
        // This is the default empty-state text. onFailure may replace it with a server error
        // message, and that message then stays for the life of the view.
        emptyContent.setText("No Return requests found.");
        setHasOptionsMenu(true);
        // Must run before the request below, because the listener callbacks touch recList and
        // productListAdapter.
        setupView(v);
        RequestFactory requestFactory = new RequestFactory(this, getActivity());

        // The customer id is read from the fragment arguments under a key taken from a string
        // resource. getArguments() must therefore be non-null and carry that entry. This fragment
        // is passed as the listener, so the outcome arrives in onSucess or onFailure.
        requestFactory.sendRequest(RequestFactory.ORDER_RETURN_REQUESTS, 0, Utility.parseIntFromDigitsText(getArguments().getString(getString(R.string.customer_id))));
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void setupView(View view) {
        recList = (RecyclerView) view.findViewById(R.id.cardList);
        recList.setHasFixedSize(true);
        // A span count of 1 gives one card per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recList.setLayoutManager(gridLayoutManager);
        productListAdapter = new ReturnRequestsFragment.CardAdapter(recList);
        recList.setAdapter(productListAdapter);

    }

    @Override
    public void onSucess(Object object) {
        // A null result is ignored, which leaves whatever the view already shows.
        if (object != null) {
            ReturnRequestResponse returnRequestResponse = (ReturnRequestResponse) object;
            // Clearing first drops stale rows from an earlier reply. If the new reply has no
            // items, the adapter is not notified, and the branch below hides the list instead.
            ordersList.clear();
            if (returnRequestResponse.getItems() != null && returnRequestResponse.getItems().size() > 0) {
                ordersList.addAll(returnRequestResponse.getItems());
                productListAdapter.notifyDataSetChanged();
            }
            // For example, a reply with 3 items hides emptyContent and shows the list; a reply
            // with a null or empty Items list shows the "No Return requests found." text.
            if (ordersList.size() == 0) {
                emptyContent.setVisibility(View.VISIBLE);
                recList.setVisibility(View.GONE);
            } else {
                emptyContent.setVisibility(View.GONE);
                recList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty, so any result delivered with a request code is ignored on this screen.
     */
    @Override
    public void onSucess(Object object, int requestCode) {

    }

    @Override
    public void onFailure(Object object) {
        // The getActivity() check skips view updates once the fragment is detached. Any failure
        // that is not a BDError leaves the screen unchanged.
        if (object != null && object instanceof BDError && getActivity() != null) {
            String errorMessage = ((BDError) object).getErrorMessage();
            // An empty message keeps the current view state rather than showing a blank notice.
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
        // Runs on every resume, so the title is restored after returning from another screen. The
        // host activity must be a BaseActivity for the cast.
        Utility.setTitle((BaseActivity) getActivity(), "Return Requests");
    }

    /**
     * Adapter binding return requests to card view holders
     */

    private class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
        /**
         * Kept from the constructor; the binding code shown does not read it.
         */
        private RecyclerView recyclerView;

        public CardAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public class CardViewHolder extends RecyclerView.ViewHolder {
            protected TextView returnRequestId;
            protected TextView returnItem;
            protected TextView quantity;
            protected TextView returnReason;
            protected TextView returnAction;
            protected TextView yourComments;
            protected TextView dateRequested;


            public CardViewHolder(View v) {
                super(v);
                // Logs once per holder created, not per bind, so it shows how many views the
                // RecyclerView inflates.
                Log.d(LOG_TAG, "cardviewholder");
                returnRequestId = (TextView) v.findViewById(R.id.return_request_number);
                returnItem = (TextView) v.findViewById(R.id.return_item);
                quantity = (TextView) v.findViewById(R.id.quantity);
                returnReason = (TextView) v.findViewById(R.id.return_reason);
                returnAction = (TextView) v.findViewById(R.id.return_action);
                yourComments = (TextView) v.findViewById(R.id.your_comments);
                dateRequested = (TextView) v.findViewById(R.id.date_requested);
            }
        }

        @Override
        public int getItemCount() {
            return ordersList.size();
        }

        @Override
        public void onBindViewHolder(final ReturnRequestsFragment.CardAdapter.CardViewHolder holder, final int position) {
            final ReturnRequest order = ordersList.get(position);

            String returnId = "Return # " + order.getReturnRequestId() + " - " + order.getReturnRequestStatus();
            holder.returnRequestId.setText(returnId);

            String returnItemText = "Return Item: " + order.getProductName();

            SpannableStringBuilder ssReturnItem = new SpannableStringBuilder(returnItemText);

            // "Return Item: " is 13 characters, so 0..12 bolds "Return Item:" and the product name
            // starts at index 13.
            ssReturnItem.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The length only exceeds 13 when some product text follows the label, which is when
            // the clickable span has a non-empty range.
            if (returnItemText.length() > 13) {
                ClickableSpan productNameSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Spannable text = (Spannable) holder.returnItem.getText();
                        // Clicking collapses the TextView's selection to index 0, the start of the
                        // text.
                        Selection.setSelection(text, 0);
                    }
                };
                ssReturnItem.setSpan(productNameSpan, 13, returnItemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.returnItem.setText(ssReturnItem);

            String textValue = "Quantity: " + order.getQuantity();
            SpannableStringBuilder qty = new SpannableStringBuilder(textValue);
            // "Quantity:" is 9 characters; quantity is an int, so this line never shows "null".
            qty.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.quantity.setText(qty);

            textValue = "Return Reason: " + order.getReturnReason();
            SpannableStringBuilder returnReason = new SpannableStringBuilder(textValue);
            // "Return Reason:" is 14 characters.
            returnReason.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.returnReason.setText(returnReason);

            textValue = "Return Action: " + order.getReturnAction();
            SpannableStringBuilder returnAction = new SpannableStringBuilder(textValue);
            // "Return Action:" is also 14 characters.
            returnAction.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.returnAction.setText(returnAction);

            // The raw CreatedOn string is passed through Utility.parseDateString before display.
            textValue = "Date Requested: " + Utility.parseDateString(order.getCreatedOn());
            SpannableStringBuilder dateRequested = new SpannableStringBuilder(textValue);
            // "Date Requested:" is 15 characters.
            dateRequested.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.dateRequested.setText(dateRequested);

            textValue = "Your Comments: " + order.getComments();
            SpannableStringBuilder yourComments = new SpannableStringBuilder(textValue);
            // "Your Comments:" is 14 characters.
            yourComments.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.yourComments.setText(yourComments);
        }

        @Override
        public ReturnRequestsFragment.CardAdapter.CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the RecyclerView with attachToRoot false, so the item gets the
            // parent's layout params but is attached by the RecyclerView itself.
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.return_requests_item, viewGroup, false);
            // The listener body is empty, so the card is clickable but a tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return new CardViewHolder(itemView);
        }
    }
}
