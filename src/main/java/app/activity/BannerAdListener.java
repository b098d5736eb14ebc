/*
 * Keeps UserListActivity's banner frame in step with the AdMob banner's load result, hiding it on
 * failure and showing it on load. Each click is logged through AdManager under a fixed banner tag.
 */
package app.activity;

import android.util.Log;
import android.view.View;

import com.ixvidex.findjobs.UserListActivity;

import app.util.AdManager;

public final class BannerAdListener extends com.google.android.gms.ads.AdListener {
    public final UserListActivity activity;

    // Ad failed to load: hide the banner
    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        Log.d("UserListActivity", "onAdFailedToLoad: " + loadAdError.getMessage());
        // GONE rather than INVISIBLE, so the empty frame takes no layout space.
        activity.adViewFrame.setVisibility(View.GONE);
    }

    // Ad loaded: show the banner
    @Override
    public final void onAdLoaded() {
        activity.adViewFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdClicked() {
        AdManager.logAdEvent(activity.getApplicationContext(), "UL_ADMOB_BANNER", "BANNER");
    }

    public BannerAdListener(UserListActivity userListActivity) {
        super();
        activity = userListActivity;
    }
}
