/*
 * Runs when a job is tapped on SearchActivity. If an interstitial is loaded, it dismisses the
 * progress dialog, attaches a callback that opens the job after the ad, and shows the ad. If no ad
 * is loaded, it opens the job detail at once.
 */
package app.activity;

import com.ixvidex.findjobs.SearchActivity;

import app.util.AdManager;
import app.util.ApiConstants;

import model.JobItem;

public final class ShowSearchAdRunnable implements Runnable {
    public final SearchActivity activity;
    public final JobItem jobItem;

    public ShowSearchAdRunnable(SearchActivity searchActivity, JobItem jobItem) {
        this.activity = searchActivity;
        this.jobItem = jobItem;
    }

    @Override
    public final void run() {
        AdManager.prepareAds();

        if (this.activity.interstitialAd != null) {
            // The dialog is dismissed before the ad so it does not stay on screen behind it.
            this.activity.progressDialog.dismiss();
            this.activity.interstitialAd.setFullScreenContentCallback(new SearchInterstitialAdListener(this.activity, this.jobItem));
            this.activity.interstitialAd.show(this.activity);

            // Back to 1 once the configured value is reached
            ApiConstants.jobClickCount = ApiConstants.jobClickCount == Integer.parseInt(ApiConstants.adCountLimit) ? 1 : ApiConstants.jobClickCount;
        } else {
            this.activity.openJobDetail(this.jobItem);
        }
    }
}
