// Stand-in for the Mobile Ads SDK's internal logger, under the obfuscated name used by the kept blocks (plan B) in
// MyApplication, HomeActivity and SearchAdvancedActivity: b = debug, e and h = error with a cause.
package x4;

import android.util.Log;

public final class q10 {
    private static final String TAG = "Ads";

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void h(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
