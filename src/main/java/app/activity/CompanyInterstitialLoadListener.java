package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.CompanyDetail;

import network.JsonResponseCallback;
import ads.AdError;
import interstitial.InterstitialAd;

/**
 * Keeps the loaded company interstitial on the activity, or clears it when loading fails.
 */
public final class CompanyInterstitialLoadListener extends JsonResponseCallback {
    public final CompanyDetail activity;

    public CompanyInterstitialLoadListener(CompanyDetail companyDetail) {
        this.activity = companyDetail;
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
        Log.d("CompanyDetail", "onAdFailedToLoad: " + loadAdError);
        activity.interstitialAd = null;
    }
}
