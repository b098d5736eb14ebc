/*
 * A full-screen ad callback bound to one job. Whether the interstitial fails to show or is
 * dismissed, openJobDetail is called with that job. The user's tap therefore reaches the job
 * detail either way. Clicks are logged through AdManager.
 */
package app.activity;

import com.ixvidex.findjobs.SearchActivity;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.util.AdManager;

import com.google.android.gms.ads.AdError;

import model.JobItem;

public final class SearchInterstitialAdListener extends FullScreenContentCallback {
    public final SearchActivity activity;
    /**
     * The job the user tapped, kept until the ad flow ends.
     */
    public final JobItem jobItem;

    public SearchInterstitialAdListener(SearchActivity searchActivity, JobItem jobItem) {
        this.activity = searchActivity;
        this.jobItem = jobItem;
    }

    @Override
    public final void onAdClicked() {
        // Records each click under Search_ADMOB_INTERSTITIAL / INTERSTITIAL.
        AdManager.logAdEvent(this.activity, "Search_ADMOB_INTERSTITIAL", "INTERSTITIAL");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        // A failed show still leads to the job, so the tap is not lost.
        this.activity.openJobDetail(this.jobItem);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.activity.openJobDetail(this.jobItem);
    }
}
