/*
 * First step of password recovery: the user enters an e-mail address or a phone number, a customer
 * lookup request is sent, and the customer returned is saved to shared preferences as not logged
 * in. It then opens ForgotPasswordChangeActivity in reset mode, which sends the verification SMS
 * and, on a successful reset, sets the logged-in flag. Lookup failures are shown as toasts.
 */
package com.velvetia.bajajdigital.features.authentication.login.controllers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.authentication.login.models.CustomerByEmailOrPhoneRequest;
import com.velvetia.bajajdigital.features.authentication.login.models.CustomerByEmailOrPhoneResponse;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.utils.Utility;
import com.google.gson.Gson;

public class ForgotPasswordValidationActivity extends BaseActivity implements OnDataLoadListener {

    private static final String TAG = "ForgotPasswordValidationActivity";
    private EditText emailOrPhone;
    private Button submit;
    private RequestFactory requestFactory;
    private TextView verifyLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_validation);

        // This activity is both context and listener, so lookup results come back to its onSucess
        // and onFailure.
        requestFactory = new RequestFactory(this, this);

        verifyLabel = (TextView) findViewById(R.id.verify_label);
        emailOrPhone = (EditText) findViewById(R.id.email_or_phone);
        submit = (Button) findViewById(R.id.submit);
        // Only emptiness is checked, after trimming, and the error text reuses empty_otp_error. Ten
        // digits are looked up as a phone number, anything else as an e-mail (request 22), as the
        // login screen's forgot password does.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.hideKeyBoard(ForgotPasswordValidationActivity.this);
                if (emailOrPhone.getText().toString().trim().equals("")) {
                    emailOrPhone.setError(getString(R.string.empty_otp_error));
                    emailOrPhone.requestFocus();
                } else {
                    String entered = emailOrPhone.getText().toString().trim();
                    CustomerByEmailOrPhoneRequest request = new CustomerByEmailOrPhoneRequest();
                    // Exactly ten digits and nothing else: "9876543210" is sent as a phone number,
                    // while "+919876543210" or "98765 43210" go as an e-mail.
                    if (entered.matches("[0-9]{10,10}"))
                        request.setPhoneNumber(entered);
                    else
                        request.setEmail(entered);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ForgotPasswordValidationActivity.this);
                    // The customer id already stored, or "0" when none is saved, is sent as the
                    // guest customer id.
                    request.setGuestCustomerId(Utility.parseIntFromDigitsText(preferences.getString(getString(R.string.customer_id), "0")));
                    requestFactory.sendRequest(RequestFactory.CUSTOMER_BY_EMAIL_PHONE, 0, request);
                }
            }
        });

    }

    @Override
    public void onSucess(Object object) {
    }

    @Override
    public void onSucess(Object object, int requestCode) {

        // Request types other than 22 are ignored.
        switch (requestCode) {

            case RequestFactory.CUSTOMER_BY_EMAIL_PHONE:

                // The customer found is stored, not yet logged in, and ForgotPasswordChangeActivity
                // opens in reset mode with the customer's phone number and id.
                CustomerByEmailOrPhoneResponse customer = (CustomerByEmailOrPhoneResponse) object;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                // The full response is kept as JSON under CUSTOMER_INFO, and selected fields are
                // also stored individually, with the numeric id saved as text.
                editor.putString("CUSTOMER_INFO", new Gson().toJson(customer));
                editor.putString(getString(R.string.customer_id), "" + customer.getCustomerId());
                editor.putString(getString(R.string.customer_phone_no), customer.getPhoneNumber());
                editor.putString(getString(R.string.customer_email_id), customer.getEmail());
                editor.putString(getString(R.string.customer_last_name), customer.getLastName());
                editor.putString(getString(R.string.customer_first_name), customer.getFirstName());
                editor.putString("reward_points", customer.AvailbleRewardsPoints);
                editor.putInt("LOGIN_TYPE", Utility.NORMAL_USER);
                // ForgotPasswordChangeActivity sets this flag back to true once the reset
                // succeeds.
                editor.putBoolean(getString(R.string.isLoggedIn), false);
                // commit() writes synchronously, so the stored profile is in place before the next
                // screen starts.
                editor.commit();
                Intent intent = new Intent(this, ForgotPasswordChangeActivity.class);
                // String concatenation turns an absent phone number or id into the text "null" in
                // the extras.
                intent.putExtra("PHONE_NUMBER", "" + customer.getPhoneNumber());
                intent.putExtra("FORGOT_PASSWORD", true);
                intent.putExtra("EMAIL", customer.getEmail());
                intent.putExtra("CUSTOMER_ID", "" + customer.getCustomerId());
                // This activity is not finished, so it stays in the back stack; because
                // startActivity is used, the RESULT_OK set by the next screen is not delivered
                // here.
                startActivity(intent);

                break;
        }

    }

    @Override
    public void onFailure(Object object) {
        // Only Status and BDError failures produce a toast; null or other types are ignored.
        if (object != null) {
            if (object instanceof Status) {
                Status status = (Status) object;

                Utility.showToast(this, status.getDisplayMessage());
            } else if (object instanceof BDError) {
                Utility.showToast(this, ((BDError) object).getErrorMessage());
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        // Returning false keeps the inflated menu hidden.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
