package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.SearchAdvancedActivity;

import app.util.AdManager;

import ads.AdError;
import ads.BannerAdListener;

/**
 * Only tracks requests and logs failures. Nothing is hidden when a load fails.
 */
public final class SearchAdvancedNativeAdListener extends BannerAdListener {
    public final SearchAdvancedActivity activity;

    public SearchAdvancedNativeAdListener(SearchAdvancedActivity searchAdvancedActivity) {
        this.activity = searchAdvancedActivity;
    }

    @Override
    public final void onAdRequested() {
        // Each request is recorded under ADMOB_SEARCH_NATIVE / NATIVE.
        AdManager.trackAdEvent(this.activity.getApplicationContext(), "ADMOB_SEARCH_NATIVE", "NATIVE");
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        StringBuilder sb = new StringBuilder();
        sb.append("Error Laod Native Ad: ");
        sb.append(adError.message);
        Log.d(this.activity.TAG, sb.toString());
    }
}
