package app.activity;

import app.di.AdSession;
import app.util.AdManager;
import com.ixvidex.findjobs.HomeActivity;

import ads.InterstitialAdError;

/**
 * Home interstitial session. It logs when the ad starts, and opens the jobs screen whether the ad
 * closes or fails.
 */
public final class HomeInterstitialListener extends AdSession {
    public final HomeActivity activity;

    public HomeInterstitialListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override public final void onStart() {
        AdManager.logAdEvent(activity, "ADMOB_HOME_INTERSTITIAL", "INTERSTITIAL");
    }

    @Override public final void onStop() {
        activity.openJobsScreen();
    }

    @Override public final void onAction(InterstitialAdError error) {
        activity.openJobsScreen();
    }
}
