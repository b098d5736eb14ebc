package app.activity;

import android.util.Log;

import com.ixvidex.findjobs.MainActivity;

import app.util.AdManager;
import n3.c_2;
import n3.j_2;

/**
 * d() shows adLayout and b() hides it, so a banner that gets an error leaves no empty space. F()
 * only records the event.
 */
public final class MainBannerAdListener extends c_2 {
    public final MainActivity activity;

    public MainBannerAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void d() {
        this.activity.adLayout.setVisibility(0);
    }

    @Override
    public final void F() {
        AdManager.trackAdEvent(this.activity.getApplicationContext(), "MA_ADMOB_BANNER", "BANNER");
    }

    @Override
    public final void b(j_2 error) {
        Log.d(this.activity.logTag, "onAdFailedToLoad: " + error.b);
        this.activity.adLayout.setVisibility(8);
    }
}
