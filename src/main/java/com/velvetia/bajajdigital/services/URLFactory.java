/*
 * Holds the API endpoint URLs as string constants, each one the base URI followed by a path. Paths
 * containing braces, such as {customerId} or {StartIndex}, are templates whose placeholders
 * callers replace before sending. The others are used as they are. Because every constant is a
 * static final built when the class loads, the base URI is fixed at that moment and later changes
 * to the system property have no effect.
 */
package com.velvetia.bajajdigital.services;

public class URLFactory {

	/*
	 * ****************** BUILD STATUS ******************
	 */

	public static final Boolean isProduction = true;
	/**
	 * Not read anywhere in this class.
	 */
	public static final Boolean isBuildForInternalRelease = false;

	/*
	 * ****************** END ******************
	 */

	public static final String URI = System.getProperty("shop.url", isProduction ? "https://www.shop.example" : "https://qa.shop.example");

	/**
	 * The shared base comes from the shop.url system property when it is set. Otherwise
	 * isProduction picks between the production host and the QA host, and with isProduction true
	 * and no property every path below uses the production host. This endpoint is on v2, as are
	 * the order hash and payment gateway ones, while most others are on v1.
	 */
	public static final String HOME_PAGE_SLIDER = URI
			+ "/Api/v2/Product/HomePageSlider";

	public static final String HOME_RECENT_ITEMS = URI
			+ "/Api/v1/Product/RecentItemsProducts";

	/**
	 * Hot deals, best sellers and new arrivals take the same three path segments in the same
	 * order: customerId, then StartIndex, then sortParameter.
	 */
	public static final String HOME_HOT_DEALS = URI
			+ "/Api/v1/Product/HotDeals/{customerId}/{StartIndex}/{sortParameter}";

	public static final String HOME_BEST_SELLER = URI
			+ "/Api/v1/Product/BestSeller/{customerId}/{StartIndex}/{sortParameter}";

	public static final String HOME_NEW_ARRIVALS = URI
			+ "/Api/v1/Product/NewArrivals/{customerId}/{StartIndex}/{sortParameter}";

	/**
	 * The product id segment comes before the customer id.
	 */
	public static final String PRODUCT_DETAILS = URI
			+ "/Api/v1/product/productdetails/{productId}/{customerId}";

	/**
	 * Unlike the home listings, customerId is the last segment here, after the manufacturer id,
	 * StartIndex and sortParameter.
	 */
	public static final String PRODUCT_BY_MANUFACTURER_ID = URI
			+ "/Api/v1/Product/ProductByManufacturerId/{ManufactureId}/{StartIndex}/{sortParameter}/{customerId}";

	/**
	 * Has no placeholders, and its segments are lowercase, unlike most paths in this class.
	 */
	public static final String PRODUCT_BY_CATEGORY_ID = URI + "/api/v1/productlist";

	public static final String PRODUCT_SEARCH = URI + "/Api/v1/Product/ProductSearch";


	public static final String ORDER_RETURN_REQUESTS = URI + "/Api/v1/Order/CustomerReturnRequests";

	/**
	 * Takes the order id as a path segment, while the list and submit endpoints next to it take
	 * none.
	 */
	public static final String ORDER_RETURN_REQUEST_BY_ID = URI + "/Api/v1/Order/ReturnRequest/{orderId}";

	public static final String ORDER_RETURN_REQUEST_SUBMIT = URI + "/Api/v1/Order/ReturnRequestSubmit";
	 
	public static final String ORDERS_LIST = URI + "/Api/v1/Customer/OrdersList";

	public static final String ORDER_CREATE = URI + "/Api/v1/Order/Create";

	public static final String ORDER_REWARD_POINTS_USAGE = URI + "/Api/v1/Order/RewardPointsUsage";

	public static final String ORDER_DETAILS = URI + "/Api/v1/Order/Details";

	public static final String ORDER_REORDER = URI + "/Api/v1/Order/ReOrder";

	/**
	 * Uses v2, like the home page slider.
	 */
	public static final String ORDER_GENERATE_HASH = URI + "/Api/v2/Order/GenerateHash";

	public static final String CUSTOMER_GUEST = URI
			+ "/Api/v1/GuestCustomer";

	public static final String CUSTOMER_ACCOUNTS = URI + "/Api/v1/Customer/MyAccounts";


	public static final String CUSTOMER_INFO = URI
			+ "/Api/v1/Customer/CustomerInfo";

	public static final String CUSTOMER_UPDATE = URI
			+ "/Api/v1/Customer/UpdateCustomer";

	public static final String CUSTOMER_BY_ID = URI
			+ "/Api/v1/Customer/CustomerById";

	public static final String CUSTOMER_BY_EMAIL_PHONE = URI
			+ "/Api/v1/Customer/GetCustomerByEmailOrPhone";

	/**
	 * Login, register, logout, third-party login, password recovery and password change are plain
	 * paths with no placeholders.
	 */
	public static final String CUSTOMER_LOGIN = URI + "/Api/v1/Customer/Login";

	public static final String CUSTOMER_REGISTER = URI + "/Api/v1/Customer/Register";

	public static final String CUSTOMER_LOG_OUT = URI + "/Api/v1/Customer/Logout";

	public static final String CUSTOMER_THIRD_PARTY_LOGIN = URI + "/Api/v1/Customer/ThirdPartyLogin";

	public static final String CUSTOMER_FORGOT_PASSWORD = URI + "/Api/v1/Customer/PasswordRecovery";

	public static final String CUSTOMER_PASSWORD_CHANGE = URI + "/Api/v1/Customer/PasswordChange";

	public static final String CUSTOMER_ADDRESS_LIST = URI + "/Api/v1/Customer/AddressList";

