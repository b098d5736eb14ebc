/*
 * Keeps the latest sign-in interstitial load result in SignInActivity.interstitialAd. A successful
 * load stores the ad, and a failure logs the error and sets the field to null.
 */
package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.SignInActivity;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class SignInInterstitialLoadListener extends InterstitialAdLoadCallback {
    public final SignInActivity activity;

    public SignInInterstitialLoadListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("SignInActivity", "onAdFailedToLoad: " + loadAdError);
        // Clearing the field drops any ad kept from an earlier successful load.
        activity.interstitialAd = null;
    }
}
