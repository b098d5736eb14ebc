/*
 * Load callback for SearchActivity's interstitial. A loaded ad is stored on the activity. A
 * failure clears the field to null, and ShowSearchAdRunnable treats null as no ad and goes
 * straight to the job detail.
 */
package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.SearchActivity;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class SearchInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final SearchActivity activity;

    public SearchInterstitialLoadCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // Each load replaces any ad stored earlier.
        activity.interstitialAd = interstitialAd;

        Log.i(activity.TAG, "onAdLoaded");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.d(this.activity.TAG, "onAdFailedToLoad: " + adError.toString());

        // Setting null matters: a stale ad left here would be shown instead of opening the job
        // directly.
        this.activity.interstitialAd = null;
    }
}
