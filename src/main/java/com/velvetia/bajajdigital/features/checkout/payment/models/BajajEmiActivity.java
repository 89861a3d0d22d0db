/*
 * Collects a card number and an EMI tenure, asks the server whether the card is eligible, and on
 * approval passes the entered values, plus the checkout extras from its own Intent, to
 * OtpActivity. The spinner listener stores the chosen tenure label in the shared item field. The
 * proceed button, the success callback and the OTP Intent all read that field. Replies are handled
 * in onSucess(Object, int) by request code. Errors are handled in onFailure. The progress dialog
 * shown before the eligibility request is dismissed in onFailure, or in onSucess when the reply is
 * not null.
 */
package com.velvetia.bajajdigital.features.checkout.payment.models;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for entering the card number and tenure of a Bajaj Finance EMI payment.
 */
public class BajajEmiActivity extends Activity implements OnDataLoadListener {

    /**
     * The card number and name on card are read twice: when the eligibility request is built and
     * again when the OTP Intent is filled in.
     */
    EditText edit_text_emi_card_number, edit_text_emi_name_on_card,edit_text_emi_expiry_month, edit_text_emi_expiry_year,edit_text_emi_cvv;
    Button proceedOtp;
    private TransparentProgressDialog progressDialog;
    private Spinner spinner_emi_duration;
    private RequestFactory requestFactory;
    /**
     * Holds the label picked in the spinner, such as "6 Months", or a single space while the
     * placeholder at position 0 is selected.
     */
    String item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmentemi_act);
        progressDialog = new TransparentProgressDialog(this);

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spinner_emi_duration = (Spinner) findViewById(R.id.spinner_emi_duration);
        // Spinner Drop down elements
        List<String> tenures = new ArrayList<String>();
        // Position 0 is a placeholder, not a tenure. The listener maps it to a single space, which
        // the proceed button treats as no tenure chosen.
        tenures.add("Choose Tenure");
        tenures.add("3 Months");
        tenures.add("6 Months");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, tenures );
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner_emi_duration.setAdapter(dataAdapter);

        spinner_emi_duration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 item = parent.getItemAtPosition(position).toString();

                if(position==0)
                {
                    // A single space rather than an empty string, so the equals(" ") test in the
                    // proceed button recognises the placeholder and blocks the request.
                    item = " ";
                }
                else {
                    // Showing selected spinner item
                    Toast.makeText(parent.getContext(), "Selected Tenure : " + item, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The second argument is this activity as its OnDataLoadListener, whose onSucess and
        // onFailure below act on the replies.
        requestFactory = new RequestFactory(this, this);

        edit_text_emi_card_number = (EditText) findViewById(R.id.edit_text_emi_card_number);
        edit_text_emi_name_on_card = (EditText) findViewById(R.id.edit_text_emi_name_on_card);


        proceedOtp = (Button) findViewById(R.id.proceedOtp);
        // Checks run in order: an empty card number first, then a missing tenure. A request is
        // sent only when both checks pass.
        proceedOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so any non-empty text, including spaces, passes.
                if(edit_text_emi_card_number.getText().toString().length() == 0)
                {
                    Toast.makeText(BajajEmiActivity.this,"Please enter a your card number.", Toast.LENGTH_LONG).show();
                }
                else if (item.equals(" ")){
                    Toast.makeText(BajajEmiActivity.this,"Please select tenure.", Toast.LENGTH_LONG).show();
                }
                else {
                    // The dialog is shown before the keyboard is hidden and the request is sent.
                    // It stays up until a callback dismisses it.
                    progressDialog.show();
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    BajajEmiModel req = new BajajEmiModel();
                    req.setCardNumber(edit_text_emi_card_number.getText().toString());
                    // The customer id comes from the launching Intent's "id" extra, with 0 when
                    // that extra is absent.
                    req.setCustomerId(getIntent().getIntExtra("id", 0));
                    // Only the first character of the label is sent. For example, "3 Months" gives
                    // "3" and "6 Months" gives "6".
                    req.setTenure(item.charAt(0)+"");

                    // The request code Bajaj_emi_check_eligibility is what onSucess compares
                    // against to pick its branch.
                    requestFactory.sendRequest(RequestFactory.Bajaj_emi_check_eligibility, 0, req);
                }

            }
        });
    }

    /**
     * Does nothing; this screen acts on replies only through the two-argument overload below.
     */
    @Override
    public void onSucess(Object object) {

    }


    /**
     * An eligibility reply either moves on to OTP entry or shows the server's message with an
     * option to request an OTP. A reply under any other request code goes to the else branch. A
     * null object is ignored.
     */
    @Override
    public void onSucess(Object object, int requestCode) {
        if (object != null) {
            progressDialog.dismiss();
            // Both branches cast the reply to BajajEmi, so every reply that reaches here under
            // either code must carry that type.
            BajajEmi status = (BajajEmi)object;

            if (requestCode == RequestFactory.Bajaj_emi_check_eligibility) {
                // Success needs status code 0 and a display message equal to "success", ignoring
                // case. Anything else opens the dialog.
                if (status.getStatus().getStatusCode() == 0 && status.getStatus().getDisplayMessage().equalsIgnoreCase("success")) {
                    Toast.makeText(this, "Please enter OTP sent to your registered mobile number.", Toast.LENGTH_SHORT).show();
                    // The OTP screen gets the card values, the tenure digit, and the address and
                    // reward extras this screen was launched with; OtpActivity builds the order
                    // from them.
                    Intent i = new Intent(this, OtpActivity.class);
                    i.putExtra("id", getIntent().getIntExtra("id", 0));
                    i.putExtra("nameoncard", edit_text_emi_name_on_card.getText().toString());
                    i.putExtra("cardnum", edit_text_emi_card_number.getText().toString());
                    i.putExtra("tenure",item.charAt(0)+"");
                    i.putExtra("shippingaddress", getIntent().getStringExtra("shippingaddress"));
                    i.putExtra("billingaddress", getIntent().getStringExtra("billingaddress"));
                    i.putExtra("isrewardapplied", getIntent().getStringExtra("isrewardapplied"));
                    startActivity(i);
                    // Finishing here takes this screen off the back stack, so Back from the OTP
                    // screen skips past it.
                    finish();
                }
                else{
                    AlertDialog.Builder builder;
                    // On Lollipop and newer the Material alert theme is applied; older versions
                    // use the default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
                    }
                    else{
                        builder = new AlertDialog.Builder(this);
                    }
                    builder.setTitle(status.getStatus().getMessageTitle())
                            .setMessage(status.getStatus().getDisplayMessage())
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // OK asks for an OTP, sending only the card number and
                                    // customer id. The else branch below handles its reply when it
                                    // arrives under a request code other than the eligibility one.
                                    BajajEmiModel req = new BajajEmiModel();
                                    req.setCardNumber(edit_text_emi_card_number.getText().toString());
                                    req.setCustomerId(getIntent().getIntExtra("id", 0));
                                    requestFactory.sendRequest(RequestFactory.Bajaj_emi_initiate_otp, 0, req);
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
            }
            else {
                // Uses the same success test and the same hand-off to OtpActivity as the
                // eligibility branch.
                if (status.getStatus().getStatusCode() == 0 && status.getStatus().getDisplayMessage().equalsIgnoreCase("success")) {
                    Toast.makeText(this, "Please enter OTP sent to your registered mobile number.", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(this, OtpActivity.class);
                    i.putExtra("id", getIntent().getIntExtra("id", 0));
                    i.putExtra("nameoncard", edit_text_emi_name_on_card.getText().toString());
                    i.putExtra("cardnum", edit_text_emi_card_number.getText().toString());
                    i.putExtra("tenure",item.charAt(0)+"");
                    i.putExtra("shippingaddress", getIntent().getStringExtra("shippingaddress"));
                    i.putExtra("billingaddress", getIntent().getStringExtra("billingaddress"));
                    i.putExtra("isrewardapplied", getIntent().getStringExtra("isrewardapplied"));

                    startActivity(i);
                    finish();
                }
            }
        }
    }
    /**
     * Every failure dismisses the progress dialog. Only BDError failures show a dialog, and its OK
     * button also closes this screen.
     */
    @Override
    public void onFailure(Object object) {
        progressDialog.dismiss();
        if (object != null && object instanceof BDError) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(((BDError) object).getErrorMessage());
            builder.setTitle("Error");
            builder.setCancelable(true);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                        }
                    });
            builder.create().show();
        }
    }


}
