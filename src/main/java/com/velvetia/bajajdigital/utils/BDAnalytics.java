/*
 * Turns whatever is currently on screen into a readable screen name and reports screen views and
 * events to the analytics tracker held by the application. trackPage derives a tracker id from the
 * object it is given. That id comes from getScreenName() on a few specific classes, from a View's
 * tag, or otherwise from the simple class name. getScreenName then maps the id to a page name; if
 * one is found, a screen view is sent. Outside production, every id is also recorded in
 * screenTrackMap, filed as tracked or not. trackScreenEvent sends category, action and label
 * events only when all three strings pass Utility.isValidString.
 */
package com.velvetia.bajajdigital.utils;

import android.view.View;

import com.velvetia.bajajdigital.BajajApplication;
import com.velvetia.bajajdigital.features.account.terms.WebActivity;
import com.velvetia.bajajdigital.features.authentication.login.controllers.ForgotPasswordChangeActivity;
import com.velvetia.bajajdigital.features.checkout.confirm.CheckOutAddressReviewFragment;
import com.velvetia.bajajdigital.features.product.controllers.ProductDetailFragment;
import com.velvetia.bajajdigital.features.product.controllers.ProductListFragment;
import com.velvetia.bajajdigital.services.URLFactory;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Utility class for analytics
 */
public class BDAnalytics {

	/**
	 * Readable page names sent to analytics as the screen name. getScreenName picks at most one of
	 * them per tracker id, so editing a value changes what the reports show for that screen.
	 */
	private static final String homeScreen = "Home Page";
	private static final String productListScreen = "Product List Page";
	private static final String productDetailScreen = "Product Detail Page";
	private static final String freebiesProductScreen = "Freebies Product Page";
	private static final String giftCardScreen = "Gift Card Page";
	private static final String wishListScreen = "Wish List Page";
	private static final String cartScreen = "Cart Page";
	private static final String profileScreen = "Account Page";
	private static final String returnItemListScreen = "Return Item List Page";
	private static final String myOrdersScreen = "My Orders Page";
	private static final String orderHistoryDetailScreen = "My Order History Detail Page";
	private static final String myAddressScreen = "My Address Page";
	private static final String returnItemPopupScreen = "Return Item Pop up Page";
	private static final String rewardPointScreen = "Reward Point Page";
	private static final String forgotPasswordScreen = "Forgot Password Page";
	private static final String changePasswordScreen = "Change Password Page";
	private static final String newAddressScreen = "New Address Page";
	private static final String searchScreen = "Search Page";
	private static final String emiCalculatorScreen = "EMI Calculator Page";
	private static final String contactUsScreen = "Contact Us Page";
	private static final String loginScreen = "Login Page";
	private static final String registerScreen = "Register Page";
	private static final String customerInfoChangeScreen = "Customer Info Page";
	private static final String otpScreen = "OTP Page";
	private static final String phoneNumberScreen = "Phone Number Page";
	private static final String feedbackScreen = "Feedback Page";
	private static final String legalAndAboutScreen = "Legal and About Page";
	private static final String checkoutMethodsScreen = "Checkout Methods Page";
	private static final String orderConfirmationScreen = "Order Confirmation Page";
	private static final String deliveryPolicyScreen = "Delivery Policy Page";
	private static final String privacyInfoScreen = "Privacy Page";
	private static final String termsOfUseScreen = "Terms of Use Page";
	private static final String giftCardTermsScreen = "Gift Cards Terms Page";
	private static final String easyReturnsScreen = "Easy Returns Page";
	private static final String FAQScreen = "FAQ Page";
	private static final String instantInstallationScreen = "Instant Installation Page";
	private static final String refundTermsScreen = "Refund Terms Page";
	private static final String replacementTermsScreen = "Replacement Terms Page";
	private static final String cancellationTermsScreen = "Cancellation Terms Page";
	private static final String rewardPointsInfoScreen = "Reward Points Info Page";
	private static final String helpDeskScreen = "Help Desk Page";
	private static final String categoryMenuScreen = "Category Menu Page";
	private static final String shippingAddressScreen = "Shipping Address Page";
	private static final String billingAddressScreen = "Billing Address Page";
	private static final String checkoutThankYouScreen = "Checkout Thank You Page";
	private static final String checkoutErrorScreen = "Checkout Error Page";
	private static final String orderTrackingScreen = "Order Tracking Page";
	private static final String filterScreen = "Filter Page";
	private static final String sortScreen = "Sort Page";
	private static final String preOrderRegistrationScreen = "Pre Registration Page";

	/**
	 * Keyed by "TrackingScreens" or "NonTrackingScreens", each holding a set of ids seen so far.
	 * The sets merge repeat visits into one entry. Entries are only added when the build is not
	 * production, and nothing here ever removes them.
	 */
	private static final Map<String, HashSet<String>> screenTrackMap = new HashMap<>();
	/**
	 * The id computed by the most recent trackPage call, overwritten on each call. Inside
	 * makeScreenTrackMap, the parameter of the same name shadows this field, so that method uses
	 * the value passed in.
	 */
	private static String currentTrackerId = "";

