/*
 * One screen serving two flows chosen by the FORGOT_PASSWORD intent extra: a reset that needs an
 * SMS verification code, sent as soon as the screen opens and again on each resend tap, or a
 * change that needs the old password. onCreate assigns only the code field or only the
 * old-password field, so the submit listener's null checks pick which rules run and which request
 * to send. A StatusOnlyResponse with status code 0 marks the user logged in in shared preferences
 * and finishes with RESULT_OK; failures and other status codes show a toast.
 */
package com.velvetia.bajajdigital.features.authentication.login.controllers;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.authentication.login.models.ForgetPasswordRequest;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.velvetia.bajajdigital.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordChangeActivity extends BaseActivity implements OnDataLoadListener {
    private static final String TAG = "ForgotPasswordValidationActivity";
    private EditText otpCode;
    private EditText oldPassword;
    private Button submit;
    private RequestFactory requestFactory;
    private EditText newPassword;
    private EditText confirmPassword;
    private TextView resendCode;
    private TextView verifyLabel;
    private String screenName;
    private ImageView closeBtn;
    /**
     * Returns the mode label chosen in onCreate, either ForgotPassword or ChangePassword.
     */
    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_change);

        requestFactory = new RequestFactory(this, this);

        verifyLabel = (TextView) findViewById(R.id.verify_label);
        TextInputLayout otpLayout = (TextInputLayout) findViewById(R.id.otp_layout);
        TextInputLayout oldPasswordLayout = (TextInputLayout) findViewById(R.id.old_password_layout);

        // Without the extra, getBooleanExtra falls back to false and the change flow is used.
        if (getIntent().getBooleanExtra("FORGOT_PASSWORD", false)) {
            setScreenName("ForgotPassword");
            oldPasswordLayout.setVisibility(View.GONE);
            otpCode = (EditText) findViewById(R.id.otp);
            // The keyboard is shown only if the field actually took focus.
            if(otpCode.requestFocus())
            {
                Utility.showKeyBoard(ForgotPasswordChangeActivity.this);

            }
            resendCode = (TextView) findViewById(R.id.resend);
            // If PHONE_NUMBER is absent, string concatenation prints "null" in the label.
            verifyLabel.setText("Please enter verification code sent to \n" + getIntent().getStringExtra("PHONE_NUMBER"));

            resendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Parameters are rebuilt on every tap from the intent extras. JSONObject.put
                    // with a null value removes the key, so a missing extra is left out of the
                    // request rather than sent as null.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("CustomerId", getIntent().getStringExtra("CUSTOMER_ID"));
                        params.put("PhoneNumber", getIntent().getStringExtra("PHONE_NUMBER"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    requestFactory.sendRequest(RequestFactory.CUSTOMER_SEND_SMS, 0, params);

                }
            });
            JSONObject params = new JSONObject();
            try {
                params.put("CustomerId", getIntent().getStringExtra("CUSTOMER_ID"));
                params.put("PhoneNumber", getIntent().getStringExtra("PHONE_NUMBER"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This initial send runs on every onCreate in reset mode, including when the activity
            // is recreated, for example after a rotation.
            requestFactory.sendRequest(RequestFactory.CUSTOMER_SEND_SMS, 0, params);
        } else {
            setScreenName("ChangePassword");
            verifyLabel.setText("CHANGE PASSWORD");
            resendCode = (TextView) findViewById(R.id.resend);
            resendCode.setVisibility(View.GONE);
            // resendCode stays null in change mode; only reset mode attaches its click listener.
            resendCode = null;
            // otpCode is never assigned in this branch, so it stays null and the submit listener
            // skips the code check and sends a password change.
            otpLayout.setVisibility(View.GONE);
            oldPassword = (EditText) findViewById(R.id.old_password);
            if(oldPassword.requestFocus())
            {
                Utility.showKeyBoard(ForgotPasswordChangeActivity.this);
            }

        }


        newPassword = (EditText) findViewById(R.id.new_password);
        confirmPassword = (EditText) findViewById(R.id.confirm_password);
        submit = (Button) findViewById(R.id.registerButton);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.hideKeyBoard(ForgotPasswordChangeActivity.this);
                // A request object is built on every tap, but it is only filled and sent once
                // every check passes.
                ForgetPasswordRequest forgetPasswordRequest = new ForgetPasswordRequest();

                    // Checks run top to bottom and stop at the first failure: code, old password,
                    // new password, then confirmation. The code check runs only in reset mode and
                    // the old-password checks only in change mode, since the other field is null.
                    // Every password check trims first and needs at least 6 characters, so "abc12"
                    // fails with min_pwd_char_error.
                    if (otpCode != null && otpCode.getText().toString().trim().equals("")) {
                        otpCode.setError(getString(R.string.empty_otp_error));
                        otpCode.requestFocus();
                    } else if (oldPassword!=null && oldPassword.getText().toString().trim().equals("")) {
                        oldPassword.setError(getString(R.string.empty_password_error));
                        oldPassword.requestFocus();
                    } else if (oldPassword!=null && oldPassword.getText().toString().trim().length() < 6) {
                        oldPassword.setError(getString(R.string.min_pwd_char_error));
                        oldPassword.requestFocus();
                    }  else if (newPassword.getText().toString().trim().equals("")) {
                        newPassword.setError(getString(R.string.empty_password_error));
                        newPassword.requestFocus();
                    } else if (newPassword.getText().toString().trim().length() < 6) {
                        newPassword.setError(getString(R.string.min_pwd_char_error));
                        newPassword.requestFocus();
                    } else if (confirmPassword.getText().toString().trim().equals("")) {
                        confirmPassword.setError(getString(R.string.empty_password_error));
                        confirmPassword.requestFocus();
                    } else if (confirmPassword.getText().toString().trim().length() < 6) {
                        confirmPassword.setError(getString(R.string.min_pwd_char_error));
                        confirmPassword.requestFocus();
                    } else if (!confirmPassword.getText().toString().trim().equals(newPassword.getText().toString().trim())) {
                        confirmPassword.setError(getString(R.string.change_password_error));
                        confirmPassword.requestFocus();
                    } else {

                        // The ids come from the intent, and getStringExtra gives null when an
                        // extra is absent. The new password is sent as typed, untrimmed.
                        forgetPasswordRequest.setCustomerId(getIntent().getStringExtra("CUSTOMER_ID"));
                        forgetPasswordRequest.setNewPassword(newPassword.getText().toString());
                        forgetPasswordRequest.setPhoneNumber(getIntent().getStringExtra("PHONE_NUMBER"));
                        int requestCode;
                        // A non-null code field means reset mode, so the code is sent with the
                        // forgot-password request; otherwise the old password goes with the change
                        // request.
                        if (otpCode != null) {
                            requestCode = RequestFactory.CUSTOMER_FORGOT_PASSWORD;
                            forgetPasswordRequest.setOtp(otpCode.getText().toString());
                        }
                        else
                        {
                            requestCode = RequestFactory.CUSTOMER_PASSWORD_CHANGE;
                            forgetPasswordRequest.setOldPassword(oldPassword.getText().toString());
                        }
                        requestFactory.sendRequest(requestCode, 0, forgetPasswordRequest);
                    }

            }
        });



        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also reports RESULT_OK, echoing the launching intent back. On Lollipop
                // and later, finishAfterTransition lets any return transition play before the
                // activity goes.
                setResult(RESULT_OK,getIntent());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    finishAfterTransition();
                else
                    finish();
            }
        });

    }

    @Override
    public void onSucess(Object object) {


    }

    @Override
    public void onSucess(Object object,int requestCode) {

        // The request code is not checked; only the response type and its status code decide the
        // outcome, and other object types are ignored.
        if (object != null) {
            if (object instanceof StatusOnlyResponse) {

                StatusOnlyResponse statusOnlyResponse = (StatusOnlyResponse) object;
                if (statusOnlyResponse.getStatus().getStatusCode() == 0) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(getString(R.string.isLoggedIn), true);
                    // commit() writes synchronously, so the flag is stored before the activity
                    // finishes.
                    editor.commit();
                    setResult(RESULT_OK,getIntent());
                    finish();
                } else {
                    // A non-zero status code keeps the screen open and shows the status's display
                    // message.
                    Utility.showToast(this, statusOnlyResponse.getStatus().getDisplayMessage());
                }

            }

        }
    }

    @Override
    public void onFailure(Object object) {
        // Only Status and BDError objects produce a toast; null or any other type is ignored
        // silently.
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
        // Returning false keeps the inflated menu from being displayed.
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
