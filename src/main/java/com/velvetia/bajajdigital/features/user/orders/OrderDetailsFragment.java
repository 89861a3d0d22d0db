/*
 * Shows one order's details as a single-column list. When the view is created, it builds a request
 * from the fragment arguments (customer id and order number) and sends it through RequestFactory,
 * with this fragment as the listener. When the response arrives, onSucess(Object) stores it and
 * fills the list with marker rows carrying negative ids, then the order's product lines, then a
 * footer. CardAdapter turns each id into a view type and binds most rows from the shared
 * orderDetailsResponse field, so that field must be set before those rows are bound. Footer
 * buttons either reopen card payment or send a reorder request; a Cart result then opens the cart
 * and finishes the host activity.
 */
package com.velvetia.bajajdigital.features.user.orders;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.AccountActivity;
import com.velvetia.bajajdigital.features.checkout.cart.CheckoutCartActivity;
import com.velvetia.bajajdigital.features.checkout.cart.models.Cart;
import com.velvetia.bajajdigital.features.checkout.payment.CardPaymentActivity;
import com.velvetia.bajajdigital.features.checkout.payment.models.CreateOrderResponse;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.product.models.GiftCardRequest;
import com.velvetia.bajajdigital.features.user.address.models.Address;
import com.velvetia.bajajdigital.features.user.orders.models.OrderDetailsRequest;
import com.velvetia.bajajdigital.features.user.orders.models.OrderDetailsResponse;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;

/**
 * Fragment showing the details of a single order.
 */
public class OrderDetailsFragment extends BaseFragment implements OnDataLoadListener {
    public static final String REQUEST_CODE = "REQUEST_CODE";
    public static final String ID = "CATEGORY_OR_MANUFACTURER_ID";
    private RecyclerView recList;
    private CardAdapter productListAdapter;
    /**
     * Rows backing CardAdapter, filled in display order by onSucess(Object). The negative ids set
     * there mark the summary, address, payment, shipping, finance and footer rows, and
     * getItemViewType reads only those ids to pick a layout.
     */
    private ArrayList<OrderDetailsResponse.Item> recyclerViewData = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private TransparentProgressDialog progressDialog;
    /**
     * Stays null until the first successful load. It both gates the request in onCreateView and is
     * read by the bind code for the address, payment, finance and footer rows, which hold little
     * data of their own.
     */
    private OrderDetailsResponse orderDetailsResponse;
    /**
     * Sends both the order-details and the reorder requests, reporting each result back through
     * this fragment's OnDataLoadListener callbacks.
     */
    private RequestFactory requestFactory;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container; the annotation above silences the lint warning for this.
        View v = inflater.inflate(R.layout.order_details_fragment, null);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        Utility.setTitle((BaseActivity)getActivity(), "Order Detail");
        progressDialog = new TransparentProgressDialog(getActivity());
        requestFactory = new RequestFactory(this, getActivity());
        // Without this flag the options-menu callbacks further down are not delivered to this
        // fragment.
        setHasOptionsMenu(true);
        setupView(v);
        requestFactory = new RequestFactory(this, getActivity());
        OrderDetailsRequest orderDetailsRequest = new OrderDetailsRequest();
        // The customer id is read under a key taken from a string resource and parsed by
        // Utility.parseIntFromDigitsText. The fragment must be created with an arguments bundle,
        // or getArguments() returns null and this line throws.
        orderDetailsRequest.setCustomerId(Utility.parseIntFromDigitsText(getArguments().getString(getString(R.string.customer_id))));
        // The same "ORDER_NUMBER" argument is read again by the retry-payment and reorder handlers
        // in the footer.
        orderDetailsRequest.setOrderNumber(getArguments().getString("ORDER_NUMBER"));
        // get the order details
        if (orderDetailsResponse == null) {
            // A response already held by this instance is not fetched again, for example when only
            // the view is recreated. The dialog shown here is hidden by whichever success or
            // failure callback runs.
            progressDialog.show();
            // Request code 0 is passed along. The reply reaches one of the listener callbacks;
            // onSucess(Object) is the one that casts it to OrderDetailsResponse and fills the
            // list.
            requestFactory.sendRequest(RequestFactory.ORDER_DETAILS, 0, orderDetailsRequest);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        // Only delegates to BaseFragment; no click in this fragment is handled here, since the
        // footer and tracking buttons get their own listeners during binding.
        super.onClick(v);
    }

