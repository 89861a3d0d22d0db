/*
 * Keeps one shared object that reads the application's default SharedPreferences and sets a
 * payment key and salt for the current environment. The stored user is kept as JSON under
 * CUSTOMER_INFO. setUserInfo writes it, getUserInfo reads it back, and isUserLoggedIn checks it
 * together with a separate isLoggedIn flag. The constructor calls BajajApplication.getInstance(),
 * so the application must already exist before this class is first loaded.
 */
package com.velvetia.bajajdigital.features.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velvetia.bajajdigital.BajajApplication;
import com.velvetia.bajajdigital.features.authentication.register.models.User;
import com.velvetia.bajajdigital.services.URLFactory;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BDManager extends BajajApplication {

    // Singleton
    private static BDManager ourInstance = new BDManager(){
    };
    /**
     * Returns the instance that the static initializer created, so every caller shares its fields.
     */
    public static BDManager getInstance() {
        return ourInstance;
    }

    private BDManager() {
        preferences = PreferenceManager.getDefaultSharedPreferences(BajajApplication.getInstance().getApplicationContext());
        configPayment();
    }

    // Shared Preferences
    private SharedPreferences preferences;

    /**
     * Plain flag that starts false; because the instance is shared, a value set in one place is
     * seen everywhere.
     */
    private boolean needRefresh;

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }



    // Payment
    public String key;
    public String salt;

    /**
     * Called from the constructor, so key and salt reflect URLFactory.isProduction at that moment.
     * A later change of environment needs another call.
     */
    public void configPayment (){

        if (isProductionEnvironment()) {
            this.key = "PRODUCTION_PAYMENT_KEY";
            this.salt = "PRODUCTION_PAYMENT_SALT";
        } else {
            this.key = "TEST_PAYMENT_KEY";
            this.salt = "TEST_PAYMENT_SALT";
        }
    }


    /*
    Check which environment we are in:
        URLFactory.isProduction
     */
    public boolean isProductionEnvironment(){
        return URLFactory.isProduction;
    }


    /*
    Get / Set key value from Shared Preferences
     */

    public User getUserInfo () {
        // The empty default means nothing is stored, and the method then returns null.
        String serializedCustomerInfo = preferences.getString("CUSTOMER_INFO", "");
        User user = null;
        if (serializedCustomerInfo.length() > 0) {
            Gson gson = new Gson();
            user = gson.fromJson(serializedCustomerInfo, User.class);
        }
        return user;
    }

    public void setUserInfo (JSONObject jsonObject) {
        // Null or empty JSON is ignored, so any user stored earlier stays in place.
        if (jsonObject != null && jsonObject.length() > 0) {
            SharedPreferences.Editor editor = preferences.edit();
            Gson gson = new Gson();
            // The JSON passes through User before it is stored, so only fields that User maps are
            // kept; commit writes synchronously.
            User user = gson.fromJson(jsonObject.toString(), User.class);
            editor.putString("CUSTOMER_INFO", gson.toJson(user));
            editor.commit();
        }
    }

    public Boolean isUserLoggedIn () {
        String serializedCustomerInfo = preferences.getString("CUSTOMER_INFO", "");
        Boolean is_user_logged_in = preferences.getBoolean("isLoggedIn", false);
        Boolean loggedIn = false;
        // Both the stored user and the isLoggedIn flag must be present, and the stored email must
        // be non-empty. For example, a user saved with email "" counts as logged out.
        if (serializedCustomerInfo.length() > 0 && is_user_logged_in) {
            Gson gson = new Gson();
            User user = gson.fromJson(serializedCustomerInfo, User.class);
            loggedIn = user.getEmail() != null && user.getEmail().length() > 0 ? true : false;

        }
        return loggedIn;
    }

}
