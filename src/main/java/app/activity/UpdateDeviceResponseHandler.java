/*
 * Handles the device-update response, where JOBS_APP is read as an array rather than as the object
 * the other handlers here expect. It logs that array, and it logs success when the first row's
 * user_device_id is positive.
 */
package app.activity;

import android.util.Log;

import network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateDeviceResponseHandler extends JsonResponseCallback {

    @Override
    public final void onResponse(final JSONObject json) throws JSONException {
        final JSONArray resArray = json.getJSONArray("JOBS_APP");

        // An empty array throws JSONException here, before anything is logged.
        JSONObject jsnOBJData = resArray.getJSONObject(0);

        Log.e("SignInActivity", "DATA: " + resArray);

        if (jsnOBJData.getInt("user_device_id") > 0) {
            Log.d("SignInActivity", "UPDATE SUCCESSFULLY");

        }
    }

    @Override public final void onFinish() {

    }

    @Override public final void onCancel() {

    }
}
