/*
 * Runs the OTP verification screen: it shows the number a code was sent to, lets the user edit
 * that number and request a new code, and submits the entered code. Every request goes through
 * RequestFactory with this activity as listener, and onSucess branches on the request code. The
 * editedPhoneNumber field is kept in sync with the phone field by a TextWatcher and is the number
 * sent in every request. A verify reply with status code 0 marks the user logged in and finishes
 * with RESULT_OK. A failure whose message contains "max OTP limit" resets the stored session to a
 * guest and opens ContainerActivity.
 */
package com.velvetia.bajajdigital.features.authentication.register.controllers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.URLFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.utils.Utility;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOTPActivity extends BaseActivity implements
		OnDataLoadListener {

	private static final String TAG = "VerifyOTPActivity";
	private EditText otpCode, phoneNumber;
	private Button submit;
	private TextView verifyLabel, resendCode;
	/**
	 * Starts as the PHONE_NUMBER extra and is overwritten by phoneNumberWatcher on every edit of
	 * the phone field.
	 */
	private String editedPhoneNumber;
	private RequestFactory requestFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_otp);

		// The activity is passed in both roles, context and OnDataLoadListener, so replies reach
		// onSucess and onFailure below.
		requestFactory = new RequestFactory(this, this);

		verifyLabel = (TextView) findViewById(R.id.verify_label);
		otpCode = (EditText) findViewById(R.id.otp);
		phoneNumber = (EditText) findViewById(R.id.phone_number);
		submit = (Button) findViewById(R.id.submit);
		resendCode = (TextView) findViewById(R.id.resend);

		editedPhoneNumber = getIntent().getStringExtra("PHONE_NUMBER");

		String userPhoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
		verifyLabel.setText("Verification code sent to " + userPhoneNumber);
		// This setText runs before the watcher is attached at the next step, so it does not touch
		// editedPhoneNumber; that field was already set from the same extra.
		phoneNumber.setText(userPhoneNumber);

		phoneNumber.addTextChangedListener(phoneNumberWatcher);

		phoneNumber.setFocusableInTouchMode(true);

		// Missing flags read as false, and an SMS goes out on creation only when both are false;
		// from the home screen or customer info, no code is sent until the user saves or taps
		// resend.
		boolean isFromHome = getIntent().getExtras().getBoolean(
				"IS_FROM_HOME_SCREEN");
		boolean isFromCustomerInfo = getIntent().getExtras().getBoolean(
				"IS_OTP_POPUP_FROM_CUSTOMERINFO");

		if (!isFromCustomerInfo && !isFromHome)
			sendSMS();

		phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the phone field switches to edit mode: the button reads "Save", resend
				// is made invisible and disabled, and OTP entry is disabled.
				if (hasFocus) {
					submit.setText("Save");
					resendCode.setAlpha(0f);
					resendCode.setEnabled(false);
					otpCode.setEnabled(false);
				}

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The button label doubles as the mode flag: "Save" means the phone field is being
				// edited, any other label means the entered code is submitted, so renaming the
				// label changes behaviour.
				if (submit.getText().toString().equals("Save")) {

					if (Utility.isValidPhoneNumber(phoneNumber.getText()
							.toString()) && Utility.isValidPhoneNumber(editedPhoneNumber)) {
						Utility.hideKeyBoard(VerifyOTPActivity.this);
						submit.setText("Submit");
						resendCode.setAlpha(1f);
						resendCode.setEnabled(true);
						otpCode.setEnabled(true);

						// After a valid edit the screen returns to submit mode and a fresh code is
						// sent to the edited number.
						sendSMS();
						
					} else {
						phoneNumber.setError(getString(R.string.phone_no_error));
						phoneNumber.requestFocus();
					}
				} else {

					Utility.hideKeyBoard(VerifyOTPActivity.this);

					// The empty check trims the text, but the untrimmed text is what gets sent as
					// OtpCode.
					if (otpCode.getText().toString().trim().equals("")) {
						otpCode.setError(getString(R.string.empty_otp_error));
						otpCode.requestFocus();
					} else {
						JSONObject params = new JSONObject();

						try {
							params.put("OtpCode", otpCode.getText().toString());
							params.put("PhoneNumber", editedPhoneNumber);
							params.put("CustomerId", getIntent()
									.getStringExtra("CUSTOMER_ID"));
						} catch (JSONException e) {
							// A JSONException is only printed, so the request is still sent with
							// whatever keys were added.
							e.printStackTrace();
						}

						Log.d("BD.VerifyOTP+URI : ",
								URLFactory.CUSTOMER_VERIFY_OTP);

						// 36: verify OTP request
						requestFactory.sendRequest(RequestFactory.CUSTOMER_VERIFY_OTP, 0, params);
					}

				}
			}
		});
		
		resendCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resendSMS();
			}
		});
		
	}

	/**
	 * Back is ignored unless the screen came from customer info; super.onBackPressed is never
	 * called, and that path finishes without setting a result.
	 */
	@Override
	public void onBackPressed() {

		boolean isFromCustomerInfo = getIntent().getExtras().getBoolean(
				"IS_OTP_POPUP_FROM_CUSTOMERINFO");
		if (isFromCustomerInfo)
			finish();
	}

	@Override
	public void onSucess(Object result) {

	}

	@Override
	public void onSucess(Object result, int requestCode) {

		// 35: send SMS, 36: verify OTP, 60: resend SMS
		switch (requestCode) {

		case RequestFactory.CUSTOMER_SEND_SMS:

			// Each branch casts the result to JSONObject, so any other result type throws here.
			Log.d("BD.SendSMS+Response : ", ((JSONObject) result).toString());

			verifyLabel.setText("Verification code sent to "
					+ editedPhoneNumber);
			Utility.showToast(VerifyOTPActivity.this, "SMS sent successfully");
			break;
			
		case RequestFactory.CUSTOMER_VERIFY_OTP:

			Log.d("BD.VerifyOTP+Response", ((JSONObject) result).toString());

			JSONObject jsonObject = (JSONObject) result;

			try {

				Gson gson = new Gson();
				// Status arrives as a JSON string and Gson parses it into Status; code 0 means the
				// code was verified.
				Status status = gson.fromJson(jsonObject.getString("Status"),
						Status.class);

				if (status.getStatusCode() == 0) {

					SharedPreferences preferences = PreferenceManager
							.getDefaultSharedPreferences(VerifyOTPActivity.this);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean(getString(R.string.isLoggedIn), true);
					editor.putString(getString(R.string.customer_phone_no), editedPhoneNumber);
					editor.commit();

					// The points toast appears only when this extra is true; it defaults to false.
					boolean isRegistrationFlow = getIntent().getBooleanExtra("IS_REGISTRATION_FLOW", false);

					if(isRegistrationFlow)
						Utility.showToast(VerifyOTPActivity.this, "You have earned 50 points.");

					// The launching intent is returned as the result data, so the caller gets back
					// the extras it passed in.
					setResult(RESULT_OK, getIntent());
					finish();

				} else {
					Utility.showToast(VerifyOTPActivity.this, status
							.getDisplayMessage());
				}

			} catch (JSONException e) {
				Log.e("VerifyOTP+Exception", e.getMessage());
			}
			break;

		case RequestFactory.CUSTOMER_RESEND_SMS:
			
			Log.d("BD.ReSendSMS+Response : ", ((JSONObject) result).toString());
			
			JSONObject resendResponse = (JSONObject) result;

			try {

				Gson gson = new Gson();
				Status status = gson.fromJson(resendResponse.getString("Status"),
						Status.class);

				// Here only code 1 counts as failure; any other code is treated as sent, unlike
				// the verify branch, which requires 0.
				if (status.getStatusCode() ==  1) {
					Utility.showToast(VerifyOTPActivity.this, status.getDisplayMessage());
				}else {
					verifyLabel.setText("Verification code sent to "
							+ editedPhoneNumber);
					Utility.showToast(VerifyOTPActivity.this, "SMS sent successfully");
				}
			} catch (JSONException e) {
				Log.d("BD.ReSendSMS+Exception : ", e.getMessage());
			}
			
		}

	}

	private final TextWatcher phoneNumberWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field rather than s; both hold the same text after the edit.
			editedPhoneNumber = phoneNumber.getText().toString();
		}
	};

	@Override
	public void onFailure(Object error) {
		// Failures that are not BDError are dropped with no message.
		if (error != null && error instanceof BDError) {
			Utility.showToast(VerifyOTPActivity.this,
					((BDError) error).getErrorMessage());
			
			// Case-sensitive substring match on the server message text.
			if(((BDError) error).getErrorMessage().contains("max OTP limit"))
			{
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(VerifyOTPActivity.this);
				SharedPreferences.Editor editor = preferences.edit();
				// Resets the session to a guest: customer fields are emptied, logged-in and
				// configuration flags become false, counters become 0 and the login type becomes
				// GUEST_USER; commit writes before the screen changes.
				editor.putString(getString(R.string.customer_id), null);
				editor.putString("CUSTOMER_INFO", "");
				editor.putString(getString(R.string.customer_email_id), "");
				editor.putString(getString(R.string.customer_last_name), "");
				editor.putString(getString(R.string.customer_first_name), "");
				editor.putString(getString(R.string.customer_phone_no), "");
				editor.putBoolean(getString(R.string.isLoggedIn), false);
				editor.putInt("CUSTOMER_ID", 0);
				editor.putInt("WISH_LIST", 0);
				editor.putString("reward_points", null);
				editor.putInt("LOGIN_TYPE", Utility.GUEST_USER);
				editor.putBoolean(getString(R.string.isConfigurationValid), false);
				editor.commit();
				
				Intent i = new Intent(VerifyOTPActivity.this,ContainerActivity.class);
				startActivity(i);
				// Finishing here keeps this screen out of the back stack behind ContainerActivity.
				finish();
			}
		}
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
	
	/**
	 * Builds the same params as resendSMS; only the request code differs, which selects the
	 * onSucess branch that reads the reply.
	 */
	public void sendSMS()
	{
		JSONObject params = new JSONObject();
		
		try {
			params.put("CustomerId", getIntent().getStringExtra("CUSTOMER_ID"));
			params.put("PhoneNumber", editedPhoneNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.d("BD.SendSMS+Params : ", params.toString());
		Log.d("BD.SendSMS+URI : ",
				URLFactory.CUSTOMER_SEND_SMS);
		
		// 35: send SMS request
		requestFactory.sendRequest(RequestFactory.CUSTOMER_SEND_SMS, 0,
				params);
		
	}
	
/**
 * Resent codes are confirmed or rejected by the resend branch of onSucess, which reads the reply's
 * status.
 */
public void resendSMS()
{
	JSONObject params = new JSONObject();
	
	try {
		params.put("CustomerId", getIntent().getStringExtra("CUSTOMER_ID"));
		params.put("PhoneNumber", editedPhoneNumber);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	
	Log.d("BD.ReSendSMS+Params : ", params.toString());
	Log.d("BD.ReSendSMS+URI : ",
			URLFactory.CUSTOMER_RESEND_SMS);
	
	// 60: resend SMS request
	requestFactory.sendRequest(RequestFactory.CUSTOMER_RESEND_SMS, 0,
			params);
	
}

}
