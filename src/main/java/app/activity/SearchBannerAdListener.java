/*
 * Banner ad listener for SearchActivity. It shows the ad container only after a successful load,
 * hides it on failure, and logs each click through AdManager.
 */
package app.activity;

import android.util.Log;
import android.view.View;

import com.ixvidex.findjobs.SearchActivity;

import app.util.AdManager;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;

public final class SearchBannerAdListener extends AdListener {
    public final SearchActivity activity;

    public SearchBannerAdListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onAdClicked() {
        // Each click is recorded under JS_ADMOB_BANNER / BANNER.
        AdManager.logAdEvent(this.activity.getApplicationContext(), "JS_ADMOB_BANNER", "BANNER");
    }

    @Override
    public final void onAdLoaded() {
        // The container becomes visible only once an ad has loaded, so no empty slot is shown
        // before then.
        this.activity.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.d(this.activity.TAG, "onAdFailedToLoad: " + adError.getMessage());
        // GONE frees the space the banner would have used.
        this.activity.adLayout.setVisibility(View.GONE);
    }
}
