/*
 * Shows the saved customer's wish list in a vertical RecyclerView and lets each card open its
 * product or remove it from the list. onCreateView reads the customer id from default shared
 * preferences and builds a RequestFactory with this fragment as listener. It then sends the wish
 * list request, and results come back through onSucess and onFailure. The productList field is
 * shared by the callbacks and the inner adapter: each successful fetch clears and refills it, then
 * notifies the adapter, which reads it by position. A removal sends a remove request, and its
 * success triggers a fresh fetch, so the list is rebuilt rather than edited in place. The wish
 * list count is also stored under "WISH_LIST" and pushed to a ContainerActivity host.
 */
package com.velvetia.bajajdigital.features.user.wishlist.controllers;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.checkout.cart.models.Cart;
import com.velvetia.bajajdigital.features.checkout.cart.models.CartProduct;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.product.models.ProductDetailListener;
import com.velvetia.bajajdigital.features.user.wishlist.models.RemoveWishListItemRequest;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;
import com.cloudinary.Cloudinary;
import com.cloudinary.android.Utils;

import java.util.ArrayList;

public class WishlistFragment extends BaseFragment implements OnDataLoadListener {

    /**
     * Backing list for the adapter, read by position in bind and click handlers, so it must only
     * change together with a notifyDataSetChanged call.
     */
    private ArrayList<CartProduct> productList = new ArrayList<CartProduct>();
    private RecyclerView recList;
    private CardAdapter cardAdapter;
    private TextView emptyContent;
    private RequestFactory requestFactory;
    private String customerId;
    private TransparentProgressDialog progressDialog;
    private SharedPreferences preferences;
    private Cloudinary cloudinary;

    @SuppressWarnings("deprecation")
    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so layout attributes on the root of the wishlist layout are
        // not applied.
        View v = inflater.inflate(R.layout.wishlist, null);
        // The Cloudinary client is built from the context's configured URL and used only by the
        // adapter to load card images.
        cloudinary = new Cloudinary(Utils.cloudinaryUrlFromContext(getActivity()));
        emptyContent = (TextView) v.findViewById(R.id.emptyContent);
        progressDialog = new TransparentProgressDialog(getActivity());
        // Kept as a field because the success callback writes the wish list count through it.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setHasOptionsMenu(false);

        // Must run before the request is sent, so recList and cardAdapter exist when the response
        // callback arrives.
        setupView(v);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to "0" when no id is saved, and the string is parsed to an int for every
        // fetch and removal.
        customerId = preferences.getString(getString(R.string.customer_id), "0");
        // The fragment is its own listener, so responses to both the fetch and the remove requests
        // arrive in onSucess(Object, int), told apart by request code.
        requestFactory = new RequestFactory(this, getActivity());
        // Load the customer's wish list
        requestFactory.sendRequest(RequestFactory.CART_GET_WISH_LIST, 0, Utility.parseIntFromDigitsText(customerId));
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back after returning from another screen.
        Utility.setTitle((BaseActivity) getActivity(), "Wish List");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed on pause so it does not stay up once the fragment is off screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    private void setupView(View v) {

        recList = (RecyclerView) v.findViewById(R.id.cardList);
        // Item changes never resize the RecyclerView itself, so a fixed size is declared.
        recList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        cardAdapter = new CardAdapter();
        recList.setAdapter(cardAdapter);
    }

    @Override
    public void onSucess(Object object) {
        // The callback without a request code only hides the dialog and does not touch the list.
        progressDialog.hide();
    }

