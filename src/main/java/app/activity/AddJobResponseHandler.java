/*
 * Handles the server reply that carries a job_id for EditJobActivity. It unwraps the JOBS_APP
 * object, stores status and message in the shared ApiConstants fields and shows the message as a
 * toast. When the status is ok and the id is positive, it clears the activity stack and opens the
 * job provider main screen. onStart and onFinish are empty, so any progress UI is handled by other
 * callbacks.
 */
package app.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ixvidex.findjobs.EditJobActivity;
import com.ixvidex.findjobs.JobProviderMainActivity;

import network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiConstants;

public final class AddJobResponseHandler extends JsonResponseCallback {
    public final EditJobActivity activity;

    @Override
    public final void onResponse(JSONObject response) throws JSONException {
        JSONObject jsonObj = response.getJSONObject("JOBS_APP");
        Log.e("AddJob", "RESPONSE: " + jsonObj);
        // The empty defaults only cover the stored fields; the status check below still reads status directly.
        ApiConstants.responseStatus = jsonObj.has("status") ? jsonObj.getString("status") : "";
        ApiConstants.responseMessage = jsonObj.has("message") ? jsonObj.getString("message") : "";
        if (jsonObj.getString("status").equals("ok")) {
            Toast.makeText(activity, ApiConstants.responseMessage, Toast.LENGTH_LONG).show();
            JSONArray dataArray = jsonObj.getJSONArray("data");
            // Only the first data element is checked. A job_id of 0 or less leaves the user on the
            // edit screen after the toast, and an empty data array makes getJSONObject(0) throw
            // JSONException.
            if (dataArray.getJSONObject(0).getInt("job_id") > 0) {
                // finishAffinity closes this activity and the ones below it in its task before the
                // main screen is started.
                androidx.core.app.ActivityCompat.finishAffinity(activity);
                Intent intent = new Intent(activity.getApplicationContext(), JobProviderMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            Toast.makeText(activity, ApiConstants.responseMessage, Toast.LENGTH_LONG).show();
        }
    }

    public AddJobResponseHandler(EditJobActivity editJobActivity) {
        super();
        activity = editJobActivity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }
}
