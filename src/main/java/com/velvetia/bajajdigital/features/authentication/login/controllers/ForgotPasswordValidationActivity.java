package com.velvetia.bajajdigital.features.authentication.login.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.utils.Utility;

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

        requestFactory = new RequestFactory(this, this);

        verifyLabel = (TextView) findViewById(R.id.verify_label);
        emailOrPhone = (EditText) findViewById(R.id.email_or_phone);
        submit = (Button) findViewById(R.id.submit);
        // Only emptiness is checked, after trimming, and the error text reuses empty_otp_error. No
        // request is sent. The handler calls onSucess itself with position 27 to move to the next
        // screen.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.hideKeyBoard(ForgotPasswordValidationActivity.this);
                if (emailOrPhone.getText().toString().trim().equals("")) {
                    emailOrPhone.setError(getString(R.string.empty_otp_error));
                    emailOrPhone.requestFocus();
                } else {
                    onSucess("", 27);
                }
            }
        });

    }

    @Override
    public void onSucess(Object object) {
    }

    @Override
    public void onSucess(Object object, int viewPosition) {

        // Positions other than 27 are ignored.
        switch (viewPosition) {

            case 27:

                // The intent carries no extras, so ForgotPasswordChangeActivity reads
                // FORGOT_PASSWORD as false and opens in change-password mode.
                Intent intent = new Intent(this, ForgotPasswordChangeActivity.class);
                startActivity(intent);

                break;
        }

    }

    @Override
    public void onFailure(Object object) {
        // A null object, or any type other than Status or BDError, shows nothing.
        if (object != null) {
            if (object instanceof Status) {
                Status status = (Status) object;

                Utility.showToast(this, status.getDisplayMessage());
            } else if (object instanceof BDError) {
                Utility.showToast(this, ((BDError) object).getErrorMessage());
            }

        }
    }

    /**
     * Returning false keeps the inflated menu from being displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
