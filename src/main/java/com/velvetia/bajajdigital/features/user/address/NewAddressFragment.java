/*
 * Collects a customer address in a form, either blank for a new address or prefilled from an
 * Address passed in the arguments under "Address" for an update. onCreateView binds the views and
 * attaches picker dialogs to the country, state, city and zip fields. It also sends a request for
 * address properties, and onSucess(Object, int) stores the response in
 * getAddressPropertiesResponse; until that response arrives, the pickers open nothing. Picking a
 * row stores its id in a field, and the save click copies those ids and the field texts into a new
 * Address, sent as a save or an update request. A response with status code 0 shows a toast and
 * goes back; PickerAdapter draws each picker row according to its model type.
 */
package com.velvetia.bajajdigital.features.user.address;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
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
import android.widget.ListView;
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
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.List;

public class NewAddressFragment extends BaseFragment implements OnDataLoadListener {

    private TextView firstName;
    private TextView lastName;
    private TextView email;
    private TextView country;
    private TextView state;
    private TextView city;
    private TextView zipcode;
    private TextView address1;
    private TextView address2;
    private TextView phoneNumber;

    private Button continueButton;
    private CheckBox checkBox;
    private RequestFactory requestFactory;
    private TransparentProgressDialog progressDialog;

    /**
     * Picked ids for the four picker fields. In new mode they stay null until a row is chosen, and
     * the save handler copies them unchanged, null included.
     */
    private Integer zipCodeId;
    private Integer countryId;
    private Integer stateId;
    private Integer cityId;

    /**
     * Null until the properties request succeeds. Every picker click handler checks it and its
     * list before building a dialog, so taps made before the response arrives do nothing.
     */
    private GetAddressPropertiesResponse getAddressPropertiesResponse;
    private TextView layoutLabel;
    private Integer addressId;
    /**
     * The Address read from the arguments. When it is non-null, the fields are prefilled and the
     * save click sends an update carrying its addressId instead of a new save.
     */
    private Address address;
    private List<String> countries;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with a null root, so the container does not resolve the layout's root layout
        // attributes; the SuppressLint annotation above silences the lint warning about this.
        View v = inflater.inflate(R.layout.add_address, null);

        // The fragment is passed as the listener, so results of every request sent through this
        // factory come back to onSucess and onFailure here.
        requestFactory = new RequestFactory(this, getActivity());
        progressDialog = new TransparentProgressDialog(getActivity());

        // getArguments() must be non-null or this line throws. A bundle without the "Address" key
        // yields null, which selects new-address mode everywhere below.
        address = (Address) getArguments().getSerializable("Address");

        firstName = (TextView) v.findViewById(R.id.firstName);

        lastName = (TextView) v.findViewById(R.id.lastName);

        email = (TextView) v.findViewById(R.id.email);

        country = (TextView) v.findViewById(R.id.country);

        layoutLabel = (TextView) v.findViewById(R.id.layout_label);


        // The shared add_address layout carries a checkbox and a billing header that this screen
        // does not use, so both are hidden.
        checkBox = (CheckBox) v.findViewById(R.id.checkbox);
        checkBox.setVisibility(View.GONE);

        FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.billingHeader);
        frameLayout.setVisibility(View.GONE);

        country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the dialog opens so that it does not cover the
                // list.
                Utility.hideKeyBoard(getActivity());
                // Both the response and its country list must be non-null; otherwise the tap is
                // ignored without any message.
                if (getAddressPropertiesResponse != null)
                    if (getAddressPropertiesResponse.getAvailableCountries() != null) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CustomDialog3);


                        LayoutInflater inflater = getActivity().getLayoutInflater();

                        View inflate = inflater.inflate(R.layout.dialog_state, null);

                        TextView textView = (TextView) inflate.findViewById(R.id.dialog_label);
                        textView.setText("Select Country");
                        ListView listView = (ListView) inflate.findViewById(R.id.listView);
                        // The adapter gets the response's own list. PickerAdapter.getView finds
                        // the country name by checking the element type.
                        PickerAdapter<AvailableCountry> pickerAdapter = new
                                PickerAdapter<>(getActivity(), getAddressPropertiesResponse.getAvailableCountries());
                        listView.setAdapter(pickerAdapter);
                        builder.setView(inflate);
                        // The dialog is created before the item listener is set so that the
                        // listener can capture it and dismiss it after a pick.
                        final AlertDialog alertDialog = builder.create();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                AvailableCountry row = (AvailableCountry) adapterView.getItemAtPosition(i);
                                // The picked ids are set in these item handlers. In update mode
                                // they start as the edited address's ids, so a row not picked
                                // again keeps its stored id. The empty-text checks on save do not
                                // look at the ids.
                                countryId = row.getCountryId();
                                country.setText(row.getCountryName());
                                alertDialog.dismiss();
                            }
                        });
                        // The window exists once create() has run, so its attributes can be
                        // centered before show().
                        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

                        wmlp.gravity = Gravity.CENTER;
                        alertDialog.getWindow().setAttributes(wmlp);
                        alertDialog.show();
                    }
            }
        });
        state = (TextView) v.findViewById(R.id.state);
        // Uses the same dialog pattern as the country picker, listing the states held in the
        // properties response and storing the picked state id and name.
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utility.hideKeyBoard(getActivity());
                if (getAddressPropertiesResponse != null)
                    if (getAddressPropertiesResponse.getAvailableStates() != null) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CustomDialog3);


                        LayoutInflater inflater = getActivity().getLayoutInflater();

                        View inflate = inflater.inflate(R.layout.dialog_state, null);

                        TextView textView = (TextView) inflate.findViewById(R.id.dialog_label);
                        textView.setText("Select State");
                        ListView listView = (ListView) inflate.findViewById(R.id.listView);
                        PickerAdapter<AvailableState> pickerAdapter = new PickerAdapter<>
                                (getActivity(), getAddressPropertiesResponse.getAvailableStates());
                        listView.setAdapter(pickerAdapter);
                        builder.setView(inflate);
                        final AlertDialog alertDialog = builder.create();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                AvailableState row = (AvailableState) adapterView.getItemAtPosition(i);
                                stateId = row.getStateProvinceId();
                                state.setText(row.getStateProvinceName());
                                alertDialog.dismiss();
                            }
                        });
                        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

                        wmlp.gravity = Gravity.CENTER;
                        alertDialog.getWindow().setAttributes(wmlp);
                        alertDialog.show();
                    }
            }
        });
        city = (TextView) v.findViewById(R.id.city);
        // Uses the same pattern again for cities. The picked city name becomes the field text,
        // which is also sent as plain text on save.
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyBoard(getActivity());
                if (getAddressPropertiesResponse != null)
                    if (getAddressPropertiesResponse.getAvailableCities() != null) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CustomDialog3);


                        LayoutInflater inflater = getActivity().getLayoutInflater();

                        View inflate = inflater.inflate(R.layout.dialog_state, null);

                        TextView textView = (TextView) inflate.findViewById(R.id.dialog_label);
                        textView.setText("Select City");
                        ListView listView = (ListView) inflate.findViewById(R.id.listView);
                        PickerAdapter<AvailableCity> pickerAdapter = new PickerAdapter<>(getActivity(), getAddressPropertiesResponse.getAvailableCities());
                        listView.setAdapter(pickerAdapter);
                        builder.setView(inflate);
                        final AlertDialog alertDialog = builder.create();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                AvailableCity row = (AvailableCity) adapterView.getItemAtPosition(i);
                                cityId = row.getCityId();
                                city.setText(row.getCityName());
                                alertDialog.dismiss();
                            }
                        });
                        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

                        wmlp.gravity = Gravity.CENTER;
                        alertDialog.getWindow().setAttributes(wmlp);
                        alertDialog.show();
                    }
            }
        });
        zipcode = (TextView) v.findViewById(R.id.zipcode);
        // Uses the same pattern for postal codes. A pick stores the pin code id in zipCodeId and
        // shows the zip text, and the save handler sends both.
        zipcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyBoard(getActivity());
                if (getAddressPropertiesResponse != null)
                    if (getAddressPropertiesResponse.getAvailablePinCodes() != null) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CustomDialog3);


                        LayoutInflater inflater = getActivity().getLayoutInflater();

                        View inflate = inflater.inflate(R.layout.dialog_state, null);

                        TextView textView = (TextView) inflate.findViewById(R.id.dialog_label);
                        textView.setText("Select Zip/Postal Code");
                        ListView listView = (ListView) inflate.findViewById(R.id.listView);
                        PickerAdapter<AvailablePinCode> pickerAdapter = new PickerAdapter<>(getActivity(),
                                getAddressPropertiesResponse.getAvailablePinCodes());
                        listView.setAdapter(pickerAdapter);
                        builder.setView(inflate);
                        final AlertDialog alertDialog = builder.create();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                AvailablePinCode row = (AvailablePinCode) adapterView.getItemAtPosition(i);
                                zipCodeId = row.getPinCodeId();
                                zipcode.setText(row.getZipPostalCode());
                                alertDialog.dismiss();
                            }
                        });
                        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

                        wmlp.gravity = Gravity.CENTER;
                        alertDialog.getWindow().setAttributes(wmlp);
                        alertDialog.show();
                    }

            }
        });
        address1 = (TextView) v.findViewById(R.id.address1);
        address2 = (TextView) v.findViewById(R.id.address2);
        phoneNumber = (TextView) v.findViewById(R.id.phone_number);


        continueButton = (Button) v.findViewById(R.id.save_continue_btn);
        // The checks run in a fixed order, and the first one that fails sets an error, moves focus
        // and stops. Example: with last name empty and the email malformed, only last name is
        // flagged; the email error appears on the next tap once last name is filled.
        continueButton.setOnClickListener(new View.OnClickListener() {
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
                } else if (address2.getText().toString().trim().equals("")) {
                    address2.setError(getString(R.string.empty_address2_error));
                    address2.requestFocus();
                } else if (phoneNumber.getText().toString().trim().equals("")) {
                    phoneNumber.setError(getString(R.string.empty_phone_no_error));
                    phoneNumber.requestFocus();
                } else if (!Utility.isValidPhoneNumber(phoneNumber.getText().toString().trim())) {
                    phoneNumber.setError(getString(R.string.phone_no_error));
                    phoneNumber.requestFocus();
                } else {
                    // This local variable shadows the address field, which is why the mode check
                    // below reaches the field through NewAddressFragment.this.
                    Address address = new Address();
                    address.setFirstName(firstName.getText().toString());
                    address.setLastName(lastName.getText().toString());
                    address.setEmail(email.getText().toString());
                    address.setCountryId(countryId);
                    address.setStateProvinceId(stateId);
                    address.setCityId(cityId);
                    address.setPinCodeId(zipCodeId);
                    // The customer id is read from the arguments under a key equal to the
                    // customer_id string resource and parsed by Utility.parseIntFromDigitsText.
                    address.setCustomerId(Utility.parseIntFromDigitsText(getArguments().getString(getString(R.string.customer_id))));
                    address.setPhoneNumber(phoneNumber.getText().toString());
                    // The zip and city texts are sent next to their ids, so the request carries
                    // both forms.
                    address.setZipPostalCode(zipcode.getText().toString());
                    address.setAddress1(address1.getText().toString());
                    address.setAddress2(address2.getText().toString());
                    address.setCity(city.getText().toString());
                    // The option lists are set to null explicitly so that the outgoing Address
                    // holds no picker lists.
                    address.setAvailableCities(null);
                    address.setAvailableCountries(null);
                    address.setAvailableStates(null);
                    address.setAvailablePinCodes(null);

                    // An address passed in the arguments means an update, otherwise a new address is saved
                    if (NewAddressFragment.this.address != null) {
                        address.setAddressId(NewAddressFragment.this.address.getAddressId());
                        // Update mode: the new Address takes the id of the address being edited
                        // and goes out as an update request.
                        requestFactory.sendRequest(RequestFactory.CUSTOMER_UPDATE_ADDRESS, 0, address);
                        // The progress dialog is shown after the request is sent. Any onSucess or
                        // onFailure callback dismisses it.
                        progressDialog.show();
                        BDAnalytics.trackScreenEvent(getActivity().getString(R.string.ADDRESS_UPDATE), "click", "update");
                    } else {

                        // New mode: no address id is set, and the Address goes out as a save
                        // request.
                        requestFactory.sendRequest(RequestFactory.CUSTOMER_SAVE_ADDRESS, 0, address);
                        progressDialog.show();
                        BDAnalytics.trackScreenEvent(getActivity().getString(R.string.ADDRESS_SAVE), "click", "Save Address");
                    }
                }
            }
        });

        // In update mode the text and the picked ids are filled from the passed address, including
        // the city as plain text. Both the title and the button label change to match the mode.
        if (address != null) {
            // The screen title and the button label are set in both branches so that they always
            // match the mode chosen by the arguments.
            layoutLabel.setText("Update Address");
            firstName.setText(address.getFirstName());
            lastName.setText(address.getLastName());
            email.setText(address.getEmail());
            country.setText(address.getCountryName());
            countryId = address.getCountryId();
            state.setText(address.getStateProvinceName());
            stateId = address.getStateProvinceId();
            city.setText(address.getCity());
            cityId = address.getCityId();
            zipcode.setText(address.getZipPostalCode());
            zipCodeId = address.getPinCodeId();
            address1.setText(address.getAddress1());
            address2.setText(address.getAddress2());
            phoneNumber.setText(address.getPhoneNumber());
            continueButton.setText("Update");
        } else {
            layoutLabel.setText("New Address");
            continueButton.setText("Save & Continue");
        }

        // The options menu is enabled, but the menu methods below only delegate to the base class.
        setHasOptionsMenu(true);
        // The properties load is sent on every onCreateView with no body. Its response, handled in
        // onSucess, is what enables the pickers.
        requestFactory.sendRequest(RequestFactory.CUSTOMER_ADD_ADDRESS, 0, null);
        BDAnalytics.trackScreenEvent(getActivity().getString(R.string.ADDRESS_ADD), "click",
                "Add New Address");
        return v;
    }

    /**
     * Only delegates to BaseFragment's handler.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void onSucess(Object object) {
        progressDialog.dismiss();

    }

    @Override
    public void onSucess(Object object, int requestCode) {
        progressDialog.dismiss();
        // A null result or a fragment no longer attached to an activity gets only the dismissal
        // above. This keeps getActivity() calls such as showToast and onBackPressed from running
        // detached.
        if (object != null && getActivity() != null) {
            // requestCode carries the code given to sendRequest. 31 is the properties load, 32 is
            // a save of a new address and 33 is an update. Each case casts to the response type of
            // its own request.
            switch (requestCode) {
                case RequestFactory.CUSTOMER_ADD_ADDRESS:
                    GetAddressPropertiesResponse addressPropertiesResponse = (GetAddressPropertiesResponse)
                            object;
                    if (addressPropertiesResponse != null) {

                        // A later properties response replaces this one. Picker dialogs opened
                        // after that show the new lists.
                        this.getAddressPropertiesResponse = addressPropertiesResponse;

                    }

                    break;
                case RequestFactory.CUSTOMER_SAVE_ADDRESS:
                    SaveAddressResponse saveAddressResponse = (SaveAddressResponse) object;
                    if (saveAddressResponse != null) {
                        // Only status code 0 counts as success. Any other code leaves the form
                        // open with no message shown.
                        if (saveAddressResponse.getStatus().getStatusCode() == 0) {

                            Utility.showToast(getActivity(), saveAddressResponse.getMessage());
                            // Going back closes this screen after a successful save.
                            getActivity().onBackPressed();
                        }
                    }
                    break;
                case RequestFactory.CUSTOMER_UPDATE_ADDRESS:
                    StatusOnlyResponse statusOnlyResponse = (StatusOnlyResponse) object;
                    // The update response is checked for a missing status. Its toast text comes
                    // from the status's display message, unlike the save case, which uses the
                    // response's own message.
                    if (statusOnlyResponse.getStatus() != null) {
                        if (statusOnlyResponse.getStatus().getStatusCode() == 0) {

                            Utility.showToast(getActivity(), statusOnlyResponse.getStatus().getDisplayMessage
                                    ());
                            getActivity().onBackPressed();
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void onFailure(Object object) {
        progressDialog.dismiss();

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
        super.onResume();
    }


    /**
     * A single generic adapter serves all four pickers. getView chooses the text by runtime type,
     * and an element of any other type leaves the row text unset, or showing a recycled row's old
     * text.
     */
    class PickerAdapter<T> extends ArrayAdapter<T> {
        private final Context context;
        private final List<T> rowList;

        public PickerAdapter(Context context, List<T> rowList) {
            // row_dialog is passed to ArrayAdapter, but getView is overridden, so ArrayAdapter's
            // own text binding is never used. The list is also kept in rowList for the lookup in
            // getView.
            super(context, R.layout.row_dialog, rowList);
            this.context = context;
            this.rowList = rowList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final T listItem = rowList.get(position);
            View rowView = null;
            ViewHolder viewHolder;
            // A new row is inflated against the parent without being attached, and its TextView is
            // cached in a tagged ViewHolder. A recycled row reuses the holder from its tag, so
            // findViewById runs only once per row view.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.row_dialog, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.listItem = (TextView) rowView.findViewById(R.id.list_item);
                rowView.setTag(viewHolder);
            } else {
                rowView = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (listItem instanceof AvailableCountry) {
                viewHolder.listItem.setText(((AvailableCountry) listItem).getCountryName());
            } else if (listItem instanceof AvailableState) {
                viewHolder.listItem.setText(((AvailableState) listItem).getStateProvinceName());
            } else if (listItem instanceof AvailableCity) {
                viewHolder.listItem.setText(((AvailableCity) listItem).getCityName());
            } else if (listItem instanceof AvailablePinCode) {
                viewHolder.listItem.setText(((AvailablePinCode) listItem).getZipPostalCode());
            }

            return rowView;
        }
    }

    /**
     * Caches the row's TextView so that recycled rows skip the view lookup.
     */
    class ViewHolder {
        TextView listItem;
    }

}
