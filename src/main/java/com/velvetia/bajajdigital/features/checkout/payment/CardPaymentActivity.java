/*
 * Runs the card payment for one order as a chain of steps, with no layout of its own. onCreate
 * sends the generate-hash request for the order and the stored customer, and the reply is copied
 * into the extras of CardGatewayActivity. The gateway's result comes back in onActivityResult and
 * is passed on in a transaction-info request, whose reply opens the success screen. A failed
 * request, or any gateway result other than OK, ends on the failure screen instead. Both ends
 * finish this activity, so back does not return to it, and orderId and mihpayid are kept in fields
 * so the last step can pass them on.
 */
package com.velvetia.bajajdigital.features.checkout.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.checkout.payment.models.GenerateHashRequest;
import com.velvetia.bajajdigital.features.checkout.payment.models.GenerateHashResponse;
import com.velvetia.bajajdigital.features.checkout.payment.models.PaymentGatewayTraxInfoRequest;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;

import cardgateway.CardGatewayActivity;

/**
 * Card payment of the order in ORDER_ID: the shop makes the hash (16), the gateway takes the
 * payment, and the success screen opens only once the shop has confirmed it (39).
 */
public class CardPaymentActivity extends Activity implements OnDataLoadListener {

    /**
     * Request code for the gateway activity, the only one this screen starts for a result.
     */
    private static final int GATEWAY_REQUEST = 1;
    private TransparentProgressDialog progressDialog;
    private RequestFactory requestFactory;
    private String orderId;
    private String customerId;
    /**
     * The payment id the gateway returns, kept from onActivityResult until the confirming reply,
     * when it is sent to the success screen as TRANSACTION_ID.
     */
    private String mihpayid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new TransparentProgressDialog(this);
        requestFactory = new RequestFactory(this, this);
        orderId = getIntent().getStringExtra("ORDER_ID");
        // Falls back to "0" when no customer id is stored. The hash request gets the id converted
        // to a number, and the confirming request gets this string as it is.
        customerId = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.customer_id), "0");
        GenerateHashRequest generateHashRequest = new GenerateHashRequest();
        generateHashRequest.setCustomerId(Utility.parseIntFromDigitsText(customerId));
        generateHashRequest.setOrderNumber(orderId);
        generateHashRequest.setSource("Android");
        // The dialog stays up while the gateway screen is open and is dismissed only at one of the
        // two ends.
        progressDialog.show();
        requestFactory.sendRequest(RequestFactory.ORDER_GENERATE_HASH, 0, generateHashRequest);
    }

    @Override
    public void onSucess(Object object) {
    }

    @Override
    public void onSucess(Object object, int requestCode) {
        if (requestCode == RequestFactory.ORDER_GENERATE_HASH) {
            // Every value the gateway gets comes unchanged from the hash reply, so the amount and
            // hash come from the shop and are not computed on the device. The reply's Status is
            // not checked before the gateway starts.
            GenerateHashResponse hash = (GenerateHashResponse) object;
            Intent intent = new Intent(this, CardGatewayActivity.class);
            intent.putExtra("key", hash.getKey());
            intent.putExtra("txnid", hash.getTxnId());
            intent.putExtra("amount", hash.getAmount());
            intent.putExtra("productinfo", hash.getProductInfo());
            intent.putExtra("firstname", hash.getFirstName());
            intent.putExtra("email", hash.getEmail());
            intent.putExtra("phone", hash.getPhone());
            intent.putExtra("hash", hash.getHash());
            startActivityForResult(intent, GATEWAY_REQUEST);
        } else {
            // Any request code other than the hash request is the transaction-info reply, the only
            // other request this screen sends.
            progressDialog.dismiss();
            Intent intent = new Intent(this, TransactionSuccessActivity.class);
            intent.putExtra("ORDER_ID", orderId);
            intent.putExtra("TRANSACTION_ID", mihpayid);
            intent.putExtra("MODE_OF_PAYMENT", "Credit/Debit Card");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is confirmed with the shop. Cancelling the gateway,
        // which gives RESULT_CANCELED, or any other result goes straight to the failure screen
        // without sending a request.
        if (resultCode == RESULT_OK && data != null) {
            mihpayid = data.getStringExtra("mihpayid");
            PaymentGatewayTraxInfoRequest request = new PaymentGatewayTraxInfoRequest();
            request.setCustomerId(customerId);
            request.setSource("Android");
            request.setMerTxnId(data.getStringExtra("txnid"));
            request.setMihpayid(mihpayid);
            // Sends the hash the gateway returned rather than the one from the hash reply.
            request.setHashKey(data.getStringExtra("hash"));
            requestFactory.sendRequest(RequestFactory.CHECKOUT_PAYMENT_GATEWAY_TRANSACTION_INFO, 0, request);
        } else {
            showFailure();
        }
    }

    @Override
    public void onFailure(Object object) {
        // Used for both requests, so a failed hash and a failed confirmation both end on the
        // failure screen; the toast shows only for a BDError.
        if (object instanceof BDError) {
            Utility.showToast(this, ((BDError) object).getErrorMessage());
        }
        showFailure();
    }

    private void showFailure() {
        progressDialog.dismiss();
        Intent intent = new Intent(this, TransactionFailureActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        startActivity(intent);
        finish();
    }
}
