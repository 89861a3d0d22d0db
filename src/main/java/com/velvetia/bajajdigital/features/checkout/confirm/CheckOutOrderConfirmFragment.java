/*
 * Shows the checkout confirmation screen and places the order from it. onCreateView sends a cart
 * request, with reward points applied or not as the fragment arguments say. When the Cart response
 * reaches onSucess, it fills productList, totalPoints, orderDetails and cartResponse. CardAdapter
 * then draws these as one header row (addresses and payment method), one row per product, and one
 * footer row (totals and the Confirm button). Confirm builds a CreateOrderRequest from the
 * arguments and preferences. Its CreateOrderResponse comes back to the same onSucess, which tells
 * the two replies apart by type and opens the next screen for the chosen payment option.
 */
package com.velvetia.bajajdigital.features.checkout.confirm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.terms.WebActivity;
import com.velvetia.bajajdigital.features.checkout.cart.models.Cart;
import com.velvetia.bajajdigital.features.checkout.cart.models.CartProduct;
import com.velvetia.bajajdigital.features.checkout.cart.models.GetAllItemsRequest;
import com.velvetia.bajajdigital.features.checkout.payment.CardPaymentActivity;
import com.velvetia.bajajdigital.features.checkout.payment.TransactionSuccessActivity;
import com.velvetia.bajajdigital.features.checkout.payment.models.CreateOrderRequest;
import com.velvetia.bajajdigital.features.checkout.payment.models.CreateOrderResponse;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.product.models.GiftCardRequest;
import com.velvetia.bajajdigital.features.user.orders.models.OrderDetails;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;
import com.cloudinary.Cloudinary;
import com.cloudinary.android.Utils;

import java.util.ArrayList;

/**
 * Implements OnDataLoadListener so the RequestFactory built with this fragment reports its results
 * through onSucess and onFailure.
 */
