/*
 * Handles the registration reply. It reads devi_id from the JOBS_APP object, where the lookup
 * reply used an array, into ApiConstants.deviceId so later update requests send it. It then
 * carries the splash flow on with fetchAppConfig.
 */
package app.activity;

import android.util.Log;

import app.util.ApiConstants;

import com.ixvidex.findjobs.SplashActivity;

import network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceRegisteredCallback extends JsonResponseCallback {
    public final SplashActivity activity;

    public DeviceRegisteredCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResponse(JSONObject response) throws JSONException {
        JSONObject root = response.getJSONObject("JOBS_APP");
        Log.d(this.activity.logTag, "registered successfully");
        // A missing devi_id throws JSONException here, so fetchAppConfig is not reached.
        ApiConstants.deviceId = root.getInt("devi_id");
        this.activity.fetchAppConfig();
    }
}
