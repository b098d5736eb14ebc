/*
 * Handles the save-job response for AddJobActivity and records its status and message in
 * ApiConstants. The message is toasted whatever the status. On "ok" the first data row is read,
 * and when its job_id is positive the task is closed and JobProviderMainActivity opens. A
 * non-positive job_id leaves the user on the form.
 */
package app.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.util.ApiConstants;
import androidx.core.app.ActivityCompat;
import com.ixvidex.findjobs.AddJobActivity;
import com.ixvidex.findjobs.JobProviderMainActivity;

import network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JobSaveFailureCallback extends JsonResponseCallback {
    public final AddJobActivity activity;

    public JobSaveFailureCallback(AddJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final JSONObject json) throws JSONException {
        final JSONObject jsnOBJRes = json.getJSONObject("JOBS_APP");

        Log.e("AddJob", "RESPONSE: " + jsnOBJRes);
        // A missing key becomes an empty string here, yet the status check below throws
        // JSONException when the key is absent.
        ApiConstants.responseStatus = jsnOBJRes.has("status") ? jsnOBJRes.getString("status") : "";
        ApiConstants.responseMessage = jsnOBJRes.has("message") ? jsnOBJRes.getString("message") : "";

        if (jsnOBJRes.getString("status").equals("ok")) {
            // The toast runs before job_id is checked, so a zero id still shows the server
            // message.
            Toast.makeText(activity, ApiConstants.responseMessage, Toast.LENGTH_LONG).show();
            JSONArray dataArray = jsnOBJRes.getJSONArray("data");
            // An empty data array throws JSONException after the toast has already been shown.
            JSONObject job = dataArray.getJSONObject(0);

            if (job.getInt("job_id") > 0) {
                // finishAffinity closes this activity and the ones below it before the provider
                // screen starts.
                ActivityCompat.finishAffinity(activity);
                Intent intent = new Intent(activity.getApplicationContext(), JobProviderMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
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
