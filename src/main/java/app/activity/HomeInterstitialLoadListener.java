package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.HomeActivity;

import ads.AdError;
import interstitial.InterstitialAd;

import network.JsonResponseCallback;

/**
 * Keeps the loaded home interstitial on the activity, or clears it when loading fails.
 */
public final class HomeInterstitialLoadListener extends JsonResponseCallback {
    public final HomeActivity activity;

    public HomeInterstitialLoadListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(Object interstitialAd) {
        // The cast throws ClassCastException if anything other than an InterstitialAd is passed
        // in.
        InterstitialAd interstitialAdSp = (InterstitialAd) interstitialAd;
        activity.interstitialAd = interstitialAdSp;
    }

    @Override
    public final void onAdFailedToLoad(AdError loadAdError) {
        Log.d(activity.logTag, "onAdFailedToLoad: " + loadAdError);
        // Cleared so that no ad from an earlier load is kept.
        activity.interstitialAd = null;
    }
}
