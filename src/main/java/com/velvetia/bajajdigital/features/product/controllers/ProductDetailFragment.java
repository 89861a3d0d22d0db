/*
 * Shows one product's detail page inside a ListView: a header with pictures, prices, stock,
 * reviews, EMI text, a gift-card form and attribute pickers, a body of specification rows, and a
 * footer of related-product cards. onCreateView wires the views and click handlers and sends the
 * product-detail request. Every reply then comes back to onSucess, which dispatches on the request
 * code to either fill the page or update cart and wishlist state. The cart, buy and wishlist
 * clicks set flags (isBuyFlow, isAddToCartFlow, isWishedItemFlow, wishedProduct) that onSucess
 * reads to decide what a shared reply code means.
 */
package com.velvetia.bajajdigital.features.product.controllers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.terms.EmailFriendActivity;
import com.velvetia.bajajdigital.features.account.terms.WebActivity;
import com.velvetia.bajajdigital.features.authentication.register.models.User;
import com.velvetia.bajajdigital.features.checkout.cart.CheckoutCartActivity;
import com.velvetia.bajajdigital.features.checkout.cart.models.AddToCartAttributeRequest;
import com.velvetia.bajajdigital.features.checkout.cart.models.AddToCartRequest;
import com.velvetia.bajajdigital.features.checkout.cart.models.Cart;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.adapter.PageAdapter;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.home.models.PictureModel;
import com.velvetia.bajajdigital.features.preorder.PreOrderRegistrationActivity;
import com.velvetia.bajajdigital.features.product.models.AddToCart;
import com.velvetia.bajajdigital.features.product.models.GiftCardData;
import com.velvetia.bajajdigital.features.product.models.ProductAttribute;
import com.velvetia.bajajdigital.features.product.models.ProductAttributeValue;
import com.velvetia.bajajdigital.features.product.models.ProductDetailListener;
import com.velvetia.bajajdigital.features.product.models.ProductDetailResponse;
import com.velvetia.bajajdigital.features.product.models.ProductDetailsApiModel;
import com.velvetia.bajajdigital.features.product.models.ProductSpecification;
import com.velvetia.bajajdigital.features.product.models.RelatedProducts;
import com.velvetia.bajajdigital.features.user.address.models.ReviewsActivity;
import com.velvetia.bajajdigital.features.user.wishlist.models.RemoveWishListItemRequest;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;
import com.bumptech.glide.Glide;
import com.cloudinary.Cloudinary;
import com.cloudinary.android.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment passes itself to RequestFactory as the OnDataLoadListener. Replies to the requests
 * sent here therefore arrive at onSucess or onFailure, together with the request code chosen when
 * the request was sent.
 */
