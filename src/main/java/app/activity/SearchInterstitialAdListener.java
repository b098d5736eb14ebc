package app.activity;

import com.ixvidex.findjobs.SearchActivity;

import app.di.AdSession;
import app.util.AdManager;

import ads.InterstitialAdError;

import model.JobItem;

/**
 * Opens the job detail either when the ad reports an error or when it stops, so the search always
 * continues.
 */
public final class SearchInterstitialAdListener extends AdSession {
    public final SearchActivity activity;
    public final JobItem searchParams;

    public SearchInterstitialAdListener(SearchActivity searchActivity, JobItem searchParams) {
        this.activity = searchActivity;
        this.searchParams = searchParams;
    }

    @Override
    public final void onStart() {
        // Records the ad start under Search_ADMOB_INTERSTITIAL / INTERSTITIAL.
        AdManager.trackAdEvent(this.activity, "Search_ADMOB_INTERSTITIAL", "INTERSTITIAL");
    }

    @Override
    public final void onAction(InterstitialAdError error) {
        this.activity.openJobDetail(this.searchParams);
    }

    @Override
    public final void onStop() {
        this.activity.openJobDetail(this.searchParams);
    }
}
