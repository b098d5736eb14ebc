/*
 * Sends a password reset for one email address. Tapping submit runs the Saripaar validator, and on
 * success, when a network is available, SubmitResetTask fetches the reset URL with the encoded
 * email while a non-cancelable dialog is shown. The reply's JOBS_APP object supplies a status and
 * a message, which are copied into static fields on ApiConstants. A data entry with a positive
 * user_id sends the user back to the sign-in screen and finishes this activity. Other outcomes
 * show the message or a no-data toast.
 */
package com.ixvidex.findjobs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.util.ApiConstants;
import app.util.NetworkUtils;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mobsandgeeks.saripaar.Validator;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;

import com.mobsandgeeks.saripaar.Rule;

/**
 * Password reset screen with one email field. The Validator checks it, then the email is sent
 * to the reset endpoint.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements Validator.ValidationListener {

    /**
     * The email must be present and well formed; these are the only validated rules on this
     * screen.
     */
    @Required(order = 1)
    @Email(message = "Please Check and Enter a valid Email Address", order = 2)
    public EditText emailField;

    /**
     * Filled from the field only when validation succeeds.
     */
    public String emailText;
    public Validator validator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        emailField = findViewById(R.id.edt_email);
        Button btnSubmit = findViewById(R.id.button_submit);
        // The lambda reads validator at click time, so assigning validator on the next line is
        // enough.
        btnSubmit.setOnClickListener(view -> validator.validate());
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * For an EditText, focus moves there and the rule's message appears as its error. Any other
     * view gets a short toast instead.
     */
    @Override
    public final void onValidationFailed(View view, Rule<?> validationError) {
        String errorMessage = validationError.getFailureMessage();
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(errorMessage);
            return;
        }
        Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onValidationSucceeded() {
        emailText = emailField.getText().toString();
        // Offline, only a toast is shown and nothing is sent.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The email is URL-encoded onto FORGET_PASSWORD_URL, so a "+" in it reaches the server.
            new SubmitResetTask().execute(ApiConstants.FORGET_PASSWORD_URL + Uri.encode(emailText));
        } else {
            showToast(getString(R.string.conne_msg1));
        }
    }

    public final class SubmitResetTask extends AsyncTask<String, Object, Object> {

        /**
         * Created and shown in onPreExecute. onPostExecute dismisses it only when it is still
         * showing.
         */
        public ProgressDialog progressDialog;

        @Override
        public final Object doInBackground(String... values) {
            return NetworkUtils.fetch(values[0]);
        }

        @Override
        public final void onPostExecute(Object obj) {
            String json = (String) obj;
            super.onPostExecute(json);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null or empty body shows the no-data toast.
            if (json == null || json.length() == 0) {
                showToast(getString(R.string.nodata));
            } else {
                try {
                    JSONObject jobj = new JSONObject(json).getJSONObject("JOBS_APP");
                    // Missing keys become "" here instead of throwing. With
                    // {"JOBS_APP":{"message":"x"}}, responseMessage becomes "x", but the status
                    // read below throws, so the catch shows no-data.
                    ApiConstants.responseStatus = jobj.has("status") ? jobj.getString("status") : "";
                    ApiConstants.responseMessage = jobj.has("message") ? jobj.getString("message") : "";
                    if (jobj.getString("status").equals("ok")) {
                        JSONArray jArray = jobj.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject user = jArray.getJSONObject(i);

                            // A positive user_id counts as success. The server message is shown,
                            // and CLEAR_TOP removes any activities above an existing
                            // SignInActivity in the task before it is shown.
                            if (user.getInt("user_id") > 0) {
                                showToast(ApiConstants.responseMessage);
                                Intent signInIntent = new Intent(ForgotPasswordActivity.this, SignInActivity.class);
                                signInIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(signInIntent);
                                ForgotPasswordActivity.this.finish();
                            } else {
                                showToast(ApiConstants.responseMessage);
                            }
                        }
                    } else {
                        // A status other than ok shows the server's message, or an empty toast if
                        // the reply had no message.
                        showToast(ApiConstants.responseMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.nodata));
                }
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so back cannot dismiss it while the request runs.
            progressDialog = new ProgressDialog(ForgotPasswordActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Shows the message for the long toast duration.
     */
    public final void showToast(final String msg) {
        Toast.makeText(ForgotPasswordActivity.this, msg, Toast.LENGTH_LONG).show();
    }
}
