/*
 * Shows the customer's shopping cart as a list of product rows followed by one totals footer, and
 * starts checkout from it. onCreateView resets state and asks RequestFactory for the cart. Each
 * answer returns through onSucess with a request code, which refreshes productList, the payment
 * flags, totalPoints and orderDetails; the adapter reads these when it binds. Row buttons and
 * footer buttons send quantity, coupon and gift-card requests, and their successes lead to a fresh
 * cart, so the list is redrawn from the server's reply instead of by editing productList locally.
 * Checkout either hands a bundle to the host activity for gift-card orders or first loads
 * addresses, and a guest is sent to LoginActivity, whose result fetches the cart again.
 */
package com.velvetia.bajajdigital.features.checkout.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.checkout.cart.models.Cart;
import com.velvetia.bajajdigital.features.checkout.cart.models.CartProduct;
import com.velvetia.bajajdigital.features.checkout.cart.models.GetAllItemsRequest;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.product.models.ApplyDiscountRequest;
import com.velvetia.bajajdigital.features.product.models.ApplyGiftCardRequest;
import com.velvetia.bajajdigital.features.product.models.GiftCardRequest;
import com.velvetia.bajajdigital.features.product.models.RemoveDiscountRequest;
import com.velvetia.bajajdigital.features.product.models.RemoveGiftCardRequest;
import com.velvetia.bajajdigital.features.user.address.models.AddressListResponse;
import com.velvetia.bajajdigital.features.user.orders.models.OrderDetails;
import com.velvetia.bajajdigital.interfaces.HeaderInfo;
import com.velvetia.bajajdigital.interfaces.OnCheckoutListener;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;
import com.cloudinary.Cloudinary;
import com.cloudinary.android.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 * <p/>
 */
public class CheckOutCartFragment extends BaseFragment implements OnDataLoadListener {
    /**
     * Passed to Utility.loadImage for each row's picture.
     */
    private Cloudinary cloudinary;
    private RecyclerView recList;
    private RequestFactory requestFactory;
    private TransparentProgressDialog progressDialog;
    /**
     * Backs the product rows; the adapter puts the footer at position productList.size(), so this
     * list's size also fixes where the footer sits.
     */
    private ArrayList<CartProduct> productList = new ArrayList<>();
    private SharedPreferences preferences;
    /**
     * customerId comes from preferences with "0" as the fallback. total stays null until the
     * footer is first bound with orderDetails, and it is the value handed on as "TOTAL" at
     * checkout.
     */
    private String customerId, total;
    /**
     * Set only when a non-empty cart arrives, so after the cart empties it keeps the last values,
     * though the footer is then not shown because the item count is 0.
     */
    private OrderDetails orderDetails;
    private TextView emptyContent;
    private CardAdapter cardAdapter;
    /**
     * Sum of points over all lines of the latest non-empty cart; the footer shows it only when
     * above zero.
     */
    private int totalPoints = 0;
    /**
     * Copied from each non-empty cart response and read only when the checkout bundles are built.
     */
    private boolean isGiftCardOrder, isBajajFinanceEnabled, isCODEnabled, isOnlinePaymentEnabled;


    /**
     * Inflates the cart layout, resets state, wires the list and sends the first cart request. The
     * cart reply is handled later in onSucess.
     */
    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null root is passed here, which is why the InflateParams lint warning is suppressed
        // above.
        View v = inflater.inflate(R.layout.cart, null);
        cloudinary = new Cloudinary(Utils.cloudinaryUrlFromContext(getActivity()));
        progressDialog = new TransparentProgressDialog(getActivity());
        emptyContent = (TextView) v.findViewById(R.id.emptyContent);
        // The flags and lines are reset so a recreated view starts with every payment option off
        // and no lines until the cart arrives.
        productList.clear();
        isGiftCardOrder = false;
        isBajajFinanceEnabled = false;
        isCODEnabled = false;
        isOnlinePaymentEnabled = false;
        setHasOptionsMenu(true);

