package app.activity;

import android.util.Log;

import app.util.ApiConstants;

import com.ixvidex.findjobs.SplashActivity;

import ga.b_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the registration reply. Here JOBS_APP is an object, not the array the lookup returns.
 */
public final class DeviceRegisteredCallback extends b_2 {
    public final SplashActivity activity;

    public DeviceRegisteredCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void V() {
    }

    @Override
    public final void X() {
    }

    @Override
    public final void W(JSONObject response) throws JSONException {
        JSONObject root = response.getJSONObject("JOBS_APP");
        Log.d(this.activity.logTag, "registered successfully");
        // The new id must be stored before fetchAppConfig runs.
        ApiConstants.attemptCount = root.getInt("devi_id");
        this.activity.fetchAppConfig();
    }
}
