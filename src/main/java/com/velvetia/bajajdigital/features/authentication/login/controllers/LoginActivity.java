/*
 * Runs the login screen: an email and password form posts straight to the customer login endpoint,
 * while the Facebook and Google buttons first fetch the user's profile and then look the customer
 * up by email through RequestFactory. That lookup answers through onSucess or onFailure. There,
 * the fields thirdPartyLoginRequest (non-null during a social login) and isForgotPassword (set by
 * the forgot button) choose what happens next. Customer details are staged on one shared
 * SharedPreferences editor and are only saved when a branch commits. Child screens for
 * registration, OTP, capturing email or phone, and password reset report back through
 * onActivityResult, which passes a RESULT_OK result on to this activity's caller and finishes.
 */
package com.velvetia.bajajdigital.features.authentication.login.controllers;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvetia.bajajdigital.BajajApplication;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.authentication.login.models.CustomerByEmailOrPhoneRequest;
import com.velvetia.bajajdigital.features.authentication.login.models.CustomerByEmailOrPhoneResponse;
import com.velvetia.bajajdigital.features.authentication.login.models.ThirdPartyLoginRequest;
import com.velvetia.bajajdigital.features.authentication.register.controllers.CaptureEmailPhoneActivity;
import com.velvetia.bajajdigital.features.authentication.register.controllers.RegisterActivity;
import com.velvetia.bajajdigital.features.authentication.register.controllers.VerifyOTPActivity;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.ApiAuthentication;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.URLFactory;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Google connection-failure listener and as the RequestFactory data listener, so
 * lookup results and Google API errors both come back to this activity.
 */
