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

import ea.a_2;
import fa.c_2;
import ga.b_2;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the device lookup reply. When devi_id is 0 it registers the device; otherwise it sends
 * only the tokens that changed as an update.
 */
public final class DeviceRegisterCallback extends b_2 {
    public final SplashActivity activity;

    public DeviceRegisterCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void V() {
    }

    @Override
    public final void X() {
    }

    @Override
    public final void W(JSONObject response) throws JSONException {
        // JOBS_APP is an array here. An empty array or a missing devi_id throws JSONException
        // before anything is stored.
        JSONObject device = response.getJSONArray("JOBS_APP").getJSONObject(0);
        // From here on attemptCount holds the device id, and the update request sends it back as
        // devi_id.
        ApiConstants.attemptCount = device.getInt("devi_id");
        Log.d(this.activity.logTag, "DEVICE ID: " + device.getInt("devi_id"));
        // A device id of 0 means the device is not registered yet
        if (device.getInt("devi_id") == 0) {
            SplashActivity splashActivity = this.activity;
            Objects.requireNonNull(splashActivity);
            // A missing or empty stored id is sent as "".
            String oneSignalId = UrlUtils.getString("isOneSignalUserId") == null || UrlUtils.getString("isOneSignalUserId").equals("") ? "" : UrlUtils.getString("isOneSignalUserId");
            String fcmToken = splashActivity.preferences.getString("fcm_token", null);
            String deviceName = Build.DEVICE;
            String model = Build.MODEL;
            String brand = Build.MANUFACTURER;
            String sdk = Build.VERSION.SDK;
            StringBuilder sb = new StringBuilder();
            String release = Build.VERSION.RELEASE;
            // Keeps the leading "major.minor": "8.1.0" gives 8.1 and "Oreo 8.1.0". "10" has no
            // dot, stays 10 and gives "Unsupported 10". A release with no leading number throws
            // NumberFormatException.
            double version = Double.parseDouble(release.replaceAll("(\\d+[.]\\d+)(.*)", "$1"));
            sb.append(version >= 4.1d && version < 4.4d ? "Jelly Bean" : version < 5.0d ? "Kit Kat" : version < 6.0d ? "Lollipop" : version < 7.0d ? "Marshmallow" : version < 8.0d ? "Nougat" : version < 9.0d ? "Oreo" : "Unsupported");
            sb.append(" ");
            sb.append(release);
            String versionName = sb.toString();
            c_2 registerRequest = c_2.i(ApiConstants.REGISTER_DEVICE_URL);
            registerRequest.b = "POST".toUpperCase();
            registerRequest.k = 120000;
            registerRequest.j = new a_2();
            registerRequest.h("devi_android_id", ApiConstants.cityName);
            registerRequest.h("devi_advertising_id", ApiConstants.searchQuery);
            registerRequest.h("devi_onesignal_id", oneSignalId);
            registerRequest.h("devi_fcm_token", fcmToken != null ? fcmToken : "");
            registerRequest.h("devi_app_version", "6 (1.5)");
            registerRequest.h("devi_device", deviceName);
            registerRequest.h("devi_model", model);
            registerRequest.h("devi_brand", brand);
            registerRequest.h("devi_sdk", sdk);
            registerRequest.h("devi_version_code", versionName);
            registerRequest.h("devi_android_ip", NetworkUtils.getIpAddress(splashActivity));
            // DeviceRegisteredCallback stores the new id and calls fetchAppConfig, so this path
            // returns without calling it.
            registerRequest.f = new DeviceRegisteredCallback(splashActivity);
            registerRequest.j();
            Log.d(this.activity.logTag, "DEIVCE REGISTERED! " + ApiConstants.attemptCount);
            return;
        }
        device.getString("devi_android_id");
        SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        splashActivity.cachedFirst = device.getString("devi_fcm_token");
        splashActivity.cachedSecond = device.getString("devi_onesignal_id");
        Log.e(splashActivity.logTag, "Signal ID: " + UrlUtils.getString("isOneSignalUserId"));
        String storedToken = splashActivity.preferences.getString("fcm_token", null);
        splashActivity.getApplicationContext();
        // The token is sent only when it differs from the server's copy. A match, or no stored
        // token, sends "". E.g. server "abc" and stored "abc" give "".
        String fcmToken = splashActivity.cachedFirst.equals(storedToken) || storedToken == null ? "" : storedToken;
        // Equal ids yield "" in both inner branches, so only a local id that differs from the
        // server's is sent.
        String oneSignalUserId = splashActivity.cachedSecond.equals(UrlUtils.getString("isOneSignalUserId")) ? !UrlUtils.getString("isOneSignalUserId").equals("") ? "" : UrlUtils.getString("isOneSignalUserId") : UrlUtils.getString("isOneSignalUserId");
        // "0" stands for no logged-in user.
        String userId = splashActivity.app.isLoggedIn() ? splashActivity.app.getUserId() : "0";
        MyApplication application = AdManager.application;
        fcmToken.equals("");
        "".equals("");
        c_2 updateRequest = c_2.i(ApiConstants.UPDATE_DEVICE_URL + "&api_version=1.0");
        updateRequest.b = "POST".toUpperCase();
        updateRequest.k = 120000;
        updateRequest.j = new a_2();
        updateRequest.f("devi_id", ApiConstants.attemptCount);
        updateRequest.h("devi_user_id", userId);
        updateRequest.h("devi_advertising_id", ApiConstants.searchQuery);
        updateRequest.h("devi_fcm_token", fcmToken);
        updateRequest.h("devi_app_version", "6 (1.5)");
        updateRequest.h("devi_onesignal_user_id", oneSignalUserId);
        updateRequest.h("devi_location", "");
        updateRequest.f = new DefaultRequestCallback();
        updateRequest.j();
        Log.d(this.activity.logTag, "DEVICE UPDATED!");
        // The update path loads app config here; the register path leaves that to
        // DeviceRegisteredCallback.
        this.activity.fetchAppConfig();
    }
}