public class ProductDetailFragment extends BaseFragment implements
        OnDataLoadListener {

    /**
     * Control-type codes that addProductAttributes matches against getAttributeControlType. An
     * attribute carrying any other code falls to the empty default branch and gets no widget.
     */
    private static final int Drop_Down_List = 1;
    private static final int Radio_List = 2;
    private static final int Check_Box_List = 3;
    private LinearLayout vDots;
    private ViewPager pager;
    private PageAdapter pageAdapter;
    private TransparentProgressDialog progressDialog;
    private SharedPreferences preferences;
    private Cloudinary cloudinary;
    /**
     * Static, so one value is shared by every instance of this fragment. onCreateView sets a
     * placeholder, the detail reply replaces it with the product name, and onResume shows whatever
     * value is current.
     */
    private static String title;
    private TextView first_toreview_tv, yourName, yourMail, message,
            emailafriend;
    /**
     * Argument key under which the caller passes the product id. A missing key reads as 0 in
     * onCreateView.
     */
    public static final String PRODUCT_ID = "ProductId";
    private SpecificationAdapter adapter;
    private RatingBar ratingBar;
    private ArrayList<ProductSpecification> productSpecificationArrayList;
    private Integer productId;
    /**
     * Customer id read from the default shared preferences as text. Every click handler treats the
     * string "0" as not logged in and shows a login toast instead of sending a request.
     */
    private String customerId;
    /**
     * Parameters for the product-detail request. onCreateView fills it once, and onResume reuses
     * it with a freshly read customerId when it reloads.
     */
    private Map<String, String> params = new HashMap<>();
    private TextView oldPrice, newPrice, productName, saveRslabeldes,
            specificationsTextView, shippingValue, manufacturerValue,
            availabilityValue, rewardPointsValue, discountValue, emi_tv;
    private TextView searchTextView;
    private LinearLayout searchLayout, manufacturerLayout, shippingLayout,
            availabilityLayout, rewardPointsLayout, discountLayout, emi_list;
    private ImageView searchImageView;
    private RelativeLayout productDetailLayout;
    private LinearLayout wishListLayout, addToCartLayout, parentLayoutForAttributes,
            buyNowLayout, relatedcontentLayout;
    /**
     * Running price that the attribute controls adjust. The detail reply resets it to the server's
     * price value, and then each attribute selection adds or subtracts its price adjustment before
     * newPrice is redrawn.
     */
    private Double priceValue = 0.0;
    /**
     * isGiftCard switches every cart, buy and wishlist click to the attribute request that carries
     * GiftCardData. isBuyFlow and isAddToCartFlow tell a cart reply whether to open checkout or
     * only show a toast.
     */
    private boolean isWishedItem, isAddToCartFlow, isBuyFlow, isGiftCard = false;
    private ImageView soldout_detailimg;
    private ProductDetailResponse productDetailResponse;
    private ImageView btnLike;
    private RequestFactory requestFactory;
    /**
     * Set by this product's own wishlist button, so that a CART_ADD_ITEM reply is read as a
     * wishlist add rather than a cart add.
     */
    private boolean isWishedItemFlow;
    private View giftCardLayout;
    private RecyclerView freebiesRecycleView;
    private CardAdapter freebiesAdapter;
    private RelativeLayout freebiesHeaderLayout;
    private RelativeLayout associatedproductsHeaderLayout;
    private RecyclerView associatedproductsrecyclerview;
    private RecyclerView relatedproductsRecycleView;
    private CardAdapter associatedproductsAdapter;
    private RelatedproductsCardAdapter relatedproductsadapter;
    /**
     * The three product lists are fields, so they outlive the fragment's view. Their adapters hold
     * these same list objects and show new contents after notifyDataSetChanged.
     */
    private List<RelatedProducts> relatedcontentproductList = new ArrayList<>();
    private List<ProductDetailsApiModel> freebiesList = new ArrayList<>();
    private List<ProductDetailsApiModel> associatedproductList = new ArrayList<>();
    private TextView buyNow;
    private TextView addToCart;
    /**
     * The related product whose ribbon was tapped while its add or remove request is in flight.
     * While it is non-null, the reply handlers update that card instead of this product's heart;
     * onFailure and the reply handlers reset it to null.
     */
    private RelatedProducts wishedProduct;
    private TextView recipientName;
    private TextView recipientMail;
    private String screenName;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // When the fragment was started without arguments, it asks the activity to go back.
        if (getArguments() == null) {
            getActivity().onBackPressed();
        }

        // The layout is inflated with no parent, which is why the InflateParams lint warning is
        // suppressed on this method.
        View prListView = inflater.inflate(R.layout.pr_detail_list_view, null);
        setHasOptionsMenu(true);

        ListView listView = (ListView) prListView.findViewById(R.id.listView);
        // The product header and the related-products footer are separate layouts attached to the
        // ListView, so the specification rows scroll between them.
        View view = getActivity().getLayoutInflater().inflate(R.layout.pr_detail, null);
        View viewfooter = getActivity().getLayoutInflater().inflate(R.layout.activity_relatedproducts, null);

           relatedcontentLayout = (LinearLayout)viewfooter.findViewById(R.id.relatedcontentLayout);


        productDetailLayout = (RelativeLayout) view
                .findViewById(R.id.rl_product_detail);
        // Kept invisible until a detail reply carrying a product model arrives, so the user never
        // sees half-filled views.
        productDetailLayout.setVisibility(View.INVISIBLE);

        relatedproductsRecycleView = (RecyclerView)viewfooter.findViewById(R.id.relatedproductsRecycleView);

        listView.addFooterView(viewfooter);
        // The header is added with isSelectable false, so taps on it are not reported as list-item
        // clicks.
        listView.addHeaderView(view, null, false);

        productSpecificationArrayList = new ArrayList<>();
        // The adapter holds the same list object that the detail reply later clears and refills.
        // No new adapter is needed when data arrives.
        adapter = new SpecificationAdapter(getActivity(), productSpecificationArrayList);
        listView.setAdapter(adapter);

        title = "Product Details";
        setupView(view);
        progressDialog = new TransparentProgressDialog(getActivity());

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Cloudinary client built from the configuration in the app context. The card adapters
        // pass it to Utility.loadImage to fetch thumbnails by their cloud public id.
        cloudinary = new Cloudinary(Utils.cloudinaryUrlFromContext(getActivity()));
        emailafriend = (TextView) view.findViewById(R.id.emailafriend);
        availabilityLayout = (LinearLayout) view.findViewById(R.id.availabilityLayout);
        first_toreview_tv = (TextView) view.findViewById(R.id.first_toreview_tv);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        availabilityValue = (TextView) view.findViewById(R.id.availability_value);
        rewardPointsLayout = (LinearLayout) view.findViewById(R.id.rewardPointsLayout);
        rewardPointsValue = (TextView) view.findViewById(R.id.rewardPointsValue);
        emi_tv = (TextView) view.findViewById(R.id.emi_tv);
        emi_list = (LinearLayout) view.findViewById(R.id.emi_list);
        discountLayout = (LinearLayout) view.findViewById(R.id.discountLayout);
        discountValue = (TextView) view.findViewById(R.id.discountValue);
        manufacturerLayout = (LinearLayout) view.findViewById(R.id.manufacturerLayout);
        manufacturerValue = (TextView) view.findViewById(R.id.manufacturer_value);

        shippingLayout = (LinearLayout) view.findViewById(R.id.shippingLayout);
        shippingValue = (TextView) view.findViewById(R.id.shipping_value);
        recipientName = (TextView) view.findViewById(R.id.receipientName);
        recipientMail = (TextView) view.findViewById(R.id.receipient_email);
        yourName = (TextView) view.findViewById(R.id.yourName);
        yourMail = (TextView) view.findViewById(R.id.your_email);
        message = (TextView) view.findViewById(R.id.message);
        giftCardLayout = view.findViewById(R.id.giftCardLayout);
        // Prefills the gift-card sender fields from the logged-in user. The user can still edit
        // them before isFieldsInputValid checks them.
        if (BDManager.getInstance().isUserLoggedIn()) {
            User user = BDManager.getInstance().getUserInfo();
            yourName.setText(user.getFirstName());
            yourMail.setText(user.getEmail());
        }
        productName = (TextView) view.findViewById(R.id.lbl0);
        oldPrice = (TextView) view.findViewById(R.id.oldPrice);
        newPrice = (TextView) view.findViewById(R.id.newPrice);
        saveRslabeldes = (TextView) view.findViewById(R.id.saveRslabeldes);
        soldout_detailimg = (ImageView) view.findViewById(R.id.soldout_detailimg);
        specificationsTextView = (TextView) view.findViewById(R.id.specifications);
        specificationsTextView.setVisibility(View.GONE);
        parentLayoutForAttributes = (LinearLayout) view.findViewById(R.id.productAttributes);
        parentLayoutForAttributes.setVisibility(View.GONE);
        // productId and customerId feed every request built below. customerId falls back to "0",
        // the logged-out marker.
        productId = getArguments().getInt(PRODUCT_ID, 0);
        customerId = preferences.getString(getString(R.string.customer_id), "0");
        // Opens the reviews screen for this product. The customer id is stored as text and is
        // converted to an int for the extra.
        first_toreview_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ReviewsActivity.class);
                i.putExtra("productId", productId);
                i.putExtra("customerId", Utility.parseIntFromDigitsText(customerId));
                startActivity(i);
            }
        });
        // The factory sends requests on the activity's behalf and reports each reply to this
        // fragment by request code.
        requestFactory = new RequestFactory(this, getActivity());
        freebiesHeaderLayout = (RelativeLayout) view.findViewById(R.id.freebiesHeaderLayout);
        freebiesRecycleView = (RecyclerView) view.findViewById(R.id.freebiesRecycleView);
        // A fixed size together with a horizontal LinearLayoutManager gives a single
        // sideways-scrolling row of freebie cards.
        freebiesRecycleView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        freebiesRecycleView.setLayoutManager(llm);
        freebiesAdapter = new CardAdapter(freebiesList, freebiesRecycleView);
        freebiesRecycleView.setAdapter(freebiesAdapter);

        // On first creation the list is empty, so the section starts hidden. Because the list is a
        // field, a view recreated for the same fragment shows freebies kept from an earlier reply.
        if (!freebiesList.isEmpty()) {
            freebiesHeaderLayout.setVisibility(View.VISIBLE);
            freebiesRecycleView.setVisibility(View.VISIBLE);
        } else {
            freebiesHeaderLayout.setVisibility(View.GONE);
            freebiesRecycleView.setVisibility(View.GONE);
        }


        // Associated products reuse CardAdapter and its freebie row layout, in a second horizontal
        // row built the same way.
        associatedproductsHeaderLayout = (RelativeLayout) view.findViewById(R.id.associatedproductsHeaderLayout);
        associatedproductsrecyclerview = (RecyclerView) view.findViewById(R.id.associatedproductsrecyclerview);
        LinearLayoutManager associatedProductsLayoutManager = new LinearLayoutManager(getActivity());
        associatedProductsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        associatedproductsrecyclerview.setLayoutManager(associatedProductsLayoutManager);
        associatedproductsrecyclerview.setHasFixedSize(true);
        associatedproductsAdapter = new CardAdapter(associatedproductList, associatedproductsrecyclerview);
        associatedproductsrecyclerview.setAdapter(associatedproductsAdapter);

        if (!associatedproductList.isEmpty()) {
            associatedproductsHeaderLayout.setVisibility(View.VISIBLE);
            associatedproductsrecyclerview.setVisibility(View.VISIBLE);
        } else {
            associatedproductsHeaderLayout.setVisibility(View.GONE);
            associatedproductsrecyclerview.setVisibility(View.GONE);
        }

        buyNowLayout = (LinearLayout) view.findViewById(R.id.ll_buy);
        // A freebie card sets this global flag before opening its product (see CardAdapter), so
        // the page it opens hides the buy area. Clearing the flag here keeps it from carrying over
        // to the next product page. A null flag counts as false.
        if (Utility.getIsFreebieProduct() != null && Utility.getIsFreebieProduct() == true) {
            setScreenName("FreebieProduct");
            // INVISIBLE rather than GONE, so the hidden buy area still takes up its space in the
            // layout.
            buyNowLayout.setVisibility(View.INVISIBLE);
            Utility.setIsFreebieProduct(false);
        } else {
            setScreenName("ProductDetail");
            buyNowLayout.setVisibility(View.VISIBLE);
        }
        buyNow = (TextView) view.findViewById(R.id.buyNow);
        // buyNow starts hidden. The detail reply still sets its enabled state and colors.
        buyNow.setVisibility(View.GONE);

        emailafriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product name is read from the name label at click time, so it holds the
                // server name once the detail reply has filled it.
                Intent i = new Intent(getActivity(), EmailFriendActivity.class);
                i.putExtra("productname",productName.getText().toString());
                i.putExtra("productid",productId);
                i.putExtra("customerid",Utility.parseIntFromDigitsText(customerId));
                startActivity(i);
            }
        });


        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the buy flow the progress dialog shows first. For a gift card, if the form
                // check fails, the dialog is hidden again and no request is sent. A successful
                // cart reply then opens checkout because isBuyFlow is true.
                if (!customerId.equals("0")) {
                    progressDialog.show();
                    isBuyFlow = true;
                    if (!isGiftCard) {
                        AddToCartRequest addToCartRequest = new AddToCartRequest();
                        // Every cart and buy request in this class uses shopping cart type 1, and
                        // every wishlist add uses 2.
                        addToCartRequest.setShoppingCartTypeId(1);
                        addToCartRequest.setQuantity(1);
                        addToCartRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                        addToCartRequest.setProductId(productId);
                        // Plain cart and buy adds send isDetailRequired 0. Wishlist requests and
                        // gift-card requests send 1.
                        addToCartRequest.setIsDetailRequired(0);
                        requestFactory.sendRequest(RequestFactory.CART_ADD_ITEM, 0, addToCartRequest);
                    } else {
                        // Gift cards go through the attribute request, so the recipient, sender
                        // and message entered in the form travel with the item. Its reply comes
                        // back under CART_ADD_ON_PRODUCT_DETAIL, not CART_ADD_ITEM.
                        if (isFieldsInputValid()) {
                            AddToCartAttributeRequest addToCartAttributeRequest = new AddToCartAttributeRequest();
                            addToCartAttributeRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                            addToCartAttributeRequest.setIsDetailRequired(1);
                            addToCartAttributeRequest.setProductId(productId);
                            addToCartAttributeRequest.setQuantity(1);
                            addToCartAttributeRequest.setShoppingCartTypeId(1);
                            // Store id is fixed at 1 in every gift-card request built here.
                            addToCartAttributeRequest.setStoreId(1);
                            GiftCardData giftCardData = new GiftCardData();
                            giftCardData.setGiftCardType(0);
                            giftCardData.setIsGiftCard(true);
                            giftCardData.setRecipientName(recipientName.getText().toString());
                            giftCardData.setRecipientEmail(recipientMail.getText().toString());
                            giftCardData.setSenderName(yourName.getText().toString());
                            giftCardData.setSenderEmail(yourMail.getText().toString());
                            giftCardData.setMessage(message.getText().toString());
                            addToCartAttributeRequest.setGiftCardData(giftCardData);
                            requestFactory.sendRequest(RequestFactory.CART_ADD_ON_PRODUCT_DETAIL, 0, addToCartAttributeRequest);
                        } else {
                            progressDialog.hide();
                        }
                    }
                } else {
                    Utility.showToast(getActivity(), "Please login to add product to cart.");
                }
            }
        });


        addToCartLayout = (LinearLayout) view.findViewById(R.id.ll_addToCart);
        addToCart = (TextView) view.findViewById(R.id.addToCart);
        // This first listener works until the detail reply arrives. The reply then replaces it
        // with one that also handles pre-order products.
        addToCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are set before the login check, so even a logged-out tap clears
                // isBuyFlow.
                isAddToCartFlow = true;
                isBuyFlow = false;
                if (!customerId.equals("0")) {

                    if (!isGiftCard) {
                        // The plain branch shows progress at once. The gift-card branch shows it
                        // only after validation passes, so a failed check never leaves a dialog
                        // open.
                        progressDialog.show();
                        AddToCartRequest addToCartRequest = new AddToCartRequest();
                        addToCartRequest.setShoppingCartTypeId(1);
                        addToCartRequest.setQuantity(1);
                        addToCartRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                        addToCartRequest.setProductId(productId);
                        addToCartRequest.setIsDetailRequired(0);
                        requestFactory.sendRequest(RequestFactory.CART_ADD_ITEM, 0, addToCartRequest);

                        // The analytics event is sent right after the request is sent, before any
                        // reply, so it records the tap whether or not the add succeeds.
                        BDAnalytics.trackScreenEvent(getActivity().getString(R.string.PRODUCTDETAIL_CART_ADD), "add", productName.getText().toString());
                    } else {
                        if (isFieldsInputValid()) {
                            progressDialog.show();
                            AddToCartAttributeRequest addToCartAttributeRequest = new AddToCartAttributeRequest();
                            addToCartAttributeRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                            addToCartAttributeRequest.setIsDetailRequired(1);
                            addToCartAttributeRequest.setProductId(productId);
                            addToCartAttributeRequest.setQuantity(1);
                            addToCartAttributeRequest.setShoppingCartTypeId(1);
                            addToCartAttributeRequest.setStoreId(1);
                            GiftCardData giftCardData = new GiftCardData();
                            giftCardData.setGiftCardType(0);
                            giftCardData.setIsGiftCard(true);
                            giftCardData.setRecipientName(recipientName.getText().toString());
                            giftCardData.setRecipientEmail(recipientMail.getText().toString());
                            giftCardData.setSenderName(yourName.getText().toString());
                            giftCardData.setSenderEmail(yourMail.getText().toString());
                            giftCardData.setMessage(message.getText().toString());
                            addToCartAttributeRequest.setGiftCardData(giftCardData);
                            requestFactory.sendRequest(RequestFactory.CART_ADD_ON_PRODUCT_DETAIL, 0, addToCartAttributeRequest);

                            BDAnalytics.trackScreenEvent(getActivity().getString(R.string.PRODUCTDETAIL_CART_ADD), "add", productName.getText().toString());
                        }
                    }
                } else
                    Utility.showToast(getActivity(), "Please login to add product to cart.");

            }
        });

        wishListLayout = (LinearLayout) view.findViewById(R.id.ll_wishlist);
        btnLike = (ImageView) view.findViewById(R.id.btnLike);
        // The initial heart state comes from the caller's WISHED_ITEM argument. The detail reply
        // later overwrites both the icon and isWishedItem with the server's wish-list flag.
        isWishedItem = getArguments().getBoolean("WISHED_ITEM", false);
        if (isWishedItem) {
            btnLike.setImageResource(R.drawable.favorite_full_white);
        } else {
            btnLike.setImageResource(R.drawable.favorite_fullborder_white);
        }

        wishListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the other two flow flags, so the reply is read as a wishlist action
                // whatever the previous click was.
                isWishedItemFlow = true;
                isAddToCartFlow = false;
                isBuyFlow = false;
                if (!customerId.equals("0")) {
                    progressDialog.show();
                    // A product not yet wished is added with cart type 2, and one already wished
                    // is removed. The heart icon changes only when the reply arrives in onSucess,
                    // not here.
                    if (!isWishedItem) {
                        if (!isGiftCard) {
                            AddToCartRequest addToCartRequest = new AddToCartRequest();
                            addToCartRequest.setShoppingCartTypeId(2);
                            addToCartRequest.setQuantity(1);
                            addToCartRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                            addToCartRequest.setProductId(productId);
                            addToCartRequest.setIsDetailRequired(1);
                            requestFactory.sendRequest(RequestFactory.CART_ADD_ITEM, 0, addToCartRequest);

                            BDAnalytics.trackScreenEvent(getActivity().getString(R.string.PRODUCTDETAIL_WISHLIST_ADD), "add", productName.getText().toString());
                        } else {
                            if (isFieldsInputValid()) {
                                AddToCartAttributeRequest addToCartAttributeRequest = new AddToCartAttributeRequest();
                                addToCartAttributeRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                addToCartAttributeRequest.setIsDetailRequired(1);
                                addToCartAttributeRequest.setProductId(productId);
                                addToCartAttributeRequest.setQuantity(1);
                                addToCartAttributeRequest.setShoppingCartTypeId(2);
                                addToCartAttributeRequest.setStoreId(1);
                                GiftCardData giftCardData = new GiftCardData();
                                giftCardData.setGiftCardType(0);
                                giftCardData.setIsGiftCard(true);
                                giftCardData.setRecipientName(recipientName.getText().toString());
                                giftCardData.setRecipientEmail(recipientMail.getText().toString());
                                giftCardData.setSenderName(yourName.getText().toString());
                                giftCardData.setSenderEmail(yourMail.getText().toString());
                                giftCardData.setMessage(message.getText().toString());
                                addToCartAttributeRequest.setGiftCardData(giftCardData);
                                requestFactory.sendRequest(RequestFactory.CART_ADD_ON_PRODUCT_DETAIL, 0, addToCartAttributeRequest);
                            } else {
                                // An invalid gift-card form hides the dialog shown above and sends
                                // nothing.
                                progressDialog.hide();
                            }
                        }
                    } else {
                        // This product's own remove request. Its reply is handled under
                        // CART_REMOVE_WISHLIST_ITEM with wishedProduct null, so the heart icon is
                        // reset.
                        RemoveWishListItemRequest removeWishListItemRequest = new RemoveWishListItemRequest();
                        removeWishListItemRequest.setProductId(productId);

                        removeWishListItemRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                        removeWishListItemRequest.setIsDetailRequired(1);
                        requestFactory.sendRequest(RequestFactory.CART_REMOVE_WISHLIST_ITEM, 0, removeWishListItemRequest);

                        BDAnalytics.trackScreenEvent(getActivity().getString(R.string.PRODUCTDETAIL_WISHLIST_REMOVE), "remove", productName.getText().toString());
                    }
                } else {
                    Utility.showToast(getActivity(), "Please login to add product to wishlist.");
                }
            }
        });
        // The same map is reused by onResume for reloads, with the customer id read there.
        // productId falls back to 0 when the argument is missing.
        params.put("productId", productId.toString());
        params.put("customerId", customerId);
        // The dialog stays up until onSucess or onFailure hides it.
        progressDialog.show();
        requestFactory.sendRequest(RequestFactory.PRODUCT_DETAIL, 0, params);


        // Records the product id in the recently-viewed list through Utility each time the view is
        // created.
        Utility.addRecentlyViewList(getActivity(), productId);
        return prListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the title on every resume. It is either the placeholder or the product name set
        // by the last detail reply.
        Utility.setTitle((BaseActivity) getActivity(), title);
        // Re-read on every resume so that a login or logout elsewhere changes what the click
        // handlers and the reload send.
        customerId = preferences.getString(getString(R.string.customer_id), "0");
        params.put("customerId", customerId);
        // A wishlist change here, or code elsewhere, sets the shared refresh flag. Reloading then
        // redraws the whole page, and the detail reply clears the flag again.
        if (BDManager.getInstance().isNeedRefresh()) {
            progressDialog.show();
            requestFactory.sendRequest(RequestFactory.PRODUCT_DETAIL, 0, params);
        }
        if (getActivity() instanceof ContainerActivity) {
            // updateCartValue stores the cart count under this key, so the badge is reset from the
            // last stored count on each resume.
            Integer currentCartCount = preferences.getInt("CUSTOMER_ID", 0);
            ((ContainerActivity) getActivity()).updateCount(currentCartCount.toString());
        }
    }

    /**
     * Set to "FreebieProduct", "ProductDetail" or "GiftCard" by this class. The gift-card name is
     * set just before the fragment is passed to BDAnalytics.trackPage.
     */
    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Checks the gift-card form in a fixed order and stops at the first failure, marking and
     * focusing only that field. For example, with an empty recipient name and a bad sender email,
     * only the recipient name is flagged; once it is fixed, the next call flags the sender email.
     */
    private boolean isFieldsInputValid() {
        boolean isValid = true;
        if (recipientName.getText().toString().trim().equals("")) {
            recipientName.setError(getString(R.string.empty_recipientname_error));
            recipientName.requestFocus();
            isValid = false;
        } else if (recipientMail.getText().toString().trim().equals("")) {
            recipientMail.setError(getString(R.string.empty_email_error));
            recipientMail.requestFocus();
            isValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(recipientMail.getText().toString()).matches()) {
            recipientMail.setError(getString(R.string.invalid_email_error));
            recipientMail.requestFocus();
            isValid = false;
        } else if (yourName.getText().toString().trim().equals("")) {
            yourName.setError(getString(R.string.empty_sendername_error));
            yourName.requestFocus();
            isValid = false;
        } else if (yourMail.getText().toString().trim().equals("")) {
            yourMail.setError(getString(R.string.empty_email_error));
            yourMail.requestFocus();
            isValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(yourMail.getText().toString()).matches()) {
            yourMail.setError(getString(R.string.invalid_email_error));
            yourMail.requestFocus();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Builds one labelled widget group per attribute into parentLayout: a spinner, a radio group,
     * or a column of check boxes. Each widget's listener moves priceValue by the chosen value's
     * price adjustment and rewrites newPrice. Attributes with a null or empty value list add
     * nothing. The caller resets priceValue and clears parentLayout first.
     */
    private void addProductAttributes(List<ProductAttribute> productAttributes,
                                      LinearLayout parentLayout) {
        // Created fresh on each call. It maps an attribute id to the adjustment currently counted
        // in priceValue for that drop-down, so a new selection can first take the old amount back
        // out.
        final Map<Integer, Double> previousSelectedValues = new HashMap<>();

        for (ProductAttribute productAttribute : productAttributes) {
            switch (productAttribute.getAttributeControlType()) {
                case Drop_Down_List: {
                    if (productAttribute.getValues() != null && productAttribute.getValues().size() > 0) {
                        final Integer productAttributeId = productAttribute.getId();

                        // Each group starts with a "<name>:" label in 16sp dark gray. The radio
                        // and check-box branches repeat this label.
                        TextView textView = new TextView(getActivity());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                16);
                        textView.setTextColor(getResources().getColor(
                                R.color.gray_dk));
                        textView.setText(productAttribute.getName() + ":");
                        parentLayout.addView(textView);

                        final Spinner spinner = new Spinner(getActivity());
                        List<ProductAttributeValue> values = productAttribute.getValues();
                        ProductAttributeValue selectValueHint = new ProductAttributeValue();
                        selectValueHint.setName("Select Value");
                        // The hint is appended to the value list held by the ProductAttribute
                        // itself, so the adapter below and the preselection loop both see it.
                        values.add(selectValueHint);


                        // The "Select Value" hint is appended last on purpose, because
                        // AttributeValueAdapter.getCount() hides the final entry. With 3 server values the
                        // list holds 4, the spinner shows 3, and index 3 is the hint. Anything
                        // added after this line would take the hint's hidden slot.
                        AttributeValueAdapter adapter = new AttributeValueAdapter(getActivity(), values);
                        spinner.setAdapter(adapter);
                        // If several values are flagged as preselected, the last one wins for the
                        // selection, and its adjustment overwrites the earlier ones in the map.
                        int selectedIndex = -1;
                        for (int index = 0; index < values.size(); index++) {
                            if (values.get(index).getIsPreSelected() != null && values.get(index).getIsPreSelected() == true) {
                                selectedIndex = index;
                                if (values.get(index).getPriceAdjustmentValue() != null) {
                                    previousSelectedValues.put(productAttributeId, values.get(index).getPriceAdjustmentValue());
                                }
                            }
                        }

                        // no preselected value: select the trailing "Select Value" hint item
                        if (selectedIndex == -1) {
                            selectedIndex = adapter.getCount();
                        }
                        // The selection is made without animation and before the listener is
                        // attached. The preselected value's adjustment is recorded in the map but
                        // is not added to priceValue here.
                        spinner.setSelection(selectedIndex, false);
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                ProductAttributeValue productAttributeValue = (ProductAttributeValue) parent.getItemAtPosition(position);

                                // Worked example: price 1000 with 200 recorded, user picks a value
                                // adjusting 50. The price goes 1000 − 200 = 800, then + 50 = 850,
                                // and the map now holds 50. A repeated callback for the same item
                                // subtracts and re-adds the same amount, leaving the price
                                // unchanged.
                                if (previousSelectedValues.get(productAttributeId) != null) {
                                    priceValue = priceValue - previousSelectedValues.get(productAttributeId);
                                }

                                if (productAttributeValue.getPriceAdjustmentValue() != null) {

                                    previousSelectedValues.put(productAttributeId, productAttributeValue.getPriceAdjustmentValue());
                                    priceValue = priceValue + productAttributeValue.getPriceAdjustmentValue();
                                }
                                // Writes the currency label plus the raw double, for example
                                // "850.0". This replaces the string price, and the parentheses,
                                // set from the detail reply.
                                newPrice.setText(getResources().getString(R.string.Rs_app) + " " + String.valueOf(priceValue));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        parentLayout.addView(spinner);
                    }
                }
                break;

                case Radio_List: {
                    if (productAttribute.getValues() != null && productAttribute.getValues().size() > 0) {
                        TextView textView = new TextView(getActivity());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                16);
                        textView.setTextColor(getResources().getColor(
                                R.color.gray_dk));
                        textView.setText(productAttribute.getName() + ":");
                        parentLayout.addView(textView);
                        // One button per value, all placed in a vertical RadioGroup so that
                        // checking one unchecks the others.
                        RadioButton[] rb = new RadioButton[productAttribute.getValues().size()];
                        RadioGroup rg = new RadioGroup(getActivity());
                        rg.setOrientation(RadioGroup.VERTICAL);

                        for (int i = 0; i < productAttribute.getValues().size(); i++) {
                            final ProductAttributeValue productAttributeValue = productAttribute.getValues().get(i);
                            rb[i] = new RadioButton(getActivity());
                            rb[i].setTextColor(getResources().getColor(
                                    R.color.gray_dk));
                            rb[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                    16);
                            rb[i].setText("" + productAttributeValue.getName());
                            // Each button takes its value's id as its view id. RadioGroup uses
                            // view ids to find and uncheck the previously checked button.
                            rb[i].setId(productAttributeValue.getId());
                            // Preselection happens before the listener is attached, so it does not
                            // change priceValue.
                            if (productAttributeValue.getIsPreSelected() != null && productAttributeValue.getIsPreSelected() == true) {
                                rb[i].setChecked(true);
                            }
                            rb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Worked example: A (+100) is checked and the price is 1000.
                                    // The user picks B (+50). A's listener fires unchecked, giving
                                    // 900, then B's fires checked, giving 950. Values with a null
                                    // adjustment leave the price and text untouched.
                                    if (isChecked) {
                                        if (productAttributeValue.getPriceAdjustmentValue() != null) {
                                            priceValue = priceValue + productAttributeValue.getPriceAdjustmentValue();
                                            newPrice.setText(getResources().getString(R.string.Rs_app) + " " + String.valueOf(priceValue));
                                        }
                                    } else {
                                        if (productAttributeValue.getPriceAdjustmentValue() != null) {
                                            priceValue = priceValue - productAttributeValue.getPriceAdjustmentValue();
                                            newPrice.setText(getResources().getString(R.string.Rs_app) + " " + String.valueOf(priceValue));
                                        }
                                    }
                                }
                            });
                            rg.addView(rb[i]);
                        }
                        parentLayout.addView(rg);
                    }
                }
                break;

                case Check_Box_List: {
                    if (productAttribute.getValues() != null && productAttribute.getValues().size() > 0) {
                        TextView textView = new TextView(getActivity());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                16);
                        textView.setTextColor(getResources().getColor(
                                R.color.gray_dk));
                        textView.setText(productAttribute.getName() + ":");
                        parentLayout.addView(textView);
                        CheckBox cb;
                        // Check boxes are independent and go straight into parentLayout with no
                        // group, so any number can be ticked at once.
                        for (int i = 0; i < productAttribute.getValues().size(); i++) {
                            final ProductAttributeValue productAttributeValue = productAttribute.getValues().get(i);
                            cb = new CheckBox(getActivity());
                            cb.setTextColor(getResources().getColor(
                                    R.color.gray_dk));
                            cb.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                    16);
                            cb.setText("" + productAttributeValue.getName());
                            cb.setId(productAttributeValue.getId());
                            if (productAttributeValue.getIsPreSelected() != null && productAttributeValue.getIsPreSelected() == true) {
                                cb.setChecked(true);
                            }
                            // Each tick adds its adjustment and each untick subtracts it. For
                            // example, ticking values of 30 and 20 on a price of 1000 gives 1050,
                            // and unticking the 30 gives 1020.
                            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        if (productAttributeValue.getPriceAdjustmentValue() != null) {
                                            priceValue = priceValue + productAttributeValue.getPriceAdjustmentValue();
                                            newPrice.setText(getResources().getString(R.string.Rs_app) + " " + String.valueOf(priceValue));
                                        }
                                    } else {
                                        if (productAttributeValue.getPriceAdjustmentValue() != null) {
                                            priceValue = priceValue - productAttributeValue.getPriceAdjustmentValue();
                                            newPrice.setText(getResources().getString(R.string.Rs_app) + " " + String.valueOf(priceValue));
                                        }
                                    }
                                }
                            });
                            parentLayout.addView(cb);
                        }
                    }

                }
                break;

                default: {

                }
                break;
            }
        }
    }

    private void setupView(View view) {
        // setTouchNClick comes from BaseFragment. It is applied to the cart and wishlist layouts
        // before their click listeners are set in onCreateView.
        setTouchNClick(view.findViewById(R.id.ll_addToCart));
        setTouchNClick(view.findViewById(R.id.ll_wishlist));
        initPager(view);
    }

    /**
     * The pager shows the product pictures with a 10-pixel gap between pages. Its page listener
     * keeps the dot bar in step with the current page.
     */
    private void initPager(View view) {
        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setPageMargin(10);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // The dot bar's tag holds the dot that is currently red. On a page change that dot
                // turns black, the dot at the new index turns red and becomes the new tag. Nothing
                // happens until setupDotbar has tagged a first dot.
                if (vDots != null && vDots.getTag() != null) {
                    ((ImageView) vDots.getTag())
                            .setImageResource(R.drawable.dot_black);
                    ((ImageView) vDots.getChildAt(pos))
                            .setImageResource(R.drawable.dot_red);
                    vDots.setTag(vDots.getChildAt(pos));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vDots = (LinearLayout) view.findViewById(R.id.vDots);
    }

    /**
     * Rebuilds one dot per page, with the first dot red and tagged. For example, 3 pictures give 3
     * dots with dot 0 red. Fewer than 2 pictures hide the bar entirely, since a single dot shows
     * no position.
     */
    private void setupDotbar(int count) {
        android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each dot gets a 10-pixel left margin.
        param.setMargins(10, 0, 0, 0);

        vDots.removeAllViews();
        if (count < 2) {
            vDots.setVisibility(View.GONE);
        } else {
            vDots.setVisibility(View.VISIBLE);
            for (int i = 0; i < count; i++) {
                ImageView img = new ImageView(getActivity());
                img.setImageResource(i == 0 ? R.drawable.dot_red
                        : R.drawable.dot_black);
                vDots.addView(img, param);
                if (i == 0) {
                    vDots.setTag(img);
                }
            }
        }
    }

    /**
     * Handles a Cart reply to a cart or buy add. Status 0 stores the new cart count, updates the
     * badge, then opens checkout for a buy or shows the server message otherwise. Status 1 shows
     * the server message, and any other status shows the generic error text.
     */
    private void updateCartValue(Object object) {
        Cart cart = (Cart) object;
        Status cartStatus = cart.getStatus();
        if (cartStatus.getStatusCode() == 0) {
            Integer currentCartCount = cart.getCartResponse().getCartCount();
            SharedPreferences.Editor edit = preferences.edit();
            // The cart count is stored under the "CUSTOMER_ID" key, which is the key onResume
            // reads back for the badge.
            edit.putInt("CUSTOMER_ID", currentCartCount);
            edit.commit();

            if (getActivity() instanceof ContainerActivity) {
                ((ContainerActivity) getActivity()).updateCount(currentCartCount.toString());
            }
            // In the buy flow a successful add goes straight to the checkout cart screen and no
            // toast is shown.
            if (isBuyFlow) {
                Intent intent = new Intent(getActivity(), CheckoutCartActivity.class);
                startActivity(intent);
            } else
                Utility.showToast(getActivity(), cartStatus.getDisplayMessage());
        } else if (cartStatus.getStatusCode() == 1)
            Utility.showToast(getActivity(), cartStatus.getDisplayMessage());
        else
            Utility.showToast(getActivity(), getString(R.string.volley_error_response));
    }

    @Override
    public void onSucess(Object object) {
        progressDialog.hide();
    }

    @Override
    public void onSucess(Object object, int requestCode) {
        // The dialog is hidden before the null and detached checks, so even an ignored reply
        // closes it.
        progressDialog.hide();

        // A null reply, or one that arrives after the fragment has left its activity, is dropped
        // without touching any views.
        if ((object != null) && (getActivity() != null))
            switch (requestCode) {
                case RequestFactory.CART_ADD_ON_PRODUCT_DETAIL:
                    if (object instanceof Cart) {
                        final Cart wishListResponse = (Cart) object;
                        // Gift-card replies. A cart or buy add goes through updateCartValue and
                        // both flags are cleared. Anything else was the wishlist button adding a
                        // gift card, which on status 0 fills the heart.
                        if (isBuyFlow || isAddToCartFlow) {
                            updateCartValue(object);
                            isBuyFlow = false;
                            isAddToCartFlow = false;
                        } else {
                            if ((wishListResponse.getStatus() != null) && (wishListResponse.getStatus().getStatusCode() == 0)) {

                                // Tells other screens, and this fragment's next onResume, that
                                // wishlist data changed.
                                BDManager.getInstance().setNeedRefresh(true);
                                Utility.showToast(getActivity(), wishListResponse.getStatus().getDisplayMessage());
                                isWishedItem = true;
                                btnLike.setImageResource(R.drawable.favorite_full_white);
                            } else {
                                Utility.showToast(getActivity(), getString(R.string.volley_error_response));
                            }
                        }
                    }
                    break;

                // A reply to a plain add. It may come from the cart button, the buy button, this
                // product's wishlist button or a related card's ribbon, so the flags decide which.
                case RequestFactory.CART_ADD_ITEM:
                    if (object instanceof Cart) {
                        // Request 46 serves both cart and wishlist adds. isWishedItemFlow is set
                        // only by the wishlist button, wishedProduct only by a related product's
                        // ribbon.
                        if (isWishedItemFlow || wishedProduct != null) {
                            BDManager.getInstance().setNeedRefresh(true);
                            Utility.showToast(getActivity(), ((Cart) object).getStatus().getDisplayMessage());
                            // A ribbon tap updates that related card and redraws the list.
                            // Otherwise the add came from this product's heart, which is filled
                            // and its flow flag cleared.
                            if (wishedProduct != null) {
                                wishedProduct.setWishListItem(true);
                                relatedproductsadapter.notifyDataSetChanged();
                                wishedProduct = null;
                            } else {
                                isWishedItem = true;
                                isWishedItemFlow = false;
                                btnLike.setImageResource(R.drawable.favorite_full_white);
                            }

                            // The new wishlist count is saved under "WISH_LIST", and the
                            // container's badge is then set from the saved value.
                            if (object != null && object instanceof Cart) {
                                final Cart wishListResponse = (Cart) object;
                                final Cart.CartResponse cartResponse = wishListResponse.getCartResponse();
                                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                final SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("WISH_LIST", cartResponse.getWhishListCount());
                                editor.commit();
                            }

                            FragmentActivity fragmentActivity = getActivity();
                            if (fragmentActivity instanceof ContainerActivity) {
                               final ContainerActivity activity = (ContainerActivity) getActivity();
                                activity.updateWishListCount("" + preferences.getInt("WISH_LIST", 0));
                            }
                        } else {
                            // Neither wishlist marker is set, so this is a cart or buy add and
                            // goes to updateCartValue.
                            if (object instanceof Cart) {
                                updateCartValue(object);
                            }
                        }
                    }
                    break;

                case RequestFactory.CART_REMOVE_WISHLIST_ITEM:
                    // The toast runs for any response to a remove request, whatever its status;
                    // the button reset only for this product's own remove.
                    Utility.showToast(getActivity(), getString(R.string.remove_wishlist));
                    // Same count handling as the add case: the reply's wishlist count is stored
                    // under "WISH_LIST" and pushed to the container's badge.
                    if (object != null && object instanceof Cart) {
                        final Cart wishListResponse = (Cart) object;
                        final Cart.CartResponse cartResponse = wishListResponse.getCartResponse();
                        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        final SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("WISH_LIST", cartResponse.getWhishListCount());
                        editor.commit();
                    }

                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity instanceof ContainerActivity) {
                        ContainerActivity activity = (ContainerActivity) getActivity();
                        activity.updateWishListCount("" + preferences.getInt("WISH_LIST", 0));
                    }
                    // A related product's ribbon changes that card, not this product's heart.
                    if (wishedProduct != null) {
                        BDManager.getInstance().setNeedRefresh(true);
                        wishedProduct.setWishListItem(false);
                        relatedproductsadapter.notifyDataSetChanged();
                        wishedProduct = null;
                        break;
                    }
                    if (isWishedItemFlow) {
                        BDManager.getInstance().setNeedRefresh(true);
                        isWishedItemFlow = false;
                    }
                    // Reached for this product's own remove. The heart becomes an outline and the
                    // next wishlist tap sends an add.
                    isWishedItem = false;
                    btnLike.setImageResource(R.drawable.favorite_fullborder_white);
                    break;

                case RequestFactory.PRODUCT_DETAIL:
                    if (object instanceof ProductDetailResponse) {
                        // Clearing the refresh flag here means onResume reloads again only after
                        // something sets it back to true.
                        BDManager.getInstance().setNeedRefresh(false);
                        productDetailResponse = (ProductDetailResponse) object;
                        final ProductDetailsApiModel productDetailsApiModel = productDetailResponse
                                .getProductDetailsApiModel();

                        // The related list is cleared even when the reply has no product model, so
                        // a failed reload empties the footer.
                        relatedcontentproductList.clear();
                        if (productDetailsApiModel != null) {
                            relatedcontentproductList.addAll(productDetailsApiModel.getRelatedProducts());
                        }

                        if (!relatedcontentproductList.isEmpty()) {
                            relatedcontentLayout.setVisibility(View.VISIBLE);
                            relatedproductsRecycleView.setVisibility(View.VISIBLE);
                        } else {
                            relatedcontentLayout.setVisibility(View.GONE);
                            relatedproductsRecycleView.setVisibility(View.GONE);
                        }
                        // A new layout manager and adapter are attached on each reply.
                        // wishedProduct updates use whichever adapter was attached last.
                        LinearLayoutManager relatedProductsLayoutManager = new LinearLayoutManager(getActivity());
                        relatedProductsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        relatedproductsadapter = new RelatedproductsCardAdapter(relatedcontentproductList, relatedproductsRecycleView);
                        relatedproductsRecycleView.setHasFixedSize(true);
                        relatedproductsRecycleView.setLayoutManager(relatedProductsLayoutManager);
                        relatedproductsRecycleView.setAdapter(relatedproductsadapter);



                        if (productDetailsApiModel != null) {
                            // The camel-cased name is shown as the title and kept in the static
                            // field for onResume.
                            title = Utility.toCamelCase(productDetailsApiModel
                                    .getName());
                            Utility.setTitle((BaseActivity) getActivity(), title);
                            productDetailLayout.setVisibility(View.VISIBLE);
                            // When buying is disabled, an empty or missing stock text is shown as
                            // "Out of Stock". Otherwise the server text is shown as given.
                            if (productDetailsApiModel.getAddToCart().isDisableBuyButton()) {
                                if (productDetailsApiModel.getStockAvailability() == null || productDetailsApiModel.getStockAvailability().isEmpty()) {
                                    availabilityValue.setText("Out of Stock");
                                } else {
                                    availabilityValue.setText("" + productDetailsApiModel.getStockAvailability());
                                }
                            } else {
                                availabilityValue.setText("" + productDetailsApiModel.getStockAvailability());
                            }

                            // Reward points show only when they are positive. Otherwise the whole
                            // row is hidden.
                            if (productDetailsApiModel.getPointsWillearnOnProduct() != null && productDetailsApiModel.getPointsWillearnOnProduct() > 0) {
                                rewardPointsValue.setText("" + productDetailsApiModel.getPointsWillearnOnProduct());
                            } else {
                                rewardPointsLayout.setVisibility(View.GONE);
                            }

                            if (productDetailsApiModel.getDiscountOnProduct() != null && !productDetailsApiModel
                                    .getDiscountOnProduct().trim().isEmpty()) {
                                discountValue.setText("" + productDetailsApiModel.getDiscountOnProduct());
                            } else {
                                discountLayout.setVisibility(View.GONE);
                            }
                            // A null free-shipping flag shows "No".
                            if (productDetailsApiModel.getIsFreeShipping() != null && productDetailsApiModel.getIsFreeShipping()) {
                                shippingValue.setText("Yes");
                            } else {
                                shippingValue.setText("No");
                            }
                            // The server's wish-list flag overrides the WISHED_ITEM argument that
                            // was read in onCreateView.
                            if (productDetailsApiModel.isWishListItem()) {
                                btnLike.setImageResource(R.drawable.favorite_full_white);
                                isWishedItem = true;
                            } else {
                                btnLike.setImageResource(R.drawable.favorite_fullborder_white);
                                isWishedItem = false;
                            }
                            // For a gift card, the reply shows the form, switches every click
                            // handler to the attribute request, renames the screen to "GiftCard"
                            // and sends page tracking.
                            if (productDetailsApiModel.getGiftCard() != null
                                    && productDetailsApiModel.getGiftCard().getIsGiftCard() != null
                                    && productDetailsApiModel.getGiftCard().getIsGiftCard()) {
                                giftCardLayout.setVisibility(View.VISIBLE);
                                isGiftCard = true;
                                setScreenName("GiftCard");
                                BDAnalytics.trackPage(this);
                            } else {
                                isGiftCard = false;
                            }

                            // Worked example: old price "1200" gives "MRP: 1200", with the
                            // strikethrough spanning the whole text including the prefix. The text
                            // is set as SPANNABLE so the cast below succeeds.
                            if (productDetailsApiModel.getProductPrice().getOldPrice() != null && productDetailsApiModel.getProductPrice().getOldPrice().length() > 0) {
                                String oldPriceWithRs = "MRP: " + productDetailsApiModel.getProductPrice().getOldPrice();
                                oldPrice.setVisibility(View.VISIBLE);
                                oldPrice.setText(oldPriceWithRs,
                                        TextView.BufferType.SPANNABLE);
                                Spannable spannable = (Spannable) oldPrice
                                        .getText();
                                StrikethroughSpan span = new StrikethroughSpan();
                                spannable.setSpan(span, 0, oldPrice.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            } else {
                                oldPrice.setVisibility(View.GONE);
                            }

                            // The savings label reads "<priceWithDiscount> (<discountPercentage>)"
                            // and appears only when both parts are present.
                            if (productDetailsApiModel.getProductPrice().getPriceWithDiscount() != null
                                    && productDetailsApiModel.getProductPrice().getDiscountPercentage() != null) {
                                saveRslabeldes.setVisibility(View.VISIBLE);
                                saveRslabeldes.setText(productDetailsApiModel.getProductPrice().getPriceWithDiscount()
                                        + " (" + productDetailsApiModel.getProductPrice().getDiscountPercentage() + ")");
                            } else {
                                saveRslabeldes.setVisibility(View.GONE);
                            }
                            // When an old price is shown, the current price is wrapped in
                            // parentheses. For example, "999" becomes "(999)".
                            if (productDetailsApiModel.getProductPrice().getPrice() != null) {
                                String priceNewWithRs = Utility.nullToEmpty(productDetailsApiModel
                                        .getProductPrice().getPrice());
                                newPrice.setVisibility(View.VISIBLE);
                                if (productDetailsApiModel.getProductPrice().getOldPrice() != null && productDetailsApiModel.getProductPrice().getOldPrice().length() > 0) {
                                    priceNewWithRs = "(" + priceNewWithRs + ")";
                                }
                                newPrice.setText(priceNewWithRs);
                            } else {
                                newPrice.setVisibility(View.GONE);
                            }
                            // priceValue is reset to the server's numeric price before the
                            // attribute widgets are rebuilt below, so their adjustments start from
                            // the base price.
                            priceValue = productDetailsApiModel.getProductPrice().getPriceValue();
                            productName.setText(Utility.nullToEmpty(productDetailsApiModel.getName()));
                            // Only the first manufacturer in the list is shown.
                            if (productDetailsApiModel.getProductManufacturers() != null && productDetailsApiModel.getProductManufacturers().size() > 0) {
                                manufacturerValue.setText(Utility.nullToEmpty(productDetailsApiModel.getProductManufacturers().get(0).getName()));
                            } else {
                                manufacturerLayout.setVisibility(View.GONE);
                            }

                            // With reviews, the label shows the count and the rating is the sum
                            // divided by the count. With no reviews, the label uses the
                            // review-link string and the raw sum is given as the rating.
                            if (productDetailsApiModel.getProductReviewOverview().getTotalReviews() != null && productDetailsApiModel.getProductReviewOverview().getTotalReviews() > 0) {
                                first_toreview_tv.setText(productDetailsApiModel.getProductReviewOverview().getTotalReviews() +
                                        " Review(S) | Add Your Review");
                                ratingBar.setRating(productDetailsApiModel.getProductReviewOverview().getRatingSum()
                                        / productDetailsApiModel.getProductReviewOverview().getTotalReviews());

                                // A RatingBar's progress drawable is a three-layer LayerDrawable.
                                // Layer 2 (filled stars) is tinted yellow, and layers 0 and 1
                                // (background and secondary progress) are tinted light gray.
                                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                                stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.yellowstar), PorterDuff.Mode.SRC_ATOP);
                                stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.gray_light), PorterDuff.Mode.SRC_ATOP);
                                stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.gray_light), PorterDuff.Mode.SRC_ATOP);
                            } else {
                                first_toreview_tv.setText(getResources().getText(R.string.review_text_hyperlink));
                                ratingBar.setRating(productDetailsApiModel.getProductReviewOverview().getRatingSum());
                            }

                            // An empty EMI plan list hides both the heading and the list.
                            if (productDetailsApiModel.getEMIPlans().size() == 0) {
                                emi_tv.setVisibility(View.GONE);
                                emi_list.setVisibility(View.GONE);
                            } else {
                                emi_tv.setVisibility(View.VISIBLE);
                                emi_list.setVisibility(View.VISIBLE);
                                emi_tv.setText(productDetailsApiModel.getBFL_EMIText());
                                // The old lines are removed first, so a reload does not duplicate
                                // plans. Each plan then becomes one black TextView holding its
                                // string form.
                                emi_list.removeAllViews();

                                final List<TextView> textList = new ArrayList<TextView>(
                                        productDetailsApiModel.getEMIPlans()
                                                .size());
                                for (int i = 0; i < productDetailsApiModel
                                        .getEMIPlans().size(); i++) {
                                    final TextView newTV = new TextView(
                                            getActivity());
                                    newTV.setText(""
                                            + productDetailsApiModel
                                            .getEMIPlans().get(i));

                                    newTV.setTextColor(getResources().getColor(
                                            R.color.black));
                                    emi_list.addView(newTV);
                                    textList.add(newTV);
                                }
                            }

                            ArrayList<PictureModel> listofImages = new ArrayList<>();
                            // With no pictures, the single default picture is shown, so the pager
                            // always receives at least one item.
                            if (productDetailsApiModel.getPictureApiModelsList().size() == 0) {
                                listofImages.add(productDetailsApiModel.getDefaultPictureApiModel());
                            } else {
                                listofImages.addAll(productDetailsApiModel.getPictureApiModelsList());
                            }

                            // The pager adapter is skipped when the activity is gone or finishing.
                            // The dot bar is then left as it was.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                pageAdapter = new PageAdapter(getActivity(),
                                        listofImages, false);
                                pager.setAdapter(pageAdapter);

                                setupDotbar(pageAdapter.getCount());
                            }
                            // Freebies and associated products are updated only when the reply has
                            // some. An empty reply leaves the previous cards and their visibility
                            // as they were.
                            if (productDetailsApiModel.getFreebiesProducts() != null
                                    && productDetailsApiModel.getFreebiesProducts().size() > 0) {
                                freebiesHeaderLayout.setVisibility(View.VISIBLE);
                                freebiesRecycleView.setVisibility(View.VISIBLE);
                                freebiesList.clear();
                                freebiesList.addAll(productDetailsApiModel.getFreebiesProducts());
                                freebiesAdapter.notifyDataSetChanged();
                            }

                            if (productDetailsApiModel.getAssociatedProducts() != null
                                    && productDetailsApiModel.getAssociatedProducts().size() > 0) {
                                associatedproductsHeaderLayout.setVisibility(View.VISIBLE);
                                associatedproductsrecyclerview.setVisibility(View.VISIBLE);
                                associatedproductList.clear();
                                associatedproductList.addAll(productDetailsApiModel.getAssociatedProducts());
                                associatedproductsAdapter.notifyDataSetChanged();
                            }

                            // Specification rows go into the list body through the same list
                            // object that SpecificationAdapter holds.
                            if (productDetailsApiModel.getProductSpecifications() != null && productDetailsApiModel.getProductSpecifications().size() > 0) {
                                specificationsTextView.setVisibility(View.VISIBLE);
                                productSpecificationArrayList.clear();
                                productSpecificationArrayList.addAll(productDetailsApiModel.getProductSpecifications());
                                adapter.notifyDataSetChanged();
                            }
                            // Old attribute widgets are removed before the new ones are built, so
                            // a reload does not stack them.
                            if (productDetailsApiModel.getProductAttributes() != null && productDetailsApiModel.getProductAttributes().size() > 0) {
                                parentLayoutForAttributes.setVisibility(View.VISIBLE);
                                parentLayoutForAttributes.removeAllViews();
                                addProductAttributes(productDetailsApiModel.getProductAttributes(), parentLayoutForAttributes);
                            }
                            final AddToCart addToCart = productDetailsApiModel.getAddToCart();
                            if (addToCart != null) {
                                // Buy and cart are enabled only when the buy button is not
                                // disabled and the product is not out of stock. Otherwise both are
                                // grayed out and disabled.
                                if (!addToCart.isDisableBuyButton() && !productDetailsApiModel.getAddToCart().getOutofStock()) {
                                    buyNow.setEnabled(true);
                                    buyNow.setTextColor(getActivity().getResources().getColor(R.color.bd_red));
                                    buyNow.setBackgroundColor(getActivity().getResources().getColor(R.color.bd_orange));
                                    addToCartLayout.setEnabled(true);
                                    addToCartLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.bd_red));
                                } else {
                                    buyNow.setEnabled(false);
                                    buyNow.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    buyNow.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_light));
                                    addToCartLayout.setEnabled(false);
                                    addToCartLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_light));
                                }

                                // The wishlist button's enabled state comes only from its own
                                // disable flag, independent of stock.
                                if (addToCart.isDisableWishlistButton()) {
                                    wishListLayout.setEnabled(false);
                                    wishListLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_light));
                                } else {
                                    wishListLayout.setEnabled(true);
                                    wishListLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.bd_red));
                                }

                                // The cart button's text becomes "Pre Order" for products
                                // available for pre-order.
                                if (addToCart.isAvailableForPreOrder()) {
                                    this.addToCart.setText("Pre Order");
                                } else
                                    this.addToCart.setText("Add to Cart");


                                // Replaces the listener set in onCreateView. It adds the pre-order
                                // branch and captures this reply's model for the banner name and
                                // pre-booking amount.
                                addToCartLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isAddToCartFlow = true;
                                        isBuyFlow = false;
                                        if (!customerId.equals("0")) {
                                            if (!isGiftCard) {
                                                // A pre-order product opens the registration screen
                                                // instead of sending any cart request. Gift cards
                                                // skip this check.
                                                if (addToCart.isAvailableForPreOrder()) {
                                                    Intent i = new Intent(getActivity(), PreOrderRegistrationActivity.class);
                                                    i.putExtra("productName", productDetailsApiModel.getBannerName());
                                                    i.putExtra("prebookingamount", productDetailsApiModel.getPrebookingAmount());
                                                    startActivity(i);
                                                } else {
                                                    progressDialog.show();
                                                    AddToCartRequest addToCartRequest = new AddToCartRequest();
                                                    addToCartRequest.setShoppingCartTypeId(1);
                                                    addToCartRequest.setQuantity(1);
                                                    addToCartRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                                    addToCartRequest.setProductId(productId);
                                                    addToCartRequest.setIsDetailRequired(0);
                                                    requestFactory.sendRequest(RequestFactory.CART_ADD_ITEM, 0, addToCartRequest);
                                                }
                                            } else {
                                                if (isFieldsInputValid()) {
                                                    progressDialog.show();
                                                    AddToCartAttributeRequest addToCartAttributeRequest = new AddToCartAttributeRequest();
                                                    addToCartAttributeRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                                    addToCartAttributeRequest.setIsDetailRequired(1);
                                                    addToCartAttributeRequest.setProductId(productId);
                                                    addToCartAttributeRequest.setQuantity(1);
                                                    addToCartAttributeRequest.setShoppingCartTypeId(1);
                                                    addToCartAttributeRequest.setStoreId(1);
                                                    GiftCardData giftCardData = new GiftCardData();
                                                    giftCardData.setGiftCardType(0);
                                                    giftCardData.setIsGiftCard(true);
                                                    giftCardData.setRecipientName(recipientName.getText().toString());
                                                    giftCardData.setRecipientEmail(recipientMail.getText().toString());
                                                    giftCardData.setSenderName(yourName.getText().toString());
                                                    giftCardData.setSenderEmail(yourMail.getText().toString());
                                                    giftCardData.setMessage(message.getText().toString());
                                                    addToCartAttributeRequest.setGiftCardData(giftCardData);
                                                    requestFactory.sendRequest(RequestFactory.CART_ADD_ON_PRODUCT_DETAIL, 0, addToCartAttributeRequest);
                                                }
                                            }
                                        } else {
                                            Utility.showToast(getActivity(), "Please login to add product to cart.");
                                        }
                                    }
                                });
                            }
                        } else {
                            // The reply has no product model, so the page stays hidden. Status 0
                            // or 1 shows the server's message, and any other status, or a missing
                            // one, shows the generic error text.
                            productDetailLayout.setVisibility(View.GONE);
                            if (productDetailResponse.getStatus() != null
                                    && (productDetailResponse.getStatus().getStatusCode() == 0
                                    || productDetailResponse.getStatus().getStatusCode() == 1)) {
                                Utility.showToast(getActivity(), productDetailResponse.getStatus().getDisplayMessage());
                            } else {
                                Utility.showToast(getActivity(), getString(R.string.volley_error_response));
                            }

                        }
                    }
                    break;
            }
    }

    @Override
    public void onFailure(Object object) {
        // A failure clears wishedProduct, so a later reply is not credited to a stale ribbon tap.
        // The error message is shown only for BDError objects while the fragment is attached.
        progressDialog.hide();
        wishedProduct = null;
        if ((object != null) && (object instanceof BDError)) {
            if (getActivity() != null) {
                Utility.showToast(getActivity(), ((BDError) object).getErrorMessage());
            }
        }
    }

    /**
     * Card adapter for the freebie and associated-product rows. Both rows inflate freebies_row and
     * show a picture, a title and stock state. Tapping an in-stock card opens that product through
     * the activity's ProductDetailListener.
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ProductDetailsApiModel> productList = null;
        private RecyclerView recyclerView;

        public CardAdapter(List<ProductDetailsApiModel> productList, RecyclerView recyclerView) {
            this.productList = productList;
            this.recyclerView = recyclerView;
        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.freebies_row, viewGroup, false);
            return new FreebiesCardViewHolder(itemView);
        }

        class FreebiesCardViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView tv_title, tv_out_of_stock;

            public FreebiesCardViewHolder(View v) {
                super(v);
                img = (ImageView) v.findViewById(R.id.iv_freebie);
                // The image carries its row's root view as a tag, so the click handler can ask the
                // RecyclerView for the row's current adapter position.
                img.setTag(R.id.iv_freebie, v);
                tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_out_of_stock = (TextView) v.findViewById(R.id.tv_out_of_stock);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, final int i) {
            final ProductDetailsApiModel product = productList.get(i);

            if (vh instanceof FreebiesCardViewHolder) {
                final FreebiesCardViewHolder freebiesCardViewHolder = (FreebiesCardViewHolder) vh;

                if (product.getPictureApiModelsList() != null && product.getPictureApiModelsList().size() > 0) {
                    final PictureModel pictureModel = product.getPictureApiModelsList().get(0);
                    // The first picture's cloud id is loaded at 100×100 with "lpad". A blank id,
                    // or no pictures at all, shows the app's default icon.
                    if (pictureModel.getCloudImagePublicId() != null && !pictureModel.getCloudImagePublicId().trim().isEmpty()) {
                        Utility.loadImage(cloudinary, getActivity(), freebiesCardViewHolder.img, pictureModel
                                .getCloudImagePublicId(), 100, 100, "lpad");
                    } else {
                        freebiesCardViewHolder.img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_bajajdigital));
                    }
                } else {
                    freebiesCardViewHolder.img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_bajajdigital));
                }
                // An in-stock card, with add-to-cart data present, is fully opaque and clickable.
                // Otherwise the card is dimmed to 0.3, the out-of-stock label appears and the
                // click is removed, which also clears any listener left from a recycled row.
                if (product.getAddToCart() != null && !product.getAddToCart().getOutofStock()) {
                    freebiesCardViewHolder.tv_out_of_stock.setVisibility(View.INVISIBLE);
                    freebiesCardViewHolder.img.setAlpha(1f);
                    freebiesCardViewHolder.tv_title.setAlpha(1f);
                    freebiesCardViewHolder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is looked up at click time rather than captured at bind
                            // time, so it stays right after items move.
                            final int i = recyclerView.getChildAdapterPosition((View) freebiesCardViewHolder.img.getTag(R.id.iv_freebie));
                            if (productList != null && productList.size() > 0) {
                                final boolean isWishedItem = productList.get(i).isWishListItem();
                                // Setting the global flag makes the opened product page hide its
                                // buy area. That page clears the flag in its onCreateView.
                                Utility.setIsFreebieProduct(true);
                                ProductDetailListener productDetailListener = (ProductDetailListener) getActivity();
                                productDetailListener.onProductSelected(productList.get(i).getId(), 7, isWishedItem);
                            }
                        }
                    });

                } else {
                    freebiesCardViewHolder.tv_out_of_stock.setVisibility(View.VISIBLE);
                    freebiesCardViewHolder.img.setOnClickListener(null);
                    freebiesCardViewHolder.img.setAlpha(0.3f);
                    freebiesCardViewHolder.tv_title.setAlpha(0.3f);
                }

                freebiesCardViewHolder.tv_title.setText(product.getName());
            }

        }
    }

    /**
     * Adapter for the related-products footer. Entries with negative ids are static info tiles
     * that open a list or a web page; the rest are product cards with prices, badges and a
     * wishlist ribbon.
     */
    private class RelatedproductsCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<RelatedProducts> productList = null;
        private RecyclerView recyclerView;

        public RelatedproductsCardAdapter(List<RelatedProducts> productList, RecyclerView recyclerView) {
            this.productList = productList;
            this.recyclerView = recyclerView;
        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            RecyclerView.ViewHolder vh;
            // View type 3, from getItemViewType, selects the info-tile layout. Any other type gets
            // a product card whose tap opens that product.
            if (i == 3) {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.home_info_image_layout, viewGroup, false);
                vh = new ImageCardViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.home_card_item, viewGroup, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int itemPosition = recyclerView.getChildAdapterPosition(v);
                        // A null wish-list flag is passed on as false.
                        Boolean isWishedItem = productList.get(itemPosition).getWishListItem();
                        if (isWishedItem == null) {
                            isWishedItem = false;
                        }
                        ProductDetailListener productDetailListener = (ProductDetailListener) getActivity();
                        productDetailListener.onProductSelected(productList.get(itemPosition).getId(),
                                7, isWishedItem);
                    }
                });
                vh = new CardViewHolder(itemView);
            }

            return vh;
        }

        class CardViewHolder extends RecyclerView.ViewHolder {
            ImageView outofstock_logo, img, iv_freebies, wishList;
            TextView lbl1, lbl2, lbl3, lbl4, saveRslbl, tv_discount;
            TextView rewardPointsValue;

            public CardViewHolder(final View v) {
                super(v);
                outofstock_logo = (ImageView) v.findViewById(R.id.outofstock_logo);
                saveRslbl = (TextView) v.findViewById(R.id.saveRslbl);
                lbl1 = (TextView) v.findViewById(R.id.lbl1);
                lbl2 = (TextView) v.findViewById(R.id.lbl2);
                lbl3 = (TextView) v.findViewById(R.id.lbl3);
                lbl4 = (TextView) v.findViewById(R.id.lbl4);
                rewardPointsValue = (TextView) v.findViewById(R.id.rewardPointsValue);
                tv_discount = (TextView) v.findViewById(R.id.tv_discount);
                img = (ImageView) v.findViewById(R.id.img);
                iv_freebies = (ImageView) v.findViewById(R.id.iv_freebies);

                wishList = (ImageView) v.findViewById(R.id.wish_list);
                wishList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!customerId.equals("0")) {
                            // The position is checked against the list size before use. An
                            // out-of-range position shows an error toast and sends nothing.
                            final int itemPosition = recyclerView.getChildAdapterPosition(v);
                            if (itemPosition < productList.size()) {
                                progressDialog.show();
                                final RelatedProducts product = productList.get(itemPosition);
                                // Sets no flow flag: the 46 and 51 responses tell this card's
                                // change by wishedProduct.
                                wishedProduct = product;
                                // A wished card sends a remove, and any other card sends an add
                                // with cart type 2. Either reply flips the card's flag and redraws
                                // the list through wishedProduct.
                                if (product.getWishListItem() != null && product.getWishListItem()) {
                                    RemoveWishListItemRequest removeWishListItemRequest = new RemoveWishListItemRequest();
                                    removeWishListItemRequest.setProductId(product.getId());
                                    removeWishListItemRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                    removeWishListItemRequest.setIsDetailRequired(1);
                                    requestFactory.sendRequest(RequestFactory.CART_REMOVE_WISHLIST_ITEM, 0, removeWishListItemRequest);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_WISH), "remove", product.getName());
                                } else {
                                    AddToCartRequest addToCartRequest = new AddToCartRequest();
                                    addToCartRequest.setProductId(product.getId());
                                    addToCartRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
                                    addToCartRequest.setIsDetailRequired(1);
                                    addToCartRequest.setQuantity(1);
                                    addToCartRequest.setShoppingCartTypeId(2);
                                    requestFactory.sendRequest(RequestFactory.CART_ADD_ITEM, 0, addToCartRequest);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_WISH), "add", product.getName());
                                }
                            } else {
                                Utility.showToast(getActivity(), "Opps Something Went Wrong!");
                            }
                        } else {
                            Utility.showToast(getActivity(), "Please login to add product to wishlist.");
                        }
                    }
                });
            }
        }

        class ImageCardViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView textView;

            public ImageCardViewHolder(final View v) {
                super(v);
                img = (ImageView) v.findViewById(R.id.image);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Info tiles respond only for a logged-in user while the fragment is
                        // attached.
                        if (!customerId.equals("0")) {
                            if (getActivity() != null) {
                                final int itemPosition = recyclerView.getChildAdapterPosition(v);
                                final RelatedProducts product = productList.get(itemPosition);

                                // The first three ids switch the container to a home list. The
                                // other five open WebActivity with a header title and a page
                                // system name, and log a footer click. Other negative ids do
                                // nothing.
                                if (product.getId() == -1000) {
                                    ((ContainerActivity) getActivity()).onNavItemSelected(0, RequestFactory.HOME_NEW_ARRIVALS);
                                } else if (product.getId() == -1001) {
                                    ((ContainerActivity) getActivity()).onNavItemSelected(0, RequestFactory.HOME_BEST_SELLER);
                                } else if (product.getId() == -1002) {
                                    ((ContainerActivity) getActivity()).onNavItemSelected(0, RequestFactory.HOME_HOT_DEALS);
                                } else if (product.getId() == -1111) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("HEADER_TITLE", getString(R.string.twentyfourhoursdelivery_header));
                                    intent.putExtra("SYSTEM_NAME", "DeliveryPolicy");
                                    startActivity(intent);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_FOOTER), "click", getActivity().getString(R.string.twentyfourhoursdelivery_header));
                                } else if (product.getId() == -2222) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("HEADER_TITLE", getString(R.string.instantinstallation_header));
                                    intent.putExtra("SYSTEM_NAME", "InstantInstallation");
                                    startActivity(intent);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_FOOTER), "click", getActivity().getString(R.string.instantinstallation_header));
                                } else if (product.getId() == -3333) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("HEADER_TITLE", getString(R.string.easyreturns_header));
                                    intent.putExtra("SYSTEM_NAME", "EasyReturns");
                                    startActivity(intent);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_FOOTER), "click", getActivity().getString(R.string.easyreturns_header));

                                } else if (product.getId() == -4444) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("HEADER_TITLE", getString(R.string.rewardpoints_header));
                                    intent.putExtra("SYSTEM_NAME", "RewardPoints");
                                    startActivity(intent);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_FOOTER), "click", getActivity().getString(R.string.rewardpoints_header));
                                } else if (product.getId() == -5555) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("HEADER_TITLE", getString(R.string.helpdesk_header));
                                    intent.putExtra("SYSTEM_NAME", "HelpDesk");
                                    startActivity(intent);
                                    BDAnalytics.trackScreenEvent(getActivity().getString(R.string.HOME_FOOTER), "click", getActivity().getString(R.string.helpdesk_header));
                                }
                            }
                        }
                    }
                });
                textView = (TextView) v.findViewById(R.id.textView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
            RelatedProducts product = productList.get(i);

            if (vh instanceof CardViewHolder) {
                CardViewHolder cardViewHolder = (CardViewHolder) vh;
                cardViewHolder.lbl2.setText(product.getName());
                Utility.loadImage(cloudinary, getActivity(), cardViewHolder.img, product.getPictureApiModel().getCloudImagePublicId(), 120, 120, "lpad");
                // The out-of-stock badge is hidden when the product is in stock or can be
                // pre-ordered.
                if (!product.getOutofStock() || product.getProductPricesApiModel().isAvailableForPreOrder()) {
                    cardViewHolder.outofstock_logo.setVisibility(View.GONE);
                } else {
                    cardViewHolder.outofstock_logo.setVisibility(View.VISIBLE);
                }

                // The discount badge shows "<percent>\n\noff" when a discount price exists and the
                // percentage is anything other than exactly "0%".
                if (product.getProductPricesApiModel().getDiscountPrice() != null) {
                    if (product.getProductPricesApiModel().getDiscountPercentage().equals("0%")) {
                        cardViewHolder.tv_discount.setVisibility(View.GONE);
                    } else {
                        cardViewHolder.tv_discount.setVisibility(View.VISIBLE);
                        cardViewHolder.tv_discount.setText(product.getProductPricesApiModel().getDiscountPercentage() + "\n\noff");
                    }
                } else
                    cardViewHolder.tv_discount.setVisibility(View.GONE);

                if (product.getProductPricesApiModel().getDiscountPrice() != null) {
                    cardViewHolder.saveRslbl.setVisibility(View.VISIBLE);
                    cardViewHolder.saveRslbl.setText("" + product.getProductPricesApiModel().getDiscountPrice());
                } else {
                    cardViewHolder.saveRslbl.setVisibility(View.GONE);
                }

                if (product.getHasFreebies()) {
                    cardViewHolder.iv_freebies.setVisibility(View.VISIBLE);
                } else {
                    cardViewHolder.iv_freebies.setVisibility(View.GONE);
                }
                if (product.getPointsWillearnOnProduct() != null && product.getPointsWillearnOnProduct() > 0) {
                    cardViewHolder.rewardPointsValue.setVisibility(View.VISIBLE);
                    cardViewHolder.rewardPointsValue.setText("Earn " + product.getPointsWillearnOnProduct() + " Points");
                } else
                    cardViewHolder.rewardPointsValue.setVisibility(View.GONE);

                // The ribbon shows only when the wishlist is not disabled for the card. A selected
                // or unselected ribbon reflects the card's wish-list flag, which the reply
                // handlers flip.
                if (product.getProductPricesApiModel() != null) {
                    if (!product.getProductPricesApiModel().getDisableWishlistButton()) {
                        cardViewHolder.wishList.setVisibility(View.VISIBLE);
                        if (product.getWishListItem() != null && product.getWishListItem()) {
                            cardViewHolder.wishList.setImageResource(R.drawable.ic_ribbon_selected);
                        } else {
                            cardViewHolder.wishList.setImageResource(R.drawable.ic_ribbon_unselected);
                        }
                    } else {
                        cardViewHolder.wishList.setVisibility(View.GONE);
                    }

                    if (product.getProductPricesApiModel().getOldPrice() != null) {
                        cardViewHolder.lbl3.setVisibility(View.VISIBLE);
                        cardViewHolder.lbl3.setText("MRP: " + product.getProductPricesApiModel().getOldPrice());
                    } else
                        cardViewHolder.lbl3.setVisibility(View.INVISIBLE);
                    cardViewHolder.lbl4.setText(product.getProductPricesApiModel().getPrice());
                }

            } else if (vh instanceof ImageCardViewHolder) {
                ImageCardViewHolder imageCardViewHolder = (ImageCardViewHolder) vh;
                // Each known tile id gets its icon through Glide, and the last five also get a
                // caption.
                if (product.getId() == -1000) {
                    Glide.with(getActivity()).load(R.drawable.icon_label).into(imageCardViewHolder.img);
                } else if (product.getId() == -1001) {
                    Glide.with(getActivity()).load(R.drawable.icon_badge).into(imageCardViewHolder.img);
                } else if (product.getId() == -1002) {
                    Glide.with(getActivity()).load(R.drawable.icon_rupee).into(imageCardViewHolder.img);
                } else if (product.getId() == -1111) {
                    Glide.with(getActivity()).load(R.drawable.delivery).into(imageCardViewHolder.img);
                    imageCardViewHolder.textView.setText("24 Hours Delivery");
                } else if (product.getId() == -2222) {
                    Glide.with(getActivity()).load(R.drawable.install).into(imageCardViewHolder.img);
                    imageCardViewHolder.textView.setText("Instant installation");
                } else if (product.getId() == -3333) {
                    Glide.with(getActivity()).load(R.drawable.returns).into(imageCardViewHolder.img);
                    imageCardViewHolder.textView.setText("Easy Returns");
                } else if (product.getId() == -4444) {
                    Glide.with(getActivity()).load(R.drawable.rewards).into(imageCardViewHolder.img);
                    imageCardViewHolder.textView.setText("Reward Points");
                } else if (product.getId() == -5555) {
                    Glide.with(getActivity()).load(R.drawable.help).into(imageCardViewHolder.img);
                    imageCardViewHolder.textView.setText("Help Desk");
                }

            }
        }

        // negative ids are static info tiles, the rest are product cards
        @Override
        public int getItemViewType(int position) {
            // For example, id 0 or 42 gives type 2 and id -1000 gives type 3.
            return productList.get(position).getId() >= 0 ? 2 : 3;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defers every menu item to the base class. The fragment registers for options-menu
        // callbacks in onCreateView.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row holder for the specification list, kept in each row view's tag.
     */
    static class ViewHolder {
        TextView name;
        TextView description;
    }

    /**
     * Adapter for the ListView body. It fills each row with a specification's attribute name and
     * raw value, and shows null fields as empty text.
     */
    public class SpecificationAdapter extends ArrayAdapter<ProductSpecification> {
        private final Context context;
        private final ArrayList<ProductSpecification> rowList;

        public SpecificationAdapter(Context context, ArrayList<ProductSpecification> rowList) {
            super(context, R.layout.specification_row, rowList);
            this.context = context;
            this.rowList = rowList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when
            // the row is first created.
            if (convertView == null) {
                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.specification_row, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.description = (TextView) convertView.findViewById(R.id.description);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            ProductSpecification row = rowList.get(position);

            holder.name.setText(Utility.nullToEmpty(row.getSpecificationAttributeName()));
            holder.description.setText(Utility.nullToEmpty(row.getValueRaw()));

            return convertView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The factory's cancelRequest is called when the view goes away, and the dialog is
        // dismissed rather than hidden.
        requestFactory.cancelRequest();
        progressDialog.dismiss();
    }

    /**
     * Spinner adapter for attribute values. It is built on the list that addProductAttributes has
     * just ended with its hint entry, and both the closed spinner and the drop-down use
     * custom_spinner rows.
     */
    public class AttributeValueAdapter extends ArrayAdapter<ProductAttributeValue> {
        private Context context;
        private List<ProductAttributeValue> list;

        public AttributeValueAdapter(Context ctx, List<ProductAttributeValue> list) {
            super(ctx, R.layout.custom_spinner, list);
            this.list = list;
            this.context = ctx;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        private View getCustomView(int position, View convertView, ViewGroup parent) {
            ProductAttributeValue productAttributeValue = list.get(position);
            // A fresh row is inflated on every call and convertView is not reused. The row shows
            // only the value's name.
            View view = getActivity().getLayoutInflater().inflate(R.layout.custom_spinner, parent, false);
            ((TextView) view.findViewById(R.id.spinnerValue)).setText(productAttributeValue.getName());
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public int getCount() {
            // Every list given to AttributeValueAdapter must end with a hint entry, or its last real value
            // disappears from the spinner.
            return super.getCount() - 1; // you don't display last item. It is used as hint.
        }

    }
}
