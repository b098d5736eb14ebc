package app.activity;

import app.di.AdSession;
import app.util.AdManager;
import com.ixvidex.findjobs.CompanyDetail;

import ads.InterstitialAdError;

/**
 * Company interstitial session. It logs when the ad starts, and opens search whether the ad closes
 * or fails.
 */
public final class CompanyInterstitialListener extends AdSession {
    public final CompanyDetail activity;

    public CompanyInterstitialListener(CompanyDetail activity) {
        this.activity = activity;
    }

    @Override public final void onStart() {
        AdManager.logAdEvent(activity, "CP_ADMOB_INTERSTITIAL", "INTERSTITIAL");
    }

    @Override public final void onStop() {
        activity.openSearch();
    }

    @Override public final void onAction(InterstitialAdError error) {
        activity.openSearch();
    }
}
