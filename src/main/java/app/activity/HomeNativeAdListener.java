package app.activity;

import android.util.Log;

import app.util.AdManager;
import app.util.ApiConstants;
import com.ixvidex.findjobs.HomeActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;

/**
 * Native ad listener for the home screen. It logs each click and any load failure.
 */
public final class HomeNativeAdListener extends AdListener {
    public final HomeActivity activity;

    public HomeNativeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override public final void onAdClicked() {
        // A homeNativeAdStatus of "1" logs under the home native slot. Any other value logs under the exit
        // alert slot.
        String pos = ApiConstants.homeNativeAdStatus.equals("1") ? "ADMOB_HOME_NATIVE" : "ADMOB_EXIT_ALERT_NATIVE";
        AdManager.logAdEvent(activity.getApplicationContext(), pos, "NATIVE");
    }

    @Override public final void onAdFailedToLoad(LoadAdError adError) {
        Log.d(activity.TAG, "Error Laod Native Ad: " + adError.getMessage());
    }
}
