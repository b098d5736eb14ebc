/*
 * Handles the sign-up response and stores its status and message in ApiConstants. On "ok" with a
 * positive user_id in the first data row, it toasts the message, closes the task and opens
 * SignInActivity. A non-positive id empties the email field and focuses it. Any other status
 * toasts the server message.
 */
package app.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.util.ApiConstants;
import androidx.core.app.ActivityCompat;
import com.ixvidex.findjobs.SignInActivity;
import com.ixvidex.findjobs.SignUpActivity;

import network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SignUpResponseHandler extends JsonResponseCallback {
    public final SignUpActivity activity;

    public SignUpResponseHandler(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override public final void onResponse(final JSONObject json) throws JSONException {
        final JSONObject jsnOBJRes = json.getJSONObject("JOBS_APP");

        Log.e("AddCompany", "RESPONSE: " + jsnOBJRes);
        // A missing key becomes an empty string here, but the status check below throws
        // JSONException when the key is absent.
        ApiConstants.responseStatus = jsnOBJRes.has("status") ? jsnOBJRes.getString("status") : "";
        ApiConstants.responseMessage = jsnOBJRes.has("message") ? jsnOBJRes.getString("message") : "";

        if (jsnOBJRes.getString("status").equals("ok")) {
            JSONArray dataArray = jsnOBJRes.getJSONArray("data");
            // Only the first data row is read, and an empty array throws JSONException.
            JSONObject user = dataArray.getJSONObject(0);

            if (user.getInt("user_id") > 0) {
                Toast.makeText(activity, ApiConstants.responseMessage, Toast.LENGTH_LONG).show();
                // finishAffinity closes this activity and the ones below it before SignInActivity
                // starts.
                ActivityCompat.finishAffinity(activity);
                Intent intent = new Intent(activity.getApplicationContext(), SignInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.emailInput.setText("");
                activity.emailInput.requestFocus();
            }
        } else {
            Toast.makeText(activity, ApiConstants.responseMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override public final void onFinish() {

    }

    @Override public final void onCancel() {

    }
}
