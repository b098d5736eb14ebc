package app.activity;

import android.util.Log;
import android.view.View;

import app.util.AdManager;
import com.ixvidex.findjobs.JobDetailsActivity;

import ads.AdError;
import ads.BannerAdListener;

/**
 * Job details banner listener. It logs each request and shows the ad container only once an ad has
 * loaded.
 */
public final class JobDetailsBannerListener extends BannerAdListener {
    public final JobDetailsActivity activity;

    public JobDetailsBannerListener(JobDetailsActivity activity) {
        this.activity = activity;
    }

    @Override public final void onAdRequested() {
        AdManager.logAdEvent(activity.getApplicationContext(), "JD_ADMOB_BANNER", "BANNER");
    }

    @Override public final void onAdLoaded() {
        activity.adLayout.setVisibility(View.VISIBLE);
    }

    @Override public final void onAdFailedToLoad(AdError adError) {
        Log.d(activity.TAG, "onAdFailedToLoad: " + adError.message);
        // GONE so the empty container takes no layout space after a failure.
        activity.adLayout.setVisibility(View.GONE);
    }
}
