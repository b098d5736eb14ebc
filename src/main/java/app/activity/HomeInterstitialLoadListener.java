/*
 * Keeps the latest home interstitial load result in HomeActivity.mInterstitialAd. On success it
 * stores the ad; on failure it logs the error under the activity's TAG and sets the field to null.
 */
package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.HomeActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class HomeInterstitialLoadListener extends InterstitialAdLoadCallback {
    public final HomeActivity activity;

    public HomeInterstitialLoadListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        activity.mInterstitialAd = interstitialAd;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d(activity.TAG, "onAdFailedToLoad: " + loadAdError);
        // Clearing the field drops any ad kept from an earlier successful load.
        activity.mInterstitialAd = null;
    }
}
