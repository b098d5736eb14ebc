/*
 * Collects a new user's name, email, password, country and role, checks them with annotation
 * rules, and posts them as a form to the profile endpoint. onCreate requests the country list with
 * a GET whose reply goes to SignUpCountryResponseHandler, and it wires the sign-up, sign-in and
 * country-row clicks. The sign-up click runs the Validator only once countryId is non-null. The
 * Validator then calls back onValidationSucceeded or onValidationFailed. On success the POST's
 * progress and reply are passed to listener and handler objects that each receive this activity.
 */
package com.ixvidex.findjobs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.util.NetworkUtils;
import app.util.ApiConstants;

import analytics.AnalyticsBundles;


import request.FormDataBody;

import http.HttpRequest;

import dialog.SearchableDialog;

import model.CountryItem;

import com.mobsandgeeks.saripaar.Validator;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.mobsandgeeks.saripaar.annotation.Password;

import app.activity.SignUpCountryResponseHandler;
import app.activity.SignUpDialogListener;
import app.activity.SignUpResponseHandler;

import com.mobsandgeeks.saripaar.Rule;

/**
 * Sign-up form. The field annotations carry the checks: name 3 to 35 characters with trimming,
 * email format, and a password rule followed by a minimum length of 6 with no maximum.
 * The Validator answers through onValidationSucceeded and onValidationFailed.
 */
public class SignUpActivity extends AppCompatActivity implements Validator.ValidationListener {

    /**
     * The order numbers fix the sequence in which the Validator checks the rules across all three
     * fields. onValidationFailed receives a single view and rule, so the failure shown is the
     * first one in this order.
     */
    @Required(order = 1)
    @TextRule(order = 2, minLength = 3, maxLength = 35, trim = true, message = "Enter Valid Full Name")
    public EditText nameInput;
    @Required(order = 3)
    @Email(order = 4, message = "Please Check and Enter a valid Email Address")
    public EditText emailInput;
    @Required(order = 5)
    @Password(order = 6, message = "Enter a Valid Password")
    @TextRule(order = 7, minLength = 6, message = "Enter a Password Correctly")
    public EditText passwordInput;
    public Button signUpButton;
    public ProgressDialog progressDialog;
    public TextView countryNameText, signInText;
    public LinearLayout countryLayout;

    public SearchableDialog countryPicker;
    public ArrayList<CountryItem> countries;
    public ArrayList<String> countryNames;

    /**
     * These strings are filled from the inputs only in onValidationSucceeded, just before the
     * POST, so they hold the values that were last sent.
     */
    public String countryId, userName, userEmail, userPassword;
    public RadioButton rbJobProvider;

    public Validator validator;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Both lists start empty on every creation, and no method in this class adds to them.
        countries = new ArrayList<>();
        countryNames = new ArrayList<>();

        progressDialog = new ProgressDialog(this);

        nameInput = findViewById(R.id.edt_name);
        emailInput = findViewById(R.id.edt_email);
        passwordInput = findViewById(R.id.edt_password);
        countryNameText = findViewById(R.id.txt_country_name);
        countryLayout = findViewById(R.id.linearLayout_changeCity);
        signUpButton = findViewById(R.id.button_sign_up);
        signInText = findViewById(R.id.text_sign_in);
        rbJobProvider = findViewById(R.id.rbJobProvider);

        // When offline, only a toast appears and this class makes no retry. Sign-up then stops at
        // the country check unless countryId is set some other way.
        if (NetworkUtils.isNetworkAvailable(SignUpActivity.this)) {

            HttpRequest request = HttpRequest.newRequest(ApiConstants.COUNTRY_LIST_URL);

            // Field Request Type
            request.method = "GET";
            // Set timeout
            request.timeout = 120000; // in-milliseconds

            request.responseHandler = new SignUpCountryResponseHandler(SignUpActivity.this);
            request.execute();

        } else {
            Toast.makeText(SignUpActivity.this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }

        // The analytics event is logged on every tap, before the country check, so taps that fail
        // the check are counted too.
        signUpButton.setOnClickListener(v -> {

            // Calling The Custom Bundles Class
            Bundle bundle = AnalyticsBundles.create("signup", "Sign Up Button");

            // Sending Bundles to Firebase Analytics
            mFirebaseAnalytics.logEvent("sign_up_button", bundle);

            // validate() is reached only through this branch, so onValidationSucceeded can rely on
            // countryId being non-null when it adds user_coun_id.
            if (countryId != null) {
                Log.e("", "CountryId: " + countryId);
                validator.validate();
            } else {
                Toast.makeText(SignUpActivity.this, "Please select your country", Toast.LENGTH_SHORT).show();
            }
        });

        signInText.setOnClickListener(view -> {

            // Creating Intent
            Intent signInIntent = new Intent(SignUpActivity.this.getApplicationContext(), SignInActivity.class);

            // Calling The Custom Bundles Class
            Bundle bundle = AnalyticsBundles.create("signin", "Sign in Screen");

            // Sending Bundles to Firebase Analytics
            mFirebaseAnalytics.logEvent("sign_in_screen_event", bundle);

            // With FLAG_ACTIVITY_CLEAR_TOP, if SignInActivity is already in the task, the
            // activities above it, this one included, are finished and that instance is reused.
            // Otherwise a new one is started on top.
            signInIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SignUpActivity.this.startActivity(signInIntent);
        });

        countryLayout.setOnClickListener(view -> {
            // countryPicker is never created in this class. Taps on the row are ignored until it is
            // assigned.
            if (countryPicker != null) {
                countryPicker.show();
            }
        });

        // The validator is created after the click listeners. This works because clicks are only
        // delivered after onCreate returns.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onValidationSucceeded() {

        if (NetworkUtils.isNetworkAvailable(SignUpActivity.this)) {
            userName = nameInput.getText().toString();
            userEmail = emailInput.getText().toString();
            userPassword = passwordInput.getText().toString();
            // User type is "2" only when the job-provider radio button is checked. Any other
            // state, including no choice at all, sends "1".
            String userType = rbJobProvider.isChecked() ? "2" : "1";

            HttpRequest request = HttpRequest.newRequest(ApiConstants.ADD_PROFILE_URL);

            // Field Request Type
            request.method = "POST";
            // Set timeout
            request.timeout = 120000; // in-milliseconds
            // A FormDataBody is set so that the addStringParam calls below are sent as form fields
            // in the POST body.
            request.body = new FormDataBody();

            request.addStringParam("user_type", userType);
            request.addStringParam("user_coun_id", countryId);
            request.addStringParam("user_name", userName);
            request.addStringParam("user_email", userEmail);
            request.addStringParam("user_password", userPassword);

            request.listener = new SignUpDialogListener(SignUpActivity.this);
            request.responseHandler = new SignUpResponseHandler(SignUpActivity.this);
            request.execute();

        } else {
            Toast.makeText(SignUpActivity.this, getString(R.string.conne_msg1), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onValidationFailed(View view, Rule<?> validationError) {

        // The message is the one given in the failing annotation, for example "Enter Valid Full
        // Name" when the trimmed name is shorter than 3 characters.
        String message = validationError.getFailureMessage();

        // EditText failures get focus and an inline error on that field. Any other view produces
        // only a generic toast, with no link to the rule's message.
        if (view instanceof EditText) { // Handle EditText errors.
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            // ... Handle other views errors.
            Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
        }
    }
}
