/*
 * Handles the send-email response for the SendEmail screen and stores its status and message in
 * ApiConstants. On status "ok" with a positive user_id it shows the message, closes the task and
 * opens MainActivity. A non-positive id moves the focus back to the email field, and any other
 * status shows the server message.
 */
package app.activity;

import android.content.Intent;
import android.util.Log;

import app.util.ApiConstants;
import com.ixvidex.findjobs.MainActivity;
import com.ixvidex.findjobs.SendEmail;

import network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmailResponseHandler extends JsonResponseCallback {
    public final SendEmail activity;

    public EmailResponseHandler(SendEmail activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final JSONObject json) throws JSONException {
        final JSONObject jsnOBJRes = json.getJSONObject("JOBS_APP");

        Log.e("AddCompany", "RESPONSE: " + jsnOBJRes);
        // A missing key becomes an empty string here. The status check below calls getString
        // again, though, and that throws when the key is absent.
        ApiConstants.responseStatus = jsnOBJRes.has("status") ? jsnOBJRes.getString("status") : "";
        ApiConstants.responseMessage = jsnOBJRes.has("message") ? jsnOBJRes.getString("message") : "";

        if (jsnOBJRes.getString("status").equals("ok")) {
            JSONArray dataArray = jsnOBJRes.getJSONArray("data");
            // Only the first data row is read, and an empty array throws JSONException.
            JSONObject user = dataArray.getJSONObject(0);

            if (user.getInt("user_id") > 0) {
                activity.showMessage(ApiConstants.responseMessage);
                // finishAffinity closes this activity and the ones below it in the task before
                // MainActivity is started.
                androidx.core.app.ActivityCompat.finishAffinity(activity);
                Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();

            } else {
                activity.emailField.requestFocus();
            }
        } else {
            activity.showMessage(ApiConstants.responseMessage);
        }
    }

    @Override public final void onFinish() {

    }

    @Override public final void onCancel() {

    }
}