        // setupView must run before the request is sent, because onSucess calls
        // cardAdapter.notifyDataSetChanged and changes the visibility of recList.
        setupView(v);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no stored id, the cart is requested for customer "0".
        customerId = preferences.getString(getString(R.string.customer_id), "0");
        requestFactory = new RequestFactory(this, getActivity());
        // The dialog stays up until onSucess or onFailure hides it.
        progressDialog.show();
        requestFactory.sendRequest(RequestFactory.CART_GET_ALL_ITEMS, 0, new GetAllItemsRequest(customerId));
        return v;
    }

    /**
     * Adds nothing to BaseFragment's click handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

    }


    /**
     * Builds a vertical list whose adapter reads productList directly, so the list only changes
     * when notifyDataSetChanged is called after productList is updated.
     */
    private void setupView(View v) {
        recList = (RecyclerView) v.findViewById(R.id.cardList);
        // The list's own size does not depend on its contents, so RecyclerView can skip
        // re-measuring the list when the data changes.
        recList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        cardAdapter = new CardAdapter();
        recList.setAdapter(cardAdapter);
    }

    /**
     * Only hides the progress dialog. Replies that need handling come through the overload that
     * also receives the request code.
     */
    @Override
    public void onSucess(Object object) {
        progressDialog.hide();
    }

    /**
     * Routes every RequestFactory reply by its request code. The dialog is hidden first, whatever
     * the outcome.
     */
    @Override
    public void onSucess(Object object, int requestCode) {
        progressDialog.hide();
        // A missing reply or a fragment no longer attached stops here, before any view or
        // preference is touched.
        if (object == null || getActivity() == null) return;
        SharedPreferences.Editor editor = preferences.edit();

        switch (requestCode) {
            // cart loaded, or coupon / gift card removed
            case RequestFactory.CART_GET_ALL_ITEMS:
            case RequestFactory.CART_REMOVE_DISCOUNT:
            case RequestFactory.CART_REMOVE_GIFT_CARD:
                // For these codes, any reply that is not a Cart leaves the list and the flags as
                // they were.
                if (object instanceof Cart) {
                    Cart cart = (Cart) object;
                    Cart.CartResponse cartResponse = cart.getCartResponse();
                    // Clearing first means a missing, zero-count or productless response ends in
                    // the empty state below.
                    productList.clear();
                    if (cartResponse != null && cartResponse.getCartCount() > 0 && cartResponse.getProductList() != null) {
                        isGiftCardOrder = cartResponse.isGiftcardOrder();
                        isBajajFinanceEnabled = cartResponse.isBajajFinanceEnabled();
                        isCODEnabled = cartResponse.isCODEnabled();
                        isOnlinePaymentEnabled = cartResponse.isOnlinePaymentEnabled();
                        // Reset on every load so that repeated fetches do not add to earlier
                        // totals.
                        totalPoints = 0;
                        int totalCount = 0;

                        for (CartProduct product : cartResponse.getProductList()) {
                            // Only lines with non-blank points text count toward totalPoints and
                            // totalCount. For example, assuming the texts parse to 50 and 20, a
                            // line with "50" at quantity 2 and a line with "20" and a null
                            // quantity give totalPoints 120 and totalCount 3.
                            if (product.getPointsWillearnOnProduct() != null && product.getPointsWillearnOnProduct().trim().length() > 0) {
                                int itemQuantity = product.getQuantity() != null ? product.getQuantity() : 1;
                                totalPoints = totalPoints + (Utility.parseIntFromDigitsText(product.getPointsWillearnOnProduct().trim()) * itemQuantity);
                                totalCount = totalCount + itemQuantity;
                            }
                        }

                        // The summed quantity is stored under the key "CUSTOMER_ID" with a
                        // synchronous commit. The same key is set to 0 below when the list is
                        // empty, and in onFailure when the error reports an empty cart.
                        editor.putInt("CUSTOMER_ID", totalCount);
                        editor.commit();
                        productList.addAll(cartResponse.getProductList());
                        orderDetails = cartResponse.getOrderDetails();
                    }

                    // The adapter is told before the visibility swap, so the rows and the footer
                    // reflect the new productList and orderDetails.
                    cardAdapter.notifyDataSetChanged();

                    // No rows means neither product lines nor the footer are shown; only the
                    // emptyContent text is visible.
                    if (productList.size() == 0) {
                        editor.putInt("CUSTOMER_ID", 0);
                        editor.commit();
                        emptyContent.setVisibility(View.VISIBLE);
                        recList.setVisibility(View.GONE);
                    } else {
                        emptyContent.setVisibility(View.GONE);
                        recList.setVisibility(View.VISIBLE);
                    }
                }
                progressDialog.hide();
                break;

            // address list loaded for checkout
            case RequestFactory.CUSTOMER_ADDRESS_LIST:
                // This cast expects every reply for this code to be an AddressListResponse.
                AddressListResponse addressListResponse = (AddressListResponse) object;
                if (addressListResponse.getAddressList() != null && addressListResponse.getAddressList().size() > 0) {
                    // Utility keeps the address list for the next screens. A fresh empty list is
                    // stored when none comes back, so the size checks below never see a stale
                    // list.
                    Utility.setAddressArrayList(addressListResponse.getAddressList());
                } else
                    Utility.setAddressArrayList(new ArrayList<>());

                Intent intent = new Intent(getActivity(), LoginActivity.class);

                // A guest user is sent to login first. The answer returns to onActivityResult
                // under LoginActivity.RC_LOGIN, which reloads the cart instead of going on to
                // checkout.
                if (preferences.getInt("LOGIN_TYPE", 0) == Utility.GUEST_USER) {
                    startActivityForResult(intent, LoginActivity.RC_LOGIN);
                } else {
                    // Both branches set the same header and build the same bundle. Only the first
                    // argument to onChange differs: 0 when saved addresses exist and 1 when there
                    // are none.
                    if (Utility.getAddressArrayList() != null && Utility.getAddressArrayList().size() > 0) {
                        ((HeaderInfo) getActivity()).setCurrentHeader("Shipping Address");
                        // The same keys as the done button's bundle, except IS_GIFT_CARD_ORDER,
                        // which is not set on this path.
                        Bundle bundle = new Bundle();
                        bundle.putString("TOTAL", total);
                        bundle.putBoolean("IS_BAJAJ_FINANCE_ENABLED", isBajajFinanceEnabled);
                        bundle.putBoolean("IS_COD_ENABLED", isCODEnabled);
                        bundle.putBoolean("IS_ONLINE_PAYMENT_ENABLED", isOnlinePaymentEnabled);
                        bundle.putString(getString(R.string.customer_id), customerId);
                        ((OnCheckoutListener) getActivity()).onChange(0, bundle);
                    } else {
                        ((HeaderInfo) getActivity()).setCurrentHeader("Shipping Address");
                        Bundle bundle = new Bundle();
                        bundle.putString("TOTAL", total);
                        bundle.putBoolean("IS_BAJAJ_FINANCE_ENABLED", isBajajFinanceEnabled);
                        bundle.putBoolean("IS_COD_ENABLED", isCODEnabled);
                        bundle.putBoolean("IS_ONLINE_PAYMENT_ENABLED", isOnlinePaymentEnabled);
                        bundle.putString(getString(R.string.customer_id), customerId);
                        ((OnCheckoutListener) getActivity()).onChange(1, bundle);
                    }
                }

                break;

            // cart item updated
            case RequestFactory.CART_UPDATE:
                // The update reply itself is not read. The cart is fetched again and redrawn from
                // that answer.
                requestFactory.sendRequest(RequestFactory.CART_GET_ALL_ITEMS, 0, new GetAllItemsRequest(customerId));
                break;
            // coupon applied
            case RequestFactory.CART_APPLY_DISCOUNT:
                // Status code 0 means the coupon was accepted and the cart is reloaded to show the
                // new totals. Any other code shows the server's display message, and a null status
                // does nothing.
                StatusOnlyResponse statusOnlyResponse = (StatusOnlyResponse) object;
                if (statusOnlyResponse.getStatus() != null) {
                    if (statusOnlyResponse.getStatus().getStatusCode() == 0) {
                        requestFactory.sendRequest(RequestFactory.CART_GET_ALL_ITEMS, 0, new GetAllItemsRequest(customerId));
                    } else
                        Utility.showToast(getActivity(), statusOnlyResponse.getStatus().getDisplayMessage());
                }
                break;
            // gift card applied
            case RequestFactory.CART_APPLY_GIFT_CARD:
                // The same status handling as for coupons: 0 reloads the cart and any other code
                // shows the server's message.
                StatusOnlyResponse giftCardResponse = (StatusOnlyResponse) object;
                if (giftCardResponse.getStatus() != null) {
                    if (giftCardResponse.getStatus().getStatusCode() == 0) {
                        requestFactory.sendRequest(RequestFactory.CART_GET_ALL_ITEMS, 0, new GetAllItemsRequest(customerId));
                    } else
                        Utility.showToast(getActivity(), giftCardResponse.getStatus().getDisplayMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure(Object object) {
        // Hides the dialog and, for a BDError, shows the activity's error screen with the error's
        // message.
        progressDialog.hide();
        // A failure that is not a BDError, or one that arrives after the fragment has detached, is
        // dropped silently.
        if (object != null && object instanceof BDError && getActivity() != null) {
            String errorMessage = ((BDError) object).getErrorMessage();
            ((CheckoutCartActivity) getActivity()).showErrorScreen(errorMessage);
            // The message text is matched literally. When it reports an empty cart, the stored
            // count under "CUSTOMER_ID" is set back to 0.
            if (errorMessage.contains("cart is empty")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("CUSTOMER_ID", 0);
                editor.commit();
            }
        }
    }


    /**
     * Sets the title according to the host. Any host other than ContainerActivity is cast to
     * CheckoutCartActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof ContainerActivity)
            ((ContainerActivity) getActivity()).toolbar.setTitle("Shopping Cart");
        else ((CheckoutCartActivity) getActivity()).getSupportActionBar().setTitle("Shopping Cart");
    }

    /**
     * Although setHasOptionsMenu(true) is called, this fragment adds no items of its own.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Handles only the login started for a guest at checkout.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == LoginActivity.RC_LOGIN) {
            // After a successful login the customer id is read again from preferences, so the
            // reloaded cart and later requests use the stored id.
            if (resultCode == Activity.RESULT_OK) {
                progressDialog.show();
                customerId = preferences.getString(getString(R.string.customer_id), "0");
                requestFactory.sendRequest(RequestFactory.CART_GET_ALL_ITEMS, 0, new GetAllItemsRequest(customerId));
            } else {
                Utility.showToast(getActivity(), "Please Login to checkout the products");
            }
        }
    }

    /**
     * Pending requests are cancelled and the dialog is dismissed along with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestFactory.cancelRequest();
        progressDialog.dismiss();
    }

    /**
     * Uses two view types: a card for each product and a single footer for totals, coupons, gift
     * cards and checkout.
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int CARD_VIEW = 0;
        private static final int FOOTER_VIEW = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder rcv = null;

            // Any view type other than CARD_VIEW is given the footer layout.
            if (viewType == CARD_VIEW) {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.chekout_card_item, viewGroup, false);

                rcv = new CardViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.checkout_footer, viewGroup, false);

                rcv = new FooterViewHolder(itemView);
            }

            return rcv;
        }

        /**
         * Fills a product card from productList, or the footer from orderDetails and totalPoints.
         * Click listeners for the footer's coupon and gift-card buttons are replaced on every bind
         * so they match the current cart.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof CardViewHolder) {
                // Here position is always below productList.size(), because the footer position gets its
                // own view type.
                CartProduct product = productList.get(position);
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                cardViewHolder.lbl_title.setText(product.getName());
                // The picture is loaded only when a non-blank public id exists; otherwise the
                // image view keeps whatever it showed before.
                if (product.getPictureApiModel() != null && product.getPictureApiModel().getCloudImagePublicId() != null && product.getPictureApiModel().getCloudImagePublicId().trim().length() > 0) {
                    Utility.loadImage(cloudinary, getActivity(), cardViewHolder.cartImage, product.getPictureApiModel().getCloudImagePublicId(), 110, 110, "lpad");
                }

                // A null quantity is shown and priced as 1, matching how the add and remove
                // buttons treat it.
                int quantity = product.getQuantity() != null ? product.getQuantity() : 1;
                // A non-blank warning takes the discount row's place. Otherwise the text is
                // cleared first, so a recycled card does not keep an earlier row's saving.
                if (product.getWarningMessage().trim().isEmpty()) {
                    cardViewHolder.discountValue.setText("");
                    if (product.getDiscount() != null && product.getDiscount().trim().length() > 0) {
                        cardViewHolder.discountLayout.setVisibility(View.VISIBLE);
                        cardViewHolder.discountValue.setText("You save: " + product.getDiscount());
                    } else {
                        cardViewHolder.discountLayout.setVisibility(View.GONE);
                    }
                } else {
                    cardViewHolder.discountLayout.setVisibility(View.VISIBLE);
                    cardViewHolder.discountValue.setText(product.getWarningMessage());
                }

                // A freebie gets a badge and loses its controls, while both price labels stay
                // visible in either case.
                if (product.isFreebie()) {
                    cardViewHolder.iv_freebies.setVisibility(View.VISIBLE);
                    cardViewHolder.menu.setVisibility(View.GONE);
                    cardViewHolder.add.setVisibility(View.GONE);
                    cardViewHolder.remove.setVisibility(View.GONE);
                    cardViewHolder.lbl_sub_price.setVisibility(View.VISIBLE);
                    cardViewHolder.lbl_total_price.setVisibility(View.VISIBLE);
                } else {
                    cardViewHolder.iv_freebies.setVisibility(View.GONE);
                    cardViewHolder.menu.setVisibility(View.VISIBLE);
                    cardViewHolder.add.setVisibility(View.VISIBLE);
                    cardViewHolder.remove.setVisibility(View.VISIBLE);
                    cardViewHolder.lbl_sub_price.setVisibility(View.VISIBLE);
                    cardViewHolder.lbl_total_price.setVisibility(View.VISIBLE);
                }

                // This check runs after the freebie branch, so parentProductId decides in the end
                // whether add, remove and the menu appear. Lines with a non-zero parent id never
                // show them.
                if (product.getParentProductId() == 0) {
                    cardViewHolder.add.setVisibility(View.VISIBLE);
                    cardViewHolder.remove.setVisibility(View.VISIBLE);
                    cardViewHolder.menu.setVisibility(View.VISIBLE);

                } else {
                    cardViewHolder.add.setVisibility(View.GONE);
                    cardViewHolder.remove.setVisibility(View.GONE);
                    cardViewHolder.menu.setVisibility(View.GONE);
                }

                // For example, quantity 2 and price text "100" show "2 * 100"; the line total is
                // the server's text, not computed here.
                cardViewHolder.lbl_sub_price.setText(quantity + " * " + product.getPrice());
                cardViewHolder.lbl_total_price.setText(product.getTotalPrice());

            } else if (holder instanceof FooterViewHolder) {
                // The footer reads orderDetails from the latest non-empty cart.
                final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // With no orderDetails, the footer keeps the text it already had and gets no click
                // listeners for coupon or gift card.
                if (orderDetails != null) {
                    footerViewHolder.subtotal.setText(Utility.nullToEmpty(orderDetails.getSubTotal()));
                    footerViewHolder.total.setText(Utility.nullToEmpty(orderDetails.getOrderTotal()));
                    // Checkout reads this captured value, so the total sent on is the one from the
                    // most recent footer bind.
                    total = Utility.nullToEmpty(orderDetails.getOrderTotal());

                    if (totalPoints > 0) {
                        footerViewHolder.rewardPoints_layout.setVisibility(View.VISIBLE);
                        footerViewHolder.youwillearn.setText(totalPoints + "");
                    } else {
                        footerViewHolder.rewardPoints_layout.setVisibility(View.GONE);
                    }

                    // Only the first gift card is shown or removed. Its code is placed in the
                    // input box, and the button switches to removing it.
                    if (orderDetails.getGiftCards() != null && orderDetails.getGiftCards().size() > 0) {
                        GiftCardRequest giftCard = orderDetails.getGiftCards().get(0);
                        footerViewHolder.giftCard_layout.setVisibility(View.VISIBLE);
                        footerViewHolder.giftCard.setText("Gift Card (" + giftCard.getCouponCode() + ")   :");
                        footerViewHolder.giftCardValue.setText(giftCard.getAmount());
                        footerViewHolder.addGiftCardText.setText(giftCard.getCouponCode());
                        footerViewHolder.addGiftCardBtn.setText("Remove Gift Card");
                        footerViewHolder.addGiftCardBtn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View v) {
                                progressDialog.show();
                                RemoveGiftCardRequest removeGiftCardRequest = new RemoveGiftCardRequest();
                                removeGiftCardRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                // The gift card id is read from orderDetails at click time, not
                                // from the bind, so it reflects the latest cart.
                                removeGiftCardRequest.setGiftCardId(orderDetails.getGiftCards().get(0).getGiftCardId());
                                requestFactory.sendRequest(RequestFactory.CART_REMOVE_GIFT_CARD, 0, removeGiftCardRequest);
                                BDAnalytics.trackScreenEvent(getActivity().getString(R.string.CART_REMOVE_GIFTCARD), "remove", footerViewHolder.addGiftCardText.getText().toString());
                            }
                        });
                    } else {
                        footerViewHolder.giftCard_layout.setVisibility(View.GONE);
                        footerViewHolder.addGiftCardText.setText("");
                        footerViewHolder.addGiftCardBtn.setText("Add Gift Card");
                        footerViewHolder.addGiftCardBtn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View v) {
                                Utility.hideKeyBoard(getActivity());
                                // A blank code only marks the field with an error; nothing is
                                // sent.
                                if (footerViewHolder.addGiftCardText.getText() == null || footerViewHolder.addGiftCardText.getText().toString().trim().length() <= 0) {
                                    footerViewHolder.addGiftCardText.setError("Gift Cart Code can't be empty");
                                } else {
                                    progressDialog.show();
                                    ApplyGiftCardRequest applyGiftCardRequest = new ApplyGiftCardRequest();
                                    applyGiftCardRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                    applyGiftCardRequest.setGiftCardCode(footerViewHolder.addGiftCardText.getText().toString().trim());
                                    requestFactory.sendRequest(RequestFactory.CART_APPLY_GIFT_CARD, 0, applyGiftCardRequest);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.CART_APPLY_GIFTCARD), "apply", footerViewHolder.addGiftCardText.getText().toString());
                                }
                            }
                        });
                    }

                    // A non-empty coupon code turns the button into "Remove Coupon" and puts the
                    // code in the input box.
                    if (orderDetails.getDiscountCouponCode() != null && !orderDetails.getDiscountCouponCode().isEmpty()) {
                        footerViewHolder.applycouponBtn.setText("Remove Coupon");
                        footerViewHolder.applycouponText.setText("" + orderDetails.getDiscountCouponCode());
                        footerViewHolder.applycouponBtn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View v) {
                                RemoveDiscountRequest removeDiscountRequest = new RemoveDiscountRequest();
                                removeDiscountRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                // This reply arrives as a Cart and is handled with the
                                // cart-loading case in onSucess, so the list redraws without a
                                // separate fetch.
                                requestFactory.sendRequest(RequestFactory.CART_REMOVE_DISCOUNT, 0, removeDiscountRequest);
                                BDAnalytics.trackScreenEvent(getActivity().getString(R.string.CART_REMOVE_COUPON), "remove", footerViewHolder.applycouponText.getText().toString());
                            }
                        });
                    } else {
                        footerViewHolder.applycouponBtn.setText("Apply Coupon");
                        footerViewHolder.applycouponText.setText("");
                        footerViewHolder.applycouponBtn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View v) {
                                Utility.hideKeyBoard(getActivity());
                                // As with gift cards, a blank code only sets an error on the
                                // field.
                                if (footerViewHolder.applycouponText.getText() == null || footerViewHolder.applycouponText.getText().toString().trim().length() <= 0) {
                                    footerViewHolder.applycouponText.setError("Coupon Code can't be empty");
                                } else {
                                    progressDialog.show();
                                    ApplyDiscountRequest applyDiscountRequest = new ApplyDiscountRequest();
                                    applyDiscountRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                    applyDiscountRequest.setDiscountCouponCode(footerViewHolder.applycouponText.getText().toString().trim());
                                    requestFactory.sendRequest(RequestFactory.CART_APPLY_DISCOUNT, 0, applyDiscountRequest);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.CART_APPLY_COUPON), "apply", footerViewHolder.applycouponText.getText().toString());
                                }
                            }
                        });
                    }

                    // The discount row is shown only when the server sends a discount value;
                    // otherwise it is hidden and set to the zero-rupee string.
                    if (orderDetails.getOrderTotalDiscount() != null) {
                        footerViewHolder.discount_layout.setVisibility(View.VISIBLE);
                        footerViewHolder.discount.setText(orderDetails.getOrderTotalDiscount().toString());
                    } else {
                        footerViewHolder.discount_layout.setVisibility(View.GONE);
                        footerViewHolder.discount.setText(getString(R.string.zero_rupee_float));
                    }

                    // A missing shipping value shows the zero-rupee string instead of an empty
                    // label.
                    if (orderDetails.getShipping() != null) {
                        footerViewHolder.shipping.setText(orderDetails.getShipping().toString());
                    } else
                        footerViewHolder.shipping.setText(getString(R.string.zero_rupee_float));
                }
            }
        }

        @Override
        public int getItemCount() {
            // An empty list gives no rows at all, not even the footer. Three products give 4 rows,
            // with the footer at position 3.
            return (productList != null && productList.size() != 0) ? productList.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Position productList.size() is the footer row. Every position below it maps straight into
            // productList.
            return (position == productList.size()) ? FOOTER_VIEW : CARD_VIEW;
        }

        /**
         * Each button carries the card's root view as its tag. Clicks then look up the card's
         * current adapter position, instead of keeping a position from bind time that recycling or
         * refreshes could make stale.
         */
        public class CardViewHolder extends RecyclerView.ViewHolder {

            TextView lbl_title;
            TextView lbl_sub_price;
            TextView lbl_total_price;
            ImageView menu, add, remove, cartImage, iv_freebies;
            LinearLayout discountLayout;
            TextView discountValue;

            public CardViewHolder(View v) {
                super(v);
                // Only the buttons inside the card react to touches, not the card itself.
                v.setClickable(false);


                lbl_title = (TextView) v.findViewById(R.id.lbl_title);
                lbl_sub_price = (TextView) v.findViewById(R.id.lbl_sub_price);
                lbl_total_price = (TextView) v.findViewById(R.id.lbl_total_price);
                menu = (ImageView) v.findViewById(R.id.menu);
                add = (ImageView) v.findViewById(R.id.add);
                remove = (ImageView) v.findViewById(R.id.remove);
                cartImage = (ImageView) v.findViewById(R.id.img);
                iv_freebies = (ImageView) v.findViewById(R.id.iv_freebies);

                discountLayout = (LinearLayout) v.findViewById(R.id.discountLayout);
                discountValue = (TextView) v.findViewById(R.id.discountValue);


                // The popup menu's only handled item is R.id.remove, which deletes the whole line
                // by sending quantity 0.
                menu.setTag(v);
                menu.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        View cardView = (View) v.getTag();
                        ImageView menuIcon = (ImageView) cardView.findViewById(R.id.menu);
                        // getChildAdapterPosition works from the tagged card view, so it follows
                        // the row's current place in productList.
                        int itemPosition = recList.getChildAdapterPosition(cardView);
                        // A list refreshed but not yet laid out has no position for the row.
                        if (itemPosition == RecyclerView.NO_POSITION) return;
                        // The product is captured when the popup opens, and the delete uses that
                        // line even if the list refreshes before an item is picked.
                        final CartProduct cartProduct = productList.get(itemPosition);
                        PopupMenu popup = new PopupMenu(getActivity(), menuIcon);
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                boolean handled = false;
                                switch (item.getItemId()) {
                                    case R.id.remove:
                                        progressDialog.show();
                                        updateCart(cartProduct, 0);
                                        handled = true;
                                        break;
                                }
                                return handled;
                            }
                        });

                        popup.getMenuInflater()
                                .inflate(R.menu.remove, popup.getMenu());

                        popup.show();
                    }
                });

                add.setTag(v);
                add.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        // The dialog is shown before the position check and hidden again if no
                        // position is found, so it does not stay up for a row that is not yet laid
                        // out.
                        progressDialog.show();
                        View cardView = (View) v.getTag();
                        int itemPosition = recList.getChildAdapterPosition(cardView);
                        if (itemPosition == RecyclerView.NO_POSITION) {
                            progressDialog.hide();
                            return;
                        }
                        CartProduct cartProduct = productList.get(itemPosition);
                        // For example, quantity 3 becomes 4 and is sent as Action 2. A null
                        // quantity is taken as 1, as the row shows it.
                        int quantity = (cartProduct.getQuantity() != null ? cartProduct.getQuantity() : 1) + 1;
                        updateCart(cartProduct, quantity);
                        BDAnalytics.trackScreenEvent(getActivity().getString(R.string.CART_ADD_QUANTITY), "add", cartProduct.getName());

                    }
                });

                remove.setTag(v);
                remove.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        progressDialog.show();
                        View cardView = (View) v.getTag();
                        int itemPosition = recList.getChildAdapterPosition(cardView);
                        if (itemPosition == RecyclerView.NO_POSITION) {
                            progressDialog.hide();
                            return;
                        }
                        CartProduct cartProduct = productList.get(itemPosition);
                        // For example, quantity 2 becomes 1 and is sent as Action 2, and quantity
                        // 1 becomes 0 and is sent as Action 1, which deletes the line. A stored 0
                        // would give -1, and then no request is sent.
                        int quantity = (cartProduct.getQuantity() != null ? cartProduct.getQuantity() : 1) - 1;
                        if (quantity >= 0) {
                            updateCart(cartProduct, quantity);
                        }
                    }
                });
            }

            // Quantity 0 deletes the item (Action 1), otherwise the quantity is updated (Action 2)
            private void updateCart(CartProduct cartProduct, Integer quantityValue) {
                // Builds the body with CartId, Action, CustomerId, Quantity and StoreId. If a put
                // throws, the trace is printed and the request is still sent with the fields
                // already added.
                JSONObject jsonObject = new JSONObject();
                try {

                    jsonObject.put("CartId", cartProduct.getId());
                    if (quantityValue == 0) {
                        jsonObject.put("Action", 1);
                        BDAnalytics.trackScreenEvent(getActivity().getString(R.string.CART_REMOVE_PRODUCT), "delete", cartProduct.getName());
                    } else {
                        jsonObject.put("Action", 2);
                        BDAnalytics.trackScreenEvent(getActivity().getString(R.string.CART_REMOVE_QUANTITY), "remove", cartProduct.getName());
                    }
                    jsonObject.put("CustomerId", customerId);
                    jsonObject.put("Quantity", quantityValue);
                    jsonObject.put("StoreId", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply comes back as CART_UPDATE, and onSucess then fetches the whole cart
                // again.
                requestFactory.sendRequest(RequestFactory.CART_UPDATE, 0, jsonObject);
            }

        }

        /**
         * Holds the footer's views. Only the done button's listener is set here; the coupon and
         * gift-card buttons get theirs at bind time, because their action depends on the current
         * orderDetails.
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {
            TextView subtotal;
            TextView shipping;
            TextView total;
            LinearLayout rewardPoints_layout;
            TextView youwillearn;
            Button doneBtn, addGiftCardBtn, applycouponBtn;
            EditText applycouponText;
            TextView discount;
            LinearLayout coupon_layout;
            TextView coupon;
            TextView couponValue;

            LinearLayout discount_layout;
            LinearLayout giftCard_layout;
            TextView giftCard;
            TextView giftCardValue;
            EditText addGiftCardText;

            public FooterViewHolder(View itemView) {
                super(itemView);
                subtotal = (TextView) itemView.findViewById(R.id.subtotal);
                shipping = (TextView) itemView.findViewById(R.id.shipping);
                total = (TextView) itemView.findViewById(R.id.total);
                rewardPoints_layout = (LinearLayout) itemView.findViewById(R.id.rewardPointsLayout);
                youwillearn = (TextView) itemView.findViewById(R.id.youwillearn);
                doneBtn = (Button) itemView.findViewById(R.id.doneBtn);
                addGiftCardBtn = (Button) itemView.findViewById(R.id.addGiftCardBtn);
                applycouponBtn = (Button) itemView.findViewById(R.id.applycouponBtn);
                applycouponText = (EditText) itemView.findViewById(R.id.applycouponText);
                discount = (TextView) itemView.findViewById(R.id.tv_discount_value);
                coupon_layout = (LinearLayout) itemView.findViewById(R.id.ll_coupon);
                coupon = (TextView) itemView.findViewById(R.id.tv_coupon);
                couponValue = (TextView) itemView.findViewById(R.id.tv_coupon_value);
                discount_layout = (LinearLayout) itemView.findViewById(R.id.ll_discount);
                giftCard_layout = (LinearLayout) itemView.findViewById(R.id.ll_giftcard);
                giftCard = (TextView) itemView.findViewById(R.id.tv_giftcard);
                giftCardValue = (TextView) itemView.findViewById(R.id.tv_giftcard_value);
                addGiftCardText = (EditText) itemView.findViewById(R.id.addGiftCardText);

                // Each button gets the footer root as its tag, as the card buttons do with their
                // card.
                doneBtn.setTag(itemView);
                addGiftCardBtn.setTag(itemView);
                applycouponBtn.setTag(itemView);

                // Starts checkout from the footer. Gift-card orders skip the address step, and
                // every other order loads the address list first.
                doneBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        // A gift-card order goes straight to onChange(3) with IS_GIFT_CARD_ORDER
                        // and the payment flags, without loading any addresses.
                        if (isGiftCardOrder) {
                            ((HeaderInfo) getActivity()).setCurrentHeader("Shipping Address");
                            Bundle bundle = new Bundle();
                            // The field is qualified with CheckOutCartFragment.this because the
                            // holder has its own TextView named total.
                            bundle.putString("TOTAL", CheckOutCartFragment.this.total);
                            bundle.putString(getString(R.string.customer_id), customerId);
                            bundle.putBoolean("IS_GIFT_CARD_ORDER", isGiftCardOrder);
                            bundle.putBoolean("IS_BAJAJ_FINANCE_ENABLED", isBajajFinanceEnabled);
                            bundle.putBoolean("IS_COD_ENABLED", isCODEnabled);
                            bundle.putBoolean("IS_ONLINE_PAYMENT_ENABLED", isOnlinePaymentEnabled);
                            ((OnCheckoutListener) getActivity()).onChange(3, bundle);
                        } else {
                            // The address reply is handled under CUSTOMER_ADDRESS_LIST in
                            // onSucess, which sends guests to login and other users on to
                            // onChange(0) or onChange(1).
                            requestFactory.sendRequest(RequestFactory.CUSTOMER_ADDRESS_LIST, 0, Utility.parseIntFromDigitsText(customerId));
                        }
                        BDAnalytics.trackScreenEvent(getActivity().getString(R.string.CART_CHECKOUT), "click", "Checkout");
                    }
                });

            }

        }
    }
}