	/**
	 * Get the screen name based on the simple class name and check for if its allowed to track
	 *
	 * @param className simple class name
	 * @return screen name
	 */
	private static String getScreenName(String className) {
		// An empty result means "not tracked". Unknown ids and a null id both end up here, and the
		// method never returns null.
		String screenName = "";
		if (className != null) {
			// Matching is exact and case-sensitive. Most keys are simple class names, but some
			// (like "ProductDetail" or "FAQ") are not. Those can only match ids that trackPage
			// takes from a getScreenName() call or a View tag.
			if (className.equals("HomeFragment")) {
				screenName = homeScreen;
			} else if (className.equals("ProductListFragment")) {
				screenName = productListScreen;
			} else if (className.equals("ProductDetail")) {
				screenName = productDetailScreen;
			} else if (className.equals("FreebieProduct")) {
				screenName = freebiesProductScreen;
			} else if (className.equals("GiftCard")) {
				screenName = giftCardScreen;
			} else if (className.equals("WishlistFragment")) {
				screenName = wishListScreen;
			} else if (className.equals("CheckOutCartFragment")) {
				screenName = cartScreen;
			} else if (className.equals("AccountFragment")) {
				screenName = profileScreen;
			} else if (className.equals("ReturnRequestsFragment")) {
				screenName = returnItemListScreen;
			} else if (className.equals("OrdersListFragment")) {
				screenName = myOrdersScreen;
			} else if (className.equals("OrderDetailsFragment")) {
				screenName = orderHistoryDetailScreen;
			} else if (className.equals("AddressListFragment")) {
				screenName = myAddressScreen;
			} else if (className.equals("ReturnItemsFragment")) {
				screenName = returnItemPopupScreen;
			} else if (className.equals("RewardPointsFragment")) {
				screenName = rewardPointScreen;
			} else if (className.equals("ForgotPassword")) {
				screenName = forgotPasswordScreen;
			} else if (className.equals("ChangePassword")) {
				screenName = changePasswordScreen;
			} else if (className.equals("NewAddressFragment")) {
				screenName = newAddressScreen;
			} else if (className.equals("SearchActivity")) {
				screenName = searchScreen;
			} else if (className.equals("EmiCalculatorActivity")) {
				screenName = emiCalculatorScreen;
			} else if (className.equals("ContactUsActivity")) {
				screenName = contactUsScreen;
			} else if (className.equals("LoginActivity")) {
				screenName = loginScreen;
			} else if (className.equals("RegisterActivity")) {
				screenName = registerScreen;
			} else if (className.equals("ChangeNameActivity") || className.equals("CustomerInfoFragment")) {
				screenName = customerInfoChangeScreen;
			} else if (className.equals("VerifyOTPActivity")) {
				screenName = otpScreen;
			} else if (className.equals("CaptureEmailPhoneActivity")) {
				screenName = phoneNumberScreen;
			} else if (className.equals("FeedbackActivity")) {
				screenName = feedbackScreen;
			} else if (className.equals("LegalActivity")) {
				screenName = legalAndAboutScreen;
			} else if (className.equals("CheckOutPaymentOptionsFragment")) {
				screenName = checkoutMethodsScreen;
			} else if (className.equals("CheckOutOrderConfirmFragment")) {
				screenName = orderConfirmationScreen;
			} else if (className.equals("DeliveryPolicy")) {
				screenName = deliveryPolicyScreen;
			} else if (className.equals("PrivacyInfo")) {
				screenName = privacyInfoScreen;
			} else if (className.equals("TermsofUse")) {
				screenName = termsOfUseScreen;
			} else if (className.equals("TermsofGiftCards")) {
				screenName = giftCardTermsScreen;
			} else if (className.equals("EasyReturns")) {
				screenName = easyReturnsScreen;
			} else if (className.equals("FAQ")) {
				screenName = FAQScreen;
			} else if (className.equals("InstantInstallation")) {
				screenName = instantInstallationScreen;
			} else if (className.equals("TermsofRefund")) {
				screenName = refundTermsScreen;
			} else if (className.equals("TermsofReplacement")) {
				screenName = replacementTermsScreen;
			} else if (className.equals("TermsofCancellation")) {
				screenName = cancellationTermsScreen;
			} else if (className.equals("RewardPoints")) {
				screenName = rewardPointsInfoScreen;
			} else if (className.equals("HelpDesk")) {
				screenName = helpDeskScreen;
			} else if (className.equals("Categories")) {
				screenName = categoryMenuScreen;
			} else if (className.equals("TransactionSuccessActivity")) {
				screenName = checkoutThankYouScreen;
			} else if (className.equals("TransactionFailureActivity")) {
				screenName = checkoutErrorScreen;
			} else if (className.equals("Shipping Address")) {
				screenName = shippingAddressScreen;
			} else if (className.equals("Billing Address")) {
				screenName = billingAddressScreen;
			}else if (className.equals("OrderTrackingFragment")) {
				screenName = orderTrackingScreen;
			} else if (className.equals("Filter")) {
				screenName = filterScreen;
			} else if (className.equals("Sort")) {
				screenName = sortScreen;
			} else if (className.equals("PreOrderRegistrationActivity")) {
				screenName = preOrderRegistrationScreen;
			}
		}
		return screenName;
	}

