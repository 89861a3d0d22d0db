/*
 * Builds the app's HTTP calls to the backend, queues them and turns their JSON replies into model
 * objects for an OnDataLoadListener. A caller picks an operation with one of the int request codes
 * and passes a payload whose type that code dictates. sendRequest switches on the code to choose
 * URL, HTTP method, body and a success listener, then hands a BDRequest to the application-wide
 * Volley queue. sendArrayRequest does the same for replies that arrive as JSON arrays and checks
 * their Status block itself. getErrorListener turns Volley failures into BDError codes, and
 * cancelRequest drops queued calls that carry the last tag set.
 */
package com.velvetia.bajajdigital.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.velvetia.bajajdigital.BajajApplication;
import com.velvetia.bajajdigital.features.account.contact.models.ContactUsResponse;
import com.velvetia.bajajdigital.features.account.customerInfo.models.CustomerInfoResponse;
import com.velvetia.bajajdigital.features.account.customerInfo.models.CustomerUpdateModel;
import com.velvetia.bajajdigital.features.account.feedback.models.FeedbackResponse;
import com.velvetia.bajajdigital.features.account.terms.models.TopicBlockResponse;
import com.velvetia.bajajdigital.features.authentication.login.models.CustomerByEmailOrPhoneRequest;
import com.velvetia.bajajdigital.features.authentication.login.models.CustomerByEmailOrPhoneResponse;
import com.velvetia.bajajdigital.features.authentication.login.models.ForgetPasswordRequest;
import com.velvetia.bajajdigital.features.authentication.login.models.ThirdPartyLoginRequest;
import com.velvetia.bajajdigital.features.authentication.login.models.ThirdPartyLoginResponse;
import com.velvetia.bajajdigital.features.authentication.register.models.User;
import com.velvetia.bajajdigital.features.checkout.cart.models.AddToCartAttributeRequest;
import com.velvetia.bajajdigital.features.checkout.cart.models.AddToCartRequest;
import com.velvetia.bajajdigital.features.checkout.cart.models.Cart;
import com.velvetia.bajajdigital.features.checkout.cart.models.GetAllItemsRequest;
import com.velvetia.bajajdigital.features.checkout.payment.models.BajajEmi;
import com.velvetia.bajajdigital.features.checkout.payment.models.BajajEmiModel;
import com.velvetia.bajajdigital.features.checkout.payment.models.CreateOrderRequest;
import com.velvetia.bajajdigital.features.checkout.payment.models.CreateOrderResponse;
import com.velvetia.bajajdigital.features.checkout.payment.models.GenerateHashRequest;
import com.velvetia.bajajdigital.features.checkout.payment.models.GenerateHashResponse;
import com.velvetia.bajajdigital.features.checkout.payment.models.PaymentGatewayTraxInfoRequest;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.home.models.ManufacturerResponse;
import com.velvetia.bajajdigital.features.home.models.RecentlyViewedItemsRequest;
import com.velvetia.bajajdigital.features.home.models.SliderImagesResponse;
import com.velvetia.bajajdigital.features.preorder.models.PreOrderProductsResponse;
import com.velvetia.bajajdigital.features.preorder.models.PreOrderRegistrationModel;
import com.velvetia.bajajdigital.features.product.models.ApplyDiscountRequest;
import com.velvetia.bajajdigital.features.product.models.ApplyGiftCardRequest;
import com.velvetia.bajajdigital.features.product.models.EmailFriendModel;
import com.velvetia.bajajdigital.features.product.models.Product;
import com.velvetia.bajajdigital.features.product.models.ProductDetailResponse;
import com.velvetia.bajajdigital.features.product.models.ProductListResponse;
import com.velvetia.bajajdigital.features.product.models.ProductListReview;
import com.velvetia.bajajdigital.features.product.models.ProductSortListMain;
import com.velvetia.bajajdigital.features.product.models.RemoveDiscountRequest;
import com.velvetia.bajajdigital.features.product.models.RemoveGiftCardRequest;
import com.velvetia.bajajdigital.features.product.models.SubmitReviewsModel;
import com.velvetia.bajajdigital.features.search.models.SearchRequest;
import com.velvetia.bajajdigital.features.sidemenu.models.CategoryListResponse;
import com.velvetia.bajajdigital.features.user.address.models.Address;
import com.velvetia.bajajdigital.features.user.address.models.AddressListResponse;
import com.velvetia.bajajdigital.features.user.address.models.DeleteAddressRequest;
import com.velvetia.bajajdigital.features.user.address.models.EditAddressResponse;
import com.velvetia.bajajdigital.features.user.address.models.GetAddressPropertiesResponse;
import com.velvetia.bajajdigital.features.user.address.models.SaveAddressResponse;
import com.velvetia.bajajdigital.features.user.orders.models.OrderDetailsRequest;
import com.velvetia.bajajdigital.features.user.orders.models.OrderDetailsResponse;
import com.velvetia.bajajdigital.features.user.orders.models.OrderListResponse;
import com.velvetia.bajajdigital.features.user.returns.models.GetReturnRequestResponse;
import com.velvetia.bajajdigital.features.user.returns.models.ReturnRequestResponse;
import com.velvetia.bajajdigital.features.user.returns.models.SubmitReturnRequestModel;
import com.velvetia.bajajdigital.features.user.rewards.models.RewardPointsResponse;
import com.velvetia.bajajdigital.features.user.wishlist.models.RemoveWishListItemRequest;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance serves one screen. The listener and activity given to the constructor are reused by
 * every request it sends, and the mutable requestTag decides what cancelRequest cancels. An
 * instance is not tied to a single request, so several calls can be in flight at once. All their
 * callbacks go to the same onDataLoadListener field, which is read when each reply arrives.
 */
public class RequestFactory {

    /**
     * Tag for the Log.e lines written when a reply cannot be mapped onto its model class; the
     * debug lines use their own per-endpoint tags instead.
     */
    private static final String LOG_TAG = "requestFactory";

    /**
     * request, parameters and startIndex are overwritten by every send. The listeners never read
     * them: they capture the method parameters of the same names, which shadow these fields. That
     * is why a reply reports its own call's code even when a later call has already replaced the
     * fields.
     */
    private int request;
    /**
     * Passed to the connectivity check, to BDRequest and to ApiAuthentication for headers and
     * stored credentials. It is a public field, so replacing it affects requests sent afterwards.
     * It also affects the header and credential calls of an array request still in flight, because
     * those read the field when Volley runs them.
     */
    public Activity activity = null;
    private Object parameters = null;
    /**
     * Read by every callback at the moment a reply or error is delivered, not captured when the
     * request is sent. Assigning a new listener therefore redirects the replies of requests that
     * are already queued.
     */
    public OnDataLoadListener onDataLoadListener = null;
    /**
     * Holds the HashMap of URL placeholders used by the home list cases and the product detail
     * case; it keeps the last map after the call returns.
     */
    private Map reqParameters = null;
    /**
     * Rebuilt by each case that serialises a request model. The listeners create their own local
     * Gson, except the payment gateway success listener, which reads this field when its reply
     * arrives.
     */
    private Gson gson;
    /**
     * Volley tag for the request being built and the key that cancelRequest uses. Only some cases
     * assign it and nothing resets it. A request whose case leaves it alone is tagged with
     * whatever an earlier call on this instance set, or null if none did.
     */
    private String requestTag = null;

    /**
     * Tag strings attached to requests so that a screen can cancel its own calls. CONFIGURATION is
     * tagged SPLASH_SCREEN_TAG while CUSTOMER_GUEST is tagged SPLASH_ACTIVITY, so cancelling by
     * one of these tags leaves requests carrying the other in the queue.
     */
    public static final String SPLASH_SCREEN_TAG = "SplashScreen";
    public static final String SPLASH_ACTIVITY = "SPLASHACTIVITY";
    public static final String HOME_FRAGMENT = "HomeFragment";
    public static final String GET_CUSTOMER_CART_TAG = "CartActivity";
    public static final String PRODUCT_LIST_ACTIVITY = "ProductListActivity";
    public static final String PRODUCT_DETAIL_ACTIVITY = "ProductDetailActivity";


    /**
     * Request codes select a case in sendRequest and are handed back to the listener with most
     * results. They are switch labels, so every value must stay distinct or the class will not
     * compile. They are not declared in numeric order: 37 to 44 and 60 appear further down.
     */
    public static final int HOME_PAGE_SLIDER = 0;   //Request type for home slider
    public static final int HOME_THREE_TOP_SELLER = 1; //Request type for 3 top Seller
    public static final int HOME_RECENT_ITEMS = 2; //Request type for recently viewed items
    public static final int HOME_HOT_DEALS = 3; // Request type for hot deals
    public static final int HOME_BEST_SELLER = 4; // Request type for best seller
    public static final int HOME_NEW_ARRIVALS = 5; // Request type for new arrivals
    public static final int PRODUCT_BY_MANUFACTURER_ID = 6;
    public static final int PRODUCT_BY_CATEGORY_ID = 7;
    public static final int PRODUCT_SEARCH = 8;
    public static final int ORDER_RETURN_REQUESTS = 9;
    public static final int ORDER_RETURN_REQUEST_BY_ID = 10;
    public static final int ORDER_RETURN_REQUEST_SUBMIT = 11;

    public static final int ORDERS_LIST = 12;
    public static final int ORDER_CREATE = 13;
    public static final int ORDER_REWARD_POINTS_USAGE = 14;
    public static final int ORDER_DETAILS = 15;
    public static final int ORDER_GENERATE_HASH = 16;


