/*
 * Builds the account menu screen and handles the login and logout flow for it. onCreateView
 * inflates the layout, keeps the shared preferences and their editor in fields, and gives each
 * menu entry a listener that calls AccountActivity.openMenu with the entry's view id and a bundle.
 * That bundle holds either the stored customer id or a relative html page path. onResume and
 * onDataChanged both call setupAccountsScreen, which shows or hides the entries and turns one
 * button into Login or Logout from the stored isLoggedIn flag. Logout signs out of Google or
 * Facebook first, then sends a server request. Its reply, handled in onSucess, clears the stored
 * session, asks for a guest account and stores that account before refreshing the screen.
 */
package com.velvetia.bajajdigital.features.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.authentication.login.controllers.LoginActivity;
import com.velvetia.bajajdigital.features.authentication.register.models.User;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.URLFactory;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;

/**
 * Implements OnDataLoadListener so RequestFactory can report replies to onSucess and onFailure.
 * Implements OnConnectionFailedListener because enableAutoManage in getGoogleApiClient takes this
 * fragment as its failure listener.
 */
public class AccountFragment extends BaseFragment implements OnDataLoadListener, GoogleApiClient.OnConnectionFailedListener {
    private TextView viewChangePassword;
    private TextView viewCustomerInfo;
    private TextView viewOrders;
    private TextView viewLogOut;
    private TextView viewAddresses ;
    private TextView viewReturnRequests;
    private TextView viewContactUs;
    private TextView viewTerms;
    private TextView viewPrivacy;
    private TextView viewRefund;
    private TextView viewReplacement;
    private TextView viewCancellation;
    private TextView viewGiftCard;
    private TextView viewblog;
    private TextView viewPartner;
    private TextView viewLegal;
    private TextView viewRate;
    private TextView viewFAQs;
    private TextView viewRewardPoints;
    /**
     * One client per instance of this fragment, bound to its activity; getGoogleApiClient builds
     * it once and every later call reuses it.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Both are set once in onCreateView and reused by later callbacks. Edits made through the
     * editor are saved only when commit is called.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Shown by onLogOut and dismissed by either reply path, onSucess for request 25 or onFailure.
     */
    private TransparentProgressDialog progressDialog;
    private String customerId ;
    /**
     * Holds the reward balance as text only while the label is built in setupAccountsScreen.
     */
    private String rewardPoints;
    private TextView buildVersionTextView;

