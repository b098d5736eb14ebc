package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.SignInActivity;

import network.JsonResponseCallback;
import ads.AdError;
import interstitial.InterstitialAd;

/**
 * Keeps the loaded sign-in interstitial on the activity, or clears it when loading fails.
 */
public final class SignInInterstitialLoadListener extends JsonResponseCallback {
    public final SignInActivity activity;

    public SignInInterstitialLoadListener(SignInActivity activity) {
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
        Log.d("SignInActivity", "onAdFailedToLoad: " + loadAdError);
        activity.interstitialAd = null;
    }
}