public class CheckOutOrderConfirmFragment extends BaseFragment implements OnDataLoadListener {
    private RecyclerView recList;
    private RequestFactory requestFactory;
    private TransparentProgressDialog progressDialog;
    private CardAdapter cardAdapter;
    private TextView emptyContent;
    private Cloudinary cloudinary;
    private SharedPreferences preferences;
    /**
     * Backs the adapter. Its size sets the row count and the footer position. It is cleared and
     * refilled on each Cart response.
     */
    private ArrayList<CartProduct> productList = new ArrayList<CartProduct>();
    private TextView tv;
    private Button btnConfirm;
    /**
     * Sum of the points earned per product times its quantity, computed in the Cart branch of
     * onSucess and shown by the footer.
     */
    private int totalPoints = 0;
    /**
     * Overwritten on every product row bind with that row's quantity, defaulting to 1, so it only
     * holds the value of the row being bound.
     */
    private int quantity = 0;
    /**
     * Set from the last non-empty cart response. The footer and the Confirm handler both read it.
     */
    private OrderDetails orderDetails;
    private String total;
    /**
     * Read from preferences under the R.string.customer_id key, defaulting to "0", and used for
     * the cart request.
     */
    private String customerId;
    /**
     * Holds a radio-button resource id, not an index.
     */
    private int selectedPaymentOption;
    /**
     * Kept so the footer can read the disclaimer flag and text. It is assigned on every Cart
     * response, even an empty one.
     */
    private Cart.CartResponse cartResponse;


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, which is why the InflateParams lint warning is suppressed;
        // the root's layout params are not resolved against a container.
        View view = inflater.inflate(R.layout.checkout_confirm, null);
        // The Cloudinary instance is configured from the activity context and used by the adapter
        // to load product images.
        cloudinary = new Cloudinary(Utils.cloudinaryUrlFromContext(getActivity()));
        progressDialog = new TransparentProgressDialog(getActivity());
        // Passing this makes the fragment the listener for every request sent through the factory.
        requestFactory = new RequestFactory(this, getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setHasOptionsMenu(true);
        recList = (RecyclerView) view.findViewById(R.id.cardList);
        emptyContent = (TextView) view.findViewById(R.id.emptyContent);
        recList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        cardAdapter = new CardAdapter();
        recList.setAdapter(cardAdapter);
        // The cart request needs the customer id as a string; "0" is used when no id is stored.
        customerId = preferences.getString(getString(R.string.customer_id), "0");
        GetAllItemsRequest checkoutRequest = new GetAllItemsRequest(customerId);
        // Requires non-null fragment arguments. A missing "applyRewardPoints" reads as false and
        // sends 0.
        if (getArguments().getBoolean("applyRewardPoints")) {
            checkoutRequest.setUseRewardPoints(1);
        } else {
            checkoutRequest.setUseRewardPoints(0);
        }
        requestFactory = new RequestFactory(this, getActivity());
        // The dialog is shown before the request and hidden in onSucess or onFailure.
        progressDialog.show();
        // Request code 0 is sent, and onSucess tells replies apart by response class rather than
        // by this code.
        requestFactory.sendRequest(RequestFactory.CART_GET_ALL_ITEMS, 0, checkoutRequest);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * The single-argument callback only hides the dialog. All handling is in the two-argument
     * overload.
     */
    @Override
    public void onSucess(Object response) {
        progressDialog.hide();
    }

    @Override
    public void onSucess(Object response, int requestCode) {
        progressDialog.hide();
        // One editor is shared by the branches, and each branch commits its own write.
        SharedPreferences.Editor editor = preferences.edit();
        if (response != null) {
            if (response instanceof CreateOrderResponse) {
                CreateOrderResponse createOrderResponse = (CreateOrderResponse) response;

                // selectedPaymentOption is set when Confirm is tapped, so it holds the option the
                // order was sent with, including the forced COD for a zero total. A card order
                // goes on to CardPaymentActivity.
                switch (selectedPaymentOption) {


                    case R.id.radioCOD:
                        // Resets the int stored under "CUSTOMER_ID" to 0, the same value the Cart
                        // branch writes for an empty cart. The same reset is done for all three
                        // payment options.
                        editor.putInt("CUSTOMER_ID", 0);
                        editor.commit();
                        Intent intent = new Intent(getActivity(), TransactionSuccessActivity.class);
                        // The order number is concatenated into a String, so the receiving
                        // activity gets a string extra.
                        intent.putExtra("ORDER_ID", "" + createOrderResponse.getOrderNumber());
                        intent.putExtra("MODE_OF_PAYMENT", "Cash On Delivery");
                        startActivity(intent);
                        break;


                    // The finance option follows the COD path, with a different payment-mode
                    // label.
                    case R.id.radioBAJAJ_FINANCE:
                        editor.putInt("CUSTOMER_ID", 0);
                        editor.commit();
                        Intent financeIntent = new Intent(getActivity(), TransactionSuccessActivity.class);
                        financeIntent.putExtra("ORDER_ID", "" + createOrderResponse.getOrderNumber());
                        financeIntent.putExtra("MODE_OF_PAYMENT", "Bajaj Finance");
                        startActivity(financeIntent);
                        break;

                    // The card option opens CardPaymentActivity with only the order id and no
                    // MODE_OF_PAYMENT extra. An option id matching none of the cases opens
                    // nothing.
                    case R.id.radioPAYU:
                        editor.putInt("CUSTOMER_ID", 0);
                        editor.commit();
                        Intent cardIntent = new Intent(getActivity(), CardPaymentActivity.class);
                        cardIntent.putExtra("ORDER_ID", "" + createOrderResponse.getOrderNumber());
                        startActivity(cardIntent);
                        break;

                }
            } else if (response instanceof Cart) {
                Cart cart = (Cart) response;
                // Stored before the emptiness check so the footer can reach the disclaimer fields
                // later.
                cartResponse = cart.getCartResponse();
                // Cleared first, so a repeated cart response replaces the rows instead of
                // appending duplicates.
                productList.clear();
                // All three conditions must hold before anything is copied. Otherwise the list
                // stays empty and the empty view is shown below.
                if (cartResponse != null && cartResponse.getCartCount() > 0 && cartResponse.getProductList() != null) {
                    // Reset only inside this branch. An empty cart keeps the previous total, but
                    // then no footer is drawn.
                    totalPoints = 0;
                    int totalCount = 0;
                    for (CartProduct product : cartResponse.getProductList()) {
                        // Only products with non-blank points text count toward points and
                        // totalCount. Example: "20" with quantity 3 adds 60, and "5" with null
                        // quantity adds 5, giving totalPoints 65 and totalCount 4.
                        if (product.getPointsWillearnOnProduct() != null
                                && product.getPointsWillearnOnProduct().trim().length() > 0) {
                            int itemQuantity = 1;
                            if (product.getQuantity() != null) {
                                itemQuantity = product.getQuantity();
                            }
                            totalPoints += (Utility.parseIntFromDigitsText(product.getPointsWillearnOnProduct().trim())
                                    * (itemQuantity));
                            totalCount += itemQuantity;
                        }
                    }
                    // Writes the counted quantity under the "CUSTOMER_ID" key.
                    editor.putInt("CUSTOMER_ID", totalCount);
                    editor.commit();
                    // Every product is added, including those without points text, so rows can
                    // outnumber the products counted above.
                    productList.addAll(cartResponse.getProductList());
                    orderDetails = cartResponse.getOrderDetails();
                }
                // Notified after the list changes so getItemCount and getItemViewType see the new
                // size.
                cardAdapter.notifyDataSetChanged();
                // getItemCount returns 0 for an empty list, so the list is swapped for the
                // empty-content text.
                if (productList.size() == 0) {
                    editor.putInt("CUSTOMER_ID", 0);
                    editor.commit();
                    emptyContent.setVisibility(View.VISIBLE);
                    recList.setVisibility(View.GONE);
                }
            } else if (response instanceof StatusOnlyResponse) {
                // Status-only replies just show their display message as a toast.
                Utility.showToast(getContext(), ((StatusOnlyResponse) response).getStatus().getDisplayMessage());
            }

        }
    }

    @Override
    public void onFailure(Object reason) {
        // Always hides the dialog. Only a BDError reason produces a toast, and other reasons fail
        // silently.
        progressDialog.hide();
        if (reason != null && reason instanceof BDError) {
            Utility.showToast(getContext(), ((BDError) reason).getErrorMessage());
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
    public void onDestroyView() {
        // Cancels the outstanding request and dismisses the dialog created in onCreateView when
        // the view is torn down.
        super.onDestroyView();
        requestFactory.cancelRequest();
        progressDialog.dismiss();
    }

    /**
     * Row layout: position 0 is the header, positions 1 to productList.size() are products, and
     * productList.size() + 1 is the footer. Example: 3 products give 5 rows, with products at 1 to 3 and
     * the footer at 4.
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View-type constants returned by getItemViewType and branched on in onCreateViewHolder.
         */
        private static final int HEADER_VIEW = 0;
        private static final int CARD_VIEW = 1;
        private static final int FOOTER_VIEW = 2;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
            // The header reads the static Utility.selectedShippingAddress and
            // Utility.selectedBillingAddress. A null address hides its section instead of showing
            // blanks.
            if (recyclerHolder instanceof HeaderViewHolder) {
                HeaderViewHolder holder = (HeaderViewHolder) recyclerHolder;
                if (Utility.selectedShippingAddress != null) {
                    holder.shippingCustomerName.setText(Utility.selectedShippingAddress.getFirstName() + " " + Utility.selectedShippingAddress.getLastName());
                    holder.shippingCustomerEmail.setText(Utility.selectedShippingAddress.getEmail());
                    holder.shippingCustomerPhone.setText(Utility.selectedShippingAddress.getPhoneNumber());
                    holder.shippingAddress.setText(Utility.prepareAddress(Utility.selectedShippingAddress));
                } else {
                    // The shipping section also hides its enclosing shipping_layout. The billing
                    // branch below hides only its individual views.
                    holder.shippingHeader.setVisibility(View.GONE);
                    holder.shippingCustomerName.setVisibility(View.GONE);
                    holder.shippingCustomerEmail.setVisibility(View.GONE);
                    holder.shippingCustomerPhone.setVisibility(View.GONE);
                    holder.shippingAddress.setVisibility(View.GONE);
                    holder.shipping_layout.setVisibility(View.GONE);
                }
                if (Utility.selectedBillingAddress != null) {
                    holder.billingCustomerName.setText(Utility.selectedBillingAddress.getFirstName() + " " + Utility.selectedBillingAddress.getLastName());
                    holder.billingCustomerEmail.setText(Utility.selectedBillingAddress.getEmail());
                    holder.billingCustomerPhone.setText(Utility.selectedBillingAddress.getPhoneNumber());
                    holder.billingAddress.setText(Utility.prepareAddress(Utility.selectedBillingAddress));
                } else {
                    holder.billingHeader.setVisibility(View.GONE);
                    holder.billingCustomerName.setVisibility(View.GONE);
                    holder.billingCustomerEmail.setVisibility(View.GONE);
                    holder.billingCustomerPhone.setVisibility(View.GONE);
                    holder.billingAddress.setVisibility(View.GONE);
                }
                // The label comes from the arguments, not from selectedPaymentOption. Any other
                // id, including a missing argument read as 0, shows the finance label, and a
                // zero-total order forced to COD still shows its original label here.
                if (getArguments().getInt("selectedPaymentOption", 0) == R.id.radioCOD) {
                    holder.paymentMethod.setText("Cash On Delivery (COD)");
                } else if (getArguments().getInt("selectedPaymentOption", 0) == R.id.radioPAYU) {
                    holder.paymentMethod.setText("Credit/Debit Card");
                } else {
                    holder.paymentMethod.setText("Bajaj Finance");
                }
            } else if (recyclerHolder instanceof CardViewHolder) {
                // Row positions are shifted by the header, so row 1 maps to productList index 0.
                final CartProduct item = productList.get(position - 1);
                CardViewHolder holder = (CardViewHolder) recyclerHolder;
                holder.lbl_title.setText(item.getName());
                // Exactly quantity 1 disables remove. A null quantity or any other value leaves it
                // clickable.
                if (item.getQuantity() != null && item.getQuantity() == 1) {
                    holder.remove.setClickable(false);
                } else {
                    holder.remove.setClickable(true);
                }
                // An image is requested only for a non-blank cloud public id, at 110 by 110 with
                // the "lpad" mode passed to Utility.loadImage.
                if (item.getPictureApiModel() != null &&
                        item.getPictureApiModel().getCloudImagePublicId() != null
                        && item.getPictureApiModel().getCloudImagePublicId().trim().length() > 0) {
                    Utility.loadImage(cloudinary, getActivity(), holder.cartImage, item.getPictureApiModel().getCloudImagePublicId(), 110, 110, "lpad");
                }
                quantity = item.getQuantity() != null ? item.getQuantity() : 1;
                // getWarningMessage must be non-null. A non-blank warning takes the discount slot
                // and hides the "You save" text.
                if (item.getWarningMessage().trim().isEmpty()) {
                    holder.discountValue.setText("");
                    if (item.getDiscount() != null && item.getDiscount().trim().length() > 0) {
                        holder.discountLayout.setVisibility(View.VISIBLE);
                        holder.discountValue.setText("You save: " + item.getDiscount());
                    } else {
                        holder.discountLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.discountLayout.setVisibility(View.VISIBLE);
                    holder.discountValue.setText(item.getWarningMessage());
                }

                // Menu, add and remove are hidden because the rows are read-only on the
                // confirmation screen.
                holder.menu.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.remove.setVisibility(View.GONE);
                // Freebies show only the badge. Quantity and both price labels are hidden.
                if (item.isFreebie()) {
                    holder.iv_freebies.setVisibility(View.VISIBLE);
                    holder.lbl_quantity2.setVisibility(View.GONE);
                    holder.lbl_sub_price2.setVisibility(View.GONE);
                    holder.lbl_total_price2.setVisibility(View.GONE);
                } else {
                    holder.iv_freebies.setVisibility(View.GONE);
                    holder.lbl_quantity2.setVisibility(View.VISIBLE);
                    holder.lbl_sub_price2.setVisibility(View.VISIBLE);
                    holder.lbl_total_price2.setVisibility(View.VISIBLE);
                    holder.lbl_quantity2.setText("Quantity: " + quantity);
                    holder.lbl_sub_price2.setText("Price: " + item.getPrice());
                    holder.lbl_total_price2.setText("Total: " + item.getTotalPrice());
                }
            } else if (recyclerHolder instanceof FooterViewHolder) {
                FooterViewHolder footerHolder = (FooterViewHolder) recyclerHolder;
                // Nothing in the footer is bound while orderDetails is null.
                if (orderDetails != null) {
                    footerHolder.subtotal.setText(Utility.nullToEmpty(orderDetails.getSubTotal()));

                    footerHolder.total.setText(Utility.nullToEmpty(orderDetails.getOrderTotal()));
                    // Keeps the displayed order total text in the field; nullToEmpty turns a null
                    // total into text.
                    total = Utility.nullToEmpty(orderDetails.getOrderTotal());
                    // The reward row appears only when the points summed in onSucess are positive.
                    if (totalPoints > 0) {
                        footerHolder.rewardPoints_layout.setVisibility(View.VISIBLE);
                        footerHolder.youwillearn.setText(totalPoints + "");
                    } else {
                        footerHolder.rewardPoints_layout.setVisibility(View.GONE);
                    }

                    // Shown whenever the redeemed amount is non-null. The label is built from the
                    // redeemed points count, and the value from the amount.
                    if (orderDetails.getRedeemedRewardPointsAmount() != null) {
                        footerHolder.ll_redeem_points.setVisibility(View.VISIBLE);
                        footerHolder.redeemPoints.setText(orderDetails.getRedeemedRewardPoints() + " Redeemed Points :");
                        footerHolder.redeemPointsValue.setText((orderDetails.getRedeemedRewardPointsAmount()) + "");
                    } else {
                        footerHolder.ll_redeem_points.setVisibility(View.GONE);
                    }

                    // Only the first gift card in the list is displayed.
                    if (orderDetails.getGiftCards() != null && orderDetails.getGiftCards().size() > 0) {
                        GiftCardRequest giftCard = orderDetails.getGiftCards().get(0);
                        footerHolder.giftCard_layout.setVisibility(View.VISIBLE);
                        footerHolder.giftCard.setText("  Gift Card" + " (" + giftCard.getCouponCode() + ")  :");
                        footerHolder.giftCardValue.setText(giftCard.getAmount());
                    } else {
                        footerHolder.giftCard_layout.setVisibility(View.GONE);
                    }

                    // A null discount hides the row and still sets its text to the zero-rupee
                    // string.
                    if (orderDetails.getOrderTotalDiscount() != null) {
                        footerHolder.discount_layout.setVisibility(View.VISIBLE);
                        footerHolder.discount.setText(orderDetails.getOrderTotalDiscount().toString());
                    } else {
                        footerHolder.discount_layout.setVisibility(View.GONE);
                        footerHolder.discount.setText(getString(R.string.zero_rupee_float));
                    }

                    // A null shipping value is shown as the zero-rupee string rather than left
                    // blank.
                    if (orderDetails.getShipping() != null) {
                        footerHolder.shipping.setText(orderDetails.getShipping().toString());
                    } else {
                        footerHolder.shipping.setText(getString(R.string.zero_rupee_float));
                    }
                    // cartResponse is non-null here because orderDetails is only assigned from a
                    // non-null cartResponse.
                    if (cartResponse.ISPaymentDisclaimerEnabled()) {
                        footerHolder.disclaimerText.setVisibility(View.VISIBLE);
                        footerHolder.disclaimerText.setText(cartResponse.getDisclaimerText());
                    } else {
                        footerHolder.disclaimerText.setVisibility(View.GONE);
                        footerHolder.disclaimerText.setText("");
                    }
                }

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder recyclerHolder;
            // Any viewType other than CARD_VIEW or HEADER_VIEW inflates the footer layout.
            if (viewType == CARD_VIEW) {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.chekout_card_item, viewGroup, false);
                recyclerHolder = new CardViewHolder(itemView);
            } else if (viewType == HEADER_VIEW) {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.checkout_confirm_headerview, viewGroup, false);
                recyclerHolder = new HeaderViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.checkout_footer, viewGroup, false);
                recyclerHolder = new FooterViewHolder(itemView);
            }
            return recyclerHolder;
        }

        @Override
        public int getItemCount() {
            // products plus one header and one footer row
            return (productList != null && productList.size() != 0) ? productList.size() + 1 + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer index depends on productList.size(), so the list must not change without
            // notifyDataSetChanged.
            return position == 0 ? HEADER_VIEW : position == productList.size() + 1 ? FOOTER_VIEW : CARD_VIEW;
        }


        /**
         * Looks up the header views once per holder. Shipping views use unprefixed ids, and
         * billing views use the tv_ prefixed ids.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            TextView shippingHeader;
            TextView shippingCustomerName;
            TextView shippingCustomerEmail;
            TextView shippingCustomerPhone;
            TextView shippingAddress;
            LinearLayout shipping_layout;
            TextView billingHeader;
            TextView billingCustomerName;
            TextView billingCustomerEmail;
            TextView billingCustomerPhone;
            TextView billingAddress;
            TextView paymentMethod;

            public HeaderViewHolder(View view) {
                super(view);
                shippingHeader = (TextView) view.findViewById(R.id.tv_shipping);
                shippingCustomerName = (TextView) view.findViewById(R.id.name);
                shippingCustomerEmail = (TextView) view.findViewById(R.id.email_address);
                shippingCustomerPhone = (TextView) view.findViewById(R.id.phone_number);
                shippingAddress = (TextView) view.findViewById(R.id.address);
                shipping_layout = (LinearLayout) view.findViewById(R.id.shipping);

                billingHeader = (TextView) view.findViewById(R.id.tv_billing);
                billingCustomerName = (TextView) view.findViewById(R.id.tv_name);
                billingCustomerEmail = (TextView) view.findViewById(R.id.tv_email_address);
                billingCustomerPhone = (TextView) view.findViewById(R.id.tv_phone_number);
                billingAddress = (TextView) view.findViewById(R.id.tv_address);
                paymentMethod = (TextView) view.findViewById(R.id.tv_payment_method);
            }

        }

        /**
         * Each row uses the second set of price labels, because the constructor hides price_layout
         * and shows price_layout2.
         */
        public class CardViewHolder extends RecyclerView.ViewHolder {
            LinearLayout price_layout;
            LinearLayout price_layout2;
            TextView lbl_title;
            TextView lbl_quantity2;
            TextView lbl_sub_price;
            TextView lbl_sub_price2;
            TextView lbl_total_price;
            TextView lbl_total_price2;
            ImageView menu;
            ImageView add;
            ImageView remove;
            ImageView cartImage;
            ImageView iv_freebies;
            LinearLayout discountLayout;
            TextView discountValue;
            protected TextView giftCartText;
            protected LinearLayout giftCardLayout;
            protected ImageView giftCartCloseBtn;
            protected LinearLayout giftCardRemoveLayout;
            protected TextView CouponCartText;
            protected ImageView CouponCartCloseBtn;
            protected LinearLayout couponCardLayout;
            protected LinearLayout couponCardRemoveLayout;
            protected CheckBox checkBox;

            public CardViewHolder(View itemView) {
                super(itemView);
                // Rows are display-only, so the item view itself takes no clicks.
                itemView.setClickable(false);
                price_layout = (LinearLayout) itemView.findViewById(R.id.price_layout);
                price_layout2 = (LinearLayout) itemView.findViewById(R.id.price_layout2);
                lbl_title = (TextView) itemView.findViewById(R.id.lbl_title);
                lbl_quantity2 = (TextView) itemView.findViewById(R.id.lbl_quantity2);
                lbl_sub_price = (TextView) itemView.findViewById(R.id.lbl_sub_price);
                lbl_sub_price2 = (TextView) itemView.findViewById(R.id.lbl_sub_price2);
                lbl_total_price = (TextView) itemView.findViewById(R.id.lbl_total_price);
                lbl_total_price2 = (TextView) itemView.findViewById(R.id.lbl_total_price2);
                menu = (ImageView) itemView.findViewById(R.id.menu);
                add = (ImageView) itemView.findViewById(R.id.add);
                remove = (ImageView) itemView.findViewById(R.id.remove);
                cartImage = (ImageView) itemView.findViewById(R.id.img);
                iv_freebies = (ImageView) itemView.findViewById(R.id.iv_freebies);
                discountLayout = (LinearLayout) itemView.findViewById(R.id.discountLayout);
                discountValue = (TextView) itemView.findViewById(R.id.discountValue);
                price_layout.setVisibility(View.GONE);
                price_layout2.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Builds the fixed parts of the footer once per holder: it hides coupon and gift-card
         * entry, adds the terms links to the checkbox text and attaches the Confirm handler. The
         * values are filled later in onBindViewHolder.
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {
            TextView subtotal;
            TextView shipping;
            TextView total;
            private LinearLayout rewardPoints_layout;
            TextView youwillearn;
            Button btnConfirm;
            Button addGiftCardBtn;
            Button applycouponBtn;
            EditText applycouponText;
            TextView divider;
            CheckBox applyConditions;
            private TextView discount;
            private LinearLayout coupon_layout;
            TextView coupon;
            TextView couponValue;
            private LinearLayout discount_layout;
            private LinearLayout giftCard_layout;
            private TextView giftCard;
            private TextView giftCardValue;
            private LinearLayout ll_redeem_points;
            TextView redeemPoints;
            TextView redeemPointsValue;
            private LinearLayout coupon_btn_layout;
            private LinearLayout giftCardLayout;
            EditText addGiftCardText;
            private TextView disclaimerText;

            public FooterViewHolder(View view) {
                super(view);
                subtotal = (TextView) view.findViewById(R.id.subtotal);
                shipping = (TextView) view.findViewById(R.id.shipping);
                total = (TextView) view.findViewById(R.id.total);
                rewardPoints_layout = (LinearLayout) view.findViewById(R.id.rewardPointsLayout);

                youwillearn = (TextView) view.findViewById(R.id.youwillearn);
                btnConfirm = (Button) view.findViewById(R.id.doneBtn);
                addGiftCardBtn = (Button) view.findViewById(R.id.addGiftCardBtn);
                applycouponBtn = (Button) view.findViewById(R.id.applycouponBtn);
                applycouponText = (EditText) view.findViewById(R.id.applycouponText);
                divider = (TextView) view.findViewById(R.id.divider);
                // The divider and the terms checkbox are forced visible here.
                divider.setVisibility(View.VISIBLE);
                applyConditions = (CheckBox) view.findViewById(R.id.applyConditions);
                applyConditions.setVisibility(View.VISIBLE);

                discount = (TextView) view.findViewById(R.id.tv_discount_value);

                coupon_layout = (LinearLayout) view.findViewById(R.id.ll_coupon);
                coupon = (TextView) view.findViewById(R.id.tv_coupon);
                couponValue = (TextView) view.findViewById(R.id.tv_coupon_value);

                discount_layout = (LinearLayout) view.findViewById(R.id.ll_discount);
                giftCard_layout = (LinearLayout) view.findViewById(R.id.ll_giftcard);
                giftCard = (TextView) view.findViewById(R.id.tv_giftcard);
                giftCardValue = (TextView) view.findViewById(R.id.tv_giftcard_value);
                ll_redeem_points = (LinearLayout) view.findViewById(R.id.ll_redeem_points);
                redeemPoints = (TextView) view.findViewById(R.id.tv_redeem_points);
                redeemPointsValue = (TextView) view.findViewById(R.id.tv_redeem_points_value);

                coupon_btn_layout = (LinearLayout) view.findViewById(R.id.couponLayout);
                // Coupon and gift-card entry are hidden, so no codes can be changed on this
                // screen.
                coupon_btn_layout.setVisibility(View.GONE);

                giftCardLayout = (LinearLayout) view.findViewById(R.id.giftCardLayout);
                giftCardLayout.setVisibility(View.GONE);
                addGiftCardText = (EditText) view.findViewById(R.id.addGiftCardText);
                // The span offsets below are computed from this exact text. Both phrases must
                // stay, with "Privacy Policy" at the very end, or the ranges shift.
                String s = "By clicking \"Confirm\", You agree with Bajaj \n Electronics Terms of Use and Privacy Policy";

                //create spannable with text
                Spannable spans = Spannable.Factory.getInstance().newSpannable(s);

                //Opens the terms of use when its span is clicked
                spans.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Puts the selection back at the start of the checkbox text, so the tapped
                        // link does not stay selected.
                        Selection.setSelection((Spannable) applyConditions.getText(), 0);
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("HEADER_TITLE", getString(R.string.terms_of_use_header));
                        // SYSTEM_NAME picks the page WebActivity shows, and HEADER_TITLE comes
                        // from a string resource.
                        intent.putExtra("SYSTEM_NAME", "TermsofUse");
                        startActivity(intent);
                    }

                }, s.indexOf("Terms of Use"), s.length() - (" and Privacy Policy").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                //Opens the privacy policy when its span is clicked
                spans.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Selection.setSelection((Spannable) applyConditions.getText(), 0);
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("HEADER_TITLE", getString(R.string.privacy_policy_header));
                        intent.putExtra("SYSTEM_NAME", "PrivacyInfo");
                        startActivity(intent);
                    }
                }, s.indexOf("Privacy Policy"), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Example of the first range: " and Privacy Policy" is 19 characters, so the span
                // ends 19 before the end, right after "Use".
                applyConditions.setText(spans);
                applyConditions.setLinkTextColor(getActivity().getResources().getColor(R.color.main_grey_light));
                // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
                applyConditions.setMovementMethod(LinkMovementMethod.getInstance());

                disclaimerText = (TextView) view.findViewById(R.id.tv_disclaimer);
                // The button's tag holds the whole footer view.
                btnConfirm.setTag(view);
                btnConfirm.setText("Confirm");
                btnConfirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The terms checkbox must be checked. Otherwise only a toast appears and
                        // no order request is sent.
                        if (!applyConditions.isChecked()) {
                            Utility.showToast(getActivity(), "Please accept the terms of service before the next step.");
                        } else {
                            // The dialog is hidden again in onSucess or onFailure when the reply
                            // arrives.
                            progressDialog.show();
                            CreateOrderRequest createOrderRequest = new CreateOrderRequest();
                            // The customer id is read again from preferences and parsed with
                            // parseIntFromDigitsText, defaulting to "0".
                            createOrderRequest.setCustomerId(Utility.parseIntFromDigitsText(preferences.getString(getString(R.string.customer_id), "0")));
                            // The store id is fixed at 1.
                            createOrderRequest.setStoreId(1);
                            // A non-blank shipping id is sent trimmed. A null or blank one is sent
                            // unchanged.
                            if (getArguments().getString("Shipping_Address_ID") != null && getArguments().getString("Shipping_Address_ID").trim().length() > 0) {
                                createOrderRequest.setShippingAddressId(getArguments().getString("Shipping_Address_ID").trim());
                            } else {
                                createOrderRequest.setShippingAddressId(getArguments().getString("Shipping_Address_ID"));
                            }
                            // A blank or missing billing id falls back to the untrimmed shipping
                            // argument. Example: billing "" and shipping " 12 " send billing " 12
                            // " and shipping "12".
                            if (getArguments().getString("Billing_Address_ID") != null && getArguments().getString("Billing_Address_ID").trim().length() > 0) {
                                createOrderRequest.setBillingAddressId(getArguments().getString("Billing_Address_ID").trim());
                            } else {
                                createOrderRequest.setBillingAddressId(getArguments().getString("Shipping_Address_ID"));
                            }
                            // Defaults to COD when the argument is missing. The value is kept in
                            // the field so onSucess can route the reply.
                            selectedPaymentOption = getArguments().getInt("selectedPaymentOption", R.id.radioCOD);
                            // Requires a non-null orderDetails with a non-null total amount. Only
                            // the trimmed text "0" forces COD, so "0.00" keeps the chosen option.
                            if (orderDetails.getOrderTotalAmount().trim().equals("0")) {
                                selectedPaymentOption = R.id.radioCOD;
                            }
                            createOrderRequest.setSource("Android");
                            // Uses the same reward-points flag as the cart request, defaulting to
                            // false.
                            if (getArguments().getBoolean("applyRewardPoints", false)) {
                                createOrderRequest.setUseRewardPoints(1);
                            } else {
                                createOrderRequest.setUseRewardPoints(0);
                            }

                            // Maps the radio id to the payment method string the order request
                            // carries. An id matching none of the cases sends no request.
                            switch (selectedPaymentOption) {

                                case R.id.radioCOD:
                                    createOrderRequest.setPaymentMethod("Payments.CashOnDelivery");
                                    requestFactory.sendRequest(RequestFactory.ORDER_CREATE, 0, createOrderRequest);
                                    break;
                                case R.id.radioPAYU:
                                    createOrderRequest.setPaymentMethod("Payments.Payu");
                                    requestFactory.sendRequest(RequestFactory.ORDER_CREATE, 0, createOrderRequest);
                                    break;
                                case R.id.radioBAJAJ_FINANCE:
                                    createOrderRequest.setPaymentMethod("Payments.BajajFinance");
                                    requestFactory.sendRequest(RequestFactory.ORDER_CREATE, 0, createOrderRequest);
                                    break;

                            }

                        }

                    }

                });


            }

        }

    }


}
