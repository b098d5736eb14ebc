/*
 * Lets a signed-in user post an e-mail address to SEND_RESUME_URL so the CV can be sent there. The
 * field is prefilled from the email extra, and Saripaar checks it when Send is tapped. Only a
 * valid address reaches onValidationSucceeded, which builds the request. Progress and the answer
 * are handled by separate listener and handler classes that receive this activity.
 */
package com.ixvidex.findjobs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;

import app.activity.EmailResponseHandler;
import app.activity.SendEmailProgressListener;
import app.util.ApiConstants;
import app.util.NetworkUtils;

import http.HttpRequest;
import request.FormDataBody;

/**
 * A signed-in seeker sends their CV to an e-mail address (prefilled from the extra "email", the
 * job's company address when started from a job). The address is posted to SEND_RESUME_URL for
 * the user; EmailResponseHandler reads the answer.
 */
public class SendEmail extends AppCompatActivity implements Validator.ValidationListener {

    public Toolbar toolbar;
    public MyApplication app;
    public ProgressDialog progressDialog;

    /**
     * Checked in order: the field must be filled, and then it must hold a well-formed address.
     */
    @Required(order = 1)
    @Email(message = "Please Check and Enter a valid Email Address", order = 2)
    public EditText emailField;

    public Button sendButton;
    public Validator validator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.send_email));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        app = MyApplication.getInstance();
        progressDialog = new ProgressDialog(this);
        emailField = findViewById(R.id.edt_email);
        sendButton = findViewById(R.id.button_send);

        String email = getIntent().getStringExtra("email");
        // Without the extra, the field starts empty and the user types the address.
        if (email != null) {
            emailField.setText(email);
        }

        validator = new Validator(this);
        validator.setValidationListener(this);
        // Tapping Send only runs validation; nothing is posted until validation passes.
        sendButton.setOnClickListener(view -> validator.validate());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onValidationSucceeded() {
        // Sign-in is checked before connectivity because the request URL needs the saved user id.
        if (!app.isLoggedIn()) {
            showMessage(getString(R.string.please_sign_in));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.conne_msg1));
            return;
        }
        // The user id is appended directly to SEND_RESUME_URL, and the address goes into a
        // form-data body with surrounding spaces trimmed.
        HttpRequest request = HttpRequest.newRequest(ApiConstants.SEND_RESUME_URL + app.getSavedUserId());
        request.method = "POST";
        request.timeout = 120000;
        request.body = new FormDataBody();
        request.addStringParam("email", emailField.getText().toString().trim());
        request.listener = new SendEmailProgressListener(this);
        request.responseHandler = new EmailResponseHandler(this);
        request.execute();
    }

    @Override
    public void onValidationFailed(View view, Rule<?> rule) {
        String message = rule.getFailureMessage();
        // A text field shows the failure inline and takes focus; any other view falls back to a
        // toast.
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            showMessage("Record Not Saved");
        }
    }

    /**
     * Shows any message as a long toast, with no check for empty text.
     */
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes a dialog still showing from an unfinished send when the screen stops.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
