/*
 * Runs a pre-order registration form: it collects contact, product and address details, checks
 * them, and sends them as one registration request. The form works in one of two modes, chosen in
 * onCreate from the "productName" intent extra. With no name, model, color and city come from
 * fixed in-code lists. With a name, a product request is sent first, and the response handler
 * installs pickers built from the server's models, colors, cities and quantities. Every picker is
 * an AlertDialog over the same row layout, filled by AlertViewAdapter. The request results come
 * back through the OnDataLoadListener callbacks. A registration Status opens the success screen,
 * and an error shows a toast.
 */
package com.velvetia.bajajdigital.features.preorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.preorder.models.PreOrderProductsResponse;
import com.velvetia.bajajdigital.features.preorder.models.PreOrderRegistrationModel;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.utils.FuturaRegularEditTextView;
import com.velvetia.bajajdigital.utils.FuturaRegularTextView;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * A form screen that is also the listener for its own RequestFactory, so every network result
 * comes back into the onSucess and onFailure methods below.
 */
public class PreOrderRegistrationActivity extends BaseActivity implements OnDataLoadListener {

    private FuturaRegularEditTextView firstName;
    private FuturaRegularEditTextView lastName;
    private FuturaRegularEditTextView email;
    private FuturaRegularEditTextView phone;
    private FuturaRegularEditTextView model;
    private FuturaRegularEditTextView color;
    private LinearLayout quantity_layout;
    private FuturaRegularEditTextView quantity;
    private FuturaRegularEditTextView address1;
    private FuturaRegularEditTextView address2;
    private FuturaRegularEditTextView location;
    private FuturaRegularEditTextView city;
    private FuturaRegularEditTextView zipcode;
    private FuturaRegularTextView tv_note;
    private Button submitBtn;
    private RequestFactory requestFactory;
    private TransparentProgressDialog progressDialog;
    /**
     * True when no product name was passed in. The screen then uses the hard-coded model, color
     * and city pickers instead of waiting for server data.
     */
    private boolean isIPhone7PreOrder = false;
    private Toolbar toolbar;
    /**
     * Sent as the banner name on submit. It is replaced by the intent extra in onCreate, so it can
     * become null when the extra is absent.
     */
    private String productName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_order_registration);
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The factory gets this activity as both Context and listener, so responses arrive through
        // the onSucess or onFailure overloads.
        requestFactory = new RequestFactory(this, this);
        progressDialog = new TransparentProgressDialog(this);
        if (getIntent() != null) {
            productName = getIntent().getStringExtra("productName");
            // Null and empty are treated the same. A missing extra or "" both select the
            // fixed-list mode, and no product request is sent.
            isIPhone7PreOrder = productName == null || productName.isEmpty();
            if (!isIPhone7PreOrder) {
                // Only the server-driven mode fetches product data. Until this response arrives,
                // the model, color, city and quantity fields have no picker attached.
                requestFactory.sendRequest(RequestFactory.PRE_ORDER_PRODUCTS, 0, productName);
            }
        }

        Utility.setTitle(this, "Pre Registration");
        firstName = (FuturaRegularEditTextView) findViewById(R.id.firstName);
        lastName = (FuturaRegularEditTextView) findViewById(R.id.lastName);
        email = (FuturaRegularEditTextView) findViewById(R.id.email);
        phone = (FuturaRegularEditTextView) findViewById(R.id.phone_number);
        model = (FuturaRegularEditTextView) findViewById(R.id.model);
        color = (FuturaRegularEditTextView) findViewById(R.id.color);
        quantity_layout = (LinearLayout) findViewById(R.id.quantity_layout);
        quantity = (FuturaRegularEditTextView) findViewById(R.id.quantity);
        address1 = (FuturaRegularEditTextView) findViewById(R.id.address1);
        address2 = (FuturaRegularEditTextView) findViewById(R.id.address2);
        location = (FuturaRegularEditTextView) findViewById(R.id.location);
        city = (FuturaRegularEditTextView) findViewById(R.id.city);
        // The city is preset so it can pass validation in either mode without the user opening the
        // city picker.
        city.setText("Hyderabad");
        // Quantity is hidden by default. Only a product response with a non-empty quantity list
        // makes it visible. In the fixed-list mode, submit still sends whatever text the hidden
        // field holds.
        quantity_layout.setVisibility(View.GONE);
        if (isIPhone7PreOrder) {

            // A tap opens a picker over a fixed six-entry model list. The exact text chosen here
            // is what the color listener compares against.
            model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utility.hideKeyBoard(PreOrderRegistrationActivity.this);
                    // The color is cleared on each model tap, because the allowed colors depend on
                    // the model. A color kept from an earlier model could otherwise be submitted
                    // with a model that does not offer it.
                    color.setText("");
                    ArrayList<String> models = new ArrayList<String>();
                    models.add("iPhone 7/32 GB");
                    models.add("iPhone 7/128 GB");
                    models.add("iPhone 7/256 GB");
                    models.add("iPhone 7 Plus/32 GB");
                    models.add("iPhone 7 Plus/128 GB");
                    models.add("iPhone 7 Plus/256 GB");
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            PreOrderRegistrationActivity.this, R.style.Theme_CustomDialog3);

                    View inflate = getLayoutInflater().inflate(R.layout.dialog_state, null);
                    final TextView dialog_label = (TextView) inflate.findViewById(R.id.dialog_label);
                    dialog_label.setText("Please select model");
                    final ListView listView = (ListView) inflate.findViewById(R.id.listView);

                    AlertViewAdapter<String> pickerAdapter = new AlertViewAdapter<>(PreOrderRegistrationActivity.this, models);
                    listView.setAdapter(pickerAdapter);

                    builder.setView(inflate);
                    final AlertDialog alertDialog = builder.create();

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            String modelName = (String) parent.getItemAtPosition(position);
                            model.setText(modelName);
                            // Clears any error left by isValidationPassed, so the field stops
                            // showing the warning once a value is picked.
                            model.setError(null);
                            alertDialog.dismiss();
                        }
                    });

                    // Gravity is set on the dialog's window attributes before show(), so the
                    // picker opens centred on screen.
                    WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER;
                    alertDialog.getWindow().setAttributes(wmlp);
                    alertDialog.show();
                }
            });
            // The color picker opens only after a model is chosen. With an empty model field the
            // tap does nothing, and validation later reports the missing color.
            color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.hideKeyBoard(PreOrderRegistrationActivity.this);
                    if (model.getText() != null && !model.getText().toString().equals("")) {
                        ArrayList<String> colors = new ArrayList<String>();
                        // Jet Black is not offered in the 32 GB variants
                        if (!model.getText().toString().equals("iPhone 7/32 GB") && !model.getText().toString().equals("iPhone 7 Plus/32 GB")) {
                            colors.add("Jet Black");
                        }
                        // With the exclusion above, a model ending "/32 GB" gets four color
                        // choices and every other fixed model gets five.
                        colors.add("Matte Black");
                        colors.add("Silver");
                        colors.add("Gold");
                        colors.add("Rose Gold");


                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                PreOrderRegistrationActivity.this, R.style.Theme_CustomDialog3);

                        View inflate = getLayoutInflater().inflate(R.layout.dialog_state, null);
                        final TextView dialog_label = (TextView) inflate.findViewById(R.id.dialog_label);
                        dialog_label.setText("Please select color");
                        final ListView listView = (ListView) inflate.findViewById(R.id.listView);

                        AlertViewAdapter<String> pickerAdapter = new AlertViewAdapter<>(PreOrderRegistrationActivity.this, colors);
                        listView.setAdapter(pickerAdapter);

                        builder.setView(inflate);
                        final AlertDialog alertDialog = builder.create();

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                String colorName = (String) parent.getItemAtPosition(position);
                                color.setText(colorName);
                                color.setError(null);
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
            // The fixed-list mode offers two cities. The preset default is the first of them.
            city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.hideKeyBoard(PreOrderRegistrationActivity.this);
                    ArrayList<String> cities = new ArrayList<String>();
                    cities.add("Hyderabad");
                    cities.add("Secunderabad");

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            PreOrderRegistrationActivity.this, R.style.Theme_CustomDialog3);

                    View inflate = getLayoutInflater().inflate(R.layout.dialog_state, null);
                    final TextView dialog_label = (TextView) inflate.findViewById(R.id.dialog_label);
                    dialog_label.setText("Please select city");
                    final ListView listView = (ListView) inflate.findViewById(R.id.listView);

                    AlertViewAdapter<String> pickerAdapter = new AlertViewAdapter<>(PreOrderRegistrationActivity.this, cities);
                    listView.setAdapter(pickerAdapter);

                    builder.setView(inflate);
                    final AlertDialog alertDialog = builder.create();

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            String cityName = (String) parent.getItemAtPosition(position);
                            city.setText(cityName);
                            city.setError(null);
                            alertDialog.dismiss();
                        }
                    });

                    WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER;
                    alertDialog.getWindow().setAttributes(wmlp);
                    alertDialog.show();
                }
            });

        }

        tv_note = (FuturaRegularTextView) findViewById(R.id.tv_note);
        // The advance amount comes from the "prebookingamount" int extra. If the extra is absent,
        // the note reads "Rs.5000/-".
        tv_note.setText("*Please note, the payment must be completed within 48 hours of the online booking. You can pay Rs." + getIntent().getIntExtra("prebookingamount", 5000) + "/- advance to assure your Booking* at your Nearest Bajaj Electronics Store*");
        zipcode = (FuturaRegularEditTextView) findViewById(R.id.zipcode);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        // Submit runs validation first. Only when every check passes does it show the progress
        // dialog and send the registration. The dialog is hidden again in onSucess or onFailure.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyBoard(PreOrderRegistrationActivity.this);
                if (isValidationPassed()) {
                    progressDialog.show();
                    PreOrderRegistrationModel preOrderRegistrationModel = new PreOrderRegistrationModel();
                    // Each field's text is copied as entered, not trimmed. Only the validation
                    // step trims values, and it does so just for its checks.
                    preOrderRegistrationModel.setBannerName(productName);
                    preOrderRegistrationModel.setFirstName(firstName.getText().toString());
                    preOrderRegistrationModel.setLastName(lastName.getText().toString());
                    preOrderRegistrationModel.setEmail(email.getText().toString());
                    preOrderRegistrationModel.setPhone(phone.getText().toString());
                    preOrderRegistrationModel.setProductModel(model.getText().toString());
                    preOrderRegistrationModel.setColor(color.getText().toString());
                    preOrderRegistrationModel.setQuantity(quantity.getText().toString());
                    preOrderRegistrationModel.setAddressLine1(address1.getText().toString());
                    preOrderRegistrationModel.setAddressLine2(address2.getText().toString());
                    preOrderRegistrationModel.setLocation(location.getText().toString());
                    preOrderRegistrationModel.setCity(city.getText().toString());
                    preOrderRegistrationModel.setPincode(zipcode.getText().toString());
                    // The request code passed is 0. The registration result comes back as a Status
                    // in the single-argument onSucess.
                    requestFactory.sendRequest(RequestFactory.PRE_ORDER_REGISTRATION, 0, preOrderRegistrationModel);
                }

            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. That field gets an error
     * message and a focus request, and the method returns false. It returns true only when every
     * check passes. For example, if first name, last name and email are filled but the phone is
     * blank, only the phone shows an error. address2, and quantity are never checked.
     */
    private boolean isValidationPassed() {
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
        } else if (phone.getText().toString().trim().equals("")) {
            phone.setError(getString(R.string.empty_phone_no_error));
            phone.requestFocus();
        } else if (!Utility.isValidPhoneNumber(phone.getText().toString().trim())) {
            phone.setError(getString(R.string.phone_no_error));
            phone.requestFocus();
        } else if (model.getText().toString().trim().equals("")) {
            phone.requestFocus();
            model.setError(getString(R.string.empty_model_error));
        } else if (color.getText().toString().trim().equals("")) {
            color.setError(getString(R.string.empty_color_error));
            address1.requestFocus();
        } else if (address1.getText().toString().trim().equals("")) {
            address1.setError(getString(R.string.empty_address1_error));
            address1.requestFocus();
        } else if (location.getText().toString().trim().equals("")) {
            location.setError(getString(R.string.empty_location_error));
            location.requestFocus();
        } else if (city.getText().toString().trim().equals("")) {
            city.setError(getString(R.string.empty_city_error));
            location.requestFocus();
        } else if (zipcode.getText().toString().trim().equals("")) {
            zipcode.setError(getString(R.string.empty_zip_code_error));
            zipcode.requestFocus();
        } else if (zipcode.getText().toString().trim().length() != 6) {
            zipcode.setError(getString(R.string.invalid_zip_code_error));
            zipcode.requestFocus();
        } else {
            return true;
        }

        return false;
    }


    /**
     * The progress dialog is dismissed whenever the screen pauses, so it is not left attached to a
     * window that is going away while a request is still running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Handles the registration result. Only a Status opens PreOrderRegistrationSuccessActivity
     * with its display message. finish() then removes the form from the back stack. Any other
     * object only hides the progress dialog.
     */
    @Override
    public void onSucess(Object object) {
        progressDialog.hide();

        if (object != null && object instanceof Status) {
            Intent intent = new Intent(this, PreOrderRegistrationSuccessActivity.class);
            intent.putExtra("MESSAGE", ((Status) object).getDisplayMessage());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles the product-data response. It installs the model, color, city and quantity pickers
     * from PreOrderProductsResponse, so the server-driven mode gets its choices only after this
     * runs. The listeners capture the response object, so later taps always read the lists from
     * this one response.
     */
    @Override
    public void onSucess(Object object, final int requestCode) {
        progressDialog.hide();
        if (object != null && object instanceof PreOrderProductsResponse) {
            final PreOrderProductsResponse preOrderProductsResponse = (PreOrderProductsResponse) object;
            model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utility.hideKeyBoard(PreOrderRegistrationActivity.this);
                    color.setText("");
                    ArrayList<String> models = new ArrayList<String>();
                    // Model names are listed in the order the response's data entries give them.
                    // Each entry contributes one row.
                    for (PreOrderProductsResponse.Data data : preOrderProductsResponse.getData()) {
                        models.add(data.getModel());
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            PreOrderRegistrationActivity.this, R.style.Theme_CustomDialog3);

                    View inflate = getLayoutInflater().inflate(R.layout.dialog_state, null);
                    final TextView dialog_label = (TextView) inflate.findViewById(R.id.dialog_label);
                    dialog_label.setText("Please select model");
                    final ListView listView = (ListView) inflate.findViewById(R.id.listView);

                    AlertViewAdapter<String> pickerAdapter = new AlertViewAdapter<>(PreOrderRegistrationActivity.this, models);
                    listView.setAdapter(pickerAdapter);

                    builder.setView(inflate);
                    final AlertDialog alertDialog = builder.create();

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            String modelName = (String) parent.getItemAtPosition(position);
                            model.setText(modelName);
                            model.setError(null);
                            alertDialog.dismiss();
                        }
                    });

                    WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER;
                    alertDialog.getWindow().setAttributes(wmlp);
                    alertDialog.show();
                }
            });
            color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.hideKeyBoard(PreOrderRegistrationActivity.this);
                    if (model.getText() != null && !model.getText().toString().equals("")) {
                        ArrayList<String> colors = new ArrayList<String>();
                        // The color list comes from the first data entry whose model text exactly
                        // equals the chosen model. If no entry matches, the list stays empty and
                        // the picker shows no rows.
                        for (PreOrderProductsResponse.Data data : preOrderProductsResponse.getData()) {
                            if (data.getModel().equals(model.getText().toString())) {
                                // The adapter is built on the response's own color list, the same
                                // list the matching data entry returns.
                                colors = data.getColor();
                                break;
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                PreOrderRegistrationActivity.this, R.style.Theme_CustomDialog3);

                        View inflate = getLayoutInflater().inflate(R.layout.dialog_state, null);
                        final TextView dialog_label = (TextView) inflate.findViewById(R.id.dialog_label);
                        dialog_label.setText("Please select color");
                        final ListView listView = (ListView) inflate.findViewById(R.id.listView);

                        AlertViewAdapter<String> pickerAdapter = new AlertViewAdapter<>(PreOrderRegistrationActivity.this, colors);
                        listView.setAdapter(pickerAdapter);

                        builder.setView(inflate);
                        final AlertDialog alertDialog = builder.create();

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                String colorName = (String) parent.getItemAtPosition(position);
                                color.setText(colorName);
                                color.setError(null);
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

            city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.hideKeyBoard(PreOrderRegistrationActivity.this);

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            PreOrderRegistrationActivity.this, R.style.Theme_CustomDialog3);

                    View inflate = getLayoutInflater().inflate(R.layout.dialog_state, null);
                    final TextView dialog_label = (TextView) inflate.findViewById(R.id.dialog_label);
                    dialog_label.setText("Please select city");
                    final ListView listView = (ListView) inflate.findViewById(R.id.listView);

                    // The city choices come straight from the response. The preset default city
                    // stays in the field until the user picks another one.
                    AlertViewAdapter<String> pickerAdapter = new AlertViewAdapter<>(PreOrderRegistrationActivity.this, preOrderProductsResponse.getCity());
                    listView.setAdapter(pickerAdapter);

                    builder.setView(inflate);
                    final AlertDialog alertDialog = builder.create();

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            String cityName = (String) parent.getItemAtPosition(position);
                            city.setText(cityName);
                            city.setError(null);
                            alertDialog.dismiss();
                        }
                    });

                    WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER;
                    alertDialog.getWindow().setAttributes(wmlp);
                    alertDialog.show();
                }
            });

            // The quantity row appears only when the response supplies a non-empty quantity list.
            // The field is then preset to "1", so it has a value even if the picker is never
            // opened.
            if (!preOrderProductsResponse.getQuantity().isEmpty()) {
                quantity_layout.setVisibility(View.VISIBLE);
                quantity.setText("1");
                quantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utility.hideKeyBoard(PreOrderRegistrationActivity.this);

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                PreOrderRegistrationActivity.this, R.style.Theme_CustomDialog3);

                        View inflate = getLayoutInflater().inflate(R.layout.dialog_state, null);
                        final TextView dialog_label = (TextView) inflate.findViewById(R.id.dialog_label);
                        dialog_label.setText("Please select quantity");
                        final ListView listView = (ListView) inflate.findViewById(R.id.listView);

                        AlertViewAdapter<String> pickerAdapter = new AlertViewAdapter<>(PreOrderRegistrationActivity.this, preOrderProductsResponse.getQuantity());
                        listView.setAdapter(pickerAdapter);

                        builder.setView(inflate);
                        final AlertDialog alertDialog = builder.create();

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                String qty = (String) parent.getItemAtPosition(position);
                                quantity.setText(qty);
                                quantity.setError(null);
                                alertDialog.dismiss();
                            }
                        });

                        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                        wmlp.gravity = Gravity.CENTER;
                        alertDialog.getWindow().setAttributes(wmlp);
                        alertDialog.show();
                    }
                });
            }
        }
    }


    /**
     * Hides the progress dialog for any failure. A message is shown only when the object is a
     * BDError, as a toast with its error message. Other failure objects are ignored, and the form
     * stays as it was, so the user can submit again.
     */
    @Override
    public void onFailure(Object object) {
        progressDialog.hide();

        if (object != null && object instanceof BDError) {
            Utility.showToast(this, ((BDError) object).getErrorMessage());
        }
    }

    /**
     * The adapter shared by every picker. It keeps its own reference to the row list so getView
     * can read items by position, and it inflates R.layout.row_dialog for each row.
     */
    class AlertViewAdapter<T> extends ArrayAdapter<T> {
        private final Context context;
        private final List<T> rowList;

        public AlertViewAdapter(Context context, List<T> rowList) {
            // The same list and row layout are handed to ArrayAdapter, so the item count and
            // getItemAtPosition in the click handlers use the same data that getView shows.
            super(context, R.layout.row_dialog, rowList);
            this.context = context;
            this.rowList = rowList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            T listItem = rowList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflating with the parent and false sets the row's layout params from the list,
                // without adding the row to the list directly.
                convertView = inflater.inflate(R.layout.row_dialog, parent, false);

                holder = new ViewHolder();
                holder.listItem = (TextView) convertView.findViewById(R.id.list_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only String items set the row text. Items of any other type leave the TextView as it
            // was, which for a recycled row is the text of an earlier item.
            if (listItem instanceof String) {
                holder.listItem.setText((String) listItem);
            }

            return convertView;
        }

    }

    /**
     * Caches the row's TextView. It is stored as the view tag so getView can skip findViewById for
     * recycled rows.
     */
    class ViewHolder {
        TextView listItem;

    }
}
