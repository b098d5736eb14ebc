package app.activity;

import android.util.Log;
import android.view.View;

import com.ixvidex.findjobs.UserListActivity;

import app.util.AdManager;

/**
 * Shows the banner only after a load, so a failed slot takes no layout space.
 */
public final class BannerAdListener extends n3.c_2 {
    public final UserListActivity activity;

    // Ad failed to load: hide the banner
    @Override
    public final void b(n3.j_2 loadAdError) {
        Log.d("UserListActivity", "onAdFailedToLoad: " + loadAdError.b);
        activity.adView.setVisibility(View.GONE);
    }

    // Ad loaded: show the banner
    @Override
    public final void d() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void F() {
        AdManager.logAdEvent(activity.getApplicationContext(), "UL_ADMOB_BANNER", "BANNER");
    }

    public BannerAdListener(UserListActivity userListActivity) {
        super();
        activity = userListActivity;
    }
}
