package app.activity;

import android.util.Log;
import android.view.View;

import com.ixvidex.findjobs.MainActivity;

import app.util.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * onAdLoaded() shows adLayout and onAdFailedToLoad() hides it, so a banner that gets an error leaves
 * no empty space. onAdClicked()
 * only records the event.
 */
public final class MainBannerAdListener extends AdListener {
    public final MainActivity activity;

    public MainBannerAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdLoaded() {
        this.activity.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdClicked() {
        AdManager.logAdEvent(this.activity.getApplicationContext(), "MA_ADMOB_BANNER", "BANNER");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.d(this.activity.TAG, "onAdFailedToLoad: " + error.getMessage());
        this.activity.adLayout.setVisibility(View.GONE);
    }
}
