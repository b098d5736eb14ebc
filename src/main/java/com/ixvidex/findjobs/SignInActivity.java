package com.ixvidex.findjobs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.SignInInterstitialListener;
import app.activity.SignInInterstitialLoadListener;
import app.activity.UpdateDeviceResponseHandler;
import app.util.AdManager;
import app.util.ApiConstants;
import app.util.NetworkUtils;

import http.HttpRequest;

import request.FormDataBody;

/**
 * Sign-in screen: the only way in for a user, and the way to SignUpActivity and
 * ForgotPasswordActivity, which are started on top of it so that they can return here. The form is
 * checked like the sign-up form. A successful login stores the session, links this device to the
 * user and opens the employer or seeker shell, after the interstitial where the server allows it.
 */
public class SignInActivity extends AppCompatActivity implements Validator.ValidationListener {

    private static final String TAG = "SignInActivity";

    @Required(order = 1)
    @Email(order = 2, message = "Please Check and Enter a valid Email Address")
    public EditText emailField;
    @Required(order = 3)
    @Password(order = 4, message = "Enter a Valid Password")
    @TextRule(order = 5, minLength = 6, message = "Enter a Password Correctly")
    public EditText passwordField;

    public Button signInButton;
    public TextView signUpText, forgotPasswordText;
    public Validator validator;
    public MyApplication app;

    /** Set by SignInInterstitialLoadListener when the ad has loaded, null otherwise. */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        app = MyApplication.getInstance();

        emailField = findViewById(R.id.edt_email);
        passwordField = findViewById(R.id.edt_password);
        signInButton = findViewById(R.id.button_sign_in);
        signUpText = findViewById(R.id.text_sign_up);
        forgotPasswordText = findViewById(R.id.text_forgot_password);

        validator = new Validator(this);
        validator.setValidationListener(this);

        signInButton.setOnClickListener(view -> validator.validate());

        // Both screens come back here with CLEAR_TOP, so this one is not finished.
        signUpText.setOnClickListener(view -> startActivity(new Intent(this, SignUpActivity.class)));
        forgotPasswordText.setOnClickListener(view -> startActivity(new Intent(this, ForgotPasswordActivity.class)));

        // The interstitial is loaded ahead, with the same server switch as Home's; it is shown
        // after a successful login if it has arrived by then.
        if (ApiConstants.skipLoginAdStatus.equals("1") && AdManager.shouldShowAd()) {
            InterstitialAd.load(this, getString(R.string.admob_interstitial_id),
                    new AdRequest.Builder().build(), new SignInInterstitialLoadListener(this));
        }
    }

    @Override
    public void onValidationSucceeded() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            String email = emailField.getText().toString().trim();
            String password = passwordField.getText().toString();
            new LoginTask().execute(ApiConstants.USER_LOGIN_URL + Uri.encode(email) + "&user_p=" + Uri.encode(password));
        } else {
            showToast(getString(R.string.conne_msg1));
        }
    }

    @Override
    public void onValidationFailed(View view, Rule<?> failedRule) {
        String message = failedRule.getFailureMessage();
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the login answer: JOBS_APP {status, message, data:[user]}; a user_id above 0 signs in,
     * anything else shows the server's message and stays.
     */
    public void onLoginResponse(String json) {
        if (json == null || json.length() == 0) {
            showToast(getString(R.string.nodata));
            return;
        }
        try {
            JSONObject jobj = new JSONObject(json).getJSONObject("JOBS_APP");
            Log.e(TAG, "Sign-in DATA: " + jobj);
            ApiConstants.responseStatus = jobj.optString("status", "");
            ApiConstants.responseMessage = jobj.optString("message", "");
            if (ApiConstants.responseStatus.equals("ok")) {
                JSONObject user = jobj.getJSONArray("data").getJSONObject(0);
                if (user.getInt("user_id") > 0) {
                    saveSession(user);
                    updateDevice(user.getString("user_id"));
                    if (!ApiConstants.responseMessage.isEmpty()) {
                        showToast(ApiConstants.responseMessage);
                    }
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new SignInInterstitialListener(this));
                        interstitialAd.show(this);
                        AdManager.prepareAds();
                    } else {
                        openNextScreen();
                    }
                    return;
                }
            }
            showToast(ApiConstants.responseMessage);
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(getString(R.string.nodata));
        }
    }

    /**
     * Stores the six user values, the flags and the sign-in time, and sets the statics that the
     * shells and the log-outs use: the employer's company (id, verified flag, name) and the
     * seeker's CV. They are written on every login, so nothing of a previous user is kept.
     */
    public void saveSession(JSONObject user) throws JSONException {
        String hasOutline = user.optString("user_has_outline", "0");
        String hasResume = user.optString("user_has_resume", "0");
        String resume = user.optString("user_resume", "");
        app.saveUserInfo(user.getString("user_id"), user.optString("user_name", ""),
                user.optString("user_email", ""), hasOutline, hasResume, resume);
        app.setLoggedIn(true);
        boolean provider = "2".equals(user.optString("user_type"));
        app.setJobProvider(provider);
        app.setLastSessionTime(AdManager.currentTime());

        boolean hasCompany = provider && "1".equals(hasOutline);
        ApiConstants.companyId = hasCompany ? user.optInt("outl_id", 0) : 0;
        ApiConstants.companyVerified = hasCompany ? user.optInt("outl_verified", 0) : 0;
        ApiConstants.companyName = hasCompany ? user.optString("outl_name", "") : "";
        ApiConstants.userResume = !provider && "1".equals(hasResume) ? resume : "";
    }

    /** Links this device (the id the splash registered) to the user who just signed in. */
    public void updateDevice(String userId) {
        HttpRequest request = HttpRequest.newRequest(ApiConstants.UPDATE_DEVICE_URL + "&api_version=1.0");
        request.method = "POST";
        request.timeout = 120000;
        request.body = new FormDataBody();
        request.addParam("devi_id", ApiConstants.deviceId);
        request.addStringParam("devi_user_id", userId);
        request.responseHandler = new UpdateDeviceResponseHandler();
        request.execute();
    }

    /** Opens the employer or the seeker shell and leaves this screen. */
    public void openNextScreen() {
        Intent intent = new Intent(getApplicationContext(),
                app.isJobProvider() ? JobProviderMainActivity.class : MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        interstitialAd = null;
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(SignInActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    public final class LoginTask extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SignInActivity.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... urls) {
            return NetworkUtils.fetch(urls[0]);
        }

        @Override
        public void onPostExecute(String json) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            onLoginResponse(json);
        }
    }
}
