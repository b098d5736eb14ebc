// Stand-in for the OneSignal push SDK 4.x (not served by any registry): no push service; the device gets a stable
// generated user id, kept in SharedPreferences.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    private static Context appContext;

    private OneSignal() {}

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {}

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        Log.d("OneSignal", "app id " + id + " (stand-in: no push service)");
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {}

    /** Null before initWithContext, as with the real SDK. */
    public static OSDeviceState getDeviceState() {
        if (appContext == null) return null;
        SharedPreferences prefs = appContext.getSharedPreferences("onesignal_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", id).apply();
        }
        return new OSDeviceState(id);
    }
}
