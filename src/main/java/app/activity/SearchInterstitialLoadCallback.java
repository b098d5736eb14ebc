package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.SearchActivity;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the loaded interstitial on the activity. ShowSearchAdRunnable shows it when it is non-null
 * and otherwise opens the job detail.
 */
public final class SearchInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final SearchActivity activity;

    public SearchInterstitialLoadCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;

        SearchActivity searchActivity = this.activity;
        searchActivity.interstitialAd = interstitialAd;

        Log.i(searchActivity.TAG, "onAdLoaded");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        StringBuilder sb = new StringBuilder();
        sb.append("onAdFailedToLoad: ");
        sb.append(adError.toString());
        Log.d(this.activity.TAG, sb.toString());

        // Cleared so a failed load never leaves an earlier ad to be shown.
        this.activity.interstitialAd = null;
    }
}
