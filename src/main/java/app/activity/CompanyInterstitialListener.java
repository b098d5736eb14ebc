/*
 * Reacts to full-screen events of the company detail interstitial and sends the user onward
 * through CompanyDetail.openSearch.
 */
package app.activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.util.AdManager;
import com.ixvidex.findjobs.CompanyDetail;

import com.google.android.gms.ads.AdError;

/**
 * Company interstitial session. It logs each click, and opens search whether the ad closes
 * or fails.
 */
public final class CompanyInterstitialListener extends FullScreenContentCallback {
    public final CompanyDetail activity;

    public CompanyInterstitialListener(CompanyDetail activity) {
        this.activity = activity;
    }

    /**
     * Logs under the CP_ADMOB_INTERSTITIAL slot, using the activity itself as the context.
     */
    @Override public final void onAdClicked() {
        AdManager.logAdEvent(activity, "CP_ADMOB_INTERSTITIAL", "INTERSTITIAL");
    }

    @Override public final void onAdDismissedFullScreenContent() {
        activity.openSearch();
    }

    /**
     * Calling openSearch here as well means a failed show still moves the user on to search.
     */
    @Override public final void onAdFailedToShowFullScreenContent(AdError error) {
        activity.openSearch();
    }
}
