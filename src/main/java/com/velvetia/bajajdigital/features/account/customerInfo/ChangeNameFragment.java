/*
 * A fragment form for editing first and last name that saves them only to default
 * SharedPreferences; it sends no request and its OnDataLoadListener callbacks are empty.
 * onCreateView reads the current names from the fragment arguments, fills the two fields and
 * validates them on save, and onResume sets the action-bar title.
 */
package com.velvetia.bajajdigital.features.account.customerInfo;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;

public class ChangeNameFragment extends BaseFragment implements OnDataLoadListener {

    private TextView firstName;
    private TextView lastName;

    private String firstNameValue;
    private String lastNameValue;
    private String customerId;

    private Button save;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent drops the root's layout params, which the lint suppression
        // above allows.
        View view = inflater.inflate(R.layout.customer_info, null);

        // getArguments() is null when no arguments were set, so the fragment must be created with
        // a Bundle holding these keys.
        customerId = getArguments().getString(getString(R.string.customer_id));
        firstNameValue = getArguments().getString("FIRST_NAME");
        lastNameValue = getArguments().getString("LAST_NAME");

        firstName = (TextView)view.findViewById(R.id.firstName);
        // A missing key gives null, which the concatenation shows as the text "null".
        firstName.setText(""+firstNameValue);

        lastName = (TextView)view.findViewById(R.id.lastName);
        lastName.setText(""+lastNameValue);

        save = (Button) view.findViewById(R.id.registerButton);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same blank checks as ChangeNameActivity, stopping at the first blank field;
                // whitespace-only counts as blank.
                if(firstName.getText().toString().trim().equals("")) {
                    firstName.setError(getString(R.string.empty_firstname_error));
                    firstName.requestFocus();
                } else if(lastName.getText().toString().trim().equals("")) {
                    lastName.setError(getString(R.string.empty_lastname_error));
                    lastName.requestFocus();
                } else{
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(getString(R.string.customer_last_name), ""+lastName.getText());
                    editor.putString(getString(R.string.customer_first_name), ""+firstName.getText());
                    // commit writes synchronously; nothing is sent to the server and the fragment
                    // stays on screen after saving.
                    editor.commit();
                }
            }
        });

        // Lets the fragment take part in the host's options-menu callbacks below.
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

    }

    @Override
    public void onFailure(Object error) {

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
        // The title is set on every resume and needs the host to be a BaseActivity with a support
        // action bar, or the cast or the call fails.
        super.onResume();
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle("Change Name");
    }
}
