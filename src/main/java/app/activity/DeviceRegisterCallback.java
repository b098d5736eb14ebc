/*
 * Handles the device lookup reply on the splash screen and either registers the device or updates
 * its record. It stores devi_id from the first JOBS_APP entry in ApiConstants.deviceId. When that
 * id is 0 it posts build details, push ids and the IP address to REGISTER_DEVICE_URL, and
 * DeviceRegisteredCallback carries the splash flow on from the reply. Otherwise it posts only the
 * fields that changed to UPDATE_DEVICE_URL and calls fetchAppConfig right after execute(), without
 * waiting for that reply.
 */
package app.activity;

import android.os.Build;
import android.util.Log;

import app.util.AdManager;
import app.util.ApiConstants;
import app.util.DefaultRequestCallback;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import com.ixvidex.findjobs.MyApplication;
import com.ixvidex.findjobs.SplashActivity;

import request.FormDataBody;
import http.HttpRequest;
import network.JsonResponseCallback;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceRegisterCallback extends JsonResponseCallback {
    public final SplashActivity activity;

    public DeviceRegisterCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResponse(JSONObject response) throws JSONException {
        // JOBS_APP is an array here; an object in its place, or an empty array, throws
        // JSONException before deviceId is set.
        JSONObject device = response.getJSONArray("JOBS_APP").getJSONObject(0);
        // From here on deviceId holds the device id, and the update request sends it back as
        // devi_id.
        ApiConstants.deviceId = device.getInt("devi_id");
        Log.d(this.activity.logTag, "DEVICE ID: " + device.getInt("devi_id"));
        // A device id of 0 means the device is not registered yet
        if (device.getInt("devi_id") == 0) {
            SplashActivity splashActivity = this.activity;
            Objects.requireNonNull(splashActivity);
            // A null or empty stored OneSignal id is sent as "".
            String oneSignalId = UrlUtils.getString("isOneSignalUserId") == null || UrlUtils.getString("isOneSignalUserId").equals("") ? "" : UrlUtils.getString("isOneSignalUserId");
            String fcmToken = splashActivity.preferences.getString("fcm_token", null);
            String deviceName = Build.DEVICE;
            String model = Build.MODEL;
            String brand = Build.MANUFACTURER;
            String sdk = Build.VERSION.SDK;
            String release = Build.VERSION.RELEASE;
            // The regex keeps the first "major.minor" pair: "8.1.0" becomes 8.1 and "4.4.2"
            // becomes 4.4. "10" has no dot, so it passes through unchanged and parses as 10.0. A
            // release with no leading number makes parseDouble throw.
            double version = Double.parseDouble(release.replaceAll("(\\d+[.]\\d+)(.*)", "$1"));
            // Worked cases: 4.2 gives "Jelly Bean 4.2.2", 8.1 gives "Oreo 8.1.0", and 10.0 falls
            // through every test to give "Unsupported 10".
            String versionName = (version >= 4.1d && version < 4.4d ? "Jelly Bean" : version < 5.0d ? "Kit Kat" : version < 6.0d ? "Lollipop" : version < 7.0d ? "Marshmallow" : version < 8.0d ? "Nougat" : version < 9.0d ? "Oreo" : "Unsupported") + " " + release;
            HttpRequest registerRequest = HttpRequest.newRequest(ApiConstants.REGISTER_DEVICE_URL);
            registerRequest.method = "POST";
            registerRequest.timeout = 120000;
            registerRequest.body = new FormDataBody();
            registerRequest.addStringParam("devi_android_id", ApiConstants.androidId);
            registerRequest.addStringParam("devi_advertising_id", ApiConstants.advertisingId);
            registerRequest.addStringParam("devi_onesignal_id", oneSignalId);
            // A device with no saved FCM token sends "".
            registerRequest.addStringParam("devi_fcm_token", fcmToken != null ? fcmToken : "");
            registerRequest.addStringParam("devi_app_version", "6 (1.5)");
            registerRequest.addStringParam("devi_device", deviceName);
            registerRequest.addStringParam("devi_model", model);
            registerRequest.addStringParam("devi_brand", brand);
            registerRequest.addStringParam("devi_sdk", sdk);
            registerRequest.addStringParam("devi_version_code", versionName);
            registerRequest.addStringParam("devi_android_ip", NetworkUtils.getIpAddress(splashActivity));
            // The registration reply sets the new deviceId and calls fetchAppConfig, so the splash
            // flow continues from there.
            registerRequest.responseHandler = new DeviceRegisteredCallback(splashActivity);
            registerRequest.execute();
            Log.d(this.activity.logTag, "DEIVCE REGISTERED! " + ApiConstants.deviceId);
            return;
        }
        device.getString("devi_android_id");
        SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        // The server's values are kept on the activity so the lines below send only what changed.
        splashActivity.serverFcmToken = device.getString("devi_fcm_token");
        splashActivity.serverOneSignalId = device.getString("devi_onesignal_id");
        Log.e(splashActivity.logTag, "Signal ID: " + UrlUtils.getString("isOneSignalUserId"));
        String storedToken = splashActivity.preferences.getString("fcm_token", null);
        splashActivity.getApplicationContext();
        // The local token is sent only when one exists and differs from the server's. With server
        // "abc", local "abc" gives ""; local "xyz" gives "xyz"; no local token gives "".
        String fcmToken = splashActivity.serverFcmToken.equals(storedToken) || storedToken == null ? "" : storedToken;
        // When both ids are equal the result is always "", whether or not they are empty. For
        // example, server "a" and local "a" give "", while server "a" and local "b" give "b".
        String oneSignalUserId = splashActivity.serverOneSignalId.equals(UrlUtils.getString("isOneSignalUserId")) ? !UrlUtils.getString("isOneSignalUserId").equals("") ? "" : UrlUtils.getString("isOneSignalUserId") : UrlUtils.getString("isOneSignalUserId");
        // Users who are not logged in are reported as user "0".
        String userId = splashActivity.app.isLoggedIn() ? splashActivity.app.getSavedUserId() : "0";
        fcmToken.equals("");
        "".equals("");
        HttpRequest updateRequest = HttpRequest.newRequest(ApiConstants.UPDATE_DEVICE_URL + "&api_version=1.0");
        updateRequest.method = "POST";
        updateRequest.timeout = 120000;
        updateRequest.body = new FormDataBody();
        // devi_id goes through addParam with the int value, unlike the string fields that follow.
        updateRequest.addParam("devi_id", ApiConstants.deviceId);
        updateRequest.addStringParam("devi_user_id", userId);
        updateRequest.addStringParam("devi_advertising_id", ApiConstants.advertisingId);
        updateRequest.addStringParam("devi_fcm_token", fcmToken);
        updateRequest.addStringParam("devi_app_version", "6 (1.5)");
        updateRequest.addStringParam("devi_onesignal_user_id", oneSignalUserId);
        updateRequest.addStringParam("devi_location", "");
        // The update reply does not drive navigation; fetchAppConfig below runs whatever it
        // returns.
        updateRequest.responseHandler = new DefaultRequestCallback();
        updateRequest.execute();
        Log.d(this.activity.logTag, "DEVICE UPDATED!");
        this.activity.fetchAppConfig();
    }
}