    @Override
    public void onSucess(Object object, int requestCode) {
        progressDialog.hide();
        switch (requestCode) {
            case RequestFactory.CART_GET_ALL_ITEMS:
            case RequestFactory.CART_GET_WISH_LIST:
                // A null or non-Cart result leaves the old list and visibility unchanged, though
                // the dialog is still hidden.
                if (object != null && object instanceof Cart) {
                    Cart cart = (Cart) object;
                    Cart.CartResponse cartResponse = cart.getCartResponse();
                    // Cleared before the refill, so a response with no product list shows the
                    // empty state instead of stale items.
                    productList.clear();
                    if(cartResponse!=null && cartResponse.getProductList()!=null) {
                        productList.addAll(cartResponse.getProductList());
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    // The badge count comes from the response field, not from productList's size,
                    // and a missing count is stored as 0; for example, a count of 3 is stored and
                    // shown as "3".
                    if (cartResponse != null && cartResponse.getWhishListCount() != null) {
                        editor.putInt("WISH_LIST", cartResponse.getWhishListCount());
                    } else {
                        editor.putInt("WISH_LIST", 0);
                    }
                    // commit writes synchronously, so the getInt just below reads the value
                    // written here.
                    editor.commit();
                    // Only a ContainerActivity host gets its badge updated; other hosts just get
                    // the stored count.
                    if (getActivity() instanceof ContainerActivity) {
                        ContainerActivity activity = (ContainerActivity) getActivity();
                        activity.updateWishListCount("" + preferences.getInt("WISH_LIST", 0));
                    }
                    cardAdapter.notifyDataSetChanged();
                    if (productList.size() == 0) {
                        emptyContent.setVisibility(View.VISIBLE);
                        recList.setVisibility(View.GONE);
                    } else {
                        emptyContent.setVisibility(View.GONE);
                        recList.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // After a removal, the list is fetched again rather than edited locally, unless the
            // fragment has left its activity. The flag is raised so other screens know to refresh.
            case RequestFactory.CART_REMOVE_WISHLIST_ITEM:
                if (getActivity() != null) {
                    Utility.showToast(getActivity(), getString(R.string.remove_wishlist));
                    requestFactory.sendRequest(RequestFactory.CART_GET_WISH_LIST, 0, Utility.parseIntFromDigitsText(customerId));
                }
                BDManager.getInstance().setNeedRefresh(true);
                break;
        }
    }

    @Override
    public void onFailure(Object object) {
        progressDialog.hide();
        // Only a BDError with a non-empty message replaces the list with that message. Any other
        // failure, or a detached fragment, only hides the dialog.
        if (object != null && object instanceof BDError && getActivity() != null) {
            String errorMessage = ((BDError) object).getErrorMessage();
            if (!errorMessage.isEmpty()) {
                recList.setVisibility(View.GONE);
                emptyContent.setVisibility(View.VISIBLE);
                emptyContent.setText(errorMessage);
            }
        }
    }

    /**
     * Uses a single card view type and reads the outer productList directly, so it has no data of
     * its own to keep in sync.
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int CARD_VIEW = 0;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            if (vh instanceof CardViewHolder) {
                CartProduct product = productList.get(position);
                CardViewHolder cardViewHolder = (CardViewHolder) vh;
                cardViewHolder.productName.setText(product.getName());
                // The reward row is shown only when the points text is non-blank and parses above
                // zero; "25" gives "Earn 25 Points", while "" or "0" hides it. The else branch
                // also resets recycled holders.
                if (product.getPointsWillearnOnProduct() != null && product.getPointsWillearnOnProduct().trim().length() > 0 && Utility.parseIntFromDigitsText(product.getPointsWillearnOnProduct()) > 0) {
                    cardViewHolder.rewardPointsLayout.setVisibility(View.VISIBLE);
                    cardViewHolder.rewardPointsValue.setText("Earn " + product.getPointsWillearnOnProduct() + " Points");
                } else {
                    cardViewHolder.rewardPointsLayout.setVisibility(View.GONE);
                }
                // Every card shows the selected ribbon, because each item shown is already in the
                // wish list.
                cardViewHolder.wishList.setImageResource(R.drawable.ic_ribbon_selected);
                // A non-blank full-size URL is only the condition; the image is loaded by its
                // Cloudinary public id. Otherwise the app drawable is set, which also clears a
                // recycled image.
                if (product.getPictureApiModel() != null && product.getPictureApiModel().getFullSizeImageUrl() != null && product.getPictureApiModel().getFullSizeImageUrl().trim().length() > 0) {
                    Utility.loadImage(cloudinary, getActivity(), cardViewHolder.cartImage, product.getPictureApiModel().getCloudImagePublicId(), 90, 90, "lpad");
                } else {
                    cardViewHolder.cartImage.setImageResource(R.drawable.ic_bajajdigital);
                }
                cardViewHolder.price.setText(product.getPrice());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View itemView;
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.wishlist_card_item, viewGroup, false);
            if (itemView != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time, so a recycled view maps to the
                        // item it currently shows.
                        int itemPosition = recList.getChildAdapterPosition(v);
                        CartProduct product = productList.get(itemPosition);
                        // The host activity must implement ProductDetailListener, or this cast
                        // throws ClassCastException.
                        ProductDetailListener productDetailListener = (ProductDetailListener) getActivity();
                        productDetailListener.onProductSelected(product.getProductId(), 7, true);
                    }
                });
            }
            return new CardViewHolder(itemView);
        }

        public class CardViewHolder extends RecyclerView.ViewHolder {

            TextView productName;
            TextView price;
            ImageView wishList;
            ImageView cartImage;
            private final LinearLayout rewardPointsLayout;
            private final TextView rewardPointsValue;

            public CardViewHolder(View v) {
                super(v);
                productName = (TextView) v.findViewById(R.id.lbl2);
                price = (TextView) v.findViewById(R.id.lbl3);
                // Reassigned below from a different view id before any listener is attached.
                wishList = (ImageView) v.findViewById(R.id.menu);
                cartImage = (ImageView) v.findViewById(R.id.img);
                rewardPointsLayout = (LinearLayout) v.findViewById(R.id.rewardPointsLayout);
                rewardPointsValue = (TextView) v.findViewById(R.id.rewardPointsValue);
                wishList = (ImageView) v.findViewById(R.id.wish_list);
                // The card view is kept as tag to find the adapter position on click
                wishList.setTag(v);
                wishList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shown before the request is sent, then hidden in onSucess or onFailure
                        // when the response arrives.
                        progressDialog.show();
                        View cardView = (View) v.getTag();
                        int itemPosition = recList.getChildAdapterPosition(cardView);
                        CartProduct cartProduct = productList.get(itemPosition);
                        removeFromWishList(cartProduct);
                    }
                });
            }

            /**
             * Builds the removal from the parsed customer id and the product's id with the detail
             * flag set to 0. Its success is handled under CART_REMOVE_WISHLIST_ITEM in onSucess,
             * which refetches the list.
             */
            private void removeFromWishList(CartProduct cartProduct) {
                RemoveWishListItemRequest removeWishListItemRequest = new RemoveWishListItemRequest();
                removeWishListItemRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                removeWishListItemRequest.setProductId(cartProduct.getProductId());
                removeWishListItemRequest.setIsDetailRequired(0);
                requestFactory.sendRequest(RequestFactory.CART_REMOVE_WISHLIST_ITEM, 0, removeWishListItemRequest);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null, though the field is created non-null on
            // construction.
            return productList == null ? 0 : productList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets the same type, so every holder is a CardViewHolder.
            return CARD_VIEW;
        }
    }

}
