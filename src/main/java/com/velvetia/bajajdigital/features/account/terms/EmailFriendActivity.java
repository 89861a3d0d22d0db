/*
 * Standalone screen for e-mailing a product to a friend: it shows the product name from the
 * launching intent, prefills the sender address for logged-in users, and on submit checks both
 * addresses before filling an EmailFriendModel and sending it through RequestFactory. The factory
 * reports back to this activity's onSucess and onFailure callbacks, which only show toasts; the
 * close button just finishes the activity.
 */
package com.velvetia.bajajdigital.features.account.terms;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.product.models.EmailFriendModel;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;

public class EmailFriendActivity extends Activity implements OnDataLoadListener {
    private Button email_submit;
    ImageView close_white;
    private TextView productname;
    private EditText friends_email_ed;
    private EditText sender_email_ed;
    private EditText personal_message_ed;
    private String emailPattern="[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
    /**
     * A single model instance is reused, and each valid submit overwrites all five of its fields
     * before sending.
     */
    private EmailFriendModel emailFriendModel=new EmailFriendModel();
    private SharedPreferences preferences;
private RequestFactory requestFactory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_friend);
        preferences = PreferenceManager.getDefaultSharedPreferences(EmailFriendActivity.this);
        close_white = (ImageView) findViewById(R.id.closeBtn);
        close_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The activity is passed both as context and as listener, so request results arrive in the
        // callbacks below.
        requestFactory = new RequestFactory(this, this);
        email_submit=(Button)findViewById(R.id.email_submit);
        productname=(TextView)findViewById(R.id.productname);
        friends_email_ed=(EditText)findViewById(R.id.friends_email_ed);
        sender_email_ed=(EditText)findViewById(R.id.sender_email_ed);
        if(BDManager.getInstance().isUserLoggedIn())
        {
            // Prefilled only when logged in; an absent preference gives an empty field, and the
            // sender can still edit it.
            sender_email_ed.setText(""+preferences.getString(getString(R.string.customer_email_id),""));
        }
        personal_message_ed=(EditText)findViewById(R.id.personal_message_ed);
        productname.setText(getIntent().getStringExtra("productname"));
        email_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The emptiness checks use the untrimmed length, so an address of only spaces
                // passes here and is then rejected by the pattern check on the trimmed text. The
                // friend's address is validated before the sender's.
                if(sender_email_ed.getText().toString().length()==0){
                    Toast toast = Toast.makeText(EmailFriendActivity.this, "Please enter email address", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else if(friends_email_ed.getText().toString().length()==0){
                    Toast toast = Toast.makeText(EmailFriendActivity.this, "Please enter friends email address", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else if(!friends_email_ed.getText().toString().trim().matches(emailPattern)){
                    Toast toast = Toast.makeText(EmailFriendActivity.this, "Please enter a valid friends email address", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else if(!sender_email_ed.getText().toString().trim().matches(emailPattern)){
                    Toast toast = Toast.makeText(EmailFriendActivity.this, "Please enter a valid email address", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else{
                    // Missing customerid or productid extras default to 0. The addresses are sent
                    // as typed, without the trimming used for validation.
                    emailFriendModel.setCustomerId(getIntent().getIntExtra("customerid", 0));
                    emailFriendModel.setProductId(getIntent().getIntExtra("productid", 0));
                    emailFriendModel.setPersonalMessage(personal_message_ed.getText().toString());
                    emailFriendModel.setEmailAddress(sender_email_ed.getText().toString());
                    emailFriendModel.setFriendEmail(friends_email_ed.getText().toString());
                    requestFactory.sendRequest(RequestFactory.EMAIL_FRIEND,0,emailFriendModel);
                }
            }

        });
    }
    @Override
    public void onSucess(Object object) {
        Toast.makeText(EmailFriendActivity.this,"hello",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onSucess(Object object, int requestCode) {
        Toast.makeText(this,"Your email has been sent succesfully!",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onFailure(Object object) {
        // The same message is shown for every failure, whatever object describes it.
        Toast.makeText(this,"Only registered users can send an email to his friend!",Toast.LENGTH_SHORT).show();
    }
}
