/*
 * Runs the registration screen. A button tap validates the form fields in a fixed order, then
 * builds a JSON body and posts it straight to the register URL with Volley. On status code 0 it
 * stores the returned profile in the default SharedPreferences, marks the user as a logged-in
 * normal user and opens VerifyOTPActivity for a result. That result is passed back as this
 * activity's own result before it finishes. Each request takes its headers from ApiAuthentication,
 * and each response hands its NewCredentials header back to it. A tappable "Terms of Use" phrase
 * at the bottom opens WebActivity.
 */
package com.velvetia.bajajdigital.features.authentication.register.controllers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvetia.bajajdigital.BajajApplication;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.customerInfo.models.Customer;
import com.velvetia.bajajdigital.features.account.terms.WebActivity;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.authentication.register.models.User;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.ApiAuthentication;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.URLFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements OnDataLoadListener {
    private Toolbar toolbar;
    private EditText firstName;
    private  EditText lastName;
    private  EditText email;
    private  EditText password;
    private  EditText confirmPassword;
    private TextView terms;
    private  Button registerButton;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private TransparentProgressDialog progressDialog;
    private RequestFactory requestFactory;
	private EditText phoneNumber;
	private String customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

        // One editor is kept as a field and reused by the response handler, which writes its
        // values and then commits them.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
		// Defaults to "0" when no id is stored yet and is replaced by the server's id after a
		// successful registration.
		customerId = preferences.getString(getString(R.string.customer_id),"0");
		toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48dp);
		((TextView) findViewById(R.id.title_Main)).setText("Register");
		// The toolbar arrow behaves exactly like the system back button.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		firstName = (EditText)findViewById(R.id.firstName);
		lastName = (EditText)findViewById(R.id.lastName);
		email =(EditText)findViewById(R.id.email);
		password  = (EditText)findViewById(R.id.password);
		confirmPassword = (EditText)findViewById(R.id.confirmPassword);
		phoneNumber  = ( EditText) findViewById(R.id.phone_number);
		registerButton = (Button)findViewById(R.id.registerButton);

		requestFactory = new RequestFactory(this, this);
		progressDialog = new TransparentProgressDialog(this);
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.hideKeyBoard(RegisterActivity.this);
				// The first failing check wins and focuses its field. The order is first name,
				// last name, email empty, email format, password empty, password length, confirm
				// empty, confirm mismatch, phone empty and phone format.
				if (firstName.getText().toString().trim().equals("")) {
					firstName.setError(getString(R.string.empty_firstname_error));
					firstName.requestFocus();
				} else if (lastName.getText().toString().trim().equals("")) {
					lastName.setError(getString(R.string.empty_lastname_error));
					lastName.requestFocus();
				} else if (email.getText().toString().trim().equals("")) {
					email.setError(getString(R.string.empty_email_error));
					email.requestFocus();
				} else if (!Patterns.EMAIL_ADDRESS.matcher((email.getText().toString())).matches()) {
					email.setError(getString(R.string.invalid_email_error));
					email.requestFocus();
				} else if (password.getText().toString().trim().equals("")) {
					password.setError(getString(R.string.empty_password_error));
					password.requestFocus();
				}else if (password.getText().toString().trim().length() < 6) {
					password.setError(getString(R.string.min_pwd_char_error));
					password.requestFocus();
				} else if (confirmPassword.getText().toString().trim().equals("")) {
					confirmPassword.setError(getString(R.string.empty_confirm_password_error));
					confirmPassword.requestFocus();
				} else if (!confirmPassword.getText().toString().trim().equals(password.getText().toString().trim())) {
					confirmPassword.setError(getString(R.string.password_error));
					confirmPassword.requestFocus();
				}
				else if (phoneNumber.getText().toString().trim().equals("")) {
					phoneNumber.setError(getString(R.string.empty_phone_no_error));
					phoneNumber.requestFocus();
				} else if (!Utility.isValidPhoneNumber(phoneNumber.getText().toString().trim())) {
					phoneNumber.setError(getString(R.string.phone_no_error));
					phoneNumber.requestFocus();
				} else {
					// The Customer receives the untrimmed field text, not the trimmed values used
					// in the checks.
					Customer customer = new Customer();
					customer.setFirstName(firstName.getText().toString());
					customer.setLastName(lastName.getText().toString());
					customer.setEmail(email.getText().toString());
					customer.setPassword(password.getText().toString());
					customer.setPhoneNumber(phoneNumber.getText().toString());
					registerCustomer(customer);
				}
			}
		});
		terms = (TextView) findViewById(R.id.terms);
		String text = "By Registering, I agree to Terms of Use";
		Spannable spannable = Spannable.Factory.getInstance()
				.newSpannable(text);

		// The span runs from the start of "Terms of Use" to the end of the text, so only that
		// phrase is tappable. If the phrase is removed from the text, indexOf returns -1 and
		// setSpan throws.
		spannable.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				// Resetting the selection clears the highlight the tap leaves on the link text.
				Selection.setSelection(((Spannable) terms.getText()), 0);
				Intent intent  = new Intent(RegisterActivity.this, WebActivity.class);
				intent.putExtra("HEADER_TITLE", getString(R.string.terms_of_use_header));
				intent.putExtra("SYSTEM_NAME", "TermsofUse");
				startActivity(intent);
			}

		}, text.indexOf("Terms of Use"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		terms.setText(spannable);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		terms.setMovementMethod(LinkMovementMethod.getInstance());

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_register, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here with no action taken.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void registerCustomer(final Customer customer) {

		// The dialog is shown before the request is queued and is hidden in both the response and
		// the error listener.
		progressDialog.show();

		String url = URLFactory.CUSTOMER_REGISTER;
		JSONObject newCustomer = new JSONObject();
		try {
			newCustomer.put("FirstName", customer.getFirstName());
			newCustomer.put("LastName", customer.getLastName());
			newCustomer.put("Email", customer.getEmail());
			newCustomer.put("Password", customer.getPassword());
			// This key is camel-case while the others are capitalized, and the server receives the
			// keys exactly as written.
			newCustomer.put("phoneNumber", customer.getPhoneNumber());
			// login type 3: guest user, whose existing customer id is carried over
			if (preferences.getInt("LOGIN_TYPE",0)==Utility.GUEST_USER){
				newCustomer.put("CustomerId", preferences.getString(getString(R.string.customer_id),"0"));
			}
		} catch (JSONException e) {
			// On a JSONException the request is still sent, with whichever fields were added
			// before the failure.
			e.printStackTrace();
		}
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, newCustomer, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				progressDialog.hide();
				Gson gson=new Gson();
				// Gson maps the whole response onto User. A reply without a status object is
				// dropped silently once the dialog is hidden.
				User user=gson.fromJson(response.toString(),User.class);
				Status status;
				if(user!=null && user.getStatus()!=null) {
					status = user.getStatus();
					// The display message is toasted for every status, so status 1 shows it a
					// second time below.
					Utility.showToast(RegisterActivity.this, status.getDisplayMessage());
					if (status.getStatusCode() == 0) {

						Log.d("BD.Register+Response", response.toString());

						// getCustomerId() is dereferenced directly, so a successful reply with no
						// id throws here.
						customerId = user.getCustomerId().toString();

						//store customer ID and email id
						editor.putString(getString(R.string.customer_id), user.getCustomerId().toString());
						editor.putString(getString(R.string.customer_email_id),user.getEmail());
						editor.putString(getString(R.string.customer_last_name),user.getLastName());
						editor.putString(getString(R.string.customer_first_name),user.getFirstName());
						editor.putString(getString(R.string.customer_phone_no),user.getPhoneNumber());

						// After this the stored login type is no longer guest, so a later
						// registration sends no carried-over CustomerId.
						editor.putInt("LOGIN_TYPE", Utility.NORMAL_USER);

						// The full User is also stored as JSON under CUSTOMER_INFO, next to the
						// separate per-field keys above.
						editor.putString("CUSTOMER_INFO",gson.toJson(user));
						editor.putBoolean(getString(R.string.isLoggedIn), true);
						editor.commit();
						Intent intent = new Intent(RegisterActivity.this, VerifyOTPActivity.class);
						intent.putExtra("PHONE_NUMBER",user.getPhoneNumber()+"");
						intent.putExtra("CUSTOMER_ID",user.getCustomerId().toString()+"" );
						// Unlike the third-party flow, no IS_REGISTRATION_FLOW extra is passed,
						// only this home-screen flag set to false.
						intent.putExtra("IS_FROM_HOME_SCREEN",false);
						startActivityForResult(intent,LoginActivity.RC_VERIFY_OTP_ACTIVITY);

					} else if (status.getStatusCode() == 1) {
						Utility.showToast(RegisterActivity.this, status.getDisplayMessage());
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.hide();
				// String.valueOf lets a null error message be logged as "null".
				Log.d("BD.Register+Error : ", String.valueOf(error.getMessage()));
				Utility.showToast(RegisterActivity.this, getString(R.string.volley_error_response));
			}
		}) {

			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Headers are fetched fresh from ApiAuthentication each time Volley builds the
				// request.
				return ApiAuthentication.getAuthParams(RegisterActivity.this);
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

				Map<String, String> responseHeaders = response.headers;
				// Volley calls this on its worker thread before delivery. The NewCredentials
				// header value, or null if it is absent, is handed to ApiAuthentication before
				// normal JSON parsing.
				ApiAuthentication.setAuthParams(RegisterActivity.this ,responseHeaders.get("NewCredentials") );
				return super.parseNetworkResponse(response);
			}
		};
		// The request goes onto the application-wide queue kept by BajajApplication.
		BajajApplication.getInstance().addToRequestQueue(jsObjRequest);
	}


	/**
	 * Both success callbacks are empty because registration goes through Volley directly and does
	 * not use requestFactory's replies.
	 */
	@Override
	public void onSucess(Object object) {

	}

	@Override
	public void onSucess(Object object, int requestCode) {

	}

	@Override
	public void onFailure(Object object) {
		// Only Status and BDError failures produce a toast, and anything else is ignored.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The OTP screen's result code and data are passed back unchanged, so the caller sees the
		// verification outcome.
		if(requestCode == LoginActivity.RC_VERIFY_OTP_ACTIVITY){
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing on pause removes the dialog when the screen leaves the foreground, even if a
		// request is still in flight.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
}