public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, OnDataLoadListener {
    // for debugging purpose
    private static final String TAG = "Login";

    //Async request Unique Identification
    private static final int RC_REGISTER_ACTIVITY = 20;
    /**
     * Request codes given to startActivityForResult. onActivityResult switches on them, so each
     * must differ from the others and from the Facebook login request code that the default branch
     * checks.
     */
    public static final int RC_VERIFY_OTP_ACTIVITY = 30;
    private static final int RC_CAPTURE_EMAIL_PHONE_ACTIVITY = 40;
    private static final int RC_FORGOT_PASSWORD_ACTIVITY = 50;
    public static final int RC_LOGIN = 60;
    private static final int RC_GOOGLE_SIGN_IN = 0;
    private int RC_FB_SIGN_IN = 0;

    private ImageView closeBtn;

    // UI Components
    private Button facebookLoginButton;
    private Button googleLoginButton;
    private Button loginButton;
    private EditText emailAddress,password;
    private ViewPager pager;
    private LinearLayout vDots;

    // common Objects
    private String customerId;
    private SharedPreferences preferences;
    /**
     * One editor shared by every flow. Values put on it only reach storage when some branch calls
     * commit, so anything staged but not yet committed is saved by the next commit.
     */
    private SharedPreferences.Editor editor;
    private RequestFactory requestFactory;
    /**
     * Non-null only while a Facebook or Google login is in progress. onSucess and onFailure read
     * it to tell a social-login lookup apart from a forgot-password lookup, and they null it again
     * once they hand off to the next screen.
     */
    private ThirdPartyLoginRequest thirdPartyLoginRequest;
    private TransparentProgressDialog progressDialog;
    private CallbackManager callbackManager;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Stops a second Google resolution screen from starting while one is still pending.
     */
    private boolean mIntentInProgress;
    /**
     * Set just before a forgot-password lookup and cleared by whichever callback handles that
     * lookup's result.
     */
    private boolean isForgotPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Passing this activity as the listener is what routes CUSTOMER_BY_EMAIL_PHONE results
        // into onSucess and onFailure below.
        requestFactory = new RequestFactory(this, this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // Falls back to "0" when no customer id has been saved.
        customerId = preferences.getString(getString(R.string.customer_id), "0");
        progressDialog = new TransparentProgressDialog(this);
        // Runs after the preferences, editor and dialog exist, because the click handlers and
        // callbacks it registers use them.
        setupView();
    }

    /**
     * Initializing the initial view for Login Activity
     */
    private void setupView(){
        // The sign-up, forgot and login buttons are handled by onClick below, which tells them
        // apart by view id. Html.fromHtml renders any markup in the string resources as styled
        // text.
        Button buttonRegistration=(Button) setTouchNClick(R.id.btnRegistration);
        buttonRegistration.setText(Html.fromHtml(getString(R.string.sign_up)));
        Button buttonForget=(Button) setTouchNClick(R.id.btnForget);
        buttonForget.setText(Html.fromHtml(getString(R.string.forget_pwd)));
        setTouchNClick(R.id.btnLogin);

        setTouchNClick(R.id.btnForget);

        facebookLoginButton = (Button) findViewById(R.id.facebook);
        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops any request left from an earlier social attempt, so a lookup result only
                // counts as a Facebook login once the Graph callback has built a fresh request.
                thirdPartyLoginRequest=null;
                // The email permission is needed because the whole flow depends on the user's
                // email for the customer lookup.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("user_friends", "public_profile", "email"));

                BDAnalytics.trackScreenEvent(getString(R.string.LOGIN_FACEBOOK), "click", "Facebook");
            }
        });

        closeBtn=(ImageView) findViewById(R.id.login_page_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED,getIntent());
                finish();
            }
        });

        // Registering facebook callback
        callbackManager = CallbackManager.Factory.create();
        // callbackManager only receives results once onActivityResult forwards the Facebook login
        // request code to it in its default branch.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Once Facebook accepts the login, this asks the Graph API for the user's
                        // own profile using the new access token, and the callback turns that
                        // profile into a login request.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        thirdPartyLoginRequest=new ThirdPartyLoginRequest();
                                        // Without an email the customer cannot be looked up, so
                                        // the request is dropped and the flow stops with a toast.
                                        if(object.isNull("email")){

                                            Utility.showToast(LoginActivity.this,"Facebook is not registered with email or it is not active");
                                            thirdPartyLoginRequest=null;
                                        }
                                        else {
                                            try {
                                                if (!object.isNull("email")) {
                                                    editor.putString(getString(R.string.customer_email_id), object.getString("email"));
                                                    thirdPartyLoginRequest.setEmail(object.getString("email"));
                                                    // The stored customer id (default "0") is sent as
                                                    // the guest customer id.
                                                    thirdPartyLoginRequest.setGuestCustomerId(Utility.parseIntFromDigitsText(preferences.getString(getString(R.string.customer_id), "0")));
                                                    thirdPartyLoginRequest.setProviderSystemName("ExternalAuth.Facebook");
                                                    thirdPartyLoginRequest.setExternalDisplayIdentifier(object.getString("id"));
                                                    thirdPartyLoginRequest.setExternalIdentifier(object.getString("id"));
                                                    // The same Facebook access token fills both token
                                                    // fields.
                                                    thirdPartyLoginRequest.setOAuthAccessToken(loginResult.getAccessToken().getToken());
                                                    thirdPartyLoginRequest.setOAuthToken(loginResult.getAccessToken().getToken());
                                                }
                                                if (!object.isNull("last_name")) {
                                                    editor.putString(getString(R.string.customer_last_name), object.getString("last_name"));
                                                    thirdPartyLoginRequest.setLastName(object.getString("last_name"));
                                                }
                                                if (!object.isNull("first_name")) {
                                                    editor.putString(getString(R.string.customer_first_name), object.getString("first_name"));
                                                    thirdPartyLoginRequest.setFirstName(object.getString("first_name"));
                                                }
                                            } catch (JSONException e) {
                                                // A JSON error is only logged. Any fields already
                                                // set stay on the request, and the flow still goes
                                                // on to verifyEmail.
                                                Log.e(TAG, "" + e.getMessage());
                                            }
                                            // The user stays marked as logged out until the lookup
                                            // in onSucess finds an active customer.
                                            editor.putBoolean(getString(R.string.isLoggedIn), false);
                                            editor.putInt("LOGIN_TYPE", Utility.FACEBOOK_THIRD_PARTY_LOGIN);
                                            editor.commit();
                                            // Looks up by email only. Because
                                            // thirdPartyLoginRequest is non-null, onSucess will
                                            // take its social-login branches.
                                            verifyEmail(thirdPartyLoginRequest.getEmail(), null);
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Limits the Graph response to the fields the callback reads.
                        parameters.putString("fields", "id,email,first_name,last_name");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    // A cancelled Facebook login leaves the screen unchanged.
                    @Override
                    public void onCancel() {
                    }

                    // A Facebook error is ignored, so the user simply stays on the login screen.
                    @Override
                    public void onError(FacebookException exception) {
                    }
                });

        //Configure Google + Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                .requestScopes(new Scope(Scopes.PLUS_LOGIN), new Scope(Scopes.PLUS_ME)).build();
        // Build a GoogleApiClient with access to GoogleSignIn.API and the options above.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        // The Google client above requests the email scope and is auto-managed with this activity
        // as its listener, so connection failures arrive in onConnectionFailed.
        googleLoginButton = (Button) findViewById(R.id.google_plus);
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signs out first so that the account chooser appears on every tap instead of
                // silently reusing the last account. The sign-in screen is only launched once the
                // sign-out result arrives.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                                // The result comes back to onActivityResult under
                                // RC_GOOGLE_SIGN_IN.
                                startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
                            }
                        });

                BDAnalytics.trackScreenEvent(getString(R.string.LOGIN_GOOGLE), "click", "Google Plus");
            }
        });


        emailAddress = (EditText) findViewById(R.id.emailAddress);
        password =(EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.btnLogin);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from outliving the activity's visible window, for
        // example when a child activity opens.
        if(progressDialog != null)
            progressDialog.dismiss();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Each child screen that returns RESULT_OK has its result handed to this activity's
        // caller, and this activity then finishes. Any other result code leaves the user on the
        // login screen.
        switch(requestCode) {
            case RC_REGISTER_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return;

            case RC_VERIFY_OTP_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return;

            // After a successful email or phone capture, the main container screen is started as
            // well before finishing.
            case RC_CAPTURE_EMAIL_PHONE_ACTIVITY:
                if(resultCode == RESULT_OK) {
                    setResult(RESULT_OK, intent);
                    Intent i = new Intent(this, ContainerActivity.class);
                    startActivity(i);
                    finish();
                }
                return;

            case RC_FORGOT_PASSWORD_ACTIVITY:
                if(resultCode == RESULT_OK) {
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return;

            case RC_GOOGLE_SIGN_IN:
                // The intent is parsed whatever the result code is. A null result is handled at
                // the top of handleSignInResult.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                handleSignInResult(result);

                return;

            default:
                // Only the Facebook login request code is forwarded, which fires the
                // FacebookCallback registered in setupView. Any other unknown code is ignored.
                if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    callbackManager.onActivityResult(requestCode, resultCode, intent);

                }


        }


    }

    /**
     * Turns a Google sign-in result into a ThirdPartyLoginRequest and starts the same email lookup
     * that the Facebook flow uses.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if(result == null){
            Utility.showToast(this, "Sign in error, Please try again!");
            return;
        }
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {

            GoogleSignInAccount acct = result.getSignInAccount();
            Log.d(TAG, "handleSignInResult:" + acct.getEmail()+ "Id" + acct.getDisplayName() + "Display name");
            int rand = new Random().nextInt(50) + 1000;
            editor.putString(getString(R.string.customer_email_id), acct.getEmail());
            // Preferences get the whole display name as the last name and an empty first name. The
            // split below is used only for the request.
            editor.putString(getString(R.string.customer_last_name), acct.getDisplayName());
            editor.putString(getString(R.string.customer_first_name),"");
            editor.putBoolean(getString(R.string.isLoggedIn), false);
            editor.putInt("LOGIN_TYPE", Utility.GOOGLE_THIRD_PARTY_LOGIN);
            editor.commit();

            String firstName="";
            String lastName="";
            if (acct.getDisplayName() != null){
                // Splits on single spaces. The first word becomes the first name and the rest,
                // joined and trimmed, becomes the last name. For example, "A B C" gives first "A"
                // and last "B C", while "A" alone gives an empty last name.
                String[] fullName  = acct.getDisplayName().split(" ");
                if (fullName != null && fullName.length > 0){
                    firstName = fullName[0];
                    for (int counter=1; counter<fullName.length; counter++){
                        lastName = lastName+fullName[counter]+" ";
                    }

                    lastName = lastName.trim();
                }
            }

            thirdPartyLoginRequest=new ThirdPartyLoginRequest();
            thirdPartyLoginRequest.setGuestCustomerId(Utility.parseIntFromDigitsText(preferences.getString(getString(R.string.customer_id), "0")));
            thirdPartyLoginRequest.setEmail(acct.getEmail());
            thirdPartyLoginRequest.setFirstName(firstName);
            thirdPartyLoginRequest.setLastName(lastName);
            thirdPartyLoginRequest.setExternalDisplayIdentifier(acct.getId());
            thirdPartyLoginRequest.setExternalIdentifier(acct.getId());
            // The Google ID token fills both token fields, in place of an OAuth access token.
            thirdPartyLoginRequest.setOAuthAccessToken(acct.getIdToken());
            thirdPartyLoginRequest.setOAuthToken(acct.getIdToken());
            thirdPartyLoginRequest.setProviderSystemName("ExternalAuth.Google");
            // thirdPartyLoginRequest is now non-null, so onSucess handles the lookup as a social
            // login.
            verifyEmail(thirdPartyLoginRequest.getEmail(), null);
        } else {
            Log.d(TAG, "handleSignInResult:" + result.isSuccess());
            Utility.showToast(this, "Sign in error, Please try again!");
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only acts when no resolution is already running and Google offers one the user can
        // complete.
        if (!mIntentInProgress && result.hasResolution()) {
            try {
                mIntentInProgress = true;
                // If the resolution screen cannot be started, the flag is reset and the client
                // reconnects so that a later failure can try again.
                startIntentSenderForResult(result.getResolution().getIntentSender(), 0, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The base handler runs first, then the keyboard is hidden before the button is identified
        // by id.
        super.onClick(v);
        Utility.hideKeyBoard(this);
        if(v.getId() == R.id.btnLogin) {
            // The checks run in order: empty email, email pattern, empty password. The first one
            // that fails marks its field with an error, moves focus there and stops.
            if (emailAddress.getText().toString().trim().equals("")) {
                emailAddress.setError(getString(R.string.empty_email_error));
                emailAddress.requestFocus();
                return;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress.getText().toString().trim()).matches()) {
                emailAddress.setError(getString(R.string.invalid_email_error));
                emailAddress.requestFocus();
                return;
            } else if (password.getText().toString().trim().equals("")) {
                password.setError(getString(R.string.empty_password_error));
                password.requestFocus();
                return;
            } else {
                // The email is passed untrimmed and validateUser trims it. The password is sent
                // exactly as typed, so a whitespace-only password is rejected but surrounding
                // spaces are kept.
                String emailString=emailAddress.getText().toString();
                String passwordString=password.getText().toString();
                CustomerByEmailOrPhoneRequest request = new CustomerByEmailOrPhoneRequest();
                request.setEmail(emailString);
                validateUser(emailString, passwordString);
                BDAnalytics.trackScreenEvent(getString(R.string.LOGIN_SIGNIN), "click", "Login");
            }
        }
        else if(v.getId() == R.id.btnRegistration) {
            openActivityForResult(RC_REGISTER_ACTIVITY, null);
            BDAnalytics.trackScreenEvent(getString(R.string.LOGIN_SIGNIN), "click", "Sign Up");
        }
        else if(v.getId() == R.id.btnForget) {

            // The forgot flow takes the email field as either exactly ten digits, looked up as a
            // phone number (for example "9876543210"), or a valid email address, looked up as
            // email.
            if(emailAddress != null && emailAddress.getText() != null && emailAddress.getText().toString().trim().length() > 0) {
                if(emailAddress.getText().toString().trim().matches("[0-9]{10,10}")) {
                    // The flag is set before verifyEmail so that its analytics event, and the
                    // onSucess or onFailure handling, follow the forgot-password path.
                    isForgotPassword = true;
                    verifyEmail(null, emailAddress.getText().toString().trim());
                } else if (Patterns.EMAIL_ADDRESS.matcher(emailAddress.getText().toString().trim()).matches()) {
                    isForgotPassword = true;
                    verifyEmail(emailAddress.getText().toString().trim(), null);
                }
                else {
                    Utility.showToast(this, "It seems your e-mail field contains invalid value");
                }
            }
            else {
                Utility.showToast(this, "It seems your e-mail field is empty");
            }
        }
    }
    /**
     * Starts the child screen for the given code. Every code except registration copies the bundle
     * into the intent's extras, so those callers must pass a bundle. An unknown code does nothing.
     */
    private void openActivityForResult(int requestCode, Bundle bundle) {
        if(requestCode == RC_REGISTER_ACTIVITY) {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivityForResult(intent, RC_REGISTER_ACTIVITY);
        }
        else if(requestCode == RC_CAPTURE_EMAIL_PHONE_ACTIVITY) {
            Intent intent = new Intent(this, CaptureEmailPhoneActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, RC_CAPTURE_EMAIL_PHONE_ACTIVITY);
        }
        else if(requestCode== RC_VERIFY_OTP_ACTIVITY) {
            Intent intent = new Intent(this, VerifyOTPActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, RC_VERIFY_OTP_ACTIVITY);
        }
        else if(requestCode== RC_FORGOT_PASSWORD_ACTIVITY) {
            Intent intent = new Intent(this, ForgotPasswordChangeActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, RC_FORGOT_PASSWORD_ACTIVITY);
        }

    }
    /**
     * Logging into the application for the specified credential combination
     * @param username email address
     * @param password Password
     */
    private void validateUser(String username, String password) {

        // The dialog is hidden in both the success and error listeners.
        progressDialog.show();
        String url = URLFactory.CUSTOMER_LOGIN;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Email", username.trim());
            jsonObject.put("password", password);
            // CustomerId is added only when the stored LOGIN_TYPE is GUEST_USER. An unset type
            // reads as 0.
            if(preferences.getInt("LOGIN_TYPE", 0) == Utility.GUEST_USER)
                jsonObject.put("CustomerId",preferences.getString(getString(R.string.customer_id), "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The password is left out of the log
        Log.d("BD.Login+Params : ", "Email: " + jsonObject.optString("Email"));
        // Posts the credentials as a JSON body. The listeners below run on the main thread once
        // Volley delivers the result.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.hide();
                if (response != null) {
                    Log.d("BD.Login+Response :", response.toString());
                    Gson gson = new Gson();
                    CustomerByEmailOrPhoneResponse loginResponse = gson.fromJson(response.toString(), CustomerByEmailOrPhoneResponse.class);
                    if (loginResponse != null && loginResponse.getStatus() != null) {
                        com.velvetia.bajajdigital.services.model.Status status = loginResponse.getStatus();
                        // A status code of 0 means success here, as it does in onSucess.
                        if (status.getStatusCode() == 0) {
                            // Hands the raw response JSON to BDManager before the individual
                            // fields are staged in preferences.
                            BDManager.getInstance().setUserInfo(response);
                            customerId = loginResponse.getCustomerId().toString();
                            editor.putString(getString(R.string.customer_id), customerId);
                            editor.putInt("LOGIN_TYPE", Utility.NORMAL_USER);
                            editor.putString(getString(R.string.customer_email_id), "" + loginResponse.getEmail());
                            editor.putString(getString(R.string.customer_last_name), "" + loginResponse.getLastName());
                            editor.putString(getString(R.string.customer_first_name), "" + loginResponse.getFirstName());
                            editor.putString(getString(R.string.customer_phone_no), "" + loginResponse.getPhoneNumber());
                            editor.putString("reward_points", loginResponse.AvailbleRewardsPoints);
                            // An active customer is marked logged in, and this activity returns
                            // RESULT_OK. An inactive one stays logged out and is sent to OTP
                            // verification with the phone number and customer id.
                            if(loginResponse.isActive()) {
                                editor.putBoolean(getString(R.string.isLoggedIn), true);
                                editor.commit();
                                setResult(RESULT_OK, getIntent());
                                finish();
                            }
                            else {
                                editor.putBoolean(getString(R.string.isLoggedIn), false);
                                editor.commit();
                                Bundle bundle = new Bundle();
                                bundle.putString("PHONE_NUMBER", "" + loginResponse.getPhoneNumber());
                                bundle.putString("CUSTOMER_ID", "" + loginResponse.getCustomerId());
                                bundle.putBoolean("IS_FROM_HOME_SCREEN", true);
                                openActivityForResult(RC_VERIFY_OTP_ACTIVITY, bundle);

                            }

                        } else {
                            // A non-zero status shows the server's display message and keeps the
                            // user on this screen.
                            Utility.showToast(LoginActivity.this, status.getDisplayMessage());
                        }
                    } else {
                        // A response that cannot be parsed, or that has no status, gets the
                        // generic error toast.
                        Utility.showToast(LoginActivity.this, getString(R.string.volley_error_response));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();
                if(error != null && error.getMessage() != null) {
                    Log.d("BD.Login+Error : ", error.getMessage());
                }
                Utility.showToast(LoginActivity.this, getString(R.string.volley_error_response));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return ApiAuthentication.getAuthParams(LoginActivity.this);
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Volley runs this on its network thread before delivery. It stores the response's
                // "NewCredentials" header through ApiAuthentication and then parses the body as
                // usual.
                Map<String, String> responseHeaders = response.headers;
                ApiAuthentication.setAuthParams(LoginActivity.this, responseHeaders.get("NewCredentials"));
                return super.parseNetworkResponse(response);
            }
        };
        // Sent through the application-wide Volley queue.
        BajajApplication.getInstance().addToRequestQueue(jsObjRequest);
    }
    /**
     * Only the overload with a request code is used by this screen.
     */
    @Override
    public void onSucess(Object object) {
    }
    @Override
    public void onSucess(Object object, int requestCode) {
        // Handles the result of verifyEmail. A status of 0 with an active customer either finishes
        // a social login or opens the password reset screen. A status of 0 with an inactive
        // customer sends a social login to capture or OTP, or a forgot request to password reset.
        // A non-zero status sends a social login to email or phone capture, and otherwise shows a
        // toast. A success result with neither flag set changes nothing.
        if(object instanceof CustomerByEmailOrPhoneResponse) {
            CustomerByEmailOrPhoneResponse customerByEmailOrPhoneResponse = (CustomerByEmailOrPhoneResponse) object;
            if(customerByEmailOrPhoneResponse.getStatus() != null && customerByEmailOrPhoneResponse.getStatus().getStatusCode() == 0) {
                if (customerByEmailOrPhoneResponse.isActive()) {
                    if(thirdPartyLoginRequest != null){
                        // The full response is stored as JSON under CUSTOMER_INFO, next to the
                        // individual fields.
                        editor.putString("CUSTOMER_INFO", new Gson().toJson(customerByEmailOrPhoneResponse));
                        // Names come from the social provider instead of the server response, and
                        // the avatar URL is left empty.
                        extractCustomerInfo(customerByEmailOrPhoneResponse.getCustomerId()+"",customerByEmailOrPhoneResponse.getEmail(),thirdPartyLoginRequest.getLastName(),thirdPartyLoginRequest.getFirstName(),customerByEmailOrPhoneResponse.getPhoneNumber(),"",customerByEmailOrPhoneResponse.AvailbleRewardsPoints);
                        editor.putBoolean(getString(R.string.isLoggedIn), true);
                        editor.commit();
                        // Cleared so that a later lookup result is not treated as this social
                        // login.
                        thirdPartyLoginRequest=null;
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }else if(isForgotPassword) {
                        editor.putString("CUSTOMER_INFO", new Gson().toJson(customerByEmailOrPhoneResponse));
                        extractCustomerInfo(customerByEmailOrPhoneResponse.getCustomerId()+"",customerByEmailOrPhoneResponse.getEmail(),customerByEmailOrPhoneResponse.getLastName(),customerByEmailOrPhoneResponse.getFirstName(),customerByEmailOrPhoneResponse.getPhoneNumber(),"",customerByEmailOrPhoneResponse.AvailbleRewardsPoints);
                        editor.putInt("LOGIN_TYPE", Utility.NORMAL_USER);
                        editor.putBoolean(getString(R.string.isLoggedIn), false);
                        editor.commit();
                        // Reset so that the next lookup is not treated as a forgot-password
                        // request.
                        isForgotPassword = false;

                        Bundle bundle = new Bundle();
                        bundle.putString("PHONE_NUMBER", "" + customerByEmailOrPhoneResponse.getPhoneNumber());
                        bundle.putBoolean("FORGOT_PASSWORD", true);
                        bundle.putString("EMAIL", customerByEmailOrPhoneResponse.getEmail());
                        bundle.putString("CUSTOMER_ID", "" + customerByEmailOrPhoneResponse.getCustomerId());
                        openActivityForResult(RC_FORGOT_PASSWORD_ACTIVITY, bundle);

                    }

                } else {
                    if(thirdPartyLoginRequest != null){
                        editor.putString("CUSTOMER_INFO", new Gson().toJson(customerByEmailOrPhoneResponse));
                        extractCustomerInfo(customerByEmailOrPhoneResponse.getCustomerId()+"",customerByEmailOrPhoneResponse.getEmail(),thirdPartyLoginRequest.getLastName(),thirdPartyLoginRequest.getFirstName(),customerByEmailOrPhoneResponse.getPhoneNumber(),"",customerByEmailOrPhoneResponse.AvailbleRewardsPoints);
                        editor.putBoolean(getString(R.string.isLoggedIn), false);
                        editor.commit();
                        Bundle bundle = new Bundle();
                        String contactNumber = customerByEmailOrPhoneResponse.getPhoneNumber();
                        // If the server has no usable phone number, the capture screen receives
                        // the request, now carrying the server's customer id as its guest id.
                        // Otherwise OTP verification gets the normalised number.
                        if(!Utility.isValidPhoneNumber(contactNumber)){
                            thirdPartyLoginRequest.setGuestCustomerId(customerByEmailOrPhoneResponse.getCustomerId());
                            bundle.putSerializable("THIRD_PARTY_LOGIN_REQUEST", thirdPartyLoginRequest);
                            openActivityForResult(RC_CAPTURE_EMAIL_PHONE_ACTIVITY, bundle);
                            // Nulled only after the capture screen has been started with its own
                            // serialized copy in the bundle.
                            thirdPartyLoginRequest = null;
                        }
                        else{
                            bundle.putString("PHONE_NUMBER", Utility.getValidPhoneNumber(contactNumber));
                            bundle.putString("CUSTOMER_ID", "" + customerByEmailOrPhoneResponse.getCustomerId());
                            openActivityForResult(RC_VERIFY_OTP_ACTIVITY, bundle);
                            thirdPartyLoginRequest = null;
                        }

                    }else if(isForgotPassword){

                        editor.putString("CUSTOMER_INFO", new Gson().toJson(customerByEmailOrPhoneResponse));
                        extractCustomerInfo(customerByEmailOrPhoneResponse.getCustomerId()+"",customerByEmailOrPhoneResponse.getEmail(),customerByEmailOrPhoneResponse.getLastName(),customerByEmailOrPhoneResponse.getFirstName(),customerByEmailOrPhoneResponse.getPhoneNumber(),"",customerByEmailOrPhoneResponse.AvailbleRewardsPoints);
                        editor.putInt("LOGIN_TYPE", Utility.NORMAL_USER);
                        editor.putBoolean(getString(R.string.isLoggedIn), false);
                        editor.commit();
                        isForgotPassword = false;

                        Bundle bundle = new Bundle();
                        bundle.putString("PHONE_NUMBER", "" + customerByEmailOrPhoneResponse.getPhoneNumber());
                        bundle.putBoolean("FORGOT_PASSWORD", true);
                        bundle.putString("EMAIL", customerByEmailOrPhoneResponse.getEmail());
                        bundle.putString("CUSTOMER_ID", "" + customerByEmailOrPhoneResponse.getCustomerId());
                        openActivityForResult(RC_FORGOT_PASSWORD_ACTIVITY, bundle);
                    }
                }
            }
            else {
                if(thirdPartyLoginRequest != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("THIRD_PARTY_LOGIN_REQUEST", thirdPartyLoginRequest);
                    openActivityForResult(RC_CAPTURE_EMAIL_PHONE_ACTIVITY, bundle);
                    thirdPartyLoginRequest = null;
                }
                else {
                    // Shown for a failed lookup that came from the forgot flow or from no
                    // particular flow.
                    Utility.showToast(LoginActivity.this,"Email or Phone Number doesn't exists.");
                }
            }
        }
    }
    /**
     * Only stages values on the shared editor. The caller must commit, or they will be written by
     * the next commit from some other flow.
     */
    private void extractCustomerInfo(String customer_id,String email,String last_name,String first_name,String contactNumber,String avatarUrl,String rewardPoints){
        editor.putString(getString(R.string.customer_id), customer_id);
        editor.putString(getString(R.string.customer_phone_no),contactNumber);
        editor.putString(getString(R.string.customer_email_id), email);
        editor.putString(getString(R.string.customer_last_name), last_name);
        editor.putString(getString(R.string.customer_first_name), first_name);
        editor.putString(getString(R.string.customer_image_url), avatarUrl);
        editor.putString("reward_points", rewardPoints);
    }
    /**
     * Only BDError failures are handled. In the forgot flow its message is shown and the flag is
     * reset. Otherwise the capture screen opens in registration mode with whatever
     * thirdPartyLoginRequest currently holds.
     */
    @Override
    public void onFailure(Object object) {
        if(object != null && object instanceof BDError) {
            if(isForgotPassword) {
                Utility.showToast(LoginActivity.this, ((BDError)object).getErrorMessage());
                isForgotPassword = false;
            }
            else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_REGISTRATION_FLOW", true);
                bundle.putSerializable("THIRD_PARTY_LOGIN_REQUEST", thirdPartyLoginRequest);
                openActivityForResult(RC_CAPTURE_EMAIL_PHONE_ACTIVITY, bundle);
                thirdPartyLoginRequest = null;
            }
        }
    }
    /**
     * Builds a lookup by email or by phone (the caller passes one and leaves the other null), adds
     * the stored customer id as the guest id, and sends it with request code 0. onSucess does not
     * check that code; it branches on the response type and the two flags. The analytics event
     * fires only in the forgot flow.
     */
    private void verifyEmail(String emailId, String phoneNO) {
        CustomerByEmailOrPhoneRequest request = new CustomerByEmailOrPhoneRequest();
        if(emailId != null)
            request.setEmail(emailId);
        if(phoneNO != null)
            request.setPhoneNumber(phoneNO);
        request.setGuestCustomerId(Utility.parseIntFromDigitsText(preferences.getString(getString(R.string.customer_id), "0")));
        requestFactory.sendRequest(RequestFactory.CUSTOMER_BY_EMAIL_PHONE, 0, request);
        if(isForgotPassword)
            BDAnalytics.trackScreenEvent(getString(R.string.LOGIN_FORGET), "click", "Forgot Password");
    }

}
