package app.activity;

import android.util.Log;

import app.util.AdManager;
import app.util.ApiConstants;
import com.ixvidex.findjobs.HomeActivity;

import ads.AdError;
import ads.BannerAdListener;

/**
 * Native ad listener for the home screen. It logs each request and any load failure.
 */
public final class HomeNativeAdListener extends BannerAdListener {
    public final HomeActivity activity;

    public HomeNativeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override public final void onAdRequested() {
        // A categoryId of "1" logs under the home native slot. Any other value logs under the exit
        // alert slot.
        String pos = ApiConstants.categoryId.equals("1") ? "ADMOB_HOME_NATIVE" : "ADMOB_EXIT_ALERT_NATIVE";
        AdManager.logAdEvent(activity.getApplicationContext(), pos, "NATIVE");
    }

    @Override public final void onAdFailedToLoad(AdError adError) {
        Log.d(activity.logTag, "Error Laod Native Ad: " + adError.message);
    }
}
