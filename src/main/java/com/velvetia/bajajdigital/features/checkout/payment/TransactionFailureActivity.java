/*
 * Both ways out leave this screen for good: retry forwards the incoming ORDER_ID extra unchanged
 * to CardPaymentActivity and finishes, while the link and the back key restart ContainerActivity
 * as the only activity of a fresh task.
 */
package com.velvetia.bajajdigital.features.checkout.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

/**
 * Screen shown after a payment fails. It offers a new card payment of the order in ORDER_ID, or a
 * way back to the main container.
 */
public class TransactionFailureActivity extends BaseActivity {

    private Button retryPayment;
    private TextView backToMyAccount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_fail);

        retryPayment = (Button) findViewById(R.id.retryPayment);
        backToMyAccount=(TextView)findViewById(R.id.backToMyAccount);

        retryPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() after starting the card screen keeps this failure screen out of the
                // back stack, so pressing back from the retry does not return here.
                Intent intent = new Intent(TransactionFailureActivity.this, CardPaymentActivity.class);
                intent.putExtra("ORDER_ID", getIntent().getStringExtra("ORDER_ID"));
                startActivity(intent);
                finish();
            }
        });

        backToMyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransactionFailureActivity.this, ContainerActivity.class);
                // NEW_TASK with CLEAR_TASK clears the current task before the container starts,
                // which removes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_transaction_failure, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed and does nothing; any other item goes to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the link, so the user cannot step back into the failed payment flow.
        Intent intent = new Intent(TransactionFailureActivity.this, ContainerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.finish();
    }

}