    /**
     * The layout is inflated with a null root, so the container's layout parameters are not
     * applied to it. The annotation silences the lint warning about that.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();

        // Read when the view is created, and again when the screen is set up for a logged-in
        // customer; defaults to "0". The menu bundles carry this value.
        customerId = preferences.getString(getString(R.string.customer_id), "0");
        View v = inflater.inflate(R.layout.my_account, null);
        progressDialog = new TransparentProgressDialog(getActivity());

        // Only a Google login builds the client here. onStart calls getGoogleApiClient as well, so
        // the client is built there if it is still null.
        if (preferences.getInt("LOGIN_TYPE", 0) == Utility.GOOGLE_THIRD_PARTY_LOGIN) {
            mGoogleApiClient = getGoogleApiClient();
        }

        // Every listener below reads the customerId field when it is clicked, not when it is
        // created, so the value refreshed by setupAccountsScreen is the one that is sent.
        viewCustomerInfo = (TextView)v.findViewById(R.id.customer_info_text);
        viewCustomerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.customer_info_text,  bundle);
            }
        });

        viewOrders = (TextView)v.findViewById(R.id.my_orders_text);
        viewOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.my_orders_text,  bundle);
            }
        });

        viewAddresses = (TextView)v.findViewById(R.id.my_addresses_text);
        viewAddresses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.my_addresses_text,  bundle);
            }
        });

        viewRewardPoints = (TextView)v.findViewById(R.id.view_reward_points);
        viewRewardPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.view_reward_points,  bundle);
            }
        });


        viewReturnRequests = (TextView)v.findViewById(R.id.my_return_requests_text);
        viewReturnRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.my_return_requests_text,  bundle);
            }
        });

        viewChangePassword = (TextView)v.findViewById(R.id.change_password_text);
        viewChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.change_password_text,  bundle);
            }
        });

        // No listener is set here. setupAccountsScreen sets one on every call, with either the
        // Login or the Logout action.
        viewLogOut = (TextView)v.findViewById(R.id.logout);

        viewContactUs = (TextView)v.findViewById(R.id.contact_us_text);
        viewContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.contact_us_text,  bundle);
            }
        });

        // The policy and info entries send a relative html path under the page's own string key
        // instead of the customer id. Each key differs, so the receiving menu can tell the pages
        // apart by key.
        viewTerms = (TextView)v.findViewById(R.id.terms_of_use_text);
        viewTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.terms_of_use), "html/termsofuse.html");
                ((AccountActivity) getActivity()).openMenu(R.id.terms_of_use_text,  bundle);
            }
        });

        viewPrivacy = (TextView)v.findViewById(R.id.privacy_policy_text);
        viewPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.privacy_policy), "html/privacypolicy.html");
                ((AccountActivity) getActivity()).openMenu(R.id.privacy_policy_text,  bundle);
            }
        });

        viewRefund = (TextView)v.findViewById(R.id.refund_text);
        viewRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.refund), "html/refund.html");
                ((AccountActivity) getActivity()).openMenu(R.id.refund_text,  bundle);
            }
        });

        viewReplacement = (TextView)v.findViewById(R.id.replacement_text);
        viewReplacement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.replacement), "html/replacement.html");
                ((AccountActivity) getActivity()).openMenu(R.id.replacement_text,  bundle);
            }
        });

        viewCancellation = (TextView)v.findViewById(R.id.cancellation_text);
        viewCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.cancellation), "html/cancellation.html");
                ((AccountActivity) getActivity()).openMenu(R.id.cancellation_text,  bundle);
            }
        });

        viewGiftCard = (TextView)v.findViewById(R.id.gift_card_text);
        viewGiftCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.gift_card), "html/giftcard.html");
                ((AccountActivity) getActivity()).openMenu(R.id.gift_card_text,  bundle);
            }
        });

        viewblog= (TextView)v.findViewById(R.id.blog_text);
        viewblog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.blog), "html/blog.html");
                ((AccountActivity) getActivity()).openMenu(R.id.blog_text,  bundle);
            }
        });

        viewFAQs = (TextView)v.findViewById(R.id.faq_text);
        viewFAQs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.faq), "html/faqs.html");
                ((AccountActivity) getActivity()).openMenu(R.id.faq_text,  bundle);
            }
        });

        // The rate, legal and partner entries send the customer id, like the account entries
        // above.
        viewRate = (TextView)v.findViewById(R.id.rate_text);
        viewRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.rate_text,  bundle);
            }
        });

        viewLegal = (TextView)v.findViewById(R.id.legal_text);
        viewLegal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.legal_text,  bundle);
            }
        });

        viewPartner = (TextView)v.findViewById(R.id.partner_text);
        viewPartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.partner_text,  bundle);
            }
        });

        buildVersionTextView = (TextView) v.findViewById(R.id.build_version_text);

        // An internal build adds a bracketed number after the version label. All other builds show
        // the plain label.
        if (URLFactory.isBuildForInternalRelease) {
            buildVersionTextView.setText("Version 2.7.6 (86)");
        } else {
            buildVersionTextView.setText("Version 2.7.6");
        }

        // Turns off this fragment's options menu.
        setHasOptionsMenu(false);
        return v;
    }

    /**
     * Builds the client on the first call and returns the same instance after that. The sign-in
     * options ask for the email and two extra scopes. enableAutoManage ties the client to the
     * activity's lifecycle and sends connection failures to onConnectionFailed.
     */
    private GoogleApiClient getGoogleApiClient() {
        if (mGoogleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"),
                            new Scope("https://www.googleapis.com/auth/plus.me"))
                    .build();

            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .enableAutoManage(getActivity(), this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
        return mGoogleApiClient;
    }

    /**
     * Setting up the screen again on every resume makes it show the current login state after
     * returning from LoginActivity or from a menu page.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utility.setTitle((AccountActivity) getActivity(), "Account");
        setupAccountsScreen();
    }

    /**
     * Called through the OnDataLoadListener contract to redraw the screen from the stored
     * preferences.
     */
    @Override
    public void onDataChanged() {
        setupAccountsScreen();

    }

    /**
     * Connection failures are ignored. The method exists only because enableAutoManage requires a
     * listener.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    /**
     * Needs the views assigned in onCreateView, so it is only valid after that method has run,
     * which holds for the onResume and onDataChanged paths.
     */
    private void setupAccountsScreen() {
        if (preferences.getBoolean(getString(R.string.isLoggedIn), false)) {
            // The id is read again here because a login or a guest account may have changed it
            // since onCreateView.
            customerId = preferences.getString(getString(R.string.customer_id), "0");
            viewCustomerInfo.setVisibility(View.VISIBLE);
            viewOrders.setVisibility(View.VISIBLE);
            viewReturnRequests.setVisibility(View.VISIBLE);
            viewAddresses.setVisibility(View.VISIBLE);
            viewRewardPoints.setVisibility(View.VISIBLE);

            User user = BDManager.getInstance().getUserInfo();
            // A null user or a null balance falls back to the plain label. A balance of 0 gives
            // the text "0" and also the plain label. A balance of 120 gives "Reward Points : 120".
            if(user != null && user.getAvailbleRewardsPoints()!=null) {
                rewardPoints = user.getAvailbleRewardsPoints().toString();
                if (rewardPoints.isEmpty() || rewardPoints.equals("0")){
                    viewRewardPoints.setText("Reward Points");
                }else{
                    viewRewardPoints.setText("Reward Points : " + rewardPoints);
                }
            }else{
                viewRewardPoints.setText("Reward Points");
            }

            viewChangePassword.setVisibility(View.VISIBLE);
            viewLogOut.setText("Logout");
            // Each call replaces the button's listener, so the button only ever runs the action
            // that matches the latest login state.
            viewLogOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preferences are read again inside the click, so the login type is taken
                    // at the moment of the click. This local shadows the field of the same name.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    int loginType = preferences.getInt("LOGIN_TYPE", 0);

                    if (loginType == Utility.GOOGLE_THIRD_PARTY_LOGIN) { // Logout for Google Login
                        // Google sign-out is asynchronous. The server logout starts only in the
                        // result callback, whatever status comes back, so it follows the Google
                        // sign-out.
                        Auth.GoogleSignInApi.signOut(getGoogleApiClient()).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                        onLogOut(preferences);
                                    }
                                });
                    } else if (loginType == Utility.FACEBOOK_THIRD_PARTY_LOGIN) { // Logout for Facebook Login
                        // The Facebook logout call returns before the server request is sent, so
                        // no callback is needed here.
                        LoginManager.getInstance().logOut();
                        onLogOut(preferences);
                    } else {
                        // Any other stored login type, including the default 0, goes straight to
                        // the server logout.
                        onLogOut(preferences);
                    }
                }
            });

        } else {
            viewCustomerInfo.setVisibility(View.GONE);
            viewOrders.setVisibility(View.GONE);
            viewReturnRequests.setVisibility(View.GONE);
            viewAddresses.setVisibility(View.GONE);
            viewRewardPoints.setVisibility(View.GONE);
            viewChangePassword.setVisibility(View.GONE);
            viewLogOut.setText("Login");
            viewLogOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the login screen with request code 3. When the user comes back,
                    // onResume shows the new login state.
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(i, 3);
                }
            });
        }
    }

    /**
     * Connects the client on every start, building it first if onCreateView did not.
     */
    @Override
    public void onStart() {
        super.onStart();
        getGoogleApiClient().connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Automatic management is stopped before the disconnect. onDestroy repeats the same two
        // calls.
        getGoogleApiClient().stopAutoManage(getActivity());
        getGoogleApiClient().disconnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getGoogleApiClient().stopAutoManage(getActivity());
        getGoogleApiClient().disconnect();
    }

    /**
     * Request 25 is the logout call. Its reply comes back through onSucess with requestCode 25 or
     * through onFailure, and both dismiss the dialog shown here.
     */
    private void onLogOut(SharedPreferences preferences) {
        // The dialog stays up until onSucess for request 25 or onFailure dismisses it.
        progressDialog.show();
        new RequestFactory(this, getActivity())
                .sendRequest(RequestFactory.CUSTOMER_LOG_OUT, 0, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onSucess(Object object) {

    }

    /**
     * A status code of 0 in a StatusOnlyResponse means the logout succeeded. Any other code keeps
     * the stored session and shows the server's message.
     */
    @Override
    public void onSucess(Object object, int requestCode) {

        // 25: logout request
        if (requestCode == RequestFactory.CUSTOMER_LOG_OUT) {
            // Dismissed before the status is checked, so the dialog closes on both success and
            // refusal.
            if (progressDialog != null)
                progressDialog.dismiss();

            if (object != null && object instanceof StatusOnlyResponse) {
                StatusOnlyResponse status = (StatusOnlyResponse) object;
                if (status.getStatus().getStatusCode() == 0) {

                    // Clears the stored customer, login type, wish list, reward and recently
                    // viewed keys, then saves them all with one synchronous commit.
                    editor.putString(getString(R.string.customer_id), null);
                    editor.putString("CUSTOMER_INFO", "");
                    editor.putInt("LOGIN_TYPE", 0);
                    editor.putBoolean(getString(R.string.isLoggedIn), false);
                    editor.putInt("CUSTOMER_ID", 0);
                    editor.putInt("WISH_LIST", 0);
                    editor.putString("reward_points", null);
                    editor.putString("recentlyViewedItems", "");
                    editor.commit();

                    // Asks for a guest account right after the session is cleared. If that reply
                    // is a User, it is handled by the branch below and the screen is refreshed
                    // there.
                    new RequestFactory(this, getActivity())
                            .sendRequest(RequestFactory.CUSTOMER_GUEST, 0, null);
                }else {
                    Utility.showToast(getActivity(), status.getStatus().getDisplayMessage());
                }
            }
        }
        // Not limited to requestCode 25: a User result from any request is stored here.
        // getCustomerId must be non-null, or toString throws.
        if (object != null && object instanceof User) {
            // Marks the stored login as a guest, saves the account's id as the customer id and
            // saves the whole account as JSON under CUSTOMER_INFO. isLoggedIn is not changed here,
            // so after a logout the screen still shows the Login layout.
            User user = (User) object;

            editor.putInt("LOGIN_TYPE", Utility.GUEST_USER);
            editor.putString(getString(R.string.customer_id), user.getCustomerId().toString());
            Gson gson = new Gson();

            editor.putString("CUSTOMER_INFO", gson.toJson(user));
            editor.commit();
            // Redraws the menu so the refreshed customerId field is used by later clicks.
            setupAccountsScreen();
        }
    }

    /**
     * The reply carries no request code, so any failed request dismisses the dialog. A Status or a
     * BDError shows its message in a toast. Any other object, or null, shows nothing.
     */
    @Override
    public void onFailure(Object object) {
        if (progressDialog != null)
            progressDialog.dismiss();

        if (object != null) {
            // Written out in full because the imported Status name refers to the Google API type
            // used for the sign-out callback.
            if (object instanceof com.velvetia.bajajdigital.services.model.Status) {
                com.velvetia.bajajdigital.services.model.Status status = (com.velvetia.bajajdigital.services.model.Status) object;
                Utility.showToast(getActivity(), status.getDisplayMessage());
            } else if (object instanceof BDError) {
                Utility.showToast(getActivity(), ((BDError) object).getErrorMessage());
            }

        }
    }
}
