/*
 * Completes a third-party login by asking for a phone number. The activity reads a
 * ThirdPartyLoginRequest from its Intent, validates the typed number, stores it on the request and
 * sends the request through RequestFactory, which answers through this activity's
 * OnDataLoadListener callbacks. On success it saves the customer id and phone to the default
 * SharedPreferences and starts VerifyOTPActivity for a result. Whatever that activity returns is
 * passed back unchanged as this activity's own result, and then it finishes. Failures only show a
 * toast.
 */
package com.velvetia.bajajdigital.features.authentication.register.controllers;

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
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.authentication.login.models.ThirdPartyLoginRequest;
import com.velvetia.bajajdigital.features.authentication.login.models.ThirdPartyLoginResponse;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.utils.Utility;

public class CaptureEmailPhoneActivity extends  BaseActivity implements OnDataLoadListener {

	private final static String TAG = "CaptureActivity";

	private Button submit;

    private EditText phoneNumber;
	private TextView label;

	private RequestFactory requestFactory;

	private ThirdPartyLoginRequest thirdPartyLoginRequest;

@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_email_password);

        // If the launcher supplied no such extra, this is null, and a valid submit then validates
        // the number but sends nothing.
        thirdPartyLoginRequest = (ThirdPartyLoginRequest) getIntent().getSerializableExtra("THIRD_PARTY_LOGIN_REQUEST");
		// The activity passes itself as both context and listener, so replies reach
		// onSucess(Object, int) and onFailure below.
		requestFactory = new RequestFactory(this, this);

		label = (TextView) findViewById(R.id.label);
		phoneNumber = (EditText) findViewById(R.id.phone_number);
		submit = (Button) findViewById(R.id.submit);

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order, empty first and then format, on the trimmed text, so
				// only one error shows per tap.
				if(phoneNumber.getText().toString().trim().equals("")) {
					phoneNumber.setError(getString(R.string.empty_phone_no_error));
					phoneNumber.requestFocus();
				} else if(!Utility.isValidPhoneNumber(phoneNumber.getText().toString().trim())) {
                    phoneNumber.setError(getString(R.string.phone_no_error));
                    phoneNumber.requestFocus();
                } else {
					if(thirdPartyLoginRequest != null) {
                        thirdPartyLoginRequest.setPhone(phoneNumber.getText().toString());

                        // 26: third-party authentication request
                        requestFactory.sendRequest(RequestFactory.CUSTOMER_THIRD_PARTY_LOGIN, 0, thirdPartyLoginRequest);
                    }
				}
			}
		});
	}

    /**
     * This single-argument callback does nothing; request replies are handled by the two-argument
     * version.
     */
    @Override
    public void onSucess(Object object) {

    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSucess(Object object , int requestCode){
		// Only the third-party login reply is handled, and any other request code is ignored.
		switch (requestCode){
			case RequestFactory.CUSTOMER_THIRD_PARTY_LOGIN:

				ThirdPartyLoginResponse thirdPartyLoginResponse = (ThirdPartyLoginResponse) object;

                // If the server returns no phone number, or one that fails the format check, the
                // number the user typed is used, so the stored value and the OTP screen always get
                // one.
                if(thirdPartyLoginResponse.getPhoneNumber() == null || !Utility.isValidPhoneNumber(thirdPartyLoginResponse.getPhoneNumber())) {
                    thirdPartyLoginResponse.setPhoneNumber(thirdPartyLoginRequest.getPhone());
                }

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = preferences.edit();
				// Concatenating with "" turns a null id into the string "null" rather than
				// throwing.
				editor.putString(getString(R.string.customer_id), thirdPartyLoginResponse.getCustomerId()+"");
                editor.putString(getString(R.string.customer_phone_no), thirdPartyLoginResponse.getPhoneNumber()+"");
				editor.commit();

				Intent intent = new Intent(this, VerifyOTPActivity.class);
                // The registration flag is forwarded from this activity's own Intent, defaulting
                // to false when absent.
                intent.putExtra("IS_REGISTRATION_FLOW",getIntent().getBooleanExtra("IS_REGISTRATION_FLOW",false));
				intent.putExtra("PHONE_NUMBER",thirdPartyLoginResponse.getPhoneNumber()+"");
				intent.putExtra("CUSTOMER_ID",thirdPartyLoginResponse.getCustomerId()+"" );
				// This request code is what onActivityResult matches to forward the OTP result.
				startActivityForResult(intent,LoginActivity.RC_VERIFY_OTP_ACTIVITY);
				break;
			default:
				break;
		}
	}

	@Override
	public void onFailure(Object object) {
		// A null failure object, or one of any other type, is ignored without a message.
		if(object != null){
			if(object instanceof Status){
				Status status = (Status) object;
				Utility.showToast(this, status.getDisplayMessage());

			}
			else if(object instanceof BDError){
				Utility.showToast(this, ((BDError) object).getErrorMessage());
			}

		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are ignored, and the activity stays open.
		if(requestCode == LoginActivity.RC_VERIFY_OTP_ACTIVITY){

			setResult(resultCode, data);
			finish();
		}
	}

}