    public static final int CUSTOMER_GUEST = 17;
    public static final int CUSTOMER_ACCOUNTS = 18;
    public static final int CUSTOMER_INFO = 19;
    public static final int CUSTOMER_UPDATE = 20;
    public static final int CUSTOMER_BY_ID = 21;
    public static final int CUSTOMER_BY_EMAIL_PHONE = 22;
    public static final int CUSTOMER_LOGIN = 23;
    public static final int CUSTOMER_REGISTER = 24;
    public static final int CUSTOMER_LOG_OUT = 25;
    public static final int CUSTOMER_THIRD_PARTY_LOGIN = 26;
    public static final int CUSTOMER_FORGOT_PASSWORD = 27;
    public static final int CUSTOMER_PASSWORD_CHANGE = 28;
    public static final int CUSTOMER_ADDRESS_LIST = 29;
    public static final int CUSTOMER_EDIT_ADDRESS = 30;
    public static final int CUSTOMER_ADD_ADDRESS = 31;
    public static final int CUSTOMER_SAVE_ADDRESS = 32;
    public static final int CUSTOMER_UPDATE_ADDRESS = 33;
    public static final int CUSTOMER_DELETE_ADDRESS = 34;
    public static final int CUSTOMER_SEND_SMS = 35;
    public static final int CUSTOMER_VERIFY_OTP = 36;
    public static final int CUSTOMER_RESEND_SMS = 60;

    /**
     * CART_ADD_ON_PRODUCT_DETAIL and CART_PRODUCT_DETAILS_ATTRIBUTE_CHANGE share one case and one
     * endpoint. For CART_APPLY_DISCOUNT and CART_APPLY_GIFT_CARD, getErrorListener turns a
     * status-code-1 failure into a success result.
     */
    public static final int CART_ADD_ON_PRODUCT_DETAIL = 45;
    public static final int CART_ADD_ITEM = 46;
    public static final int CART_REMOVE_ITEM = 47;
    public static final int CART_REMOVE_ALL_ITEMS = 48;
    public static final int CART_GET_ALL_ITEMS = 49;
    public static final int CART_GET_WISH_LIST = 50;
    public static final int CART_REMOVE_WISHLIST_ITEM = 51;
    public static final int CART_UPDATE = 52;
    public static final int CART_APPLY_DISCOUNT = 53;
    public static final int CART_APPLY_GIFT_CARD = 54;
    public static final int CART_REMOVE_DISCOUNT = 55;
    public static final int CART_REMOVE_GIFT_CARD = 56;
    public static final int CART_PRODUCT_DETAILS_ATTRIBUTE_CHANGE = 44;


    public static final int ADD_TO_CART_TYPE = 57;
    public static final int ADD_TO_WISH_LIST_TYPE = 58;
    public static final int PRODUCT_DETAIL = 59;

    public static final int ORDER_REORDER = 61;
    public static final int CONTACT_US = 62;
    public static final int TOPIC_BLOCK = 63;
    public static final int GET_FEEDBACK_DATA = 64;
    public static final int FEEDBACK_SAVE = 65;
    public static final int PRE_ORDER_REGISTRATION = 66;
    public static final int PRE_ORDER_PRODUCTS = 67;
    public static final int GET_SORTING_PARAMETER_LIST = 68;
    public static final int EMAIL_FRIEND = 69;
    public static final int PRODUCT_REVIEWS_LIST = 70;
    public static final int ADD_PRODUCT_REVIEW = 71;
    /**
     * Each of the three EMI codes sends a BajajEmiModel and expects a BajajEmi reply; their errors
     * go straight to onFailure and never pass through getErrorListener.
     */
    public static final int Bajaj_emi_check_eligibility = 72;
    public static final int Bajaj_emi_initiate_otp = 73;
    public static final int Bajaj_emi_payment_info = 74;


    /**
     * CHECKOUT_PLACE_ORDER falls into the case of the code below it, and so do GET_CATEGORIES and
     * GET_MANUFACTURERS. Each pair therefore shares one endpoint and one reply type.
     */
    public static final int CHECKOUT_PLACE_ORDER = 38;
    public static final int CHECKOUT_PAYMENT_GATEWAY_TRANSACTION_INFO = 39;
    public static final int GET_CATEGORIES = 40;
    public static final int GET_MANUFACTURERS = 41;
    public static final int GET_MANUFACTURER_BY_ID = 42;
    public static final int GET_ALL_CATEGORIES = 43;
    public static final int CONFIGURATION = 37;

    /**
     * Stores the listener that receives every result and failure, and the activity used for the
     * connectivity check and the auth headers. Neither value is checked for null here.
     */
    public RequestFactory(
            OnDataLoadListener onDataLoadListener, Activity activity) {
        this.onDataLoadListener = onDataLoadListener;
        this.activity = activity;
    }

