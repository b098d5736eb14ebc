package app.activity;

import android.util.Log;
import android.view.View;

import app.util.AdManager;
import com.ixvidex.findjobs.CityActivity;

import com.google.android.gms.ads.LoadAdError;

/**
 * City screen banner listener. It logs each click and shows the ad container only once an ad has
 * loaded.
 */
public final class AdListener extends com.google.android.gms.ads.AdListener {
    public final CityActivity activity;

    public AdListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override public final void onAdClicked() {
        AdManager.logAdEvent(activity.getApplicationContext(), "CY_ADMOB_BANNER", "BANNER");
    }

    @Override public final void onAdLoaded() {
        activity.adLayout.setVisibility(View.VISIBLE);
    }

    @Override public final void onAdFailedToLoad(LoadAdError adError) {
        Log.d(activity.TAG, "onAdFailedToLoad: " + adError.getMessage());
        // GONE so the empty container takes no layout space.
        activity.adLayout.setVisibility(View.GONE);
    }
}
