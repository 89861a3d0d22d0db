/*
 * Shows a contact screen whose two detail lines are filled from a network reply. onCreate sets the
 * header and fires one CONTACT_US request, passing the activity as both RequestFactory arguments.
 * The reply comes back through the OnDataLoadListener callbacks: a ContactUsResponse fills the
 * phone and email lines, and a BDError ends the screen.
 */
package com.velvetia.bajajdigital.features.account.contact;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.contact.models.ContactUsResponse;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.Utility;

public class ContactUsActivity extends BaseActivity implements OnDataLoadListener {

    private TextView headerTextView;
    private TextView descriptionTextView1;
    private TextView descriptionTextView2;

    private RequestFactory requestFactory;
    private ImageView closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legal_container);

        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed, so the normal back navigation runs rather
                // than a bare finish.
                onBackPressed();
            }
        });

        headerTextView = (TextView)findViewById(R.id.headerTextView);
        headerTextView.setText("Contact Us");

        descriptionTextView1 = (TextView)findViewById(R.id.descriptionTextView1);
        descriptionTextView2 = (TextView)findViewById(R.id.descriptionTextView2);

        requestFactory = new RequestFactory(this,this);
        requestFactory.sendRequest(RequestFactory.CONTACT_US,0,null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        // Returning false keeps the inflated menu from being shown, so this screen has no options
        // menu.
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

    @Override
    public void onSucess(Object result) {

    }

    /**
     * Any other result type, including null, leaves the two lines unfilled; requestCode is not
     * checked because onCreate sends only one request.
     */
    @Override
    public void onSucess(Object result, int requestCode) {
        if(result!=null && result instanceof ContactUsResponse){
           descriptionTextView1.setText("Customer Support : "+((ContactUsResponse) result).getContactNumber());
           descriptionTextView2.setText("Email: "+((ContactUsResponse) result).getEmail());
        }
    }

    @Override
    public void onFailure(Object error) {
        // A BDError is shown as a toast and closes the screen, since there is nothing else to
        // display; any other error object is ignored and the screen stays open with its details
        // unfilled.
        if(error!=null && error instanceof BDError){
            Utility.showToast(this, ((BDError) error).getErrorMessage());
            finish();
        }

    }
}
