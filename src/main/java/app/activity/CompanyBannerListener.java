package app.activity;

import android.util.Log;
import android.view.View;

import app.util.AdManager;
import com.ixvidex.findjobs.CompanyDetail;

import ads.AdError;
import ads.BannerAdListener;

/**
 * Company detail banner listener. It logs each request and shows the ad container only once an ad
 * has loaded.
 */
public final class CompanyBannerListener extends BannerAdListener {
    public final CompanyDetail activity;

    public CompanyBannerListener(CompanyDetail companyDetail) {
        this.activity = companyDetail;
    }

    @Override public final void onAdRequested() {
        AdManager.logAdEvent(activity.getApplicationContext(), "CD_ADMOB_BANNER", "BANNER");
    }

    @Override public final void onAdLoaded() {
        activity.adLayout.setVisibility(View.VISIBLE);
    }

    @Override public final void onAdFailedToLoad(AdError adError) {
        Log.d("CompanyDetail", "onAdFailedToLoad: " + adError.message);
        // GONE so the empty container takes no layout space after a failure.
        activity.adLayout.setVisibility(View.GONE);
    }
}
