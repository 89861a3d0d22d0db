/*
 * Account screen fragment for changing a password: it inflates three password fields and a button,
 * and the button's listener checks the fields in a fixed order, flagging the first failing field
 * with an error and moving focus there. It opts into the options menu, whose callbacks only
 * delegate to the superclass, and sets the action bar title each time it resumes. The data-load
 * callbacks have empty bodies.
 */
package com.velvetia.bajajdigital.features.account.password;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;

public class ChangePasswordFragment extends BaseFragment implements OnDataLoadListener {

    private EditText oldPassword;
    private Button save;
    private EditText newPassword;
    private EditText confirmPassword;

    public ChangePasswordFragment() {
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent is why the InflateParams lint warning is suppressed; the
        // root's layout parameters are not resolved against the container.
        View v = inflater.inflate(R.layout.change_password, null);
        oldPassword = (EditText) v.findViewById(R.id.old_password);
        newPassword = (EditText) v.findViewById(R.id.new_password);
        confirmPassword = (EditText) v.findViewById(R.id.confirm_password);
        save = (Button) v.findViewById(R.id.registerButton);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one error shows per tap, because each branch runs only when every earlier
                // check passed; spaces alone count as empty because the text is trimmed first.
                if (oldPassword.getText().toString().trim().equals("")) {
                    oldPassword.setError(getString(R.string.old_empty_password_error));
                    oldPassword.requestFocus();
                } else if (newPassword.getText().toString().trim().equals("")) {
                    newPassword.setError(getString(R.string.empty_password_error));
                    newPassword.requestFocus();
                } else if (newPassword.getText().toString().trim().length() < 6) {
                    newPassword.setError(getString(R.string.min_pwd_char_error));
                    newPassword.requestFocus();
                } else if (confirmPassword.getText().toString().trim().equals("")) {
                    confirmPassword.setError(getString(R.string.empty_confirm_password_error));
                    confirmPassword.requestFocus();
                } else if (!confirmPassword.getText().toString().trim().equals(newPassword.getText().toString().trim())) {
                    confirmPassword.setError(getString(R.string.password_error));
                    confirmPassword.requestFocus();
                }
            }
        });

        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onSucess(Object object) {

    }

    @Override
    public void onSucess(Object object, int requestCode) {
    }

    @Override
    public void onFailure(Object object) {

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
        // The cast requires the hosting activity to be a BaseActivity; the title is reapplied on
        // every resume.
        super.onResume();
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle("Change Password");
    }
}
