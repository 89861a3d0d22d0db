/*
 * Static helpers shared across the app: number and phone formatting, text checks, image loading
 * through Cloudinary-built URLs with Glide, address and date formatting, toasts, keyboard and
 * action-bar title helpers, and a list of recently viewed product ids kept in the default
 * SharedPreferences. The class also holds mutable static state for the whole process, such as the
 * selected billing and shipping addresses, a cached address list, a freebie flag and the last
 * click time. Any caller may read or overwrite this state, and it lasts only as long as the
 * process. getRecentlyViewList and addRecentlyViewList share one comma-separated preference
 * string, and parseIntFromDigitsText turns its entries back into ints.
 */
package com.velvetia.bajajdigital.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.user.address.models.Address;
import com.velvetia.bajajdigital.features.user.orders.models.OrderDetailsResponse;
import com.bumptech.glide.Glide;
import com.cloudinary.Cloudinary;
import com.cloudinary.Transformation;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class Utility {

    public static final String TITLE = "TITLE";
    public static final String MESSAGE = "MESSAGE";
    public static final String HEADER_TITLE = "HEADER_TITLE";
    public static final String REQUEST_CODE = "REQUEST_CODE";
    public static final String EMAIL = "EMAIL";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String Menu = "LOGIN_TYPE";
    public static final String CART_COUNT = "CUSTOMER_ID";
    public static final String WISH_LIST_COUNT = "WISH_LIST";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String HTML_PATH = "HTML_PATH";
    public static final String FRAGMENT_ID = "FRAGMENT_ID";
    public static final String IS_CONTENT_FRAGMENT = "IS_CONTENT_FRAGMENT";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String PAYMENT_METHOD = "PAYMENT_METHOD";
    public static final String Billing_ADDRESS = "Billing Address";
    public static final String Billing_ADDRESS_ID = "Billing_Address_ID";
    public static final String SHIPPING_ADDRESS = "Shipping Address";
    public static final String SHIPPING_ADDRESS_ID = "Shipping_Address_ID";
    public static final String TOTAL = "TOTAL";
    public static final String PRODUCT_ID = "ProductId";
    public static final String TRANSACTION_ID = "TRANSACTION_ID";
    public static final String MODE_OF_PAYMENT = "MODE_OF_PAYMENT";
    public static final String ORDER_NUMBER = "ORDER_NUMBER";
    public static final String ADDRESS = "Address";
    public static final String SHIPPING_STATUS = "SHIPPING_STATUS";
    public static final String CHECKOUT_PAYMENT = "Payment";
    public static final String FORGOT_PASSWORD = "FORGOT_PASSWORD";
    public static final String SEARCH = "SEARCH";
    /**
     * Mutable static flag, false until some caller sets it, and read by every caller in the
     * process.
     */
    public static boolean enablefilter;
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String FIRST_NAME = "FIRST_NAME";
    public static final String LAST_NAME = "LAST_NAME";
    public static final String CUSTOMERINFO = "CUSTOMER_INFO";
    public static final String ISFROMHOMESCREEN = "IS_FROM_HOME_SCREEN";
    public static final String SYSTEM_NAME = "SYSTEM_NAME";
    //Social Login
    public static final String THIRD_PARTY_LOGIN_REQUEST = "THIRD_PARTY_LOGIN_REQUEST";
    /**
     * Login type codes: each of the values 1 to 4 is distinct, so a stored or passed int names
     * exactly one of Google, Facebook, guest or normal sign-in.
     */
    public static final int GOOGLE_THIRD_PARTY_LOGIN = 1;
    public static final int FACEBOOK_THIRD_PARTY_LOGIN = 2;
    public static final int GUEST_USER = 3;
    public static final int NORMAL_USER = 4;
    public static final String IS_COD_ENABLED = "IS_COD_ENABLED";
    public static final String IS_ONLINE_PAYMENT_ENABLED = "IS_ONLINE_PAYMENT_ENABLED";
    public static final String IS_BAJAJ_FINANCE_ENABLED = "IS_BAJAJ_FINANCE_ENABLED";
    public static final String SELECTED_PAYMENT_OPTION = "selectedPaymentOption";
    public static final String ISOTPPOPUPFROMCUSTOMERINFO = "IS_OTP_POPUP_FROM_CUSTOMERINFO";


    public static final String IS_REWARD_POINTS_APPLIED = "applyRewardPoints";
    public static final String RECENTLY_VIEWED_ITEMS = "recentlyViewedItems";


    public static final String WISHED_ITEM = "WISHED_ITEM";
    public static final String IS_GIFT_CARD_ORDER = "IS_GIFT_CARD_ORDER";
    public static final String IS_REGISTRATION_FLOW = "IS_REGISTRATION_FLOW";


    /**
     * Mutable static selections, null until assigned; every screen that reads them sees the last
     * value written in this process.
     */
    public static Address selectedBillingAddress;
    public static Address selectedShippingAddress;
    public static List<OrderDetailsResponse.Shipment> shipments;


    /**
     * Starts as an empty list, so getAddressArrayList returns null only if setAddressArrayList was
     * given null; the setter stores the caller's list itself, so later changes to that list show
     * through here.
     */
    private static ArrayList<Address> addressArrayList = new ArrayList<>();


    /**
     * Formats with exactly two decimals, using DecimalFormat's default HALF_EVEN rounding and the
     * default locale's separator; for example 3.14159 gives "3.14" and 5.0 gives "5.00".
     */
    public static String formatDouble(Double val) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(val);
    }

    /**
     * Rounds to a whole number with HALF_EVEN, so 2.5 gives "2" and 3.5 gives "4"; no grouping
     * separators are added.
     */
    public static String DoubleToIntString(Double val) {
        DecimalFormat df = new DecimalFormat("0");
        return df.format(val);
    }

    /**
     * Returns the trimmed value, so "  ab " becomes "ab", and null becomes the empty string
     * instead of throwing.
     */
    public static String nullToEmpty(String value) {
        if (value == null) {
            return "";
        }
        return value.trim();
    }

    /**
     * False for null, for "" and for whitespace-only input such as "   ".
     */
    public static boolean isValidString(String value) {
        return value != null && value.trim().length() > 0;
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        boolean isValidPhoneNumber = false;
        if (isValidString(phoneNumber)) {
            String number = phoneNumber.trim();
            // Accepts an optional prefix of 91, +91 or a single 0, then an optional separator of
            // spaces with at most one hyphen, then ten digits whose first is 6 to 9; "+91
            // 9876543210" and "09876543210" match, while "5876543210" does not.
            Pattern pattern = Pattern.compile("^((91)|(\\+91)|0?)(\\s*[\\-]?\\s*)?[6-9][0-9]{9}$");
            boolean matcherMath = pattern.matcher(number).matches();
            if (matcherMath) {
                isValidPhoneNumber = true;
            }
        }
        return isValidPhoneNumber;
    }

    /**
     * Returns the bare ten-digit number, or "" when the input fails isValidPhoneNumber.
     */
    public static String getValidPhoneNumber(String phoneNumber) {
        String validPhoneNumber = "";
        if (isValidPhoneNumber(phoneNumber)) {
            String number = phoneNumber.trim();

            // More than ten characters means a prefix or separator is present, so the same prefix
            // pattern is stripped once from the start; "+91 - 9876543210" becomes "9876543210".
            if (number.length() > 10) {
                validPhoneNumber = number.replaceFirst("^((91)|(\\+91)|0?)(\\s*[\\-]?\\s*)?", "");

            } else if (number.length() == 10) {
                validPhoneNumber = number;
            }
        }
        return validPhoneNumber;

    }

    /**
     * Compatibility method to apply {@link Drawable} to {@link View} as
     * background. Depending on build version, it will either call
     * {@link View#setBackground(Drawable)} or deprecated
     * {@link View#setBackgroundDrawable(Drawable)}
     *
     * @param view       {@link View} to set the background {@link Drawable}.
     * @param background The {@link Drawable} to set to {@link View}.
     */
    public static void setBackground(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public static void setAddressArrayList(ArrayList<Address> addressArrayList) {
        Utility.addressArrayList = addressArrayList;
    }

    public static ArrayList<Address> getAddressArrayList() {
        return addressArrayList;

    }

    /**
     * Reads the default display's metrics and returns its size in pixels; the Context must supply
     * a WindowManager as its window service.
     */
    public static Dimension getDeviceDimensions(Context mContext) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaymetrics);

        Utility.Dimension dimension = new Utility.Dimension();
        dimension.setHeight(displaymetrics.heightPixels);
        dimension.setWidth(displaymetrics.widthPixels);

        return dimension;
    }

    /**
     * Plain mutable holder for a pixel height and width, both 0 until set.
     */
    public static class Dimension {
        private int height;
        private int width;


        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Builds a Cloudinary delivery URL for the named resource with the given width, height and
     * crop mode, then has Glide fetch it asynchronously and scale it into the view with fitCenter.
     */
    public static void loadImage(Cloudinary cloudinary, Context context, ImageView imageView, String name, int width, int height, String mode) {

        String url =
                cloudinary
                        .url()
                        .transformation(
                                new Transformation()
                                        .width(width)
                                        .height(height)
                                        .crop(mode)
                        )
                        .generate(name);
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    /**
     * Builds the same URL as loadImage, but Glide decodes the image as a static bitmap through
     * asBitmap and applies no fitCenter, so the view's own scale type decides the fit.
     */
    public static void loadImageOnTarget(Cloudinary cloudinary, Context context, ImageView imageView, String name, int width, int height, String mode) {

        String url =
                cloudinary
                        .url()
                        .transformation(
                                new Transformation()
                                        .width(width)
                                        .height(height)
                                        .crop(mode)
                        )
                        .generate(name);
        Glide.with(context).load(url).asBitmap().into(imageView);
    }

    /**
     * Joins the parts with ", ". Address lines are skipped when null or blank, but city, state,
     * postal code and country are always appended, so a null one shows as the text "null". Lines
     * "A" and blank with city "C", state "S", code "Z" and country "N" give "A, C, S, Z, N". The
     * row must not be null.
     */
    public static String prepareAddress(Address row) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!isNullOrEmpty(row.getAddress1())) {
            stringBuilder.append(row.getAddress1()).append(", ");
        }

        if (!isNullOrEmpty(row.getAddress2())) {
            stringBuilder.append(row.getAddress2()).append(", ");
        }

        stringBuilder.append(row.getCity()).append(", ")
                .append(row.getStateProvinceName()).append(", ");

        stringBuilder.append(row.getZipPostalCode()).append(", ").append(row.getCountryName());

        return stringBuilder.toString();
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    private static boolean isNullOrEmpty(String item) {
        return !(item != null && item.trim().length() != 0);
    }

    /**
     * Converts "dd-MM-yyyy HH:mm:ss" to "dd/MM/yyyy hh:mm:ss a" on a 12-hour clock, so an hour of
     * 14 becomes 02 followed by the default locale's PM text; if parsing fails, the error is
     * logged and "" is returned.
     */
    public static String parseDateString(String date) {
        String outputDate = "";
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        try {
            outputDate = outputFormat.format(inputFormat.parse(date));
        } catch (Exception e) {
            Log.e("date", e.getMessage());
        }
        return outputDate;
    }

    /**
     * Reads the comma-separated id string written by addRecentlyViewList and returns the ids in
     * stored order, most recent first; an empty preference gives an empty list, and any entry that
     * is not all digits becomes 0.
     */
    public static List<Integer> getRecentlyViewList(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String recentlyViewedItems = prefs.getString(Utility.RECENTLY_VIEWED_ITEMS, "");

        String[] items = null;
        List<Integer> itemsId = new ArrayList<>();

        if (recentlyViewedItems.length() > 0) {
            items = recentlyViewedItems.split(",");
        }

        if (items != null && items.length > 0) {
            for (String item : items) {
                itemsId.add(parseIntFromDigitsText(item));
            }
        }
        return itemsId;
    }

    private static LinkedList<Integer> recentlyViewedItems = new LinkedList<>();

    /**
     * Moves productId to the front of the stored list and removes its earlier copy, so each id
     * appears once. It keeps at most ten entries and writes the result back synchronously with
     * commit.
     */
    public static void addRecentlyViewList(Activity activity, Integer productId) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        String recentlyViewedItems = prefs.getString(Utility.RECENTLY_VIEWED_ITEMS, "");

        List<String> items;
        if (recentlyViewedItems.trim().length() == 0) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(Arrays.asList(recentlyViewedItems.split(",")));
        }

        // Removes the first matching entry, and because every write starts from this de-duplicated
        // list there is at most one. With "5,3,8" stored and productId 3, this gives [5,8], then
        // [3,5,8] and the string "3,5,8".
        items.remove("" + productId);
        items.add(0, "" + productId);

        // Adding one id to at most ten can reach eleven, so dropping index 10 removes only the
        // oldest entry.
        if (items.size() > 10) {
            items.remove(10);
        }

        recentlyViewedItems = TextUtils.join(",", items);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Utility.RECENTLY_VIEWED_ITEMS, "" + recentlyViewedItems);
        editor.commit();
    }

    /**
     * Wraps the whole current menu title in the given span and replaces the plain title with the
     * styled copy.
     */
    public static void applyFont(MenuItem item, CustomTypefaceSpan customTypefaceSpan) {
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        mNewTitle.setSpan(customTypefaceSpan, 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(mNewTitle);
    }

    /**
     * Does nothing when the activity or its support action bar is null; otherwise it sets the
     * title styled with the activity's own typeface span.
     */
    public static void setTitle(BaseActivity activityBase, String title) {
        if (activityBase != null && activityBase.getSupportActionBar() != null) {
            SpannableString mNewTitle = new SpannableString(title);
            mNewTitle.setSpan(activityBase.getCustomTypefaceSpan(), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activityBase.getSupportActionBar().setTitle(mNewTitle);
        }
    }


    /**
     * Only sets the window's soft input mode so the keyboard shows when the window has focus; it
     * opens no keyboard directly.
     */
    public static void showKeyBoard(Activity activity) {
        if (activity != null)
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Needs a non-null activity; does nothing when no view has focus, because the hide request
     * needs that view's window token.
     */
    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows nothing for a null context, a null message or a blank message; showToastlong follows
     * the same rule and differs only in duration.
     */
    public static void showToast(Context activity, String msg) {
        if (activity != null && msg != null && msg.trim().length() > 0) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastlong(Context activity, String msg) {
        if (activity != null && msg != null && msg.trim().length() > 0) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Null until setIsFreebieProduct is called, so callers that unbox the getter's result must
     * expect null.
     */
    private static Boolean isFreebieProduct;

    public static Boolean getIsFreebieProduct() {
        return isFreebieProduct;
    }

    public static void setIsFreebieProduct(Boolean isFreebieProduct) {
        Utility.isFreebieProduct = isFreebieProduct;
    }

    /**
     * Reads an asset into one buffer sized by available() and decodes it with the platform default
     * charset; returns "" if opening or reading throws.
     */
    public static String readHTMLdata(Context context, String htmlpath) {
        String htmlstring = "";

        try {
            InputStream is = context.getAssets().open(htmlpath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            htmlstring = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return htmlstring;
    }


    /**
     * Shared by every caller, so a tap on one control within the one-second window also blocks
     * taps on any other.
     */
    private static long mLastClickTime = 0;

    /**
     * Returns false when called less than 1000 ms after the previous call. The timestamp is
     * updated either way, so calls arriving every 500 ms keep returning false until a full second
     * passes with no call. Uses elapsedRealtime, which keeps counting through sleep and ignores
     * wall-clock changes.
     */
    public static boolean isClickable() {

        long mClickTime = SystemClock.elapsedRealtime();

        if (mClickTime - mLastClickTime < 1000) {
            mLastClickTime = mClickTime;
            return false;
        } else {
            mLastClickTime = mClickTime;
            return true;
        }
    }

    /**
     * Returns 0 for null, blank or any text with a non-digit character, so "12" gives 12 while
     * "-5", " 7" and "1a" give 0.
     */
    public static int parseIntFromDigitsText(String txt) {
        int parsedNumber = 0;

        if (txt != null && !txt.trim().isEmpty() && TextUtils.isDigitsOnly(txt))
            parsedNumber = Integer.parseInt(txt);
        return parsedNumber;
    }


    /**
     * Capitalises the first letter of each space-separated word and lower-cases the rest; null
     * stays null. A space is added after each word until the result reaches the input's length, so
     * "hELLO wORLD" (11 characters) gives "Hello" plus a space, then "Hello World" at 11
     * characters with no trailing space.
     */
    public static String toCamelCase(String init) {
        if (init == null)
            return null;

        final StringBuilder ret = new StringBuilder(init.length());

        for (final String word : init.split(" ")) {
            if (!word.isEmpty()) {
                ret.append(word.substring(0, 1).toUpperCase());
                ret.append(word.substring(1).toLowerCase());
            }
            if (ret.length() != init.length())
                ret.append(" ");
        }

        return ret.toString();
    }


}
