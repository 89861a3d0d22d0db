/*
 * Shows a static legal and about card: a fixed header, the app's name from resources, and
 * "Version" followed by the installed package's versionName. The close button goes back the same
 * way as the system back key.
 */
package com.velvetia.bajajdigital.features.account.legal;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;

/**
 * The legal and about screen: the app's name and version.
 */
public class LegalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legal_container);

        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.headerTextView)).setText("Legal & About");
        ((TextView) findViewById(R.id.descriptionTextView1)).setText(getString(R.string.app_name));
        try {
            // Asks the package manager about the app's own package, with flags 0, so only the
            // basic PackageInfo is fetched. If NameNotFoundException is thrown, the second line is
            // left unset and the screen still shows.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.descriptionTextView2)).setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
