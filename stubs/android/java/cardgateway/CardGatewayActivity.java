// A plain stand-in for the card payment gateway's checkout screen (a billing service), not a real gateway SDK.
// Started for result with the order's txnid and the shop's hash; it takes no card and answers unpaid
// (RESULT_CANCELED) unless a test has called payNext(), then RESULT_OK with txnid, mihpayid and hash.
package cardgateway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CardGatewayActivity extends Activity {
    private static boolean pay;

    /** For tests only: the next payment is taken. */
    public static void payNext() {
        pay = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pay) {
            pay = false;
            Intent reply = new Intent();
            reply.putExtra("txnid", getIntent().getStringExtra("txnid"));
            reply.putExtra("mihpayid", "GW" + System.nanoTime());
            reply.putExtra("hash", getIntent().getStringExtra("hash"));
            setResult(RESULT_OK, reply);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
