/*
 * Keeps the latest company interstitial load result in CompanyDetail.interstitialAd. A successful
 * load stores the ad, and a failure logs the error and sets the field to null.
 */
package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.CompanyDetail;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class CompanyInterstitialLoadListener extends InterstitialAdLoadCallback {
    public final CompanyDetail activity;

    public CompanyInterstitialLoadListener(CompanyDetail companyDetail) {
        this.activity = companyDetail;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("CompanyDetail", "onAdFailedToLoad: " + loadAdError);
        // Clearing the field drops any ad kept from an earlier successful load.
        activity.interstitialAd = null;
    }
}