    private void setupView(View view) {
        recList = (RecyclerView) view.findViewById(R.id.cardList);
        // Tells RecyclerView that adapter content changes never resize the RecyclerView itself, so
        // it can skip a full relayout on updates.
        recList.setHasFixedSize(true);
        // A span count of 1 gives a single column, so every row, header or product, takes the full
        // width.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recList.setLayoutManager(gridLayoutManager);
        // The adapter reads recyclerViewData directly. It starts with zero rows and shows content
        // only after onSucess calls notifyDataSetChanged.
        productListAdapter = new CardAdapter();
        recList.setAdapter(productListAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that arrives before onCreateView has created the dialog.
        // Dismissing here stops the dialog from outliving the visible fragment.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Turns the order-details response into list rows. The order it builds is the order the rows
     * appear on screen. For an order with 3 products, the list holds 10 rows: summary -101,
     * billing -100, payment -98, shipping address -99, shipping status -97, finance -95, the 3
     * products, then footer -96. Product ids must not equal any of these negative markers, or
     * getItemViewType would render that product as a marker row.
     */
    @Override
    public void onSucess(Object object) {
        /* hide the progress dialog */
        progressDialog.hide();
        // A null result is ignored after the dialog is hidden, so the list stays as it was.
        if (object != null) {
            orderDetailsResponse = (OrderDetailsResponse) object;
            // An order with zero product lines adds no rows at all, not even the summary or
            // footer, so the screen stays empty.
            if (orderDetailsResponse.getItems().size() > 0) {

                // Item is an inner class of OrderDetailsResponse, so Java requires an enclosing
                // instance, hence the qualified new. The summary row copies the top-level order
                // fields because its binder reads only the row item.
                OrderDetailsResponse.Item orderDetails = orderDetailsResponse.new Item();
                // -101 is the only id mapped to ORDER_VIEW.
                orderDetails.setId(-101);
                orderDetails.setOrderNumber(orderDetailsResponse.getOrderNumber());
                orderDetails.setOrderDate(orderDetailsResponse.getCreatedOn());
                orderDetails.setOrderStatus(orderDetailsResponse.getOrderStatus());
                orderDetails.setOrderTotal(orderDetailsResponse.getOrderTotal());
                recyclerViewData.add(orderDetails);

                OrderDetailsResponse.Item billingAddressItem = orderDetailsResponse.new Item();
                // -100 marks billing. The address id is copied so the binder can hide the card
                // when it is 0, which means no billing address.
                billingAddressItem.setId(-100);
                billingAddressItem.setAddressId(orderDetailsResponse.getBillingAddressId());
                recyclerViewData.add(billingAddressItem);// address
                // item
                OrderDetailsResponse.Item paymentItem = orderDetailsResponse.new Item();
                // -98 marks the payment card. It needs no address id, because its binder reads
                // payment data straight from the response.
                paymentItem.setId(-98);
                recyclerViewData.add(paymentItem);// payment
                // method
                // item
                OrderDetailsResponse.Item shippingAddressItem = orderDetailsResponse.new Item();
                // -99 marks the shipping address. It shares ADDRESS_VIEW with billing, and
                // onBindViewHolder tells the two apart by id.
                shippingAddressItem.setId(-99);
                shippingAddressItem.setAddressId(orderDetailsResponse.getShippingAddressId());
                recyclerViewData.add(shippingAddressItem); // address
                // item
                OrderDetailsResponse.Item shippingStatusItem = orderDetailsResponse.new Item();
                // -97 marks shipping status. It shares PAYMENT_VIEW with the payment row and
                // carries the shipping address id, so the card hides itself when the order has no
                // shipping address.
                shippingStatusItem.setId(-97);
                shippingStatusItem.setAddressId(orderDetailsResponse.getShippingAddressId());
                recyclerViewData.add(shippingStatusItem); // shipping item
                OrderDetailsResponse.Item financeItem = orderDetailsResponse.new Item();
                // -95 marks the finance card; its binder reads every value from the response.
                financeItem.setId(-95);
                recyclerViewData.add(financeItem); // finance item
                // Product lines keep the response's order and sit between the finance card and the
                // footer.
                recyclerViewData.addAll(orderDetailsResponse.getItems());

                OrderDetailsResponse.Item footer = orderDetailsResponse.new Item();
                // -96 marks the footer, added last so the totals and action buttons end the list.
                footer.setId(-96);
                recyclerViewData.add(footer);

                // Rebinds every row, since the whole list was filled at once.
                productListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSucess(Object object, int requestCode) {
        // hide the progress dialog
        progressDialog.hide();
        // Handles results that carry a request code. Only a Cart result, which the reorder button
        // leads to, changes the screen.
        if (object != null) {
            if (object instanceof CreateOrderResponse) {

            } else if (object instanceof Cart) {
                // reorder succeeded, open the cart
                Intent intent = new Intent(getActivity(), CheckoutCartActivity.class);
                startActivity(intent);
                // Finishing the host removes the account screen from the back stack, so leaving
                // the cart does not return here.
                getActivity().finish();
            }
        }
    }

    @Override
    public void onFailure(Object object) {
        // On failure only the dialog is hidden. On the first load this leaves the list empty, and
        // nothing here retries the request.
        progressDialog.hide();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders recyclerViewData with six layouts chosen by row id. It shares the fragment's fields
     * directly, including orderDetailsResponse, requestFactory and the arguments bundle.
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View-type codes; they only need to be distinct from one another within this adapter.
         */
        private static final int ORDER_VIEW = 0;
        private static final int ADDRESS_VIEW = 1;
        private static final int PAYMENT_VIEW = 2;
        private static final int FINANCE_VIEW = 3;
        private static final int PRODUCT_VIEW = 4;
        private static final int FOOTER_VIEW = 5;

        @Override
        public int getItemCount() {
            // recyclerViewData is initialised at declaration, so this normally returns its size,
            // which is zero before the first load.
            return (OrderDetailsFragment.this.recyclerViewData == null) ? 0 : recyclerViewData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Maps marker ids to view types, and any other id counts as a product. Examples: -99
            // gives ADDRESS_VIEW, -97 gives PAYMENT_VIEW, and an id of 42 gives PRODUCT_VIEW. Each
            // position's id is fetched again for every comparison.
            if (OrderDetailsFragment.this.recyclerViewData.get(position).getId() == -101) {
                return ORDER_VIEW; //order item
            } else if (OrderDetailsFragment.this.recyclerViewData.get(position).getId() == -100 || OrderDetailsFragment.this.recyclerViewData.get(position).getId() == -99) {
                return ADDRESS_VIEW; // address item
            } else if ((OrderDetailsFragment.this.recyclerViewData.get(position).getId() == -98) || (OrderDetailsFragment.this.recyclerViewData.get(position).getId() == -97)) {
                return PAYMENT_VIEW; // payment method item
            } else if (OrderDetailsFragment.this.recyclerViewData.get(position).getId() == -96) {
                return FOOTER_VIEW;
            }
            else if(OrderDetailsFragment.this.recyclerViewData.get(position).getId() == -95)
            {
                return FINANCE_VIEW; // Finance Details
            }
            else {
                return PRODUCT_VIEW;// product list item
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int ViewType) {

            // Each view type inflates its own row layout and pairs it with a matching holder
            // class. The final else covers PRODUCT_VIEW and any unknown type.
            RecyclerView.ViewHolder holder;
            if (ViewType == ORDER_VIEW) {
                // Passing the parent with attachToRoot false gives the row the RecyclerView's
                // layout params while leaving the attaching to RecyclerView.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_account_order_detail, viewGroup, false);
                holder = new OrderCardViewHolder(view);
            } else if (ViewType == ADDRESS_VIEW) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_details_address_row, viewGroup, false);
                holder = new AddressCardViewHolder(view);
            } else if (ViewType == PAYMENT_VIEW) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_details_payment_row, viewGroup, false);
                holder = new PaymentCardViewHolder(view);
            } else if(ViewType == FINANCE_VIEW) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_details_finance_details, viewGroup, false);
                holder = new FinanceCardViewHolder(view);
            } else if (ViewType == FOOTER_VIEW) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_details_footer, viewGroup, false);
                holder = new FooterCardViewHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_details_product, viewGroup, false);
                holder = new ProductCardViewHolder(view);
            }

            return holder;
        }

        // Specifying Data in the Card
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
            // Dispatches on holder class instead of view type. Each holder class is made for
            // exactly one view type, so the result matches. Branches that share a holder set every
            // visibility they might change, because holders are recycled between those rows.
            if (vh instanceof CardAdapter.OrderCardViewHolder) {
                OrderCardViewHolder orderCardViewHolder = (OrderCardViewHolder) vh;
                OrderDetailsResponse.Item item = OrderDetailsFragment.this.recyclerViewData.get(position);
                // Reads the copies placed on the row item in onSucess, not the response.
                orderCardViewHolder.order_number.setText(item.getOrderNumber());
                orderCardViewHolder.order_date.setText(item.getOrderDate());
                orderCardViewHolder.order_status.setText(item.getOrderStatus());
                orderCardViewHolder.order_total.setText(item.getOrderTotal());
            } else if (vh instanceof CardAdapter.AddressCardViewHolder) {
                OrderDetailsResponse.Item addressItem = OrderDetailsFragment.this.recyclerViewData.get(position);
                AddressCardViewHolder cardViewHolder = (AddressCardViewHolder) vh;

                Address address;
                // Billing and shipping share this holder, so the id chooses the header and which
                // address object of the response is used; -99 falls to the else branch.
                if (addressItem.getId() == -100) {
                    // An address id of 0 means the order has no such address, so the card body is
                    // hidden instead of reading a missing address.
                    if (addressItem.getAddressId() != 0) {
                        cardViewHolder.address_layout.setVisibility(View.VISIBLE);
                        cardViewHolder.header.setText("Billing Address");
                        address = orderDetailsResponse.getBillingAddress();
                        cardViewHolder.name.setText(address.getFirstName() + " " + address.getLastName());
                        // String concatenation turns the phone number into text, whatever its
                        // type; a null value would show as "null".
                        cardViewHolder.phoneNo.setText("" + address.getPhoneNumber());
                        cardViewHolder.address.setText(Utility.prepareAddress(address));
                    } else {
                        cardViewHolder.address_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (addressItem.getAddressId() != 0) {
                        cardViewHolder.address_layout.setVisibility(View.VISIBLE);
                        cardViewHolder.header.setText("Shipping Address");
                        address = orderDetailsResponse.getShippingAddress();
                        cardViewHolder.name.setText(address.getFirstName() + " " + address.getLastName());
                        cardViewHolder.phoneNo.setText(""+address.getPhoneNumber());
                        cardViewHolder.address.setText(Utility.prepareAddress(address));
                    } else {
                        cardViewHolder.address_layout.setVisibility(View.GONE);
                    }
                }

            } else if (vh instanceof CardAdapter.PaymentCardViewHolder) {
                PaymentCardViewHolder cardViewHolder = (PaymentCardViewHolder) vh;
                OrderDetailsResponse.Item paymentItem = OrderDetailsFragment.this.recyclerViewData.get(position);
                // Reset on every bind, so only the shipping branch below can show the track-order
                // row again on a recycled holder.
                cardViewHolder.track_order_layout.setVisibility(View.GONE);
                if (paymentItem.getId() == -98) {
                    // A recycled shipping holder may have hidden the card or the first row and
                    // relabelled the second.
                    cardViewHolder.payment_layout.setVisibility(View.VISIBLE);
                    cardViewHolder.key1.setVisibility(View.VISIBLE);
                    cardViewHolder.value1.setVisibility(View.VISIBLE);
                    cardViewHolder.key2.setText("Payment Status");
                    cardViewHolder.header.setText("Payment");
                    // The ": " prefix places each value after its label in the layout's key
                    // column.
                    cardViewHolder.value1.setText(": " + orderDetailsResponse.getPaymentMethod());
                    cardViewHolder.value2.setText(": " + orderDetailsResponse.getPaymentMethodStatus());
                } else {
                    // The shipping card is hidden entirely when the order has no shipping address
                    // id (0).
                    if (paymentItem.getAddressId() != 0) {
                        cardViewHolder.payment_layout.setVisibility(View.VISIBLE);
                        cardViewHolder.header.setText("Shipping");
                        // Shipping uses only the second key/value pair, so the first pair is
                        // hidden.
                        cardViewHolder.key1.setVisibility(View.GONE);
                        cardViewHolder.value1.setVisibility(View.GONE);
                        cardViewHolder.key2.setText("Shipping Status");
                        cardViewHolder.value2.setText(": " + orderDetailsResponse.getShippingStatus());
                        // The check is a case-sensitive substring test on the order status. Any
                        // status containing "Cancelled" hides tracking.
                        if (orderDetailsResponse.getOrderStatus().contains("Cancelled")) {
                            cardViewHolder.track_order_layout.setVisibility(View.GONE);
                        } else {
                            cardViewHolder.track_order_layout.setVisibility(View.VISIBLE);
                        }
                        // A new listener replaces any left on a recycled holder. It reads
                        // orderDetailsResponse at click time rather than at bind time.
                        cardViewHolder.btn_track_order.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shipments travel through the static Utility.shipments field.
                                // Payment method and shipping status are written into this
                                // fragment's own arguments bundle, which is then handed to the
                                // host. The cast on the next line requires the host to be an
                                // AccountActivity.
                                Utility.shipments = orderDetailsResponse.getShipments();
                                getArguments().putString("PAYMENT_METHOD", orderDetailsResponse.getPaymentMethod());
                                getArguments().putString("SHIPPING_STATUS", orderDetailsResponse.getShippingStatus());
                                ((AccountActivity) getActivity()).openMenu(R.id.btn_track_order, getArguments());
                                // The analytics event is sent after the menu navigation has been
                                // requested.
                                BDAnalytics.trackScreenEvent(getActivity().getString(R.string.ORDERDETAIL_ORDERTRACK), "click", "Track your Order");
                            }
                        });
                    } else {
                        cardViewHolder.payment_layout.setVisibility(View.GONE);
                        // With no shipping address, both the card and the tracking row stay
                        // hidden.
                        cardViewHolder.track_order_layout.setVisibility(View.GONE);
                    }
                }

            }
            else if (vh instanceof FinanceCardViewHolder)
            {
                FinanceCardViewHolder cardViewHolder = (FinanceCardViewHolder) vh;
                // The card shows content only when the payment method text contains the finance
                // option name checked here. Otherwise both inner layouts are hidden and the row is
                // blank.
                if (orderDetailsResponse.getPaymentMethod().contains("Bajaj Finance"))
                {
                    // Exactly one inner layout is visible. A known application number shows the
                    // finance details; without one, the document layout is shown instead.
                    if(orderDetailsResponse.getBFApplicationNumber() != null)
                    {
                        cardViewHolder.finance_document_layout.setVisibility(View.GONE);
                        cardViewHolder.finance_details_layout.setVisibility(View.VISIBLE);
                        cardViewHolder.applicationNumberValue.setText(":  " + orderDetailsResponse.getBFApplicationNumber());
                        cardViewHolder.documentNumberValue.setText(":  " + orderDetailsResponse.getBFDocNumber());
                        cardViewHolder.panCardNameValue.setText(":  " + orderDetailsResponse.getNameAsperPAN());
                        cardViewHolder.panNumberValue.setText(":  " + orderDetailsResponse.getPAN());
                        cardViewHolder.dobValue.setText(":  " + orderDetailsResponse.getDOB());
                        cardViewHolder.sfidAppNumberValue.setText(":  " + orderDetailsResponse.getBFApprovalNumber());
                        cardViewHolder.bookingDateValue.setText(":  " + orderDetailsResponse.getBFBookingDate());
                        cardViewHolder.approvalDateValue.setText(":  " + orderDetailsResponse.getBFApprovalDate());
                        // Formats with two decimals in the device's default locale. For example,
                        // 12500.5 is shown as ":  12500.50", and other locales may use a different
                        // decimal separator.
                        cardViewHolder.approvalValue.setText(String.format(":  %.2f", orderDetailsResponse.getBFApprovalValue()));
                        cardViewHolder.balanceAmountValue.setText(String.format(":  %.2f", orderDetailsResponse.getBFBalanceAmount()));
                    }
                    else
                    {
                        cardViewHolder.finance_details_layout.setVisibility(View.GONE);
                        cardViewHolder.finance_document_layout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    cardViewHolder.finance_document_layout.setVisibility(View.GONE);
                    cardViewHolder.finance_details_layout.setVisibility(View.GONE);
                }
            }
            else if (vh instanceof CardAdapter.ProductCardViewHolder)

            {
                ProductCardViewHolder cardViewHolder = (ProductCardViewHolder) vh;
                OrderDetailsResponse.Item item = OrderDetailsFragment.this.recyclerViewData.get(position);
                // Concatenation with "" turns the product name into text even when it is not a
                // String.
                cardViewHolder.productName.setText("" + item.getProductName());
                cardViewHolder.unitPrice.setText("Price: " + item.getUnitPrice());
                cardViewHolder.subTotal.setText("Total: " + item.getSubTotal());
                cardViewHolder.quantity.setText("Quantity: " + item.getQuantity());
            } else if (vh instanceof CardAdapter.FooterCardViewHolder) {
                FooterCardViewHolder footer = (FooterCardViewHolder) vh;
                // Every footer value comes from the response, not from the footer row item.
                footer.subTotal.setText("" + orderDetailsResponse.getOrderSubtotal());

                footer.total.setText("" + orderDetailsResponse.getOrderTotal());
                footer.shipping.setText("" + orderDetailsResponse.getOrderShipping());

                // The redeem row is shown only when an amount exists. The label is built from the
                // point count, so 200 gives "200 reward points :".
                if (orderDetailsResponse.getRedeemedRewardPointsAmount() != null) {
                    footer.ll_redeem_points.setVisibility(View.VISIBLE);
                    footer.redeemPoints.setText(orderDetailsResponse.getRedeemedRewardPoints() + " reward points :");
                    footer.redeemPointsValue.setText("" + orderDetailsResponse.getRedeemedRewardPointsAmount());
                } else {
                    footer.ll_redeem_points.setVisibility(View.GONE);
                }

                // Only the first gift card is shown, even when the response lists several; a null
                // or empty list hides the row.
                if (orderDetailsResponse.getGiftCards() != null && orderDetailsResponse.getGiftCards().size() > 0) {
                    GiftCardRequest giftCard = orderDetailsResponse.getGiftCards().get(0);
                    footer.ll_giftCard.setVisibility(View.VISIBLE);
                    footer.giftCard.setText("Gift Card(" + giftCard.getCouponCode() + ") :");
                    footer.giftCardValue.setText(giftCard.getAmount());
                } else {
                    footer.ll_giftCard.setVisibility(View.GONE);
                }

                // A missing discount hides its row and resets the text to the zero-rupee string,
                // so a recycled holder shows no stale value.
                if (orderDetailsResponse.getOrderTotalDiscount() != null) {
                    footer.ll_discount.setVisibility(View.VISIBLE);
                    footer.discount.setText(orderDetailsResponse.getOrderTotalDiscount().toString());
                } else {
                    footer.ll_discount.setVisibility(View.GONE);
                    footer.discount.setText(getString(R.string.zero_rupee_float));
                }

                // When no refund amount is present, only the text is reset; the view's visibility
                // stays as the layout or an earlier bind left it.
                if (orderDetailsResponse.getRefundedAmount() != null) {
                    footer.refunded_amount.setVisibility(View.VISIBLE);
                    footer.refunded_amount.setText(orderDetailsResponse.getRefundedAmount());
                } else {
                    footer.refunded_amount.setText(getString(R.string.zero_rupee_float));

                }
                // Exactly one of the two buttons is visible. Retry payment is shown when the
                // order's payment can be reprocessed, and reorder is shown otherwise.
                if (orderDetailsResponse.getCanRePostProcessPayment()) {
                    footer.btnRetryPayment.setVisibility(View.VISIBLE);
                    footer.btnReorder.setVisibility(View.GONE);
                    footer.btnRetryPayment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Card payment is reopened for the same order number, passed under the
                            // "ORDER_ID" extra.
                            Intent intent = new Intent(getActivity(), CardPaymentActivity.class);
                            intent.putExtra("ORDER_ID", getArguments().getString("ORDER_NUMBER"));
                            startActivity(intent);
                        }
                    });
                } else {
                    footer.btnRetryPayment.setVisibility(View.GONE);
                    footer.btnReorder.setVisibility(View.VISIBLE);
                    footer.btnReorder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reorder uses the same customer and order number as the initial
                            // load. A Cart result, handled in onSucess(Object, int), opens the
                            // cart and closes this screen.
                            progressDialog.show();
                            OrderDetailsRequest orderDetailsRequest = new OrderDetailsRequest();
                            orderDetailsRequest.setCustomerId(Utility.parseIntFromDigitsText(getArguments().getString(getString(R.string.customer_id))));
                            orderDetailsRequest.setOrderNumber(getArguments().getString("ORDER_NUMBER"));
                            requestFactory.sendRequest(RequestFactory.ORDER_REORDER, 0, orderDetailsRequest);
                            BDAnalytics.trackScreenEvent(getActivity().getString(R.string.ORDERDETAIL_REORDER), "click", "Re_order");
                        }
                    });
                }
            }
        }

        /**
         * Looks up the footer views once per holder, so binding only sets text, visibility and
         * listeners.
         */
        public class FooterCardViewHolder extends RecyclerView.ViewHolder {
            private TextView subTotal, discount, shipping, total, refunded_amount, coupon, couponValue, giftCard, giftCardValue, redeemPoints, redeemPointsValue, rewardPoints;
            private LinearLayout ll_redeem_points, ll_coupon, ll_reward_points, ll_giftCard, ll_discount;
            private Button btnRetryPayment, btnReorder;

            public FooterCardViewHolder(View v) {
                super(v);
                subTotal = (TextView) v.findViewById(R.id.subtotal);
                ll_discount = (LinearLayout) v.findViewById(R.id.ll_discount);
                discount = (TextView) v.findViewById(R.id.discount);
                shipping = (TextView) v.findViewById(R.id.shipping);

                ll_giftCard = (LinearLayout) v.findViewById(R.id.ll_giftcard);
                giftCard = (TextView) v.findViewById(R.id.tv_giftcard);
                giftCardValue = (TextView) v.findViewById(R.id.tv_giftcard_value);

                ll_redeem_points = (LinearLayout) v.findViewById(R.id.ll_redeem_points);
                redeemPoints = (TextView) v.findViewById(R.id.tv_redeem_points);
                redeemPointsValue = (TextView) v.findViewById(R.id.tv_redeem_points_value);

                ll_coupon = (LinearLayout) v.findViewById(R.id.ll_coupon);
                coupon = (TextView) v.findViewById(R.id.tv_coupon);
                couponValue = (TextView) v.findViewById(R.id.tv_coupon_value);

                ll_reward_points = (LinearLayout) v.findViewById(R.id.ll_reward_points);
                rewardPoints = (TextView) v.findViewById(R.id.youwillearn);

                refunded_amount = (TextView) v.findViewById(R.id.refunded_amount);
                total = (TextView) v.findViewById(R.id.total);
                btnRetryPayment = (Button) v.findViewById(R.id.btn_retry_payment);
                btnReorder = (Button) v.findViewById(R.id.btn_reorder);
            }
        }

        /**
         * The generic lbl2 to lbl4 ids hold the product name, unit price and line subtotal, in
         * that order.
         */
        public class ProductCardViewHolder extends RecyclerView.ViewHolder {
            private TextView productName, unitPrice, subTotal, quantity;

            public ProductCardViewHolder(View v) {
                super(v);
                productName = (TextView) v.findViewById(R.id.lbl2);
                unitPrice = (TextView) v.findViewById(R.id.lbl3);
                subTotal = (TextView) v.findViewById(R.id.lbl4);
                quantity = (TextView) v.findViewById(R.id.quantity);
            }
        }

        /**
         * Its two inner layouts are alternatives: the details block or the document block, and
         * binding never shows both.
         */
        public class FinanceCardViewHolder extends RecyclerView.ViewHolder {
            LinearLayout finance_details_layout, finance_document_layout;
            TextView header, applicationNumberValue, documentNumberValue, panCardNameValue, panNumberValue,
                    dobValue, sfidAppNumberValue, bookingDateValue, approvalDateValue, approvalValue,
                    balanceAmountValue;

            public FinanceCardViewHolder(View v) {
                super(v);
                finance_details_layout = (LinearLayout) v.findViewById(R.id.finance_details_linearLayout);
                finance_document_layout = (LinearLayout) v.findViewById(R.id.finance_document_linearLayout);
                header = (TextView) v.findViewById(R.id.header);
                applicationNumberValue = (TextView) v.findViewById(R.id.applicationNumberValue);
                documentNumberValue = (TextView) v.findViewById(R.id.documentNumberValue);
                panCardNameValue = (TextView) v.findViewById(R.id.panCardNameValue);
                panNumberValue = (TextView) v.findViewById(R.id.panNumberValue);
                dobValue = (TextView) v.findViewById(R.id.dobValue);
                sfidAppNumberValue = (TextView) v.findViewById(R.id.sfidAppNumberValue);
                bookingDateValue = (TextView) v.findViewById(R.id.bookingDateValue);
                approvalDateValue = (TextView) v.findViewById(R.id.approvalDateValue);
                approvalValue = (TextView) v.findViewById(R.id.approvalValue);
                balanceAmountValue = (TextView) v.findViewById(R.id.balanceAmountValue);
            }
        }

        /**
         * Shared by the payment row (-98) and the shipping-status row (-97). The bind code
         * rewrites the header, the second label and each visibility it may have changed.
         */
        public class PaymentCardViewHolder extends RecyclerView.ViewHolder {
            LinearLayout payment_layout;
            TextView header, key1, value1, key2, value2;
            LinearLayout track_order_layout;
            Button btn_track_order;

            public PaymentCardViewHolder(View v) {
                super(v);
                // The card body uses the same id as in the address row layout; each lookup
                // searches only its own inflated row.
                payment_layout = (LinearLayout) v.findViewById(R.id.linearLayout);
                header = (TextView) v.findViewById(R.id.header);
                key1 = (TextView) v.findViewById(R.id.key1);
                value1 = (TextView) v.findViewById(R.id.value1);
                key2 = (TextView) v.findViewById(R.id.key2);
                value2 = (TextView) v.findViewById(R.id.value2);
                track_order_layout = (LinearLayout) v.findViewById(R.id.trackOrderLayout);
                btn_track_order = (Button) v.findViewById(R.id.btn_track_order);
            }
        }

        /**
         * Shared by the billing and shipping address rows; the header text is set during binding,
         * not in the layout.
         */
        public class AddressCardViewHolder extends RecyclerView.ViewHolder {
            LinearLayout address_layout;
            TextView name, header, phoneNo, address;

            public AddressCardViewHolder(View v) {
                super(v);
                address_layout = (LinearLayout) v.findViewById(R.id.linearLayout);
                name = (TextView) v.findViewById(R.id.name);
                header = (TextView) v.findViewById(R.id.header);
                phoneNo = (TextView) v.findViewById(R.id.phone_number);
                address = (TextView) v.findViewById(R.id.address);
            }
        }

        /**
         * Holds the four summary fields that are bound from the -101 row item.
         */
        public class OrderCardViewHolder extends RecyclerView.ViewHolder {
            TextView order_number, order_status, order_date, order_total;

            public OrderCardViewHolder(View v) {
                super(v);
                order_number = (TextView) v.findViewById(R.id.order_number);
                order_status = (TextView) v.findViewById(R.id.order_status);
                order_date = (TextView) v.findViewById(R.id.order_date);
                order_total = (TextView) v.findViewById(R.id.order_total);
            }
        }
    }


}
