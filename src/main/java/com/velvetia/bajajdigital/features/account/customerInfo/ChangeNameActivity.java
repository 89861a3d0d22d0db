/*
 * Lets the user edit first and last name and save them to the server, then to local preferences.
 * onCreate fills the two fields from intent extras and wires the save and close buttons. Save
 * validates the fields and sends a CUSTOMER_UPDATE request whose reply arrives in onSucess. Only a
 * reply with status code 0 writes the names to default SharedPreferences and finishes; other
 * status codes and onFailure leave the screen open with a toast.
 */
package com.velvetia.bajajdigital.features.account.customerInfo;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.customerInfo.models.CustomerUpdateModel;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.velvetia.bajajdigital.utils.Utility;
import com.google.gson.Gson;

public class ChangeNameActivity extends BaseActivity implements OnDataLoadListener {

    private TextView firstName;
    private TextView lastName;

    private String firstNameValue;
    private String lastNameValue;
    private String customerId;

    private RequestFactory requestFactory;
    private Button save;

    private ImageView closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_info);

        customerId = this.getIntent().getStringExtra(getString(R.string.customer_id));
        firstNameValue = this.getIntent().getStringExtra("FIRST_NAME");
        lastNameValue = this.getIntent().getStringExtra("LAST_NAME");

        firstName = (TextView)findViewById(R.id.firstName);
        // Concatenating with an empty string turns a missing extra into the visible text "null"
        // instead of throwing.
        firstName.setText(""+firstNameValue);

        lastName = (TextView)findViewById(R.id.lastName);
        lastName.setText(""+lastNameValue);

        save = (Button) findViewById(R.id.registerButton);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first blank field, so with both blank only
                // the first name gets the error; whitespace-only input counts as blank.
                if(firstName.getText().toString().trim().equals("")) {
                    firstName.setError(getString(R.string.empty_firstname_error));
                    firstName.requestFocus();
                } else if(lastName.getText().toString().trim().equals("")) {
                    lastName.setError(getString(R.string.empty_lastname_error));
                    lastName.requestFocus();
                } else {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ChangeNameActivity.this);
                    // The email comes from preferences rather than the screen, and is null when no
                    // email was stored.
                    String emailId = sharedPreferences.getString(getString(R.string.customer_email_id), null);
                    // A new RequestFactory is made on each click; the reply comes back to this
                    // activity's onSucess with CUSTOMER_UPDATE as the request code.
                    requestFactory = new RequestFactory(ChangeNameActivity.this, ChangeNameActivity.this);
                    CustomerUpdateModel model = new CustomerUpdateModel();
                    model.setEmail(emailId);
                    // Names are sent untrimmed; trimming is used only for the blank check above.
                    model.setFirstName(firstName.getText().toString());
                    model.setLastName(lastName.getText().toString());
                    requestFactory.sendRequest(RequestFactory.CUSTOMER_UPDATE, 0, model);
                }
            }
        });

        closeBtn = (ImageView) findViewById(R.id.closeBtn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists from API 21, so older devices fall back to a plain
                // finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onSucess(Object result) {

    }

    @Override
    public void onSucess(Object result, int requestCode) {
        switch (requestCode) {
            case RequestFactory.CUSTOMER_UPDATE:
                // Request 20 hands on the reply's JSONObject, read here for its Status.
                StatusOnlyResponse response = result == null ? null : new Gson().fromJson(result.toString(), StatusOnlyResponse.class);
                // A null result or a reply without a Status object does nothing, leaving the
                // screen open with no message.
                if(response!=null && response.getStatus()!=null) {
                    if(response.getStatus().getStatusCode() == 0) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The stored values are read back from the fields at reply time, not from
                        // the model that was sent.
                        editor.putString(getString(R.string.customer_last_name), ""+lastName.getText());
                        editor.putString(getString(R.string.customer_first_name), ""+firstName.getText());
                        // commit writes synchronously, so the names are on disk before finish
                        // closes the screen.
                        editor.commit();
                        finish();
                    } else {
                        Utility.showToast(this, response.getStatus().getDisplayMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Object error) {
        // Unlike ContactUsActivity, a failure only shows a toast and keeps the screen open for
        // another try; other error types show nothing.
        if (error instanceof Status) {
            Utility.showToast(this, ((Status) error).getDisplayMessage());
        } else if (error instanceof BDError) {
            Utility.showToast(this, ((BDError) error).getErrorMessage());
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

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
