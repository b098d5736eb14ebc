package app.activity;

import android.util.Log;
import android.view.View;

import app.util.AdManager;
import com.ixvidex.findjobs.CompanyDetail;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;

/**
 * Company detail banner listener. It logs each click and shows the ad container only once an ad
 * has loaded.
 */
public final class CompanyBannerListener extends AdListener {
    public final CompanyDetail activity;

    public CompanyBannerListener(CompanyDetail companyDetail) {
        this.activity = companyDetail;
    }

    @Override public final void onAdClicked() {
        AdManager.logAdEvent(activity.getApplicationContext(), "CD_ADMOB_BANNER", "BANNER");
    }

    @Override public final void onAdLoaded() {
        activity.adLayout.setVisibility(View.VISIBLE);
    }

    @Override public final void onAdFailedToLoad(LoadAdError adError) {
        Log.d("CompanyDetail", "onAdFailedToLoad: " + adError.getMessage());
        // GONE so the empty container takes no layout space after a failure.
        activity.adLayout.setVisibility(View.GONE);
    }
}
