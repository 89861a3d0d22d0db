/*
 * Shows the order confirmation from the intent extras ORDER_ID, TRANSACTION_ID and
 * MODE_OF_PAYMENT. The transaction row is hidden when no usable id arrives, and a Bajaj Finance
 * payment mode rewrites two status lines to say the order is still processing. Both the link and
 * the back key restart ContainerActivity in a cleared task, so the finished checkout cannot be
 * reached again with back.
 */
package com.velvetia.bajajdigital.features.checkout.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

public class TransactionSuccessActivity extends BaseActivity {

    private TextView orderId;
    private TextView transactionId;
    private TextView transactionIdLabel;
    private TextView paymentMode;
    private TextView backToMyAccount;
    private TextView orderStatusMessage1;
    private TextView orderStatusMessage2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_success);

        orderId = (TextView) findViewById(R.id.orderId);
        transactionId = (TextView) findViewById(R.id.transactionId);
        transactionIdLabel = (TextView) findViewById(R.id.transactionIdLabel);
        paymentMode = (TextView) findViewById(R.id.paymentMode);
        backToMyAccount=(TextView)findViewById(R.id.backToMyAccount);

        backToMyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransactionSuccessActivity.this, ContainerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // String concatenation turns a missing ORDER_ID into the text "#null".
        orderId.setText("#"+getIntent().getStringExtra("ORDER_ID"));
        String transactionIdExtra = getIntent().getStringExtra("TRANSACTION_ID");
        // trim() makes a whitespace-only id count as missing; for example "  " hides both the
        // label and the value.
        if (transactionIdExtra != null && !transactionIdExtra.trim().isEmpty()) {
            transactionId.setText(transactionIdExtra);
        } else {
            transactionIdLabel.setVisibility(View.GONE);
            transactionId.setVisibility(View.GONE);
        }
        paymentMode.setText(getIntent().getStringExtra("MODE_OF_PAYMENT"));

        orderStatusMessage1 = (TextView)findViewById(R.id.warehouse2);
        orderStatusMessage2 = (TextView)findViewById(R.id.warehouse7);

        // This is a substring match, so any mode text that contains "Bajaj Finance" switches the
        // messages; otherwise the layout's own text stays.
        if(getIntent().getStringExtra("MODE_OF_PAYMENT").contains("Bajaj Finance")){
            orderStatusMessage1.setText("Your order is under");
            orderStatusMessage2.setText("processing!");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_transaction_sucess, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // As on the failure screen, the settings item is consumed with no action.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back matches the link: the task is cleared and the container starts fresh, so the
        // success screen and the checkout behind it are gone.
        Intent intent = new Intent(TransactionSuccessActivity.this, ContainerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.finish();
    }
}
