/*
 * Takes the OTP for an EMI purchase and completes the purchase in two steps. The first submit
 * creates the order from the checkout extras, and the order reply triggers the payment call that
 * carries the OTP. The fields reqstatus and req link the two steps: once an order exists, later
 * submits skip creation and resend req with the newly typed OTP. A successful payment reply opens
 * TransactionSuccessActivity with the order number. A failure either retries the payment once or
 * shows an error that closes the screen.
 */
package com.velvetia.bajajdigital.features.checkout.payment.models;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.checkout.payment.TransactionSuccessActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;

/**
 * Activity class for otp validation
 */

public class OtpActivity extends Activity implements OnDataLoadListener {

    Button submit;
    /**
     * Built when the order reply arrives and reused by later submits and by the retry in
     * onFailure. It is null until then.
     */
    BajajEmiModel req;
    /**
     * The order number from the order reply, sent as ORDER_ID to the success screen.
     */
    String orderid;
    private TransparentProgressDialog progressDialog;
    private EditText otp;
    /**
     * Set to false by the order reply and never set back, so one activity instance creates at most
     * one order from its replies.
     */
    private boolean reqstatus = true;
    /**
     * Set when a verification has been resent once after an "object reference not set" error, and
     * cleared by each submit.
     */
    private boolean resent;
    private RequestFactory requestFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.babaj_otp);

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressDialog = new TransparentProgressDialog(this);
        otp = (EditText) findViewById(R.id.otp);
        requestFactory = new RequestFactory(this, this);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the OTP is otherwise sent exactly as typed.
                if(otp.getText().toString().length() == 0)
                {
                    Utility.showToastlong(OtpActivity.this, "Please enter OTP sent to your registered mobile number.");

                }
                else{
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    progressDialog.show();
                    CreateOrderRequest createOrderRequest = new CreateOrderRequest();
                    // Falls back to customer id 0 when the "id" extra is missing, the same default
                    // the previous screen used.
                    createOrderRequest.setCustomerId(getIntent().getIntExtra("id", 0));
                    // The store id is fixed at 1 for every order sent from here.
                    createOrderRequest.setStoreId(1);

                    // A non-blank address extra is sent trimmed, so " 12 " becomes "12". A null or
                    // blank extra is sent as it is.
                    if(getIntent().getStringExtra("shippingaddress") != null && getIntent().getStringExtra("shippingaddress").trim().length() > 0)
                        createOrderRequest.setShippingAddressId(getIntent().getStringExtra("shippingaddress").trim());
                    else
                        createOrderRequest.setShippingAddressId(getIntent().getStringExtra("shippingaddress"));

                    if(getIntent().getStringExtra("billingaddress") != null && getIntent().getStringExtra("billingaddress").trim().length() > 0)
                    createOrderRequest.setBillingAddressId(getIntent().getStringExtra("billingaddress").trim());
                    else
                        createOrderRequest.setBillingAddressId(getIntent().getStringExtra("billingaddress"));

                    createOrderRequest.setSource("Android");
                    // Reward points are used only when the extra is exactly "1". A null extra or
                    // any other value sends 0.
                    if(getIntent().getStringExtra("isrewardapplied") != null && getIntent().getStringExtra("isrewardapplied").equals("1"))
                    {
                        createOrderRequest.setUseRewardPoints(1);
                    }
                    else
                        createOrderRequest.setUseRewardPoints(0);

                    createOrderRequest.setPaymentMethod("Payments.BajajFinance");

                    // The order is created first; once it exists, only the OTP is resubmitted
                    if (reqstatus) {
                        requestFactory.sendRequest(RequestFactory.ORDER_CREATE, 0, createOrderRequest);
                    } else {
                        // The stored req keeps the card, tenure and order number from the first
                        // round; only its OTP is replaced.
                        req.setOTPNumber(otp.getText().toString());
                        // Clearing the flag lets onFailure retry this new attempt once more.
                        resent = false;
                        requestFactory.sendRequest(RequestFactory.Bajaj_emi_payment_info, 0, req);
                        progressDialog.show();
                    }
                }
            }
        });
        }



    @Override
    public void onSucess(Object object) {

    }

    /**
     * A payment reply either ends the flow or shows the server's message. A reply under any other
     * request code is acted on only when the object is a CreateOrderResponse.
     */
    @Override
    public void onSucess(Object object, int requestCode) {
         if (requestCode == RequestFactory.Bajaj_emi_payment_info) {
            // dismiss() lets finish() below leave no window behind; a later show() shows it again.
            progressDialog.dismiss();
            // The reply is cast to BajajEmi before the success test, so payment replies must carry
            // that type.
            BajajEmi status = (BajajEmi)object;
            // Success needs status code 0 and a "success" display message in any case. Other
            // statuses show the server's message and leave this screen open.
            if (requestCode == RequestFactory.Bajaj_emi_payment_info && status.getStatus().getStatusCode() == 0 && status.getStatus().getDisplayMessage().equalsIgnoreCase("success")) {
                Intent i = new Intent(this, TransactionSuccessActivity.class);
                i.putExtra("ORDER_ID", orderid);
                i.putExtra("MODE_OF_PAYMENT", "Bajaj Finance");
                startActivity(i);
                finish();

            } else {
                // The OTP field keeps its text, and the next submit goes through the click
                // handler's else branch, reusing req with the order already created.
                Utility.showToastlong(this, status.getStatus().getDisplayMessage());
            }
        }
        else {
            if (object != null && object instanceof CreateOrderResponse) {
                // Set before the payment request is sent, so a later submit does not create a
                // second order even if this payment fails.
                reqstatus = false;
                CreateOrderResponse createOrderResponse = ((CreateOrderResponse) object);
                req = new BajajEmiModel();
                // Card number, name and tenure come from the extras BajajEmiActivity put into the
                // Intent.
                req.setCardNumber(getIntent().getStringExtra("cardnum"));
                req.setNameOnCard(getIntent().getStringExtra("nameoncard"));
                req.setCustomerId(getIntent().getIntExtra("id", 0));
                req.setTenure(getIntent().getStringExtra("tenure"));
                req.setOrderNumber(createOrderResponse.getOrderNumber());
                // The OTP is read when the order reply arrives, so it is whatever the field holds
                // at that moment.
                req.setOTPNumber(otp.getText().toString());
                orderid =createOrderResponse.getOrderNumber();
                requestFactory.sendRequest(RequestFactory.Bajaj_emi_payment_info, 0, req);
            }
        }
    }
    @Override
    public void onFailure(Object object) {

        progressDialog.dismiss();
        if (object != null && object instanceof BDError) {
            // A BDError whose message contains "object reference not set" resends code 74 with req
            // once, when the order exists, instead of showing an error. Other errors show a dialog
            // whose OK closes this screen.
            if (req != null && !resent && ((BDError) object).getErrorMessage().contains("object reference not set"))
            {
                // The flag is set before resending, so a second failure of the same kind falls
                // through to the error dialog.
                resent = true;
                requestFactory.sendRequest(RequestFactory.Bajaj_emi_payment_info, 0, req);
            }
            else {
                if (object != null && object instanceof BDError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Error");
                    builder.setMessage(((BDError) object).getErrorMessage());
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

    }
}
