package app.activity;

import app.util.AdManager;

import com.ixvidex.findjobs.SplashActivity;

import app.di.l0_2;
import n3.a_2;

/**
 * q(), which receives an error, also calls openNextScreen, so the splash advances either way. n()
 * only records the event.
 */
public final class SplashAdListener extends l0_2 {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void n() {
        AdManager.trackAdEvent(this.activity.getApplicationContext(), "SPLASH_ADMOB_INTERSTITIAL", "INTERSTITIAL");
    }

    @Override
    public final void o() {
        this.activity.openNextScreen();
    }

    @Override
    public final void q(a_2 error) {
        this.activity.openNextScreen();
    }
}
