package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.SearchAdvancedActivity;

import app.util.AdManager;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;

/**
 * Only logs clicks and failures. Nothing is hidden when a load fails.
 */
public final class SearchAdvancedNativeAdListener extends AdListener {
    public final SearchAdvancedActivity activity;

    public SearchAdvancedNativeAdListener(SearchAdvancedActivity searchAdvancedActivity) {
        this.activity = searchAdvancedActivity;
    }

    @Override
    public final void onAdClicked() {
        // Each click is recorded under ADMOB_SEARCH_NATIVE / NATIVE.
        AdManager.logAdEvent(this.activity.getApplicationContext(), "ADMOB_SEARCH_NATIVE", "NATIVE");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.d(this.activity.TAG, "Error Laod Native Ad: " + adError.getMessage());
    }
}
