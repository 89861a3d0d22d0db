/*
 * Shows the tracking screen for one order as a single-column list of cards, built from the static
 * Utility.shipments list each time the view is created. Each shipment becomes a shipment row
 * followed by one product row per item, so the flat recyclerViewData list holds both kinds and the
 * inner CardAdapter picks a layout from each row's display type. With no shipments, one
 * placeholder shipment row is shown; its status text depends on the payment method and shipping
 * status passed in the fragment arguments. Shipment cards also color a five-step progress bar by a
 * stage derived from the shipment's status text or shipped date.
 */
package com.velvetia.bajajdigital.features.user.orders;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.user.orders.models.OrderDetailsResponse;
import com.velvetia.bajajdigital.features.user.orders.models.TrackOrderDisplayItem;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackingFragment extends BaseFragment {

    private RecyclerView recList;
    private GridLayoutManager gridLayoutManager;
    private CardAdapter productListAdapter;
    /**
     * Rows shown by the adapter, in display order; rebuilt on each onCreateView and read directly
     * by CardAdapter, which keeps no copy of its own.
     */
    private ArrayList<TrackOrderDisplayItem> recyclerViewData = new ArrayList<>();

    public OrderTrackingFragment() {
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.order_details_fragment, null);
        Utility.setTitle((BaseActivity) getActivity(), "Track Your Order");
        setHasOptionsMenu(true);
        // The adapter reads recyclerViewData directly, so rows added below, before the view is
        // first laid out, appear without a notify call.
        setupView(v);

        // Shipments are not passed in the arguments but read from the shared static list, which
        // has to be non-null here because isEmpty is called on it.
        List<OrderDetailsResponse.Shipment> shipments = Utility.shipments;

        // Cleared first because the field outlives the view: when the view is recreated on the
        // same fragment, every row would otherwise be appended a second time.
        recyclerViewData.clear();
        TrackOrderDisplayItem displayItem;
        // Placeholder path: one shipment row built with the no-arg constructor; onBindViewHolder
        // treats a shipment row with a null id as a placeholder and shows only its status label.
        if (shipments.isEmpty()) {
            displayItem = new TrackOrderDisplayItem();
            displayItem.setDisplayItemType(TrackOrderDisplayItem.DisplayItemType.SHIPMENT);


            // The label reads "Order under process" only when the trimmed payment method equals
            // this exact value and the trimmed shipping status is "Not yet shipped"; any other
            // combination, including a missing argument, gives "Order Placed". For example, the
            // matching method with status "Shipped" gives "Order Placed". getArguments() must not
            // be null here.
            if (getArguments().getString("PAYMENT_METHOD") != null && getArguments().getString("PAYMENT_METHOD").trim().equals("Bajaj Finance")) {
                if (getArguments().getString("SHIPPING_STATUS") != null && getArguments().getString("SHIPPING_STATUS").trim().equals("Not yet shipped")) {
                    displayItem.setShippingStatus("Order under process");
                } else {
                    displayItem.setShippingStatus("Order Placed");
                }
            } else {
                displayItem.setShippingStatus("Order Placed");
            }

            recyclerViewData.add(displayItem);
        } else {
            // Flattening keeps each shipment's items directly after it, so the rows read shipment
            // 1, its items, shipment 2, its items, and so on.
            for (OrderDetailsResponse.Shipment shipment : shipments) {
                displayItem = new TrackOrderDisplayItem(shipment);
                recyclerViewData.add(displayItem);
                for (OrderDetailsResponse.Item item : shipment.getItems()) {
                    displayItem = new TrackOrderDisplayItem(item);
                    recyclerViewData.add(displayItem);
                }
            }
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void setupView(View view) {
        recList = (RecyclerView) view.findViewById(R.id.cardList);
        recList.setHasFixedSize(true);
        // A span count of 1 lays the cards out as a single vertical column.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recList.setLayoutManager(gridLayoutManager);
        productListAdapter = new CardAdapter();

        recList.setAdapter(productListAdapter);
    }

    /**
     * Serves two row kinds from recyclerViewData: shipment cards and product cards, chosen by each
     * row's display type.
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int PRODUCT_VIEW = 1;
        private static final int SHIPMENT_VIEW = 0;
        /**
         * The SHIPMENT_* stages are indexes into the five-view progress list (square1, line1,
         * square2, line2, square3), and a stage lights every view up to its index: 0 lights the
         * first square, 2 lights the first two squares and the line between them, and 4 lights all
         * five.
         */
        private static final int SHIPMENT_UNDER_PROCESS = 0;
        private static final int SHIPMENT_DISPATCHED = 2;
        private static final int SHIPMENT_DELIVERED = 4;

        @Override
        public int getItemCount() {
            return recyclerViewData == null ? 0 : recyclerViewData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any display type other than SHIPMENT is drawn with the product layout.
            if (recyclerViewData.get(position).getDisplayItemType().equals(TrackOrderDisplayItem.DisplayItemType.SHIPMENT)) {
                return SHIPMENT_VIEW;
            } else {
                return PRODUCT_VIEW;
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder vh;
            View itemView;
            // viewType is the value from getItemViewType, so SHIPMENT_VIEW selects the shipment
            // card and any other value the product card.
            if (viewType == SHIPMENT_VIEW) {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.track_order_shipment, viewGroup, false);
                vh = new ShipmentCardViewHolder(itemView);
            } else {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.track_order_product, viewGroup, false);
                vh = new ProductCardViewHolder(itemView);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            // The holder's class, fixed in onCreateViewHolder by the view type, decides which
            // branch binds the row.
            if (vh instanceof ShipmentCardViewHolder) {
                ShipmentCardViewHolder shipmentCardViewHolder = (ShipmentCardViewHolder) vh;
                TrackOrderDisplayItem shipment = recyclerViewData.get(position);
                // Placeholder card: the details section is hidden, the status goes into the first
                // step's label, and only the first step is highlighted (stage 0).
                if (shipment.getId() == null) {
                    shipmentCardViewHolder.shipment_layout.setVisibility(View.GONE);
                    shipmentCardViewHolder.square1Label.setText(shipment.getShippingStatus());
                    setShippingProgressBarColor(shipmentCardViewHolder.shipmentStatusList, 0);
                } else {
                    // Set back to visible because holders are recycled: a holder last used for the
                    // placeholder would otherwise keep its details hidden.
                    shipmentCardViewHolder.shipment_layout.setVisibility(View.VISIBLE);
                    shipmentCardViewHolder.shipment_id.setText(shipment.getId().toString());
                    shipmentCardViewHolder.tracking_number.setText(shipment.getTrackingNumber());
                    shipmentCardViewHolder.shipping_status.setText(shipment.getShippingStatus());
                    shipmentCardViewHolder.dispatched_date.setText(shipment.getShippedDate());
                    // A missing delivery date shows as "Not Yet"; the other fields are set as they
                    // are.
                    shipmentCardViewHolder.delivered_date.setText(shipment.getDeliveryDate() == null ? "Not Yet" : shipment.getDeliveryDate());

                    int shipmentStatus = 0;

                    // The stage comes from the status text when there is one, matched by substring
                    // in this order: "Dispatched" or "Partially Shipped" gives stage 2, then
                    // "Delivered" gives 4, and anything else gives 0. A status containing both
                    // "Dispatched" and "Delivered" therefore counts as dispatched. With no status,
                    // a shipped date alone gives 2. For example, "Delivered to customer" lights
                    // all five steps.
                    if (shipment.getShippingStatus() != null) {
                        if (shipment.getShippingStatus().contains("Dispatched") || shipment.getShippingStatus().contains("Partially Shipped")) {
                            shipmentStatus = SHIPMENT_DISPATCHED;
                        } else if (shipment.getShippingStatus().contains("Delivered")) {
                            shipmentStatus = SHIPMENT_DELIVERED;
                        } else {
                            shipmentStatus = SHIPMENT_UNDER_PROCESS;
                        }
                    } else if (shipment.getShippedDate() != null) {
                        shipmentStatus = SHIPMENT_DISPATCHED;
                    } else {
                        shipmentStatus = SHIPMENT_UNDER_PROCESS;
                    }
                    setShippingProgressBarColor(shipmentCardViewHolder.shipmentStatusList, shipmentStatus);
                }
            } else {
                TrackOrderDisplayItem product = recyclerViewData.get(position);
                ProductCardViewHolder productCardViewHolder = (ProductCardViewHolder) vh;
                productCardViewHolder.product.setText(product.getProductName());
                // A missing quantity shows as empty text; a present one is converted to a string
                // before it is set.
                productCardViewHolder.qty_ordered.setText(product.getQuantityOrdered() == null ? "" : product.getQuantityOrdered().toString());
                productCardViewHolder.qty_shipped.setText(product.getQuantityShipped() == null ? "" : product.getQuantityShipped().toString());
            }
        }

        // Highlights every progress step of one card up to and including the given index; later
        // steps stay grey.
        private void setShippingProgressBarColor(List<RelativeLayout> shipmentStatusList, int status) {
            for (int index = 0; index < shipmentStatusList.size(); index++) {
                RelativeLayout layout = shipmentStatusList.get(index);
                // Every view gets a color in one branch or the other, so a recycled card that
                // showed a later stage is fully repainted for an earlier one. The colors are
                // looked up through getActivity(), so the fragment must be attached when binding.
                if (index > status) {
                    layout.setBackgroundColor(getActivity().getResources().getColor(R.color.main_grey_light));
                } else {
                    layout.setBackgroundColor(getActivity().getResources().getColor(R.color.lima_color));
                }
            }
        }


        /**
         * Holds the views of one shipment card: its detail fields and the square and line views
         * that make up the progress bar.
         */
        public class ShipmentCardViewHolder extends RecyclerView.ViewHolder {

            LinearLayout shipment_layout;

            TextView shipment_id;
            TextView tracking_number;
            TextView shipping_status;
            TextView dispatched_date;
            TextView delivered_date;

            LinearLayout shipment_status_layout;
            RelativeLayout square1;
            TextView square1Label;
            RelativeLayout line1;
            RelativeLayout square2;
            TextView square2Label;
            RelativeLayout line2;
            RelativeLayout square3;
            TextView square3Label;
            List<RelativeLayout> shipmentStatusList = new ArrayList<>();

            public ShipmentCardViewHolder(View v) {
                super(v);

                shipment_layout = (LinearLayout) v.findViewById(R.id.shipment_layout);

                shipment_id = (TextView) v.findViewById(R.id.shipment_id);
                tracking_number = (TextView) v.findViewById(R.id.tracking_number);
                shipping_status = (TextView) v.findViewById(R.id.shipping_status);
                dispatched_date = (TextView) v.findViewById(R.id.dispatched_date);
                delivered_date = (TextView) v.findViewById(R.id.delivered_date);

                shipment_status_layout = (LinearLayout) v.findViewById(R.id.shipment_status_layout);
                square1 = (RelativeLayout) v.findViewById(R.id.square1);
                square1Label = (TextView) v.findViewById(R.id.square1Label);
                line1 = (RelativeLayout) v.findViewById(R.id.line1);
                square2 = (RelativeLayout) v.findViewById(R.id.square2);
                square2Label = (TextView) v.findViewById(R.id.square2Label);
                line2 = (RelativeLayout) v.findViewById(R.id.line2);
                square3 = (RelativeLayout) v.findViewById(R.id.square3);
                square3Label = (TextView) v.findViewById(R.id.square3Label);

                // Each holder keeps its own step views, so binding a card colors only its steps.
                shipmentStatusList.clear();

                // The order of these adds sets the index each stage is compared against in
                // setShippingProgressBarColor; reordering them changes which steps a stage lights.
                shipmentStatusList.add(square1);
                shipmentStatusList.add(line1);
                shipmentStatusList.add(square2);
                shipmentStatusList.add(line2);
                shipmentStatusList.add(square3);
            }
        }

        /**
         * Holds the text views of one item row: the product name and the ordered and shipped
         * quantities.
         */
        public class ProductCardViewHolder extends RecyclerView.ViewHolder {

            LinearLayout product_layout;
            TextView product;
            TextView qty_ordered;
            TextView qty_shipped;

            public ProductCardViewHolder(View v) {
                super(v);

                product_layout = (LinearLayout) v.findViewById(R.id.product_layout);
                product = (TextView) v.findViewById(R.id.product);
                qty_ordered = (TextView) v.findViewById(R.id.qty_ordered);
                qty_shipped = (TextView) v.findViewById(R.id.qty_shipped);
            }
        }
    }
}
