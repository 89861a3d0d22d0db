/*
 * Shows the items of one order that can be returned, lets the user pick how many of each to
 * return, and submits a return request. onCreateView builds a one-column RecyclerView and asks
 * RequestFactory for the order's return data using the ORDER_NUMBER argument. The reply reaches
 * onSucess, which fills ordersList and refreshes the list. The adapter shows one card per item and
 * then a footer: card buttons store each item's return quantity on the item, and footer listeners
 * write into the shared submitReturnRequestModel. Submit sends that model, and a reply with status
 * code 0 shows a toast and goes back.
 */
package com.velvetia.bajajdigital.features.user.returns;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.user.returns.models.GetReturnRequestResponse;
import com.velvetia.bajajdigital.features.user.returns.models.ReturnRequestItem;
import com.velvetia.bajajdigital.features.user.returns.models.SubmitReturnRequestModel;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.URLFactory;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class ReturnItemsFragment extends BaseFragment implements OnDataLoadListener {

    public static final String ID = "CATEGORY_OR_MANUFACTURER_ID";
    public static final String REQUEST_CODE = "REQUEST_CODE";
    /**
     * Kept for the footer, which builds its spinner lists from this response's return actions and
     * reasons.
     */
    private GetReturnRequestResponse getReturnRequestResponse;
    private CardAdapter productListAdapter;
    private RequestFactory requestFactory;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recList;
    private boolean test;
    /**
     * Backs the cards, where position i is item i and the footer sits at position size(); onSucess
     * clears and refills it on each return-request reply.
     */
    private ArrayList<ReturnRequestItem> ordersList = new ArrayList<>();
    private String LOG_TAG = "ReturnRequestsFragment";
    /**
     * Filled piece by piece: the footer listeners set comments, reason and action, and submit adds
     * the order number, customer id and items. The same instance is reused for every submit.
     */
    private SubmitReturnRequestModel submitReturnRequestModel = new SubmitReturnRequestModel();

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list, null);
        setHasOptionsMenu(true);
        setupView(v);
        // This fragment is passed as the listener, so replies come back through onSucess and
        // onFailure.
        requestFactory = new RequestFactory(this, getActivity());
        String url = URLFactory.ORDER_RETURN_REQUEST_BY_ID;
        // Fills the {orderId} placeholder with the order number; without an arguments bundle, "0"
        // is used instead.
        url = url.replace("{orderId}", getArguments() != null ? getArguments().getString("ORDER_NUMBER") : "0");
        // The reply arrives later in onSucess under ORDER_RETURN_REQUEST_BY_ID.
        requestFactory.sendRequest(RequestFactory.ORDER_RETURN_REQUEST_BY_ID, 0, url);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void setupView(View view) {
        recList = (RecyclerView) view.findViewById(R.id.recycler_view);
        recList.setHasFixedSize(true);
        // A span count of 1 makes the grid behave as a single-column list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recList.setLayoutManager(gridLayoutManager);
        productListAdapter = new CardAdapter(recList);
        recList.setAdapter(productListAdapter);
    }

    /**
     * Left empty; the handling is in the overload below that takes the request code.
     */
    @Override
    public void onSucess(Object object) {

    }

    @Override
    public void onSucess(Object object, int requestCode) {
        // A null reply is ignored without any message to the user.
        if (object != null) {
            switch (requestCode) {
                case RequestFactory.ORDER_RETURN_REQUEST_BY_ID:
                    // The local copy shadows the field; it is saved to the field so footer binding
                    // can read it later.
                    GetReturnRequestResponse getReturnRequestResponse = (GetReturnRequestResponse) object;
                    this.getReturnRequestResponse = getReturnRequestResponse;
                    // Clearing before the refill keeps a repeated reply from duplicating rows.
                    ordersList.clear();
                    if (getReturnRequestResponse.getItems() != null && getReturnRequestResponse.getItems().size()>0) {
                        ordersList.addAll(getReturnRequestResponse.getItems());
                        // With items present, getItemCount now reports the items plus one footer
                        // row.
                        productListAdapter.notifyDataSetChanged();
                    }
                    break;

                // A status code of 0 means the return request was accepted; any other code shows
                // the server's display message and stays on this screen.
                case RequestFactory.ORDER_RETURN_REQUEST_SUBMIT:
                    StatusOnlyResponse submitStatusOnlyResponse = (StatusOnlyResponse) object;
                    if (submitStatusOnlyResponse != null && submitStatusOnlyResponse.getStatus() != null) {
                        if (submitStatusOnlyResponse.getStatus().getStatusCode() == 0) {
                            Utility.showToast(getActivity(), "Your request has been submitted successfully.");
                            getActivity().onBackPressed();
                        } else {
                            Utility.showToast(getActivity(), submitStatusOnlyResponse.getStatus().getDisplayMessage());
                        }
                    }
                    break;
                // Uses the same status check as submit, but a status of 0 only goes back and shows
                // no toast.
                case RequestFactory.ORDER_RETURN_REQUESTS:
                    StatusOnlyResponse cancelOrderStatusOnlyResponse = (StatusOnlyResponse) object;
                    if (cancelOrderStatusOnlyResponse != null && cancelOrderStatusOnlyResponse.getStatus() != null) {
                        if (cancelOrderStatusOnlyResponse.getStatus().getStatusCode() == 0) {
                            getActivity().onBackPressed();
                        } else {
                            Utility.showToast(getActivity(), cancelOrderStatusOnlyResponse.getStatus().getDisplayMessage());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(Object object) {
        // Only BDError failures produce a toast; any other failure object is ignored.
        if (object != null && object instanceof BDError) {
            Utility.showToast(getContext(), ((BDError) object).getErrorMessage());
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
        // Set on every resume, so the title comes back after returning from another screen; this
        // assumes the host activity is a BaseActivity.
        Utility.setTitle((BaseActivity) getActivity(), "Return Item(s)");
    }

    /**
     * Shows ordersList as cards followed by one footer; the view type depends only on how the
     * position compares with ordersList.size().
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int CARD_VIEW = 0;
        private static final int FOOTER_VIEW = 1;
        private RecyclerView recyclerView;

        public class CardViewHolder extends RecyclerView.ViewHolder {

            protected TextView quantity;
            protected TextView productName;
            protected TextView unitPrice;
            protected ImageView add;
            protected ImageView remove;
            protected TextView quantityPurchased;
            protected ImageView info;

            public CardViewHolder(View v) {
                super(v);
                Log.d(LOG_TAG, "cardviewholder");
                quantity = (TextView) v.findViewById(R.id.quantity);
                productName = (TextView) v.findViewById(R.id.productName);
                unitPrice = (TextView) v.findViewById(R.id.unitPrice);
                add = (ImageView) v.findViewById(R.id.add);
                remove = (ImageView) v.findViewById(R.id.remove);
                quantityPurchased = (TextView) v.findViewById(R.id.quantityPurchased);

                info = (ImageView) v.findViewById(R.id.info);
                info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utility.showToast(getActivity(), "Quantity to Return is no of items you want to return for particular product.");
                    }
                });

                // The tag holds the whole card view, not the button, so the click handler can find
                // both the card's adapter position and its quantity text.
                add.setTag(v);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View cardView = (View) v.getTag();
                        // The position is looked up at click time rather than captured at bind
                        // time, because holders are reused for different items.
                        int itemPosition = recList.getChildAdapterPosition(cardView);
                        ReturnRequestItem returnRequestItem = ordersList.get(itemPosition);
                        TextView quantityView = (TextView) cardView.findViewById(R.id.quantity);
                        // The shown count is the starting value for each step, and binding shows
                        // the item's return quantity.
                        Integer quantityValue = Integer.valueOf(quantityView.getText().toString());
                        // Caps the return count at the purchased quantity. For example, with a
                        // quantity of 3 and the view showing 2, one tap shows 3 and any further
                        // tap does nothing.
                        if (quantityValue < returnRequestItem.getQuantity()) {
                            quantityValue = quantityValue + 1;
                            quantityView.setText(quantityValue + "");
                            // The value is stored on the list item, so submit and later rebinding
                            // see it even after the holder is recycled.
                            returnRequestItem.setReturnQuantity(quantityValue);
                        }
                    }
                });
                remove.setTag(v);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View cardView = (View) v.getTag();
                        int itemPosition = recList.getChildAdapterPosition(cardView);
                        TextView quantityView = (TextView) cardView.findViewById(R.id.quantity);
                        Integer quantityValue = Integer.valueOf(quantityView.getText().toString());
                        ReturnRequestItem returnRequestItem = ordersList.get(itemPosition);
                        // Sets a floor of zero: a view showing 1 goes to 0, and further taps
                        // change nothing.
                        if (quantityValue > 0) {
                            quantityValue = quantityValue - 1;
                            quantityView.setText(quantityValue + "");
                            returnRequestItem.setReturnQuantity(quantityValue);
                        }

                    }
                });
            }
        }

        /**
         * The footer's listeners write straight into submitReturnRequestModel, so the model
         * reflects the inputs before submit is pressed.
         */
        public class FooterCardViewHolder extends RecyclerView.ViewHolder {

            protected TextView comments;
            protected Spinner returnReason;
            protected Spinner returnAction;
            protected Button submit;

            public FooterCardViewHolder(View v) {
                super(v);
                Log.d(LOG_TAG, "cardviewholder");

                comments = (TextView) v.findViewById(R.id.comments);
                comments.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit overwrites the stored comment with the full current text.
                        submitReturnRequestModel.setComments(s.toString() + "");
                    }
                });

                returnReason = (Spinner) v.findViewById(R.id.reason);
                returnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String item = (String) parent.getItemAtPosition(position);
                        // Stores the chosen reason's display name, taken from the list built in
                        // onBindViewHolder.
                        submitReturnRequestModel.setReturnReason(item + "");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                returnAction = (Spinner) v.findViewById(R.id.action);
                returnAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String item = (String) parent.getItemAtPosition(position);
                        // Stores the chosen action's display name in the same way as the reason.
                        submitReturnRequestModel.setReturnAction(item + "");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                submit = (Button) v.findViewById(R.id.submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit needs at least one item with a return quantity above zero. For
                        // example, return quantities of 0, 2 and 0 produce one submitted item with
                        // quantity 2 and that item's order item id.
                        boolean isValidationPassed = false;
                        List<ReturnRequestItem> returnRequestItems = new ArrayList<>();
                        for (ReturnRequestItem returnRequestItem : ordersList) {
                            if (returnRequestItem.getReturnQuantity() > 0) {
                                // A fresh item carries only the order item id and the return
                                // amount, placed in its quantity field, so the list entries keep
                                // their purchased quantity for the card limits.
                                ReturnRequestItem submittedItem=new ReturnRequestItem();
                               submittedItem.setQuantity(returnRequestItem.getReturnQuantity());
                                submittedItem.setOrderItemId(returnRequestItem.getOrderItemId());
                                returnRequestItems.add(submittedItem);
                                isValidationPassed = true;
                            }
                        }
                        if (isValidationPassed) {
                            submitReturnRequestModel.setOrderNumber(getArguments().getString("ORDER_NUMBER"));
                            // The customer id is read from the arguments under a key held in a
                            // string resource, then parsed into an integer.
                            submitReturnRequestModel.setCustomerId(Utility.parseIntFromDigitsText(getArguments().getString(getString(R.string.customer_id))));
                            submitReturnRequestModel.setOrderItems(returnRequestItems);
                            // The reply arrives in onSucess under ORDER_RETURN_REQUEST_SUBMIT.
                            requestFactory.sendRequest(RequestFactory.ORDER_RETURN_REQUEST_SUBMIT, 0, submitReturnRequestModel);
                        } else {
                            // When every return quantity is zero, no request is sent and only this
                            // toast appears.
                            Utility.showToast(getContext(), "Please select the product quantity!");
                        }
                    }
                });
            }
        }

        public CardAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
            if (vh instanceof CardViewHolder) {

                // Card positions always fall below ordersList.size(), because getItemViewType
                // gives the size() position to the footer.
                ReturnRequestItem order = ordersList.get(i);
                final CardViewHolder cardViewHolder = (CardViewHolder) vh;


                String returnItem = "Product Name: " + order.getProductName();
                int index = returnItem.indexOf("Product Name: ");
                SpannableStringBuilder productNameText = new SpannableStringBuilder(returnItem);
                // The bold span runs from 0 to just past the first colon. "Product Name:" puts
                // that colon at index 12, so characters 0 to 12 are bold and the product name
                // itself is not.
                productNameText.setSpan(new StyleSpan(Typeface.BOLD), index, returnItem.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The clickable span is added only when text follows the prefix, and it covers
                // just the product name.
                if (returnItem.length() > ("Product Name: ").length()) {
                    productNameText.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Tapping the name only sets the text's selection to position 0; it
                            // does not open any other screen.
                            Selection.setSelection(((Spannable) cardViewHolder.productName.getText()), 0);
                        }
                    }, ("Product Name: ").length(), returnItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // LinkMovementMethod is what lets the ClickableSpan receive taps inside the
                // TextView.
                cardViewHolder.productName.setMovementMethod(LinkMovementMethod.getInstance());
                cardViewHolder.productName.setText(productNameText);

                returnItem = "Unit Price: " + order.getUnitPrice();
                productNameText = new SpannableStringBuilder(returnItem);
                cardViewHolder.unitPrice.setText(productNameText);
                // The counter starts from the item's stored return quantity, so a recycled card
                // shows the right count for its own item.
                cardViewHolder.quantity.setText("" + order.getReturnQuantity());

                returnItem = "Quantity Purchased: " + order.getQuantity();
                productNameText = new SpannableStringBuilder(returnItem);
                cardViewHolder.quantityPurchased.setText(productNameText);
            } else if (vh instanceof FooterCardViewHolder) {
                FooterCardViewHolder footerViewHolder = (FooterCardViewHolder) vh;
                ArrayList<String> actionArray = new ArrayList<>();
                ArrayList<String> reasonArray = new ArrayList<>();
                // The footer exists only when ordersList is non-empty, which happens only after
                // onSucess has set getReturnRequestResponse, so the response is available here.
                for (GetReturnRequestResponse.ReturnActions returnAction : getReturnRequestResponse.getAvailableReturnActions()) {
                    actionArray.add(returnAction.getReturnActionName());
                }

                // Reasons come back as the same ReturnActions type, but their names are read with
                // getReturnReasonName.
                for (GetReturnRequestResponse.ReturnActions returnAction : getReturnRequestResponse.getAvailableReturnReasons()) {
                    reasonArray.add(returnAction.getReturnReasonName());
                }

                // Both spinners list names in response order and are rebuilt with new adapters
                // each time the footer is bound.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_item, actionArray);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                ArrayAdapter<String> reasonAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_item, reasonArray);
                reasonAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                footerViewHolder.returnAction.setAdapter(adapter);
                footerViewHolder.returnReason.setAdapter(reasonAdapter);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // CARD_VIEW inflates list_item; every other view type inflates the footer layout.
            if (viewType == CARD_VIEW) {
                View itemView = LayoutInflater.
                        from(viewGroup.getContext()).
                        inflate(R.layout.list_item, viewGroup, false);
                viewHolder = new CardViewHolder(itemView);

            } else {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.footer_list_item, viewGroup, false);
                viewHolder = new FooterCardViewHolder(itemView);
            }
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // Returns the items plus one footer. For example, 3 items give 4 rows: positions 0 to
            // 2 are cards and position 3 is the footer. An empty list shows nothing, not even the
            // footer.
            return (null != ordersList && ordersList.size() != 0 ? ordersList.size() + 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position equal to the list size is the footer; every lower position is a
            // card.
            return (position == ordersList.size()) ? FOOTER_VIEW : CARD_VIEW;
        }
    }
}
