package app.activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.util.AdManager;
import com.ixvidex.findjobs.HomeActivity;

import com.google.android.gms.ads.AdError;

/**
 * Home interstitial session. It logs each click, and opens the jobs screen whether the ad
 * closes or fails.
 */
public final class HomeInterstitialListener extends FullScreenContentCallback {
    public final HomeActivity activity;

    public HomeInterstitialListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override public final void onAdClicked() {
        AdManager.logAdEvent(activity, "ADMOB_HOME_INTERSTITIAL", "INTERSTITIAL");
    }

    @Override public final void onAdDismissedFullScreenContent() {
        activity.openJobsScreen();
    }

    @Override public final void onAdFailedToShowFullScreenContent(AdError error) {
        activity.openJobsScreen();
    }
}
