/*
 * Shows a checkout address form, fills its country, state, city and pin-code pickers from a server
 * response, checks the input and sends it as a new or updated address. onCreateView builds the
 * step indicator, wires each picker to open a list dialog over the cached options response, and
 * fires request 31. The reply arrives in onSucess and is stored in getAddressPropertiesResponse,
 * which all four pickers read. The save button checks the fields in a fixed order, builds a fresh
 * Address and sends request 32 or 33, depending on whether an address was passed in. On success
 * the new or edited id is written into the fragment's own arguments, and that bundle goes back to
 * the activity through OnCheckoutListener.onChange, with a step number chosen by the current
 * header.
 */
package com.velvetia.bajajdigital.features.checkout.confirm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.user.address.models.Address;
import com.velvetia.bajajdigital.features.user.address.models.AvailableCity;
import com.velvetia.bajajdigital.features.user.address.models.AvailableCountry;
import com.velvetia.bajajdigital.features.user.address.models.AvailablePinCode;
import com.velvetia.bajajdigital.features.user.address.models.AvailableState;
import com.velvetia.bajajdigital.features.user.address.models.GetAddressPropertiesResponse;
import com.velvetia.bajajdigital.features.user.address.models.SaveAddressResponse;
import com.velvetia.bajajdigital.interfaces.HeaderInfo;
import com.velvetia.bajajdigital.interfaces.OnCheckoutListener;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.List;

/**
 * Form for adding or editing one checkout address, used for both the shipping and billing steps.
 * Which step it is comes only from headerInfo.getCurrentHeader(). Request codes: 31 loads the
 * country, state, city and pin-code options, 32 saves a new address and 33 updates an existing
 * one. The same codes come back as requestCode in onSucess.
 */
public class CheckOutNewAddressFragment extends BaseFragment implements OnDataLoadListener {

    /**
     * Text inputs bound in onCreateView. The save listener reads their text and uses setError and
     * requestFocus to mark the first one that fails a check.
     */
    private TextView firstName;
    private TextView lastName;
    private TextView email;
    /**
     * Shown right after a save or update request is sent. It is hidden in onSucess or onFailure
     * and dismissed in onDestroyView.
     */
    private TransparentProgressDialog progressDialog;
    /**
     * The hosting activity cast to HeaderInfo. Its current header string picks the step-indicator
     * layout, whether a save reports back with step 4 or 0, and which address id key gets written.
     */
    private HeaderInfo headerInfo;
    private TextView country;
    private Button btnSaveContinue;
    private List<String> countries;
    /**
     * Created with this fragment as the listener, so every reply to requests 31, 32 and 33 comes
     * back through onSucess or onFailure.
     */
    private RequestFactory requestFactory;
    /**
     * Hidden as soon as the view is built, so isChecked stays at whatever the layout sets.
     */
    private CheckBox checkBox;
    private boolean applySameAddress;

    private TextView city;
    private TextView state;
    /**
     * Heading text. onCreateView sets it to New Address or Update Address, and onResume overwrites
     * it with the current header.
     */
    private TextView layoutLabel;
    private TextView zipcode;
    private TextView address1;
    private TextView address2;
    /**
     * The address being edited, taken from the "Address" argument or from updateAddress. When it
     * is null the form saves a new address instead of updating one.
     */
    private Address address;

    /**
     * Ids of the chosen country, state, city and pin code, which are what the request sends. A
     * picker choice sets them, and update mode seeds them from the existing address. They stay
     * null if nothing is chosen, even when a name was typed or shown.
     */
    private Integer countryId;
    private Integer stateId;
    private Integer cityId;
    private Integer zipCodeId;
    private TextView phoneNumber;
    /**
     * Options from request 31. It stays null until that reply arrives, and until then tapping a
     * picker does nothing.
     */
    private GetAddressPropertiesResponse getAddressPropertiesResponse;

    /**
     * The last address submitted for update. If the view is built again, onCreateView prefers it
     * over the argument, so the form shows the submitted values rather than the original ones.
     */
    private Address updateAddress;

