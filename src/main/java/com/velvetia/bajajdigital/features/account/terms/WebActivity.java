/*
 * Shows one information page in a WebView under a back-arrow toolbar, whose title comes from the
 * intent. onCreate either renders the bundled HTML at once, or shows a progress dialog and asks
 * RequestFactory for the topic, with this activity as the listener. The reply arrives in onSucess
 * or onFailure, which hide the dialog and then render the Body or toast the error. The same
 * SYSTEM_NAME extra is both the request argument and the screen name used for page tracking.
 */
package com.velvetia.bajajdigital.features.account.terms;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.terms.models.TopicBlockResponse;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;

/**
 * An info page titled HEADER_TITLE. The body is the asset page HTML_PATH when given and readable,
 * otherwise the topic SYSTEM_NAME from request 63.
 */
public class WebActivity extends BaseActivity implements OnDataLoadListener {

    private WebView webView;
    private TransparentProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Utility.setTitle(this, getIntent().getStringExtra(Utility.HEADER_TITLE));

        webView = (WebView) findViewById(R.id.web_view);
        progressDialog = new TransparentProgressDialog(this);

        String htmlPath = getIntent().getStringExtra(Utility.HTML_PATH);
        // A missing HTML_PATH becomes the empty string, so a missing path and an empty page both
        // fall through to the network request.
        String html = htmlPath != null ? Utility.readHTMLdata(this, htmlPath) : "";
        if (!html.isEmpty()) {
            showBody(html);
        } else {
            progressDialog.show();
            new RequestFactory(this, this).sendRequest(RequestFactory.TOPIC_BLOCK, 0, getScreenName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here, after hide in the callbacks, stops the dialog's window outliving the
        // activity, including when the activity closes before the reply arrives.
        progressDialog.dismiss();
    }

    /**
     * The topic id, which BDAnalytics maps to the page's screen name.
     */
    public String getScreenName() {
        return getIntent().getStringExtra(Utility.SYSTEM_NAME);
    }

    private void showBody(String html) {
        // A null base URL leaves relative links and images in the HTML nothing to resolve against.
        // The markup is taken as UTF-8 text, so non-ASCII characters in the topic render
        // correctly.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public void onSucess(Object object) {

    }

    @Override
    public void onSucess(Object object, int requestCode) {
        // Uses hide, not dismiss, so the same dialog object is still there for onDestroy to
        // dismiss. Any other reply type, or a null Body, leaves the web view blank with no
        // message.
        progressDialog.hide();
        if (object instanceof TopicBlockResponse && ((TopicBlockResponse) object).getBody() != null) {
            showBody(((TopicBlockResponse) object).getBody());
        }
    }

    @Override
    public void onFailure(Object object) {
        // A failure other than BDError only hides the spinner and leaves the page blank.
        progressDialog.hide();
        if (object instanceof BDError) {
            Utility.showToast(this, ((BDError) object).getErrorMessage());
        }
    }
}