	/**
	 * Only the edit endpoint puts the address id in the path; add, save, update and delete have no
	 * placeholders.
	 */
	public static final String CUSTOMER_EDIT_ADDRESS = URI + "/Api/v1/Customer/EditAddress/{addressId}";

	public static final String CUSTOMER_ADD_ADDRESS = URI + "/Api/v1/Customer/AddAddress";

	public static final String CUSTOMER_SAVE_ADDRESS = URI + "/Api/v1/Customer/SaveAddress";

	public static final String CUSTOMER_UPDATE_ADDRESS = URI + "/Api/v1/Customer/UpdateAddress";

	public static final String CUSTOMER_DELETE_ADDRESS = URI + "/Api/v1/Customer/DeleteAddress";

	/**
	 * SMS send, OTP verify and SMS resend are plain paths with no placeholders.
	 */
	public static final String CUSTOMER_SEND_SMS = URI + "/Api/v1/Customer/SendSMS";

	public static final String CUSTOMER_VERIFY_OTP = URI + "/Api/v1/Customer/VerifyOtp";

	public static final String CUSTOMER_RESEND_SMS = URI + "/Api/v1/Customer/ReSendSMS";


	public static final String CONFIGURATION = URI + "/Api/v1/Configuration";

	public static final String CHECKOUT_PLACE_ORDER = URI + "/Api/v1/Checkout/PlaceOrder";

	/**
	 * A v2 path, and its CheckOut segment is cased differently from the v1 Checkout one above.
	 */
	public static final String CHECKOUT_PAYMENT_GATEWAY_TRANSACTION_INFO = URI + "/Api/v2/CheckOut/GetPaymentGatewayTransactionInfo";

	public static final String GET_CATEGORIES = URI + "/Api/v1/GetAllManufacturersAndCategoriesList";

	public static final String GET_MANUFACTURERS = URI + "/Api/v1/Manufactur/GetAllManufacturs";

	/**
	 * Takes the manufacturer id as the final path segment.
	 */
	public static final String GET_MANUFACTURER_BY_ID = URI + "/Api/v1/Manufactur/{manufacturerId}";

	public static final String GET_ALL_CATEGORIES = URI + "/Api/v1/Category/GetAllCategories";

	public static final String CART_PRODUCT_DETAILS_ATTRIBUTE_CHANGE = URI + "/Api/v1/Cart/ProductDetailsAttributeChange";

	public static final String CART_ADD_ON_PRODUCT_DETAIL = URI + "/Api/v1/Cart/AddToCartOnProductdetailPageString";

	/**
	 * Every cart endpoint from here to the gift card removal is a plain path with no placeholders.
	 */
	public static final String CART_ADD_ITEM = URI + "/Api/v1/Cart/AddToCart";

	public static final String CART_REMOVE_ITEM = URI + "/Api/v1/Cart/RemoveCartItem";

	public static final String CART_REMOVE_ALL_ITEMS = URI + "/Api/v1/Cart/RemoveAllCartItem";

	public static final String CART_GET_ALL_ITEMS = URI + "/Api/v1/Cart/GetAll";

	public static final String CART_GET_WISH_LIST = URI + "/Api/v1/Cart/WishList";

	public static final String CART_REMOVE_WISHLIST_ITEM = URI + "/Api/v1/Cart/RemoveWishListItem";

	public static final String CART_UPDATE = URI + "/Api/v1/Cart/UpdateCart";

	public static final String CART_APPLY_DISCOUNT = URI + "/Api/v1/Cart/ApplyDiscount";

	public static final String CART_APPLY_GIFT_CARD = URI + "/Api/v1/Cart/ApplyGiftCard";

	public static final String CART_REMOVE_DISCOUNT = URI + "/Api/v1/Cart/RemoveDiscount";

	public static final String CART_REMOVE_GIFT_CARD = URI + "/Api/v1/Cart/RemoveGiftCard";

	public static final String CONTACT_US = URI + "/Api/v1/Customer/ContactUs";

	public static final String TOPIC_BLOCK = URI + "/Api/v1/Customer/TopicBlock";

	public static final String GET_FEEDBACK_DATA = URI + "/Api/v1/Customer/Feedback";

	public static final String FEEDBACK_SAVE = URI + "/Api/v1/Customer/SaveFeedbackString";

	public static final String PRE_ORDER_REGISTRATION = URI + "/Api/v1/Product/PreOrderRegistration";

	/**
	 * The placeholder sits in a query string after ?productName= rather than in a path segment.
	 * Characters such as spaces or & in the filled-in name therefore change how the query is read
	 * unless they are encoded.
	 */
	public static final String GET_PRE_ORDER_PRODUCTS = URI + "/Api/v1/Product/PreOrderProducts?productName={productName}";

	public static final String GET_SORTING_PARAMETER_LIST = URI + "/Api/v1/Product/SortingParameters";

	public static final String EMAIL_FRIEND = URI + "/Api/v1/Product/EmailAFriend";

	/**
	 * Takes the product id as the final path segment; the add-review endpoint below has none.
	 */
	public static final String PRODUCT_REVIEWS_LIST = URI + "/Api/v1/Product/ProductReviews/{productId}";

	public static final String ADD_PRODUCT_REVIEW = URI + "/Api/v1/Product/AddProductReview";


	/**
	 * These three endpoints share the /Api/v1/BFL prefix and take no placeholders.
	 */
	public static final String Bajaj_emi_payment_info = URI+ "/Api/v1/BFL/PaymentInfo";

	public static final String Bajaj_emi_initiate_otp = URI+ "/Api/v1/BFL/InitiateOTP";

	public static final String Bajaj_emi_check_eligibility = URI+ "/Api/v1/BFL/CheckEligibility";



}