	/**
	 * Make the screen track map containing the screen and tracking ID and also the non allowed screen to track
	 *
	 * @param screenType screen type for key of the map
	 * @param screenName screen name
	 * @param currentTrackerId current tracker ID
	 */
	public static void makeScreenTrackMap(String screenType, String screenName, String currentTrackerId) {
		// In production nothing is recorded, and the map stays empty.
		if (!URLFactory.isProduction) {
			HashSet<String> screenNameSet = new HashSet<>();
			if (screenTrackMap.containsKey(screenType)) {
				// Reuses the existing set so entries accumulate across calls. The put below is
				// then a no-op for existing keys, but it is what stores a freshly created set.
				screenNameSet = screenTrackMap.get(screenType);
			}
			// "None" is the marker trackPage passes for unmatched ids, so only the bare id is
			// stored. Otherwise the entry joins name and id, e.g. "Cart
			// Page(CheckOutCartFragment)". screenName must be non-null, since equals is called on
			// it.
			if (screenName.equals("None")) {
				screenNameSet.add(currentTrackerId);
			} else {
				screenNameSet.add(screenName + "(" + currentTrackerId + ")");
			}
			screenTrackMap.put(screenType, screenNameSet);
		}
	}

	/**
	 * Track the screen by any object
	 *
	 * @param objectInstance object instance
	 */
	public static void trackPage(Object objectInstance) {
		// A null object is ignored: nothing is sent or recorded.
		if (objectInstance != null) {
			String screenName;

			// The instanceof checks run in order and the first match wins. The listed classes
			// supply their id through getScreenName(), which lets one class report different
			// screens. A View must carry a tag, because toString() is called on it.
			if (objectInstance instanceof WebActivity) {
				currentTrackerId = ((WebActivity) objectInstance).getScreenName();
			} else if (objectInstance instanceof View) {
				currentTrackerId = ((View) objectInstance).getTag().toString();
			} else if (objectInstance instanceof CheckOutAddressReviewFragment) {
				currentTrackerId = ((CheckOutAddressReviewFragment) objectInstance).getScreenName();
			} else if (objectInstance instanceof ForgotPasswordChangeActivity) {
				currentTrackerId = ((ForgotPasswordChangeActivity) objectInstance).getScreenName();
			} else if (objectInstance instanceof ProductListFragment) {
				currentTrackerId = ((ProductListFragment) objectInstance).getScreenName();
			} else if (objectInstance instanceof ProductDetailFragment) {
				currentTrackerId = ((ProductDetailFragment) objectInstance).getScreenName();
			} else {
				// Fallback case: a HomeFragment instance gives "HomeFragment", which maps to "Home
				// Page". An anonymous class has an empty simple name, so it is always treated as
				// not tracked.
				Class<?> clazz = objectInstance.getClass();
				currentTrackerId = clazz.getSimpleName();
			}

			screenName = getScreenName(currentTrackerId);
			if (screenName != null && !screenName.isEmpty()) {
				// The tracker comes from the application singleton. setScreenName stays set on the
				// tracker and also applies to hits sent after this screen view.
				Tracker mTracker = BajajApplication.getInstance().getDefaultTracker();
				mTracker.setScreenName(screenName);
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());
				makeScreenTrackMap("TrackingScreens", screenName, currentTrackerId);
			} else {
				// Unmatched ids send nothing to analytics and are only logged, under
				// "NonTrackingScreens" (outside production).
				makeScreenTrackMap("NonTrackingScreens", "None", currentTrackerId);
			}
		}
	}

	/**
	 * Track the category, action and the label
	 *
	 * @param category category of the track
	 * @param action action of the track
	 * @param label label of the track
	 */
	private static void trackCategoryActionEvent(final String category, final String action, final String label) {
		// Sends a single event hit with all three fields. No screen name is set here, so this
		// method does not change the tracker's current screen.
		Tracker mTracker = BajajApplication.getInstance().getDefaultTracker();
		mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}

	/**
	 * Screen tracking event method
	 * @param category category name
	 * @param action action name
	 * @param label label name
	 */
	public static void trackScreenEvent(String category, String action, String label) {
		// If any of the three strings fails Utility.isValidString, the event is dropped silently
		// with no error. Callers therefore get no signal that nothing was sent.
		if (!Utility.isValidString(category) || !Utility.isValidString(action) || !Utility.isValidString(label)) {
			return;
		}
		// Reached only when all three values passed the check above.
		trackCategoryActionEvent(category, action, label);
	}
}