    /**
     * Captured at submit time because the update reply carries only a status, so the success
     * handler needs this id to report back.
     */
    private Integer addressId;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.add_address, null);
        // These three objects are created before any listener can fire, because the click handlers
        // and replies all use them. The cast to HeaderInfo throws ClassCastException if the
        // activity does not implement it.
        progressDialog = new TransparentProgressDialog(getActivity());
        headerInfo = (HeaderInfo) getActivity();
        requestFactory = new RequestFactory(this, getActivity());
        // On first creation the arguments bundle must exist, since getArguments() is read with no
        // null check. If it has no "Address" entry, address is null and the form runs in
        // new-address mode.
        if (updateAddress == null) {
            address = (Address) getArguments().getSerializable("Address");
        } else {
            address = updateAddress;
        }
        firstName = (TextView) v.findViewById(R.id.firstName);
        lastName = (TextView) v.findViewById(R.id.lastName);
        email = (TextView) v.findViewById(R.id.email);
        country = (TextView) v.findViewById(R.id.country);
        layoutLabel = (TextView) v.findViewById(R.id.layout_label);
        // Temporary text; it is replaced below by New Address or Update Address.
        layoutLabel.setText("" + headerInfo.getCurrentHeader());
        checkBox = (CheckBox) v.findViewById(R.id.checkbox);
        checkBox.setVisibility(View.GONE);

        FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.billingHeader);
        // Shipping step: square 1 is solid and numbered 1, and square 2 is faded and numbered 2.
        // New child views are added each time the view is inflated.
        if (headerInfo.getCurrentHeader().equals("Shipping Address")) {
            RelativeLayout square1 = (RelativeLayout) frameLayout.findViewById(R.id.square1);
            Utility.setBackground(square1, ContextCompat.getDrawable(getActivity(), R.drawable.square_shape));
            TextView square1Label = (TextView) frameLayout.findViewById(R.id.square1Label);
            square1Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dk));
            TextView textView = new TextView(getActivity());
            textView.setText("1");
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            square1.setGravity(Gravity.CENTER);
            square1.addView(textView);

            RelativeLayout square2 = (RelativeLayout) frameLayout.findViewById(R.id.square2);
            Utility.setBackground(square2, ContextCompat.getDrawable(getActivity(), R.drawable.faded_square_shape));
            TextView square2Label = (TextView) frameLayout.findViewById(R.id.square2Label);
            square2Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));

            TextView square2Text = new TextView(getActivity());
            square2Text.setText("2");
            square2Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_54opacity));
            square2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            ViewGroup.LayoutParams square2TextParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            square2Text.setLayoutParams(square2TextParams);
            square2.setGravity(Gravity.CENTER);
            square2.addView(square2Text);
        } else {
            RelativeLayout square1 = (RelativeLayout) frameLayout.findViewById(R.id.square1);
            Utility.setBackground(square1, ContextCompat.getDrawable(getActivity(), R.drawable.square_shape));
            TextView square1Label = (TextView) frameLayout.findViewById(R.id.square1Label);
            square1Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dk));
            ImageView imageView = new ImageView(getActivity());
            Utility.setBackground(imageView, ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_white_48dp));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            square1.setGravity(Gravity.CENTER);
            square1.addView(imageView);

            RelativeLayout square2 = (RelativeLayout) frameLayout.findViewById(R.id.square2);
            Utility.setBackground(square2, ContextCompat.getDrawable(getActivity(), R.drawable.square_shape));
            TextView square2Label = (TextView) frameLayout.findViewById(R.id.square2Label);
            square2Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dk));

            TextView textView = new TextView(getActivity());
            textView.setText("2");
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            ViewGroup.LayoutParams square2TextParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(square2TextParams);
            square2.setGravity(Gravity.CENTER);
            square2.addView(textView);
        }

        // The third square is always faded and numbered 3, whichever step is showing.
        RelativeLayout square3 = (RelativeLayout) frameLayout.findViewById(R.id.square3);
        Utility.setBackground(square3, ContextCompat.getDrawable(getActivity(), R.drawable.faded_square_shape));
        TextView square3Label = (TextView) frameLayout.findViewById(R.id.square3Label);
        square3Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));

        TextView textView = new TextView(getActivity());
        textView.setText("3");
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_54opacity));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        square3.setGravity(Gravity.CENTER);
        square3.addView(textView);

        country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyBoard(getActivity());
                // The dialog opens only once the options response exists and its pin-code list is
                // non-null. The same guard is used for all four pickers, even though this one
                // lists countries.
                if (getAddressPropertiesResponse != null && getAddressPropertiesResponse.getAvailablePinCodes() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CustomDialog3);
                    @SuppressLint("InflateParams")
                    View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_state, null);
                    TextView label = (TextView) inflate.findViewById(R.id.dialog_label);
                    label.setText("Select Country");
                    ListView listView = (ListView) inflate.findViewById(R.id.listView);
                    // A new adapter and dialog are built on every tap, so the list always reflects
                    // the latest cached response.
                    PickerAdapter<AvailableCountry> pickerAdapter = new
                            PickerAdapter<>(getActivity(), getAddressPropertiesResponse.getAvailableCountries());
                    listView.setAdapter(pickerAdapter);
                    builder.setView(inflate);
                    final AlertDialog alertDialog = builder.create();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AvailableCountry row = (AvailableCountry) parent.getItemAtPosition(position);
                            // The chosen id goes into the request, while the shown name is what
                            // the empty-field check reads.
                            countryId = row.getCountryId();
                            country.setText(row.getCountryName());
                            alertDialog.dismiss();
                        }
                    });
                    // Centres the dialog window. The window must come from create(), before
                    // show(), for this attribute change to take effect on display.
                    WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    alertDialog.getWindow().setAttributes(wmlp);
                    alertDialog.show();
                }
            }
        });

        state = (TextView) v.findViewById(R.id.state);
        // Same dialog flow as the country picker, over the state list. A choice sets stateId and
        // the state text.
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyBoard(getActivity());
                if (getAddressPropertiesResponse != null && getAddressPropertiesResponse.getAvailablePinCodes() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CustomDialog3);
                    @SuppressLint("InflateParams")
                    View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_state, null);
                    TextView label = (TextView) inflate.findViewById(R.id.dialog_label);
                    label.setText("Select State");
                    ListView listView = (ListView) inflate.findViewById(R.id.listView);
                    PickerAdapter<AvailableState> pickerAdapter = new
                            PickerAdapter<>(getActivity(), getAddressPropertiesResponse.getAvailableStates());
                    listView.setAdapter(pickerAdapter);
                    builder.setView(inflate);
                    final AlertDialog alertDialog = builder.create();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AvailableState row = (AvailableState) parent.getItemAtPosition(position);
                            stateId = row.getStateProvinceId();
                            state.setText(row.getStateProvinceName());
                            alertDialog.dismiss();
                        }
                    });
                    WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    alertDialog.getWindow().setAttributes(wmlp);
                    alertDialog.show();
                }
            }
        });

        city = (TextView) v.findViewById(R.id.city);
        // Same dialog flow over the city list. A choice sets cityId and the city text.
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyBoard(getActivity());
                if (getAddressPropertiesResponse != null && getAddressPropertiesResponse.getAvailablePinCodes() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CustomDialog3);
                    @SuppressLint("InflateParams")
                    View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_state, null);
                    TextView label = (TextView) inflate.findViewById(R.id.dialog_label);
                    label.setText("Select City");
                    ListView listView = (ListView) inflate.findViewById(R.id.listView);
                    PickerAdapter<AvailableCity> pickerAdapter = new
                            PickerAdapter<>(getActivity(), getAddressPropertiesResponse.getAvailableCities());
                    listView.setAdapter(pickerAdapter);
                    builder.setView(inflate);
                    final AlertDialog alertDialog = builder.create();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AvailableCity row = (AvailableCity) parent.getItemAtPosition(position);
                            cityId = row.getCityId();
                            city.setText(row.getCityName());
                            alertDialog.dismiss();
                        }
                    });
                    WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    alertDialog.getWindow().setAttributes(wmlp);
                    alertDialog.show();
                }
            }
        });

        zipcode = (TextView) v.findViewById(R.id.zipcode);
        // Same dialog flow over the pin-code list. A choice sets zipCodeId and shows the postal
        // code as text.
        zipcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyBoard(getActivity());
                if (getAddressPropertiesResponse != null && getAddressPropertiesResponse.getAvailablePinCodes() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CustomDialog3);
                    @SuppressLint("InflateParams")
                    View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_state, null);
                    TextView label = (TextView) inflate.findViewById(R.id.dialog_label);
                    label.setText("Select Zip/Postal Code");
                    ListView listView = (ListView) inflate.findViewById(R.id.listView);
                    PickerAdapter<AvailablePinCode> pickerAdapter = new
                            PickerAdapter<>(getActivity(), getAddressPropertiesResponse.getAvailablePinCodes());
                    listView.setAdapter(pickerAdapter);
                    builder.setView(inflate);
                    final AlertDialog alertDialog = builder.create();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AvailablePinCode row = (AvailablePinCode) parent.getItemAtPosition(position);
                            zipCodeId = row.getPinCodeId();
                            zipcode.setText(row.getZipPostalCode());
                            alertDialog.dismiss();
                        }
                    });
                    WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    alertDialog.getWindow().setAttributes(wmlp);
                    alertDialog.show();
                }
            }
        });

        address1 = (TextView) v.findViewById(R.id.address1);
        address2 = (TextView) v.findViewById(R.id.address2);
        phoneNumber = (TextView) v.findViewById(R.id.phone_number);
        btnSaveContinue = (Button) v.findViewById(R.id.save_continue_btn);

        btnSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyBoard(getActivity());
                if (firstName.getText().toString().trim().equals("")) {
                    firstName.setError(getString(R.string.empty_firstname_error));
                    firstName.requestFocus();
                } else if (lastName.getText().toString().trim().equals("")) {
                    lastName.setError(getString(R.string.empty_lastname_error));
                    lastName.requestFocus();
                } else if (email.getText().toString().trim().equals("")) {
                    email.setError(getString(R.string.empty_email_error));
                    email.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                    email.setError(getString(R.string.invalid_email_error));
                    email.requestFocus();
                } else if (country.getText().toString().trim().equals("")) {
                    country.setError(getString(R.string.empty_country_error));
                    country.requestFocus();
                } else if (state.getText().toString().trim().equals("")) {
                    state.setError(getString(R.string.empty_state_error));
                    state.requestFocus();
                } else if (city.getText().toString().trim().equals("")) {
                    city.setError(getString(R.string.empty_city_error));
                    city.requestFocus();
                } else if (zipcode.getText().toString().trim().equals("")) {
                    zipcode.setError(getString(R.string.empty_zip_code_error));
                    zipcode.requestFocus();
                } else if (address1.getText().toString().trim().equals("")) {
                    address1.setError(getString(R.string.empty_address1_error));
                    address1.requestFocus();
                } else if (address2.getText().toString().trim().equals(""))
                {
                    address2.setError(getString(R.string.empty_address2_error));
                    address2.requestFocus();
                } else if (phoneNumber.getText().toString().trim().equals("")) {
                    phoneNumber.setError(getString(R.string.empty_phone_no_error));
                    phoneNumber.requestFocus();
                } else if (!Utility.isValidPhoneNumber(phoneNumber.getText().toString().trim())) {
                    phoneNumber.setError(getString(R.string.phone_no_error));
                    phoneNumber.requestFocus();
                } else {
                    applySameAddress = headerInfo.getCurrentHeader().equals("Shipping Address") && checkBox.isChecked();
                    // This local variable hides the field of the same name, which is why the
                    // branch below reaches the edited address through
                    // CheckOutNewAddressFragment.this.address.
                    Address address = new Address();
                    address.setFirstName(firstName.getText().toString());
                    address.setLastName(lastName.getText().toString());
                    address.setEmail(email.getText().toString());

                    address.setCountryId(countryId);
                    address.setStateProvinceId(stateId);
                    address.setCityId(cityId);
                    address.setPinCodeId(zipCodeId);

                    // The customer id is read from the arguments under the key given by the
                    // customer_id string resource, then parsed with
                    // Utility.parseIntFromDigitsText.
                    address.setCustomerId(Utility.parseIntFromDigitsText(getArguments().
                            getString(getString(R.string.customer_id))));

                    address.setPhoneNumber(phoneNumber.getText().toString());
                    address.setZipPostalCode(zipcode.getText().toString());
                    address.setAddress1(address1.getText().toString());
                    address.setAddress2(address2.getText().toString());
                    address.setCity(city.getText().toString());
                    address.setStateProvinceName(state.getText().toString());
                    address.setCountryName(country.getText().toString());
                    // The four option lists are set to null on the outgoing object, so the request
                    // carries only the chosen values and not the picker data.
                    address.setAvailableCities(null);
                    address.setAvailableCountries(null);
                    address.setAvailableStates(null);
                    address.setAvailablePinCodes(null);

                    // 33 updates an existing address, 32 saves a new one
                    if (CheckOutNewAddressFragment.this.address != null) {
                        // The id comes from the address that was loaded, not from the form,
                        // because the form has no id field. The same id is reused in the
                        // update-success branch.
                        addressId = CheckOutNewAddressFragment.this.address.getAddressId();
                        address.setAddressId(addressId);
                        // Kept so that if this view is rebuilt (for example on returning to this
                        // fragment), the form refills with what was just submitted.
                        updateAddress = address;
                        requestFactory.sendRequest(RequestFactory.CUSTOMER_UPDATE_ADDRESS, 0, address);
                        // The progress dialog is shown after the request is queued. Its hide call
                        // comes from onSucess or onFailure.
                        progressDialog.show();
                    } else {
                        requestFactory.sendRequest(RequestFactory.CUSTOMER_SAVE_ADDRESS, 0, address);
                        progressDialog.show();
                    }
                }
            }
        });
        // Update mode. The ids are copied with the names shown, so an update sends them unless the
        // user picks another option.
        if (address != null) {
            // In update mode both the heading and the button read as an update. onResume later
            // resets the heading to the header text.
            layoutLabel.setText("Update Address");
            firstName.setText(address.getFirstName());
            lastName.setText(address.getLastName());
            email.setText(address.getEmail());
            country.setText(address.getCountryName());
            countryId = address.getCountryId();
            stateId = address.getStateProvinceId();
            state.setText(address.getStateProvinceName());
            city.setText(address.getCity());
            cityId = address.getCityId();
            zipcode.setText(address.getZipPostalCode());
            zipCodeId = address.getPinCodeId();
            address1.setText(address.getAddress1());
            address2.setText(address.getAddress2());
            phoneNumber.setText(address.getPhoneNumber());
            btnSaveContinue.setText("Update");
        } else {
            layoutLabel.setText("New Address");
            btnSaveContinue.setText("Save & Continue");
        }

        // Lets the options-menu callbacks below run. They only pass through to the base class.
        setHasOptionsMenu(true);

        // Load the available countries, states, cities and pin codes
        requestFactory.sendRequest(RequestFactory.CUSTOMER_ADD_ADDRESS, 0, null);
        return v;
    }

    /**
     * Passes straight to BaseFragment. The buttons and pickers here use their own listeners
     * instead.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onSucess(Object object) {
        // The single-argument callback only hides the progress dialog. The two-argument form below
        // handles each request code.
        progressDialog.hide();
    }

    @Override
    public void onSucess(Object object, int requestCode) {
        // A null result, or a fragment no longer attached to an activity, is ignored entirely,
        // which avoids casting getActivity() when it is gone.
        if (object != null && getActivity() != null) {
            switch (requestCode) {
                case RequestFactory.CUSTOMER_ADD_ADDRESS:
                    GetAddressPropertiesResponse getAddressPropertiesResponse = (GetAddressPropertiesResponse) object;
                    if (getAddressPropertiesResponse != null) {
                        // Cached for the pickers. The options request never shows or hides the
                        // progress dialog.
                        this.getAddressPropertiesResponse = getAddressPropertiesResponse;
                    }
                    break;
                case RequestFactory.CUSTOMER_SAVE_ADDRESS:
                    SaveAddressResponse saveAddressResponse = ((SaveAddressResponse) object);
                    // The returned address has its id copied into its addressId field before it
                    // joins the shared list from Utility.getAddressArrayList, so later lookups by
                    // address id find it.
                    saveAddressResponse.getAddress().setAddressId(saveAddressResponse.getAddress().getId());
                    Utility.getAddressArrayList().add(saveAddressResponse.getAddress());
                    // Billing: the new id goes into "Billing_Address_ID" as a string (an id of 57
                    // becomes "57"), and the bundle is passed on with step 4.
                    if (headerInfo.getCurrentHeader().equals("Billing Address")) {
                        getArguments().putString("Billing_Address_ID", "" + saveAddressResponse.getAddress().getId());
                        getArguments().putBoolean("needRefresh", true);
                        ((OnCheckoutListener) getActivity()).onChange(4, getArguments());
                    } else {
                        // Shipping or any other header: the shipping id is set, the billing id is
                        // reset to an empty string, and the bundle is passed on with step 0.
                        // needRefresh is set to true on both paths.
                        getArguments().putString("Shipping_Address_ID", "" + saveAddressResponse.getAddress().getId());
                        getArguments().putString("Billing_Address_ID", "");
                        getArguments().putBoolean("needRefresh", true);
                        ((OnCheckoutListener) getActivity()).onChange(0, getArguments());
                    }
                    progressDialog.hide();
                    break;
                case RequestFactory.CUSTOMER_UPDATE_ADDRESS:
                    StatusOnlyResponse statusOnlyResponse = (StatusOnlyResponse) object;
                    // Only a status code of 0 moves the checkout on. If the status is missing or
                    // has any other code, only the dialog is hidden and the user stays on the
                    // form.
                    if (statusOnlyResponse.getStatus() != null && statusOnlyResponse.getStatus().getStatusCode() == 0) {
                        if (headerInfo.getCurrentHeader().equals("Billing Address")) {
                            // Uses the addressId captured at submit, so the same keys and step
                            // numbers as a new save are written, but with the existing id.
                            getArguments().putString("Billing_Address_ID", "" + addressId);
                            getArguments().putBoolean("needRefresh", true);
                            ((OnCheckoutListener) getActivity()).onChange(4, getArguments());
                        } else {
                            getArguments().putString("Shipping_Address_ID", "" + addressId);
                            getArguments().putString("Billing_Address_ID", "");
                            getArguments().putBoolean("needRefresh", true);
                            ((OnCheckoutListener) getActivity()).onChange(0, getArguments());
                        }
                    }
                    progressDialog.hide();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A failure only hides the dialog. The form and any entered text stay as they were, so the
     * user can tap save again.
     */
    @Override
    public void onFailure(Object object) {
        progressDialog.hide();
    }

    /**
     * Pass-through. This fragment adds no menu items of its own.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Pass-through. No item is handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after every return to this fragment. It shows the current header in place of the
        // New/Update Address heading, and is guarded in case the view or activity link was never
        // set.
        if (layoutLabel != null && headerInfo != null)
            layoutLabel.setText(headerInfo.getCurrentHeader());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending request when the view is torn down, and dismisses the dialog so it
        // does not outlive its window. The getActivity() check in onSucess covers any reply that
        // still arrives.
        requestFactory.cancelRequest();
        progressDialog.dismiss();
    }

    /**
     * One adapter type for all four pickers. Each row shows the name field that matches the item's
     * runtime class, and clicks read the item back with getItemAtPosition.
     */
    class PickerAdapter<T> extends ArrayAdapter<T> {
        private final Context context;
        private final List<T> rowList;

        public PickerAdapter(Context context, List<T> rowList) {
            super(context, R.layout.row_dialog, rowList);
            this.context = context;
            this.rowList = rowList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads from its own copy of the list reference. It is the same list passed to the
            // ArrayAdapter superclass, so positions match what the ListView asks for.
            T listItem = rowList.get(position);
            ViewHolder holder;
            // Recycled rows reuse the TextView cached in the tag, so findViewById runs only when a
            // new row is inflated.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.row_dialog, parent, false);
                holder = new ViewHolder();
                holder.listItem = (TextView) convertView.findViewById(R.id.list_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Items are matched by instanceof in a fixed order. An item of none of the four types
            // leaves whatever text the recycled row already held.
            if (listItem instanceof AvailableCountry)
                holder.listItem.setText((((AvailableCountry) listItem).getCountryName()));
            else if (listItem instanceof AvailableState)
                holder.listItem.setText((((AvailableState) listItem).getStateProvinceName()));
            else if (listItem instanceof AvailableCity)
                holder.listItem.setText((((AvailableCity) listItem).getCityName()));
            else if (listItem instanceof AvailablePinCode)
                holder.listItem.setText((((AvailablePinCode) listItem).getZipPostalCode()));
            return convertView;
        }
    }

    /**
     * Holds the row's single TextView so it can be found through the view's tag when the row is
     * recycled.
     */
    class ViewHolder {
        TextView listItem;
    }
}
