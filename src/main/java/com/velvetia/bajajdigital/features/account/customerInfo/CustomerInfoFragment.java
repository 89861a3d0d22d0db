/*
 * Shows and edits the signed-in customer's name, email and phone. onCreateView fills the fields
 * from the User held by BDManager or, failing that, from default SharedPreferences. Each onResume
 * then fetches the customer by id and overwrites the fields and the stored copy with the reply.
 * Save validates the form and sends a CUSTOMER_UPDATE; a successful reply either confirms with a
 * toast or, when it carries an OtpCode, opens VerifyOTPActivity to confirm the new phone number.
 * Both requests report back through onSucess, told apart by request code, and only the update
 * shows the progress dialog.
 */
package com.velvetia.bajajdigital.features.account.customerInfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.customerInfo.models.CustomerUpdateModel;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.authentication.register.controllers.VerifyOTPActivity;
import com.velvetia.bajajdigital.features.authentication.register.models.User;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.URLFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfoFragment extends BaseFragment implements
		OnDataLoadListener {

	private String emailId;
	private String firstName;
	private String lastName;
	private String phoneNo;

	private String customerId;
	private EditText txtFirstName;
	private EditText txtLastName;
	private EditText txtEmailAddress;
    private EditText txtPhoneNumber;

    private RequestFactory requestFactory;

	private Button btnSave;
	private TransparentProgressDialog progressDialog;
	private int customerNameRequestCode = 999;
    /**
     * Set from BDManager at creation and replaced by each CUSTOMER_BY_ID reply; it decides the
     * email-verified icon.
     */
    private User user;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_layout, null);

		user = BDManager.getInstance().getUserInfo();

		if(user != null){
            // A non-null user must carry a customer id, since toString is called on it directly.
            customerId =  user.getCustomerId().toString();
            emailId = user.getEmail();
            firstName = user.getFirstName();
            lastName = user.getLastName();
            phoneNo = (user.getPhoneNumber() == null) ? "" : user.getPhoneNumber();
        } else {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Without a held user the id defaults to "0" and the other fields to empty, so the
            // first fetch in onResume asks for customer "0" when nothing was stored.
            customerId = sharedPref.getString(getString(R.string.customer_id), "0");
            emailId =  sharedPref.getString(getString(R.string.customer_email_id), "");
            lastName =  sharedPref.getString(getString(R.string.customer_last_name), "");
            firstName = sharedPref.getString(getString(R.string.customer_first_name), "");
            phoneNo = sharedPref.getString(getString(R.string.customer_phone_no), "");
        }

		txtFirstName = (EditText) view.findViewById(R.id.txtFirstName);
		txtLastName = (EditText) view.findViewById(R.id.txtLastName);
		txtEmailAddress = (EditText) view.findViewById(R.id.txtEmailAddress);
        txtPhoneNumber = (EditText) view.findViewById(R.id.txtPhoneNuber);

        txtFirstName.setText(""+firstName);
		txtLastName.setText(""+lastName);
		txtEmailAddress.setText(""+emailId);
        txtPhoneNumber.setText("" + phoneNo);

		// Red only when a user is loaded and its flag is explicitly false; a null flag or the
		// preferences fallback shows green.
		if(user != null && user.getIsEmailVerified() != null && !user.getIsEmailVerified()){
			txtEmailAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checked_red, 0);
		}else{
			txtEmailAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checked_green, 0);   //with icon
		}

		requestFactory = new RequestFactory(this, getActivity());
		progressDialog = new TransparentProgressDialog(getActivity());

		btnSave = (Button) view.findViewById(R.id.btnSave);


		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Checks run in order and stop at the first failure: first name, last name, blank
				// email, email format, then phone.
				if(txtFirstName.getText().toString().trim().equals("")) {
					txtFirstName.setError(getString(R.string.empty_firstname_error));
					txtFirstName.requestFocus();
				} else if(txtLastName.getText().toString().trim().equals("")) {
					txtLastName.setError(getString(R.string.empty_lastname_error));
					txtLastName.requestFocus();
				} else if(txtEmailAddress.getText().toString().trim().equals("")) {
					txtEmailAddress.setError(getString(R.string.empty_email_error));
					txtEmailAddress.requestFocus();
				} else if(!Patterns.EMAIL_ADDRESS.matcher(txtEmailAddress.getText().toString()).matches()) {
					txtEmailAddress.setError(getString(R.string.invalid_email_error));
					txtEmailAddress.requestFocus();
				} else if(! Utility.isValidPhoneNumber(txtPhoneNumber.getText().toString().trim())) {
                    txtPhoneNumber.setError(getString(R.string.phone_no_error));
                    txtPhoneNumber.requestFocus();
                } else {
					Utility.hideKeyBoard(getActivity());

                    // Shown before sending. It is dismissed in onSucess and in onFailure.
                    progressDialog.show();
                    CustomerUpdateModel model = new CustomerUpdateModel();
                    // The id read at creation, or taken from the request 21 reply.
                    model.setCustomerId(customerId);
                    model.setEmail(txtEmailAddress.getText().toString());
                    model.setFirstName(txtFirstName.getText().toString());
                    model.setLastName(txtLastName.getText().toString());
                    model.setPhone(txtPhoneNumber.getText().toString());

					// The reply arrives in onSucess with CUSTOMER_UPDATE as the request code, or
					// in onFailure.
					requestFactory.sendRequest(RequestFactory.CUSTOMER_UPDATE, 0, model);
				}
			}
		});

		setHasOptionsMenu(true);

		return view;

	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

	}

	@Override
	public void onSucess(Object result) {

	}

	@Override
	public void onSucess(Object result, int requestCode) {
        // Dismissed before the activity check, so it clears even after the fragment has detached.
        progressDialog.dismiss();
        // Without an attached activity nothing else runs, since the toasts, preferences and
        // intents below all need it.
        if(getActivity() != null) {
            if (requestCode == RequestFactory.CUSTOMER_UPDATE) {
                // The result is cast to JSONObject, so the request factory must deliver one for
                // both request codes handled here.
                Log.d("BD.VerifyOTP+Response", ((JSONObject) result).toString());
                JSONObject json = (JSONObject) result;
                try {
                    Gson gson = new Gson();
                    // Status is read as text and parsed with Gson; a missing key throws
                    // JSONException, which is only logged, so the user sees no message.
                    Status statusObject = gson.fromJson(json.getString("Status"), Status.class);
                    if (statusObject.getStatusCode() == 0) {
                        // An OtpCode key marks a phone change that needs confirmation; its value
                        // is not read here.
                        Boolean hasUpdatedPhoneNo = json.has("OtpCode");
                        if(hasUpdatedPhoneNo) {
                            Utility.showToast(getActivity(), "Sms Sent Successfully");
                            Intent intent = new Intent(getActivity(), VerifyOTPActivity.class);
                            // The number comes from the reply, not the form, and the id is the one
                            // held when the reply arrived.
                            intent.putExtra("PHONE_NUMBER", "" + json.getString("PhoneNumber"));
                            intent.putExtra("CUSTOMER_ID", "" + customerId);
                            intent.putExtra("IS_OTP_POPUP_FROM_CUSTOMERINFO", true);
                            // The result goes to onActivityResult, and onResume re-fetches the
                            // customer when this fragment shows again.
                            startActivityForResult(intent, LoginActivity.RC_VERIFY_OTP_ACTIVITY);
                        } else {
                            Utility.showToast(getActivity(), "Customer information updated successfully.");
                        }
                    } else {
                        Utility.showToast(getActivity(), statusObject.getDisplayMessage());
                    }
                } catch (JSONException e) {
                    Log.e("VerifyOTP+Exception", e.getMessage());
                }
            } else if (requestCode == RequestFactory.CUSTOMER_BY_ID) {
                Gson gson = new Gson();
                JSONObject json = (JSONObject) result;
                // The whole reply is read as a User; getCustomerId() must be non-null below, as
                // toString is called on it.
                user = gson.fromJson(json.toString(), User.class);

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sharedPref.edit();
                // The full user is stored as JSON, with the cart and wish-list counts stored as
                // ints alongside it.
                editor.putString("CUSTOMER_INFO", gson.toJson(user));
                editor.putInt("CUSTOMER_ID", user.getCartCount());
                editor.putInt("WISH_LIST", user.getWishListCount());
                editor.commit();

                // Updating the held fields keeps a later save and OTP launch in step with the
                // server copy.
                customerId = user.getCustomerId().toString();
                emailId = user.getEmail();
                firstName = user.getFirstName();
                lastName = user.getLastName();
                phoneNo = (user.getPhoneNumber() == null) ? "" : user.getPhoneNumber();

                // Any unsaved edits in the form are replaced by the fetched values.
                txtFirstName.setText("" + firstName);
                txtLastName.setText("" + lastName);
                txtEmailAddress.setText("" + emailId);
                txtPhoneNumber.setText("" + phoneNo);

                if (user.getIsEmailVerified() != null && !user.getIsEmailVerified()) {
                    txtEmailAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checked_red, 0);
                } else {
                    txtEmailAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checked_green, 0);   //with icon
                }
            }
        }
	}

	@Override
	public void onFailure(Object error) {
		// The dialog is dismissed on any failure, whether the update or the fetch failed.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (error != null) {
			// Status and BDError each supply their own message text; other objects, and null, show
			// nothing.
			if(error instanceof Status){
				Status status = (Status) error;
				Utility.showToast(getActivity(), status.getDisplayMessage());
			}else if (error instanceof BDError) {
				Utility.showToast(getActivity(), ((BDError) error).getErrorMessage());
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		// Needs a BaseActivity host with a support action bar.
		super.onResume();
		((BaseActivity)getActivity()).getSupportActionBar().setTitle("Customer Info");

        // Each resume, including the return from VerifyOTPActivity, sends a fresh CUSTOMER_BY_ID
        // request with the id held at that moment.
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("BD.CustomerInfo+URI : ", URLFactory.CUSTOMER_BY_ID);
        requestFactory.sendRequest(RequestFactory.CUSTOMER_BY_ID, 0, params);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == customerNameRequestCode) {
            if(resultCode == getActivity().RESULT_OK){

            }
        }
    }
}
