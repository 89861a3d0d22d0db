/*
 * Shows a fixed header and the text of the MESSAGE extra, with a close button that acts like Back.
 */
package com.velvetia.bajajdigital.features.preorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.utils.Utility;

/**
 * Shown after a pre-order registration, with the server's message from the MESSAGE extra.
 */
public class PreOrderRegistrationSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses legal_container's header, description and close views instead of a layout of its
        // own.
        setContentView(R.layout.legal_container);

        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed rather than finish keeps the close button and the
                // system Back on the same path.
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.headerTextView)).setText("Pre Order Registration");
        ((TextView) findViewById(R.id.descriptionTextView1)).setText(getIntent().getStringExtra(Utility.MESSAGE));
    }
}