    /**
     * Chooses the endpoint for one request code, enqueues it and returns at once; the result comes
     * back later on the listener. The payload type depends on the code: a URL String, a HashMap of
     * placeholders, an Integer customer id, a ready JSONObject, or a model object serialised with
     * Gson. A payload of the wrong type throws ClassCastException from this method before anything
     * is queued. startIndex only reaches the listener for PRODUCT_BY_CATEGORY_ID.
     */
    public void sendRequest(int request, int startIndex, Object parameters) {
        // Connectivity is checked first, so an offline call changes no field, queues nothing and
        // is answered only through onFailure.
        if (Networking.isNetworkAvailable(activity)) {
            this.request = request;
            this.startIndex = startIndex;
            this.parameters = parameters;
            // Starts as POST with no body. The GET cases switch the method and leave jsonObject
            // null, so those requests carry no body.
            int method = Request.Method.POST;
            String url = null;
            JSONObject jsonObject = null;
            Response.Listener<JSONObject> sucessListener = null;
            Response.ErrorListener errorListener = null;

            // Every case fills url, method, jsonObject and both listeners. The success listeners
            // share one pattern: map the reply onto a model class with Gson and pass it to
            // onDataLoadListener. If mapping throws, the exception is logged and onSucess is still
            // called, with null as the result, so a listener must check for null.
            switch (request) {
                // Fixed address, GET with no body and no tag; the reply becomes a
                // SliderImagesResponse.
                case HOME_PAGE_SLIDER:
                    url = URLFactory.HOME_PAGE_SLIDER;
                    method = Request.Method.GET;
                    Log.d("BD.HomeSlider+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            SliderImagesResponse homePageSliderResponse = null;
                            Gson gson = new Gson();
                            try {
                                // Gson matches JSON keys to the model's fields by name. Keys
                                // without a matching field are ignored, and fields the reply lacks
                                // keep their default value, so a partial reply still yields an
                                // object rather than an error.
                                homePageSliderResponse = gson.fromJson(response.toString(), SliderImagesResponse.class);
                                Log.d("BD.HomeSlider+Response", gson.toJson(homePageSliderResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(homePageSliderResponse, request);
                        }
                    };

                    errorListener = getErrorListener(request);
                    break;

                case HOME_THREE_TOP_SELLER:

                    // Here parameters is the complete URL as a String, built by the caller; this
                    // case adds nothing to it and reads the reply as a ProductListResponse.
                    url = (String) parameters;
                    method = Request.Method.GET;
                    jsonObject = null;

                    Log.d("BD.HomeSlider+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductListResponse threeTopSellerResponse = null;
                            Gson gson = new Gson();
                            try {
                                threeTopSellerResponse = gson.fromJson(response.toString(), ProductListResponse.class);
                                Log.d("BD.HomeSlider+Response", gson.toJson(threeTopSellerResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(threeTopSellerResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case HOME_RECENT_ITEMS:
                    // Tagged HOME_FRAGMENT, so cancelRequest on this factory drops a pending
                    // recent-items call together with anything else sent under that tag.
                    requestTag = HOME_FRAGMENT;
                    url = URLFactory.HOME_RECENT_ITEMS;
                    method = Request.Method.POST;


                    RecentlyViewedItemsRequest recentlyViewedItemsRequest = (RecentlyViewedItemsRequest)
                            parameters;
                    // The default Gson configuration leaves out fields that are null. Unset model
                    // fields are therefore absent from the body rather than sent as null, and the
                    // server sees only what the caller filled in.
                    gson = new GsonBuilder().create();
                    try {
                        // The model is written out as JSON text and parsed back into a JSONObject
                        // because BDRequest takes a JSONObject body. The JSON keys are the model's
                        // field names.
                        jsonObject = new JSONObject(gson.toJson(recentlyViewedItemsRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    Log.d("BD.RecentItems+URL", url);
                    Log.d("BD.RecentItems+Params", jsonObject.toString());
                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductListResponse recentItemsResponse = null;
                            Gson gson = new Gson();
                            try {
                                recentItemsResponse = gson.fromJson(response.toString(), ProductListResponse.class);
                                Log.d("BD.RecentItems+Response", gson.toJson(recentItemsResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(recentItemsResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case HOME_HOT_DEALS:
                    // parameters must be a HashMap holding customerId, StartIndex and
                    // sortParameter. A missing key makes get return null, and the toString call
                    // then throws before the request is queued.
                    reqParameters = (HashMap) parameters;
                    // Each placeholder is replaced by the toString text of its value, without URL
                    // encoding. For example, {customerId=5, StartIndex=20, sortParameter=price}
                    // turns {customerId} into 5, {StartIndex} into 20 and {sortParameter} into
                    // price. A value containing spaces or reserved characters goes into the
                    // address unchanged.
                    url = URLFactory.HOME_HOT_DEALS.
                            replace("{customerId}", reqParameters.get("customerId").toString()).
                            replace("{StartIndex}", reqParameters.get("StartIndex").toString()).
                            replace("{sortParameter}", reqParameters.get("sortParameter").toString());
                    method = Request.Method.GET;
                    jsonObject = null;

                    Log.d("BD.HotDeals+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductListResponse hotDealsResponse = null;
                            Gson gson = new Gson();
                            try {
                                hotDealsResponse = gson.fromJson(response.toString(), ProductListResponse.class);
                                Log.d("BD.HotDeals+Response", gson.toJson(hotDealsResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(hotDealsResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case HOME_BEST_SELLER:
                    // Same three required map keys and the same unencoded substitution as the hot
                    // deals case, applied to the best seller template.
                    reqParameters = (HashMap) parameters;
                    url = URLFactory.HOME_BEST_SELLER.
                            replace("{customerId}", reqParameters.get("customerId").toString()).
                            replace("{StartIndex}", reqParameters.get("StartIndex").toString()).
                            replace("{sortParameter}", reqParameters.get("sortParameter").toString());
                    method = Request.Method.GET;
                    jsonObject = null;

                    Log.d("BD.BestSeller+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductListResponse bestSellerResponse = null;
                            Gson gson = new Gson();
                            try {
                                bestSellerResponse = gson.fromJson(response.toString(), ProductListResponse.class);
                                Log.d("BD.BestSeller+Response", gson.toJson(bestSellerResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(bestSellerResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case HOME_NEW_ARRIVALS:
                    // Same three required map keys and the same unencoded substitution as the hot
                    // deals case, applied to the new arrivals template.
                    reqParameters = (HashMap) parameters;
                    url = URLFactory.HOME_NEW_ARRIVALS.
                            replace("{customerId}", reqParameters.get("customerId").toString()).
                            replace("{StartIndex}", reqParameters.get("StartIndex").toString()).
                            replace("{sortParameter}", reqParameters.get("sortParameter").toString());
                    method = Request.Method.GET;
                    jsonObject = null;

                    Log.d("BD.NewArrivals+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductListResponse newArrivalsResponse = null;
                            Gson gson = new Gson();
                            try {
                                newArrivalsResponse = gson.fromJson(response.toString(), ProductListResponse.class);
                                Log.d("BD.NewArrivals+Response", gson.toJson(newArrivalsResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(newArrivalsResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case PRODUCT_BY_MANUFACTURER_ID:
                    requestTag = PRODUCT_LIST_ACTIVITY;
                    url = URLFactory.PRODUCT_BY_CATEGORY_ID;
                    method = Request.Method.POST;
                    // parameters must already be a JSONObject. It is sent as the body without
                    // changes, so its keys reach the server exactly as the caller built them.
                    jsonObject = (JSONObject) parameters;

                    Log.d("BD.ProductByManufactureID+URL", url);
                    Log.d("BD.ProductByManufactureID+Params", jsonObject.toString());


                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductListResponse productListResponse = null;
                            Gson gson = new Gson();
                            try {
                                productListResponse = gson.fromJson(response.toString(), ProductListResponse.class);
                                Log.d("BD.ProductByManufactureID+Response", gson.toJson(productListResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(productListResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case PRODUCT_BY_CATEGORY_ID:
                    // Tagged PRODUCT_LIST_ACTIVITY, the same tag as the manufacturer case, so
                    // cancelRequest removes a pending list request of either kind.
                    requestTag = PRODUCT_LIST_ACTIVITY;
                    url = URLFactory.PRODUCT_BY_CATEGORY_ID;
                    method = Request.Method.POST;
                    // As in the manufacturer case, the caller supplies the finished JSONObject
                    // body.
                    jsonObject = (JSONObject) parameters;

                    Log.d("BD.ProductByCategoryID+URL", url);
                    Log.d("BD.ProductByCategoryID+Params", jsonObject.toString());

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductListResponse productListResponse = null;
                            Gson gson = new Gson();
                            try {
                                productListResponse = gson.fromJson(response.toString(), ProductListResponse.class);
                                Log.d("BD.ProductByCategoryID+Response", gson.toJson(productListResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            // Unlike the other cases, this one passes startIndex rather than the
                            // request code as the second argument of onSucess. A call with
                            // startIndex 20 reports 20 here, although its code is 7, so the
                            // listener has to read that argument as the page start.
                            onDataLoadListener.onSucess(productListResponse, startIndex);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case PRODUCT_SEARCH:
                    // This POST search reports with code PRODUCT_SEARCH, as does the GET search in
                    // sendArrayRequest. The two are told apart by their result type:
                    // ProductListResponse here, List<Product> there.
                    url = URLFactory.PRODUCT_SEARCH;
                    method = Request.Method.POST;
                    try {

                        // The cast sits inside the try block, but only JSONException is caught, so
                        // a payload that is not a SearchRequest still throws ClassCastException
                        // out of sendRequest.
                        SearchRequest searchRequest = (SearchRequest) parameters;
                        gson = new GsonBuilder().create();
                        jsonObject = new JSONObject(gson.toJson(searchRequest));

                    } catch (JSONException je)
                    {
                        je.printStackTrace();
                    }

                    Log.d("BD.ProductSearch+URL", url);
                    Log.d("BD.ProductSearch+Params", jsonObject.toString());

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductListResponse productListResponse = null;
                            Gson gson = new Gson();
                            try {
                                productListResponse = gson.fromJson(response.toString(), ProductListResponse.class);
                                Log.d("BD.ProductSearch+Response", gson.toJson(productListResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(productListResponse, request);
                        }
                    };
                    // getErrorListener gives search failures the error code PRODUCT_SEARCH (8)
                    // instead of -1, including the generic failures.
                    errorListener = getErrorListener(request);
                    break;

                case ORDER_RETURN_REQUESTS:
                    url = URLFactory.ORDER_RETURN_REQUESTS;
                    method = Request.Method.POST;
                    jsonObject = new JSONObject();

                    try {
                        // parameters must be an Integer customer id, which gives a body such as
                        // {"CustomerId":42}. The cast picks JSONObject.put(String, Object), and a
                        // null value there removes the key, so a null id sends an empty object.
                        jsonObject.put("CustomerId", (Integer) parameters);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.OrderReturnRequest+URL", url);
                    Log.d("BD.OrderReturnRequest+Params", jsonObject.toString());

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ReturnRequestResponse returnRequestResponse = null;
                            Gson gson = new Gson();
                            try {
                                returnRequestResponse = gson.fromJson(response.toString(), ReturnRequestResponse.class);
                                Log.d("BD.OrderReturnRequest+Params", gson.toJson(returnRequestResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            // Delivered through the one-argument onSucess, so the listener
                            // receives no request code with this reply and must know from context
                            // which call it answers.
                            onDataLoadListener.onSucess(returnRequestResponse);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case ORDER_RETURN_REQUEST_BY_ID:
                    url = URLFactory.ORDER_RETURN_REQUEST_BY_ID;
                    // A non-null parameters replaces the default address entirely with its
                    // toString text, so the caller supplies the whole URL. With null, the default
                    // constant is requested as it stands.
                    if (parameters != null)
                        url = parameters.toString();
                    method = Request.Method.GET;
                    jsonObject = null;

                    Log.d("BD.OrderReturnRequestById+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            GetReturnRequestResponse getReturnRequestResponse = null;
                            Gson gson = new Gson();
                            try {
                                getReturnRequestResponse = gson.fromJson(response.toString(), GetReturnRequestResponse.class);
                                Log.d("BD.OrderReturnRequestById+Response", gson.toJson(getReturnRequestResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(getReturnRequestResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case ORDER_RETURN_REQUEST_SUBMIT:
                    url = URLFactory.ORDER_RETURN_REQUEST_SUBMIT;
                    method = Request.Method.POST;

                    // The SubmitReturnRequestModel is serialised with Gson, and the reply is read
                    // as a StatusOnlyResponse carrying only the outcome.
                    SubmitReturnRequestModel submitReturnRequestModelobj = (SubmitReturnRequestModel) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(submitReturnRequestModelobj));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.OrderReturnRequestSubmit+URL", url);
                    Log.d("BD.OrderReturnRequestSubmit+Params", jsonObject.toString());

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            StatusOnlyResponse submitReturnResponse = null;
                            Gson gson = new Gson();
                            try {
                                submitReturnResponse = gson.fromJson(response.toString(), StatusOnlyResponse.class);
                                Log.d("BD.OrderReturnRequestSubmit+Response", gson.toJson(submitReturnResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(submitReturnResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case ORDERS_LIST:

                    url = URLFactory.ORDERS_LIST;
                    method = Request.Method.POST;
                    // Same CustomerId body as the return-request list. The OrderListResponse is
                    // delivered through the one-argument onSucess, without the request code.
                    jsonObject = new JSONObject();

                    try {
                        jsonObject.put("CustomerId", (Integer) parameters);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.OrderList+URL", url);
                    Log.d("BD.OrderList+Params", jsonObject.toString());
                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            OrderListResponse orderListResponse = null;
                            Gson gson = new Gson();
                            try {
                                orderListResponse = gson.fromJson(response.toString(), OrderListResponse.class);
                                Log.d("BD.OrderList+Response", gson.toJson(orderListResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(orderListResponse);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case ORDER_CREATE:

                    url = URLFactory.ORDER_CREATE;
                    method = Request.Method.POST;
                    // The CreateOrderRequest is serialised with Gson. The CreateOrderResponse
                    // comes back with the request code so that a screen handling several checkout
                    // calls can tell this one apart.
                    CreateOrderRequest createOrderRequest = (CreateOrderRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(createOrderRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.CreateOrder+Params", jsonObject.toString());
                    Log.d("BD.CreateOrder+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            CreateOrderResponse createOrderResponse = null;
                            Gson gson = new Gson();
                            try {
                                createOrderResponse = gson.fromJson(response.toString(), CreateOrderResponse.class);
                                Log.d("BD.CreateOrder+Response", gson.toJson(createOrderResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }

                            onDataLoadListener.onSucess(createOrderResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case ORDER_REWARD_POINTS_USAGE:
                    url = URLFactory.ORDER_REWARD_POINTS_USAGE;
                    method = Request.Method.POST;
                    // Same CustomerId body as the other customer lookups. The RewardPointsResponse
                    // is delivered without the request code.
                    jsonObject = new JSONObject();

                    try {
                        jsonObject.put("CustomerId", (Integer) parameters);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.OrderRewardPoints+Params", jsonObject.toString());
                    Log.d("BD.OrderRewardPoints+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            RewardPointsResponse rewardPointsResponse = null;
                            Gson gson = new Gson();
                            try {
                                rewardPointsResponse = gson.fromJson(response.toString(), RewardPointsResponse.class);
                                Log.d("BD.OrderRewardPoints+Response", gson.toJson(rewardPointsResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }

                            onDataLoadListener.onSucess(rewardPointsResponse);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case ORDER_DETAILS:

                    url = URLFactory.ORDER_DETAILS;
                    method = Request.Method.POST;
                    // The OrderDetailsRequest model is serialised with Gson. The reply comes back
                    // without the request code, unlike the reorder case, which sends the same
                    // model type.
                    OrderDetailsRequest orderDetailsRequest = (OrderDetailsRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(orderDetailsRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.OrderDetails+Params", jsonObject.toString());
                    Log.d("BD.OrderDetails+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            OrderDetailsResponse orderDetailsResponse = null;
                            Gson gson = new Gson();
                            try {
                                orderDetailsResponse = gson.fromJson(response.toString(), OrderDetailsResponse.class);
                                Log.d("BD.OrderDetails+Error", gson.toJson(orderDetailsResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(orderDetailsResponse);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case ORDER_GENERATE_HASH:

                    url = URLFactory.ORDER_GENERATE_HASH;
                    method = Request.Method.POST;
                    // The GenerateHashRequest is serialised with Gson, and the reply is mapped
                    // onto GenerateHashResponse and delivered with the request code.
                    GenerateHashRequest generateHashRequest = (GenerateHashRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(generateHashRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.GenerateHash+Params", jsonObject.toString());
                    Log.d("BD.GenerateHash+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            GenerateHashResponse generateHashResponse = null;
                            Gson gson = new Gson();
                            try {
                                generateHashResponse = gson.fromJson(response.toString(), GenerateHashResponse.class);
                                Log.d("BD.GenerateHash+Response", gson.toJson(generateHashResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(generateHashResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_GUEST:
                    // GET with no body, tagged SPLASH_ACTIVITY. The reply is mapped directly onto
                    // the User model, with no wrapper response class.
                    requestTag = RequestFactory.SPLASH_ACTIVITY;
                    url = URLFactory.CUSTOMER_GUEST;
                    method = Request.Method.GET;
                    jsonObject = null;

                    Log.d("BD.GuestCustomer+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            User guestCustomer = null;
                            Gson gson = new Gson();
                            try {
                                guestCustomer = gson.fromJson(response.toString(), User.class);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(guestCustomer, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_INFO:
                    url = URLFactory.CUSTOMER_INFO;
                    method = Request.Method.POST;
                    // Same CustomerId body. The CustomerInfoResponse is delivered through the
                    // one-argument onSucess, without the request code.
                    jsonObject = new JSONObject();

                    try {
                        jsonObject.put("CustomerId", (Integer) parameters);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.CustomerInfo+Params", jsonObject.toString());
                    Log.d("BD.CustomerInfo+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            CustomerInfoResponse customerInfoResponse = null;
                            Gson gson = new Gson();
                            try {
                                customerInfoResponse = gson.fromJson(response.toString(), CustomerInfoResponse.class);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(customerInfoResponse);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_UPDATE:
                    url = URLFactory.CUSTOMER_UPDATE;
                    method = Request.Method.POST;

                    // The CustomerUpdateModel is serialised with Gson as the body.
                    CustomerUpdateModel customerUpdateModel = (CustomerUpdateModel) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(customerUpdateModel));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }


                    Log.d("BD.CustomerUpdate+URL", url);
                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The reply is not mapped onto a model; the raw JSONObject goes to the
                            // listener with the request code, and the caller reads its fields
                            // itself.
                            onDataLoadListener.onSucess(response, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_BY_ID:
                    url = URLFactory.CUSTOMER_BY_ID;
                    method = Request.Method.POST;
                    gson = new GsonBuilder().create();
                    // The caller's JSONObject is sent unchanged, and the raw reply object is
                    // handed back with the request code.
                    jsonObject = (JSONObject) parameters;

                    Log.d("BD.CustomerById+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            onDataLoadListener.onSucess(response, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_BY_EMAIL_PHONE:
                    url = URLFactory.CUSTOMER_BY_EMAIL_PHONE;
                    method = Request.Method.POST;

                    // The CustomerByEmailOrPhoneRequest is serialised with Gson, and the reply is
                    // read as CustomerByEmailOrPhoneResponse.
                    CustomerByEmailOrPhoneRequest customerByEmailOrPhoneRequest = (CustomerByEmailOrPhoneRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(customerByEmailOrPhoneRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }


                    Log.d("BD.CustomerByEmailOrPhone+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            CustomerByEmailOrPhoneResponse customerByEmailOrPhoneResponse = null;
                            Gson gson = new Gson();
                            try {
                                customerByEmailOrPhoneResponse = gson.fromJson(response.toString(), CustomerByEmailOrPhoneResponse.class);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(customerByEmailOrPhoneResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_LOGIN:
                    break;

                case CUSTOMER_REGISTER:
                    break;

                case CUSTOMER_LOG_OUT:
                    // GET with no body; the reply is read as a StatusOnlyResponse and delivered
                    // with the request code.
                    url = URLFactory.CUSTOMER_LOG_OUT;
                    method = Request.Method.GET;
                    jsonObject = null;

                    Log.d("BD.LogOut+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            StatusOnlyResponse logOutResponse = null;
                            Gson gson = new Gson();
                            try {
                                logOutResponse = gson.fromJson(response.toString(), StatusOnlyResponse.class);
                                Log.d("BD.LogOut+Response", gson.toJson(logOutResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(logOutResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_THIRD_PARTY_LOGIN:
                    url = URLFactory.CUSTOMER_THIRD_PARTY_LOGIN;
                    method = Request.Method.POST;

                    // The ThirdPartyLoginRequest is serialised with Gson, and the reply is read as
                    // ThirdPartyLoginResponse.
                    ThirdPartyLoginRequest thirdPartyLoginRequest = (ThirdPartyLoginRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(thirdPartyLoginRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.ThirdPartyLogin+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ThirdPartyLoginResponse thirdPartyLoginResponse = null;
                            Gson gson = new Gson();
                            try {
                                thirdPartyLoginResponse = gson.fromJson(response.toString(), ThirdPartyLoginResponse.class);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(thirdPartyLoginResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_FORGOT_PASSWORD:
                    url = URLFactory.CUSTOMER_FORGOT_PASSWORD;
                    method = Request.Method.POST;

                    // The ForgetPasswordRequest is serialised with Gson, and the reply is read as
                    // a StatusOnlyResponse.
                    ForgetPasswordRequest forgetPasswordRequest = (ForgetPasswordRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(forgetPasswordRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    Log.d("BD.ForgotPassword+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            StatusOnlyResponse statusOnlyResponse = null;
                            Gson gson = new Gson();
                            try {
                                statusOnlyResponse = gson.fromJson(response.toString(), StatusOnlyResponse.class);
                                Log.d("BD.ForgotPassword+Response", gson.toJson(statusOnlyResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(statusOnlyResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_PASSWORD_CHANGE:

                    url = URLFactory.CUSTOMER_PASSWORD_CHANGE;
                    method = Request.Method.POST;

                    // The password change reuses the ForgetPasswordRequest model and the
                    // StatusOnlyResponse reply of the forgot-password case; only the endpoint and
                    // the log tags differ.
                    ForgetPasswordRequest passwordChangeRequest = (ForgetPasswordRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(passwordChangeRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    Log.d("BD.PasswordChange+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            StatusOnlyResponse statusOnlyResponse = null;
                            Gson gson = new Gson();
                            try {
                                statusOnlyResponse = gson.fromJson(response.toString(), StatusOnlyResponse.class);
                                Log.d("BD.PasswordChange+Response", gson.toJson(statusOnlyResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(statusOnlyResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_ADDRESS_LIST:

                    url = URLFactory.CUSTOMER_ADDRESS_LIST;
                    method = Request.Method.POST;
                    // Same CustomerId body as the other customer lookups. A status-code-1 failure
                    // for this code reaches the listener as onSucess with a freshly constructed
                    // AddressListResponse, not as a failure.
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("CustomerId", (Integer) parameters);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.CustomerAddressList+Params", jsonObject.toString());
                    Log.d("BD.CustomerAddressList+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AddressListResponse addressListResponse = null;
                            Gson gson = new Gson();
                            try {
                                addressListResponse = gson.fromJson(response.toString(), AddressListResponse.class);
                                Log.d("BD.CustomerAddressList+Response", gson.toJson(addressListResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(addressListResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_EDIT_ADDRESS:
                    url = URLFactory.CUSTOMER_EDIT_ADDRESS;
                    method = Request.Method.POST;
                    // The address edit lookup also sends only the customer id. The
                    // EditAddressResponse arrives through the one-argument onSucess.
                    jsonObject = new JSONObject();

                    try {
                        jsonObject.put("CustomerId", (Integer) parameters);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.EditAddress+Params", jsonObject.toString());
                    Log.d("BD.EditAddress+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            EditAddressResponse editAddressResponse = null;
                            Gson gson = new Gson();
                            try {
                                editAddressResponse = gson.fromJson(response.toString(), EditAddressResponse.class);
                                Log.d("BD.EditAddress+Response", gson.toJson(editAddressResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(editAddressResponse);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_ADD_ADDRESS:
                    url = URLFactory.CUSTOMER_ADD_ADDRESS;
                    // GET with no body. The reply is mapped onto GetAddressPropertiesResponse and
                    // delivered with the request code.
                    method = Request.Method.GET;

                    Log.d("BD.CustomerAddAddress+URL", URLFactory.ORDER_CREATE);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            GetAddressPropertiesResponse getAddressPropertiesResponse = null;
                            Gson gson = new Gson();
                            try {
                                getAddressPropertiesResponse = gson.fromJson(response.toString(), GetAddressPropertiesResponse.class);
                                Log.d("BD.CustomerAddAddress+Response", gson.toJson(getAddressPropertiesResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(getAddressPropertiesResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_SAVE_ADDRESS:

                    url = URLFactory.CUSTOMER_SAVE_ADDRESS;
                    method = Request.Method.POST;
                    // The Address model is serialised with Gson. The reply is a
                    // SaveAddressResponse, while the update case below sends the same model type
                    // and gets only a status back.
                    Address address = (Address) parameters;

                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(address));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.SaveAddress+Params", jsonObject.toString());
                    Log.d("BD.SaveAddress+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            SaveAddressResponse saveAddressResponse = null;
                            Gson gson = new Gson();
                            try {
                                saveAddressResponse = gson.fromJson(response.toString(), SaveAddressResponse.class);
                                Log.d("BD.SaveAddress+Response", gson.toJson(saveAddressResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(saveAddressResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_UPDATE_ADDRESS:
                    url = URLFactory.CUSTOMER_UPDATE_ADDRESS;
                    method = Request.Method.POST;
                    // Same Address serialisation as saving; the reply is read as a
                    // StatusOnlyResponse.
                    Address addressRequest = (Address) parameters;

                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(addressRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.UpdateAddress+Params", jsonObject.toString());
                    Log.d("BD.UpdateAddress+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            StatusOnlyResponse updateAddressResponse = null;
                            Gson gson = new Gson();
                            try {
                                updateAddressResponse = gson.fromJson(response.toString(), StatusOnlyResponse.class);
                                Log.d("BD.UpdateAddress+Response", gson.toJson(updateAddressResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(updateAddressResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_DELETE_ADDRESS:
                    url = URLFactory.CUSTOMER_DELETE_ADDRESS;
                    method = Request.Method.POST;
                    // The DeleteAddressRequest is serialised with Gson, and the reply is read as a
                    // StatusOnlyResponse.
                    DeleteAddressRequest deleteAddressRequest = (DeleteAddressRequest) parameters;

                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(deleteAddressRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.DeleteAddress+Params", jsonObject.toString());
                    Log.d("BD.DeleteAddress+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            StatusOnlyResponse deleteResponse = null;
                            Gson gson = new Gson();
                            try {
                                deleteResponse = gson.fromJson(response.toString(), StatusOnlyResponse.class);
                                Log.d("BD.DeleteAddress+Error", gson.toJson(deleteResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(deleteResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;


                case CUSTOMER_SEND_SMS:
                    url = URLFactory.CUSTOMER_SEND_SMS;
                    method = Request.Method.POST;
                    // The three SMS and OTP cases send a caller-built JSONObject unchanged and
                    // return the raw JSONObject reply with the request code; each of them sets
                    // gson but does not use it.
                    jsonObject = (JSONObject) parameters;
                    gson = new GsonBuilder().create();

                    Log.d("BD.SendSMS+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            onDataLoadListener.onSucess(response, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                   break;

                case CUSTOMER_RESEND_SMS:
                    url = URLFactory.CUSTOMER_RESEND_SMS;
                    method = Request.Method.POST;
                    gson = new GsonBuilder().create();
                    jsonObject = (JSONObject) parameters;


                    Log.d("BD.ResendSMS+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            onDataLoadListener.onSucess(response, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CUSTOMER_VERIFY_OTP:
                    url = URLFactory.CUSTOMER_VERIFY_OTP;
                    method = Request.Method.POST;
                    gson = new GsonBuilder().create();
                    jsonObject = (JSONObject) parameters;

                    Log.d("BD.VerifyOtp+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            onDataLoadListener.onSucess(response, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                // This label has no statements and falls into the attribute-change case. Both
                // codes post an AddToCartAttributeRequest to the same endpoint and get a Cart
                // back, and the listener tells them apart by the code it receives.
                case CART_ADD_ON_PRODUCT_DETAIL:

                case CART_PRODUCT_DETAILS_ATTRIBUTE_CHANGE:
                    url = URLFactory.CART_ADD_ON_PRODUCT_DETAIL;

                    Log.i(LOG_TAG, "ADD TO CART URL:::" + url);

                    method = Request.Method.POST;

                    AddToCartAttributeRequest addToCartRequestAttributeChange = (AddToCartAttributeRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(addToCartRequestAttributeChange));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.CartAddOnProductDetails+Params", jsonObject.toString());
                    Log.d("BD.CartAddOnProductDetails+URL", url);
                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Cart addToCartResponse = null;
                            Gson gson = new Gson();
                            try {
                                addToCartResponse = gson.fromJson(response.toString(), Cart.class);
                                Log.d("BD.CartAddOnProductDetails+Response", gson.toJson(addToCartResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(addToCartResponse, request);
                        }
                    };
                    // This error listener forwards Volley's error unchanged instead of using
                    // getErrorListener. Nothing here hands new credentials to ApiAuthentication,
                    // and the listener receives Volley's own error type rather than a mapped
                    // BDError.
                    errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onDataLoadListener.onFailure(error);
                        }
                    };
                    break;

                case CART_ADD_ITEM:

                    url = URLFactory.CART_ADD_ITEM;

                    Log.i(LOG_TAG, "ADD TO CART URL:::" + url);

                    method = Request.Method.POST;

                    // The AddToCartRequest is serialised with Gson, and the updated Cart is
                    // returned with the request code.
                    AddToCartRequest addToCartRequest = (AddToCartRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(addToCartRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.AddItem+Params", jsonObject.toString());
                    Log.d("BD.AddItem+URL", url);
                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Cart addToCartResponse = null;
                            Gson gson = new Gson();
                            try {
                                addToCartResponse = gson.fromJson(response.toString(), Cart.class);
                                Log.d("BD.AddItem+Response", gson.toJson(addToCartResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(addToCartResponse, request);
                        }
                    };
                    // Errors go straight to onFailure, as in the attribute-change case, without
                    // the status-code mapping of getErrorListener.
                    errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onDataLoadListener.onFailure(error);
                        }
                    };
                    break;

                case CART_REMOVE_ITEM:
                    url = URLFactory.CART_REMOVE_ITEM;
                    method = Request.Method.POST;

                    // The body reuses the RemoveWishListItemRequest model, the same one the
                    // wishlist removal sends. The resulting Cart is delivered through the
                    // one-argument onSucess.
                    RemoveWishListItemRequest removeCartItemRequest = (RemoveWishListItemRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(removeCartItemRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.RemoveItem+Params", jsonObject.toString());
                    Log.d("BD.RemoveItem+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Cart removeCartItemResponse = null;
                            Gson gson = new Gson();
                            try {
                                removeCartItemResponse = gson.fromJson(response.toString(), Cart.class);
                                Log.d("BD.RemoveItem+Response", gson.toJson(removeCartItemResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(removeCartItemResponse);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CART_REMOVE_ALL_ITEMS:
                    break;

                case CART_GET_ALL_ITEMS:

                    url = URLFactory.CART_GET_ALL_ITEMS;
                    method = Request.Method.POST;
                    // The GetAllItemsRequest is serialised with Gson. The reply is read as a Cart,
                    // and errors are forwarded raw to onFailure.
                    GetAllItemsRequest getAllItemsRequest = (GetAllItemsRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(getAllItemsRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.GetAllItems+Params", jsonObject.toString());
                    Log.d("BD.GetAllItems+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Cart getAllItemsResponse = null;
                            Gson gson = new Gson();
                            try {
                                getAllItemsResponse = gson.fromJson(response.toString(), Cart.class);
                                Log.d("BD.GetAllItems+Response", gson.toJson(getAllItemsResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(getAllItemsResponse, request);
                        }
                    };
                    errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onDataLoadListener.onFailure(error);
                        }
                    };
                    break;

                case CART_GET_WISH_LIST:

                    url = URLFactory.CART_GET_WISH_LIST;
                    method = Request.Method.POST;
                    // Same CustomerId body. The wishlist reply is mapped onto the Cart model, and
                    // getErrorListener passes a status-code-1 failure on unchanged.
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("CustomerId", (Integer) parameters);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    Log.d("BD.GetWishList+Params", jsonObject.toString());
                    Log.d("BD.GetWishList+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Cart getWishListResponse = null;
                            Gson gson = new Gson();
                            try {
                                getWishListResponse = gson.fromJson(response.toString(), Cart.class);
                                Log.d("BD.GetWishList+Response", gson.toJson(getWishListResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(getWishListResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CART_REMOVE_WISHLIST_ITEM:

                    url = URLFactory.CART_REMOVE_WISHLIST_ITEM;
                    method = Request.Method.POST;

                    // The RemoveWishListItemRequest is serialised with Gson, and the reply is the
                    // updated Cart with the request code.
                    RemoveWishListItemRequest removeWishListItemRequestObj = (RemoveWishListItemRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(removeWishListItemRequestObj));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.RemoveWishListItem+Params", jsonObject.toString());
                    Log.d("BD.RemoveWishListItem+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Cart removeWishListItemResponse = null;
                            Gson gson = new Gson();
                            try {
                                removeWishListItemResponse = gson.fromJson(response.toString(), Cart.class);
                                Log.d("BD.RemoveWishListItem+Response", gson.toJson(removeWishListItemResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(removeWishListItemResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CART_UPDATE:

                    url = URLFactory.CART_UPDATE;
                    method = Request.Method.POST;
                    // The caller's JSONObject is sent as the body, and the outcome is read as a
                    // StatusOnlyResponse.
                    jsonObject = (JSONObject) parameters;

                    Log.d("BD.CartUpdate+Params", jsonObject.toString());
                    Log.d("BD.CartUpdate+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            StatusOnlyResponse cartUpdateResponse = null;
                            Gson gson = new Gson();
                            try {
                                cartUpdateResponse = gson.fromJson(response.toString(), StatusOnlyResponse.class);
                                Log.d("BD.CartUpdate+Error", gson.toJson(cartUpdateResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(cartUpdateResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CART_APPLY_DISCOUNT:

                    url = URLFactory.CART_APPLY_DISCOUNT;
                    method = Request.Method.POST;
                    // A status-code-1 failure for this code is not reported as a failure.
                    // getErrorListener wraps the BDError in a Status inside a StatusOnlyResponse
                    // and calls onSucess, so the listener must read the status to learn whether
                    // the discount was accepted.
                    ApplyDiscountRequest applyDiscountRequest = (ApplyDiscountRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(applyDiscountRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.ApplyDiscount+Params", jsonObject.toString());
                    Log.d("BD.ApplyDiscount+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            StatusOnlyResponse applyDiscountResponse = null;
                            Gson gson = new Gson();
                            try {
                                applyDiscountResponse = gson.fromJson(response.toString(), StatusOnlyResponse.class);
                                Log.d("BD.ApplyDiscount+Error", gson.toJson(applyDiscountResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(applyDiscountResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CART_APPLY_GIFT_CARD:

                    url = URLFactory.CART_APPLY_GIFT_CARD;
                    method = Request.Method.POST;
                    // Handled like the discount case: a status-code-1 failure arrives through
                    // onSucess as a StatusOnlyResponse whose Status holds the server message.
                    ApplyGiftCardRequest applyGiftCardRequest = (ApplyGiftCardRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(applyGiftCardRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.ApplyGiftCard+Params", jsonObject.toString());
                    Log.d("BD.ApplyGiftCard+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            StatusOnlyResponse applyGiftCardResponse = null;
                            Gson gson = new Gson();
                            try {
                                applyGiftCardResponse = gson.fromJson(response.toString(), StatusOnlyResponse.class);
                                Log.d("BD.ApplyGiftCard+Response", gson.toJson(applyGiftCardResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(applyGiftCardResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CART_REMOVE_DISCOUNT:

                    url = URLFactory.CART_REMOVE_DISCOUNT;
                    method = Request.Method.POST;

                    // Removing a discount returns the whole Cart rather than a status, unlike
                    // applying one.
                    RemoveDiscountRequest removeDiscountRequestObj = (RemoveDiscountRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(removeDiscountRequestObj));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.RemoveDiscount+Params", jsonObject.toString());
                    Log.d("BD.RemoveDiscount+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Cart removeDiscountResponse = null;
                            Gson gson = new Gson();
                            try {
                                removeDiscountResponse = gson.fromJson(response.toString(), Cart.class);
                                Log.d("BD.RemoveDiscount+Response", gson.toJson(removeDiscountResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(removeDiscountResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CART_REMOVE_GIFT_CARD:

                    url = URLFactory.CART_REMOVE_GIFT_CARD;
                    method = Request.Method.POST;

                    // Removing a gift card also returns the whole Cart.
                    RemoveGiftCardRequest removeGiftCardRequestObj = (RemoveGiftCardRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(removeGiftCardRequestObj));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.RemoveGiftCard+Params", jsonObject.toString());
                    Log.d("BD.RemoveGiftCard+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Cart removeGiftCardResponse = null;
                            Gson gson = new Gson();
                            try {
                                removeGiftCardResponse = gson.fromJson(response.toString(), Cart.class);
                                Log.d("BD.RemoveGiftCard+Error", gson.toJson(removeGiftCardResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(removeGiftCardResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                // This label has no statements and falls into the next case, so it posts a
                // PaymentGatewayTraxInfoRequest to the payment gateway transaction endpoint
                // exactly as code 39 does.
                case CHECKOUT_PLACE_ORDER:

                case CHECKOUT_PAYMENT_GATEWAY_TRANSACTION_INFO:

                    url = URLFactory.CHECKOUT_PAYMENT_GATEWAY_TRANSACTION_INFO;
                    method = Request.Method.POST;

                    PaymentGatewayTraxInfoRequest paymentGatewayTraxInfoRequest = (PaymentGatewayTraxInfoRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(paymentGatewayTraxInfoRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    Log.d("BD.PaymentTransaction+Params", jsonObject.toString());
                    Log.d("BD.PaymentTransaction+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The raw reply reaches the listener first. The log line afterwards
                            // uses the instance field gson, which holds whatever a later call
                            // assigned by the time the reply arrives.
                            onDataLoadListener.onSucess(response, request);
                            Log.d("BD.PaymentTransaction+Response", gson.toJson(response));
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case CONFIGURATION:
                    // Tagged SPLASH_SCREEN_TAG. The reply is parsed as a StatusOnlyResponse only
                    // for logging; the listener receives just the request code through
                    // onSucess(int), not the parsed result.
                    requestTag = RequestFactory.SPLASH_SCREEN_TAG;
                    url = URLFactory.CONFIGURATION;
                    method = Request.Method.GET;
                    jsonObject = null;

                    Log.d("BD.Configuration+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            StatusOnlyResponse configurationResponse = null;
                            Gson gson = new Gson();
                            try {
                                configurationResponse = gson.fromJson(response.toString(), StatusOnlyResponse.class);
                                Log.d("BD.Configuration+Response", gson.toJson(configurationResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(request);

                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                // GET_CATEGORIES falls into the next case. Both codes fetch the full category
                // list, tagged with the literal "NavigationFragment" rather than one of the tag
                // constants.
                case GET_CATEGORIES:

                case GET_ALL_CATEGORIES:
                    requestTag = "NavigationFragment";
                    url = URLFactory.GET_ALL_CATEGORIES;
                    method = Request.Method.GET;
                    jsonObject = null;

                    Log.d("BD.AllCategories+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            CategoryListResponse allCategoriesResponse = null;
                            Gson gson = new Gson();
                            try {
                                allCategoriesResponse = gson.fromJson(response.toString(), CategoryListResponse.class);
                                Log.d("BD.AllCategories+Response", gson.toJson(allCategoriesResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(allCategoriesResponse, request);

                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                // GET_MANUFACTURERS falls into the next case. Both codes fetch the manufacturer
                // list with no body, and the reply is mapped onto ManufacturerResponse.
                case GET_MANUFACTURERS:

                case GET_MANUFACTURER_BY_ID:
                    url = URLFactory.GET_MANUFACTURERS;
                    method = Request.Method.GET;
                    Log.d("BD.Manufacture+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ManufacturerResponse manufacturerResponse = null;
                            Gson gson = new Gson();
                            try {
                                manufacturerResponse = gson.fromJson(response.toString(), ManufacturerResponse.class);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(manufacturerResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case Bajaj_emi_check_eligibility:
                    url = URLFactory.Bajaj_emi_check_eligibility;

                    method = Request.Method.POST;

                    // The three EMI cases each serialise a BajajEmiModel and map the reply onto
                    // BajajEmi. Their error listeners pass Volley's error unchanged to onFailure.
                    BajajEmiModel eligibilityRequest = (BajajEmiModel) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(eligibilityRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            BajajEmi eligibilityResponse = null;
                            Gson gson = new Gson();
                            try {
                                eligibilityResponse = gson.fromJson(response.toString(), BajajEmi.class);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(eligibilityResponse, request);
                        }
                    };
                    errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onDataLoadListener.onFailure(error);
                        }
                    };
                    break;

                case Bajaj_emi_initiate_otp:
                    url = URLFactory.Bajaj_emi_initiate_otp;

                    method = Request.Method.POST;

                    BajajEmiModel otpRequest = (BajajEmiModel) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(otpRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            BajajEmi otpResponse = null;
                            Gson gson = new Gson();
                            try {
                                otpResponse = gson.fromJson(response.toString(), BajajEmi.class);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(otpResponse, request);
                        }
                    };
                    errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onDataLoadListener.onFailure(error);
                        }
                    };
                    break;

                case Bajaj_emi_payment_info:
                    url = URLFactory.Bajaj_emi_payment_info;

                    method = Request.Method.POST;

                    BajajEmiModel paymentInfoRequest = (BajajEmiModel) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(paymentInfoRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            BajajEmi paymentInfoResponse = null;
                            Gson gson = new Gson();
                            try {
                                paymentInfoResponse = gson.fromJson(response.toString(), BajajEmi.class);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(paymentInfoResponse, request);
                        }
                    };
                    errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onDataLoadListener.onFailure(error);
                        }
                    };
                    break;

                case PRODUCT_DETAIL:
                    // Tagged PRODUCT_DETAIL_ACTIVITY so the detail screen can cancel a pending
                    // load.
                    requestTag = PRODUCT_DETAIL_ACTIVITY;
                    // parameters must be a HashMap holding productId and customerId; a missing key
                    // throws on toString. For example, {productId=12, customerId=5} fills
                    // {productId} with 12 and {customerId} with 5, without URL encoding.
                    Map params = (HashMap) parameters;
                    url = URLFactory.PRODUCT_DETAILS.
                            replace("{productId}", params.get("productId").toString())
                            .replace("{customerId}", params.get("customerId").toString());
                    method = Request.Method.GET;
                    jsonObject = null;

                    Log.d("BD.ProductDetails+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductDetailResponse productDetailResponse = null;
                            Gson gson = new Gson();
                            try {
                                productDetailResponse = gson.fromJson(response.toString(), ProductDetailResponse.class);
                                Log.d("BD.ProductDetails+Response", gson.toJson(productDetailResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(productDetailResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case ORDER_REORDER:

                    url = URLFactory.ORDER_REORDER;
                    method = Request.Method.POST;
                    // The reorder sends the same OrderDetailsRequest model as the order details
                    // case. It gets the resulting Cart back, and its errors are forwarded raw to
                    // onFailure.
                    OrderDetailsRequest orderReOrderRequest = (OrderDetailsRequest) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(orderReOrderRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.OrderDetails+Params", jsonObject.toString());
                    Log.d("BD.OrderDetails+URL", url);


                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Cart getAllItemsResponse = null;
                            Gson gson = new Gson();
                            try {
                                getAllItemsResponse = gson.fromJson(response.toString(), Cart.class);
                                Log.d("BD.GetAllItems+Response", gson.toJson(getAllItemsResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(getAllItemsResponse, request);
                        }
                    };
                    errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onDataLoadListener.onFailure(error);
                        }
                    };
                    break;

                case CONTACT_US:
                    url = URLFactory.CONTACT_US;
                    Log.d("BD.GetContactUs+URL", url);
                    // GET with no body; the ContactUsResponse is delivered with the request code.
                    method = Request.Method.GET;
                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ContactUsResponse contactUsResponse = null;
                            Gson gson = new Gson();
                            try {
                                contactUsResponse = gson.fromJson(response.toString(), ContactUsResponse.class);
                                Log.d("BD.GetContactUs+Response", gson.toJson(contactUsResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(contactUsResponse, request);

                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case TOPIC_BLOCK:

                    url = URLFactory.TOPIC_BLOCK;
                    method = Request.Method.POST;

                    jsonObject = new JSONObject();

                    try {
                        // parameters must be the topic's system name as a String, giving a body
                        // such as {"SystemName":"name"}.
                        jsonObject.put("SystemName", (String) parameters);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d("BD.GetCustomerTopic+URL", url);
                    Log.d("BD.GetCustomerTopic+Params", jsonObject.toString());

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            TopicBlockResponse topicBlockResponse = null;
                            Gson gson = new Gson();
                            try {
                                topicBlockResponse = gson.fromJson(response.toString(), TopicBlockResponse.class);
                                Log.d("BD.GetCustomerTopic+Response", gson.toJson(topicBlockResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(topicBlockResponse, request);

                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case GET_FEEDBACK_DATA:
                    url = URLFactory.GET_FEEDBACK_DATA;
                    Log.d("BD.GetFeedbackData+URL", url);
                    // GET with no body; the reply is mapped onto FeedbackResponse.
                    method = Request.Method.GET;
                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            FeedbackResponse feedbackResponse = null;
                            Gson gson = new Gson();
                            try {
                                feedbackResponse = gson.fromJson(response.toString(), FeedbackResponse.class);
                                Log.d("BD.GetFeedbackData+Response", gson.toJson(feedbackResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(feedbackResponse, request);

                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case FEEDBACK_SAVE:
                    url = URLFactory.FEEDBACK_SAVE;
                    method = Request.Method.POST;
                    // The caller's JSONObject is sent as the body unchanged.
                    jsonObject = (JSONObject) parameters;
                    Log.d("BD.FeedbackSave+Params", jsonObject.toString());
                    Log.d("BD.FeedbackSave+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Status feedbackSaveResponse = null;
                            Gson gson = new Gson();
                            try {
                                // Only the Status member of the reply is mapped. Android's
                                // getString returns a nested object as its JSON text, which Gson
                                // then reads as a Status. A reply without Status throws
                                // JSONException, which is caught here, so the listener gets null
                                // through the one-argument onSucess.
                                feedbackSaveResponse = gson.fromJson(response.getString("Status"), Status.class);
                                Log.d("BD.FeedbackSave+Error", gson.toJson(feedbackSaveResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(feedbackSaveResponse);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case PRE_ORDER_REGISTRATION:

                    url = URLFactory.PRE_ORDER_REGISTRATION;
                    method = Request.Method.POST;
                    // The PreOrderRegistrationModel is serialised with Gson. As with saving
                    // feedback, only the reply's Status member is mapped and delivered, without
                    // the request code.
                    PreOrderRegistrationModel preOrderRequest = (PreOrderRegistrationModel) parameters;
                    gson = new GsonBuilder().create();
                    try {
                        jsonObject = new JSONObject(gson.toJson(preOrderRequest));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.d("BD.PreOrderRegistration+Params", jsonObject.toString());
                    Log.d("BD.PreOrderRegistration+URL", url);


                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Status preOrderRegistrationResponse = null;
                            Gson gson = new Gson();
                            try {
                                preOrderRegistrationResponse = gson.fromJson(response.getString("Status"), Status.class);
                                Log.d("BD.PreOrderRegistration+Error", gson.toJson(preOrderRegistrationResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(preOrderRegistrationResponse);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;


                case PRE_ORDER_PRODUCTS:
                    url = URLFactory.GET_PRE_ORDER_PRODUCTS;
                    if (parameters != null) {
                        // Only the {productName} placeholder is filled, and the name is
                        // percent-encoded with Uri.encode, so "LED TV" becomes LED%20TV. With null
                        // parameters the placeholder stays in the address as written.
                        url = url.replace("{productName}", Uri.encode(parameters.toString()));
                    }
                    method = Request.Method.GET;
                    jsonObject = null;
                    Log.d("BD.PreOrderProducts+URL", url);

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            PreOrderProductsResponse preOrderProductsResponse = null;
                            Gson gson = new Gson();
                            try {
                                preOrderProductsResponse = gson.fromJson(response.toString(), PreOrderProductsResponse.class);
                                Log.d("BD.PreOrderProducts+Response", gson.toJson(preOrderProductsResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(preOrderProductsResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case GET_SORTING_PARAMETER_LIST:
                    // GET with no body; the sort options come back as ProductSortListMain with the
                    // request code.
                    url = URLFactory.GET_SORTING_PARAMETER_LIST;
                    method = Request.Method.GET;

                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductSortListMain productsortlistresponse = null;
                            Gson gson = new Gson();
                            try {
                                productsortlistresponse = gson.fromJson(response.toString(), ProductSortListMain.class);
                                Log.d("BD.HomeSlider+Response", gson.toJson(productsortlistresponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(productsortlistresponse, request);
                        }
                    };

                    errorListener = getErrorListener(request);
                    break;

                case EMAIL_FRIEND:
                    url = URLFactory.EMAIL_FRIEND;
                    method = Request.Method.POST;
                    // The EmailFriendModel is serialised with Gson, and the raw JSONObject reply
                    // goes to the listener with the request code.
                    EmailFriendModel emailfriendobj = (EmailFriendModel) parameters;
                    gson = new GsonBuilder().create();

                    try {
                        jsonObject = new JSONObject(gson.toJson(emailfriendobj));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            onDataLoadListener.onSucess(response, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case PRODUCT_REVIEWS_LIST:
                    // parameters is the product id, and any object works whose toString fills
                    // {productId}. A null value throws here, before anything is queued.
                    url = URLFactory.PRODUCT_REVIEWS_LIST.replace("{productId}", parameters.toString());
                    method = Request.Method.GET;
                    jsonObject = null;
                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ProductListReview productreviewResponse = null;
                            Gson gson = new Gson();
                            try {
                                productreviewResponse = gson.fromJson(response.toString(), ProductListReview.class);
                                Log.d("BD.HotDeals+Response", gson.toJson(productreviewResponse));
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            // The parsed ProductListReview is only logged. The listener gets the
                            // raw JSONObject through the one-argument onSucess, so it receives the
                            // reply even when mapping fails.
                            onDataLoadListener.onSucess(response);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

                case ADD_PRODUCT_REVIEW:
                    url = URLFactory.ADD_PRODUCT_REVIEW;
                    method = Request.Method.POST;
                    // The SubmitReviewsModel is serialised with Gson, and the raw reply is
                    // returned with the request code.
                    SubmitReviewsModel submitreviewobj = (SubmitReviewsModel) parameters;
                    gson = new GsonBuilder().create();

                    try {
                        jsonObject = new JSONObject(gson.toJson(submitreviewobj));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    sucessListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            onDataLoadListener.onSucess(response, request);
                        }
                    };
                    errorListener = getErrorListener(request);
                    break;

            }

            // Built after the switch for every code. BDRequest receives the activity along with
            // both listeners, and the tag set on it is what cancelRequest later matches.
            BDRequest req = new BDRequest(method, url, jsonObject, activity, sucessListener, errorListener);
            req.setTag(requestTag);
            // The queue belongs to the application, so requests from all factories share it.
            // Replies arrive later, after sendRequest has returned.
            BajajApplication.getInstance().addToRequestQueue(req);


        } else {
            // The error code and message come from static members of Networking, so every offline
            // call reports the same BDError content.
            BDError networkError = new BDError();
            networkError.setErrorCode(Networking.mNetWorkErrorCode);
            networkError.setErrorMessage(Networking.mNetWorkErrorMessage);
            onDataLoadListener.onFailure(networkError);
        }
    }


    /**
     * Written by both send methods. The listeners read the method parameter of the same name, not
     * this field.
     */
    private int startIndex;

    /**
     * Variant for endpoints that answer with a JSON array. Its only case is PRODUCT_SEARCH, which
     * takes the full search URL as parameters and returns a List<Product>. Unlike sendRequest, it
     * builds a JsonArrayRequest inline that adds auth headers, stores credentials the reply
     * carries and checks a Status block before reporting success. It has the same offline
     * behaviour as sendRequest.
     */
    public void sendArrayRequest(int request, int startIndex, Object parameters) {
        if (Networking.isNetworkAvailable(activity)) {
            this.request = request;
            this.startIndex = startIndex;
            this.parameters = parameters;
            int method = Request.Method.POST;
            String url = null;
            JSONArray jsonObject = null;
            Response.Listener<JSONArray> sucessListener = null;
            Response.ErrorListener errorListener = null;

            switch (request) {

                case PRODUCT_SEARCH:

                    // The caller supplies the whole GET address, query included; nothing is
                    // encoded here.
                    url = (String) parameters;
                    method = Request.Method.GET;
                    jsonObject = null;

                    sucessListener = new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            List<Product> productListResponse = null;
                            Gson gson = new Gson();
                            try {
                                // An anonymous TypeToken subclass keeps the generic type
                                // List<Product> at runtime, which a plain class literal cannot
                                // express because of erasure. Without it, Gson would build a list
                                // of generic maps instead of Product objects.
                                Type listType = new TypeToken<List<Product>>() {
                                }.getType();
                                productListResponse = gson.fromJson(response.toString(), listType);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                            onDataLoadListener.onSucess(productListResponse, request);
                        }
                    };
                    errorListener = getErrorListener(request);

                    break;

            }

            // sucessListener and errorListener are assigned twice, first null and then in the
            // case, so they are not effectively final and the anonymous request below could not
            // capture them. These final copies can be captured.
            final Response.Listener<JSONArray> finalSucessListener = sucessListener;
            final Response.ErrorListener finalErrorListener = errorListener;

            // Overrides three hooks of JsonArrayRequest: the headers sent, how the body is parsed,
            // and how a parsed body is judged as success or failure.
            JsonArrayRequest req = new JsonArrayRequest(method, url, jsonObject, finalSucessListener,
                    finalErrorListener) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    // Headers are fetched from ApiAuthentication each time Volley sends the
                    // request, so credentials stored from an earlier reply apply to this one.
                    return ApiAuthentication.getAuthParams(activity);
                }

                // Runs on a Volley network thread. The NewCredentials header, which may be absent,
                // is handed to ApiAuthentication before the body is parsed, so it is stored even
                // when parsing then fails.
                @SuppressLint("NewApi")
                @Override
                protected Response<JSONArray> parseNetworkResponse(
                        NetworkResponse response) {

                    JSONArray jsonResponse = null;

                    Map<String, String> responseHeaders = response.headers;

                    String newCredentials = responseHeaders.get("NewCredentials");

                    ApiAuthentication.setAuthParams(activity, newCredentials);

                    try {
                        // Decodes the bytes with the charset named in the Content-Type header,
                        // falling back to PROTOCOL_CHARSET, which JsonRequest defines as UTF-8.
                        String jsonString = new String(response.data,
                                HttpHeaderParser
                                        .parseCharset(response.headers,
                                                PROTOCOL_CHARSET));
                        // A single object is wrapped into a one-element array so that
                        // deliverResponse can always look at element 0; {"Status":{...}} becomes
                        // [{"Status":{...}}]. An array is parsed again from the string as it
                        // stands. Any other top-level value leaves jsonResponse null.
                        Object json = new JSONTokener(jsonString).nextValue();
                        if (json instanceof JSONObject) {
                            jsonResponse = (new JSONArray()).put(json);
                        } else if (json instanceof JSONArray) {
                            jsonResponse = new JSONArray(jsonString);
                        }


                    } catch (UnsupportedEncodingException e) {
                        // Both failures become a ParseError, which Volley sends to the error
                        // listener. getErrorListener turns it into the generic failure, here with
                        // code PRODUCT_SEARCH.
                        return Response.error(new ParseError(e));
                    } catch (JSONException je) {
                        return Response.error(new ParseError(je));
                    }
                    // parseCacheHeaders derives Volley's cache entry for this reply from its
                    // response headers.
                    return Response.success(jsonResponse,
                            HttpHeaderParser.parseCacheHeaders(response));
                }


                // Volley calls this on the main thread with the parsed body. It decides success or
                // failure from the content, because a reply with an HTTP success status can still
                // carry a failing Status. Only element 0 of the array is inspected.
                @Override
                protected void deliverResponse(JSONArray response) {
                    JSONObject jsonObj;
                    try {
                        jsonObj = response.getJSONObject(0);

                        // Success without further checks when the first object has no Status key,
                        // or when its resCode, trimmed, equals "000". A product array whose first
                        // item has no Status succeeds, and {"resCode":" 000
                        // ","Status":{"StatusCode":1}} succeeds too, because resCode is tested
                        // before the status code.
                        if (!jsonObj.has("Status") || (jsonObj.has("resCode") && jsonObj.getString("resCode").trim().equals("000"))) {
                            finalSucessListener.onResponse(response);
                            return;
                        }

                        JSONObject status = jsonObj.getJSONObject("Status");
                        // getInt throws JSONException when StatusCode is missing or not numeric,
                        // and that leads to the generic error below.
                        int statusCode = status.getInt("StatusCode");

                        // Any other status code is reported as the generic error below
                        switch (statusCode) {
                            // StatusCode 1 becomes a BDError with code 1 carrying the server's
                            // DisplayMessage. For this search, getErrorListener then reports a
                            // BDError with code 8 and the same message.
                            case 1:
                                BDError failureError = new BDError();
                                failureError.setErrorCode(1);
                                failureError.setErrorMessage(status.getString("DisplayMessage"));
                                finalErrorListener.onErrorResponse(failureError);
                                return;

                            // StatusCode 0 counts as success even when resCode is absent or
                            // different.
                            case 0:
                                finalSucessListener.onResponse(response);
                                return;

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached for a StatusCode other than 0 or 1, for an empty array, for a first
                    // element that is not an object, and for a Status lacking StatusCode or
                    // DisplayMessage. The error listener then gets BDError code -1 with a fixed
                    // message.
                    BDError failureError = new BDError();
                    failureError.setErrorCode(-1);
                    failureError.setErrorMessage("Opps! something went wrong!");
                    finalErrorListener.onErrorResponse(failureError);
                }
            };

            // This method assigns no tag, so the request carries whatever requestTag an earlier
            // sendRequest left on this instance.
            req.setTag(requestTag);
            BajajApplication.getInstance().addToRequestQueue(req);

        } else {
            // Same offline handling as sendRequest: nothing is queued and only onFailure is
            // called.
            BDError networkError = new BDError();
            networkError.setErrorCode(Networking.mNetWorkErrorCode);
            networkError.setErrorMessage(Networking.mNetWorkErrorMessage);
            onDataLoadListener.onFailure(networkError);
        }
    }


    /**
     * Builds the shared error listener used by most codes in sendRequest and by sendArrayRequest.
     * It turns a Volley error into a listener call that depends on the error's type and on
     * requestNo. Some failures end in onSucess rather than onFailure.
     */
    private Response.ErrorListener getErrorListener(final Integer requestNo) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley raises AuthFailureError for HTTP 401 and 403 replies. The NewCredentials
                // header is stored through ApiAuthentication, and the listener gets a BDError with
                // code 401 and "Unauthorized". When the error has no network response or headers,
                // nothing is reported to the listener.
                if (error instanceof AuthFailureError) {
                    if (error.networkResponse != null && error.networkResponse.headers != null) {

                        Map<String, String> responseHeaders = error.networkResponse.headers;

                        String newCredentials = responseHeaders.get("NewCredentials");
                        ApiAuthentication.setAuthParams(activity, newCredentials);
                        BDError authError = new BDError();
                        authError.setErrorCode(401);
                        authError.setErrorMessage("Unauthorized");
                        onDataLoadListener.onFailure(authError);
                    }

                } else if (error instanceof BDError && ((BDError) error).getErrorCode() == 1) {
                    switch (requestNo) {
                        // Wishlist failures are passed on unchanged, exactly as the default branch
                        // would.
                        case CART_GET_WISH_LIST:
                            onDataLoadListener.onFailure(error);
                            break;
                        case CART_APPLY_DISCOUNT:
                        case CART_APPLY_GIFT_CARD:
                            // Turned into a normal result: the Status built from the error is
                            // wrapped in a StatusOnlyResponse and delivered with onSucess and the
                            // request code, so the screen handles the server message on its
                            // success path.
                            StatusOnlyResponse statusOnlyResponse = new StatusOnlyResponse();
                            statusOnlyResponse.setStatus(new Status((BDError) error));
                            onDataLoadListener.onSucess(statusOnlyResponse, requestNo);
                            break;

                        case PRODUCT_SEARCH:
                            // Given PRODUCT_SEARCH (8) as its error code while keeping the
                            // server's message, so the listener can recognise a failed search.
                            BDError productError = new BDError();
                            productError.setErrorCode(PRODUCT_SEARCH);
                            productError.setErrorMessage(((BDError) error).getErrorMessage());
                            onDataLoadListener.onFailure(productError);
                            break;

                        case CUSTOMER_ADDRESS_LIST:
                            // A freshly constructed AddressListResponse is delivered as success,
                            // so to the caller a code-1 reply for the address list looks like a
                            // list result instead of a failure.
                            AddressListResponse addressListResponse = new AddressListResponse();
                            onDataLoadListener.onSucess(addressListResponse, requestNo);
                            break;

                        default:
                            onDataLoadListener.onFailure(error);
                    }
                } else {
                    // Every other error, such as a timeout, a ParseError, a server error or a
                    // BDError with a code other than 1, becomes a BDError with a fixed message and
                    // code -1, or 8 for PRODUCT_SEARCH. Volley's own error details are not passed
                    // on.
                    BDError failureError = new BDError();
                    if (requestNo == PRODUCT_SEARCH)
                        failureError.setErrorCode(requestNo);
                    else {
                        failureError.setErrorCode(-1);
                    }
                    failureError.setErrorMessage("Opps! something went wrong!");
                    onDataLoadListener.onFailure(failureError);
                }
            }
        };
    }

    /**
     * Cancels every request in the application queue tagged with this instance's current
     * requestTag, including requests other factories sent with the same tag. It does nothing while
     * no tag has been set. Volley does not call the listeners of cancelled requests, so the screen
     * gets neither onSucess nor onFailure for them.
     */
    public void cancelRequest() {
        if (requestTag != null) {
            BajajApplication.getInstance().getRequestQueue().cancelAll(requestTag);
        }
    }
}
