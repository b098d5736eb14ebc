/*
 * Handles the edit-profile reply. It copies the JOBS_APP status and message into ApiConstants. On
 * "ok" with a positive user_id in the first data row, it clears the task and opens the main screen
 * that matches the user's role (job provider or not), then shows the message. On "ok" with a
 * non-positive id, it empties and focuses the email field. On any other status it only shows the
 * message.
 */
package app.activity;

import android.content.Intent;
import android.util.Log;

import com.ixvidex.findjobs.EditProfileActivity;
import com.ixvidex.findjobs.JobProviderMainActivity;
import com.ixvidex.findjobs.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiConstants;

import androidx.core.app.ActivityCompat;

import network.JsonResponseCallback;

public final class EditProfileResponseHandler extends JsonResponseCallback {
    public final EditProfileActivity activity;

    public EditProfileResponseHandler(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResponse(JSONObject response) throws JSONException {
        JSONObject root = response.getJSONObject("JOBS_APP");
        Log.e("AddCompany", "RESPONSE: " + root);

        // Missing keys default to an empty string, so these statics are replaced on every reply.
        ApiConstants.responseStatus = root.has("status") ? root.getString("status") : "";
        ApiConstants.responseMessage = root.has("message") ? root.getString("message") : "";

        // status is required here: getString throws JSONException when it is absent.
        if (root.getString("status").equals("ok")) {
            // An empty data array throws here, because the first element is always read.
            if (root.getJSONArray("data").getJSONObject(0).getInt("user_id") > 0) {

                // The role stored in the application object picks the landing screen:
                // JobProviderMainActivity for providers, MainActivity otherwise.
                if (this.activity.myApp.isJobProvider()) {
                    // finishAffinity finishes this activity and the ones below it in the task that
                    // share its affinity, so the new main screen is not stacked on old ones.
                    ActivityCompat.finishAffinity(this.activity);

                    Intent intent = new Intent(this.activity.getApplicationContext(), JobProviderMainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above
                    // an existing instance of the target.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    this.activity.startActivity(intent);
                    // The activity is finished explicitly after the launch as well.
                    this.activity.finish();

                } else {
                    ActivityCompat.finishAffinity(this.activity);

                    Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
                // The server message is shown on both role branches, after the navigation has
                // started.
                this.activity.showToast(ApiConstants.responseMessage);

            } else {
                // A zero or negative user_id is treated as a rejected email: the field is cleared
                // and given focus so the user can type it again.
                this.activity.emailField.setText("");
                this.activity.emailField.requestFocus();
            }

        } else {
            this.activity.showToast(ApiConstants.responseMessage);
        }
    }
}
