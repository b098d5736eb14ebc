package app.activity;

import app.util.AdManager;

import com.ixvidex.findjobs.SplashActivity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;

/**
 * onAdFailedToShowFullScreenContent(), which receives an error, also calls openNextScreen, so the
 * splash advances either way. onAdClicked()
 * only records the event.
 */
public final class SplashAdListener extends FullScreenContentCallback {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onAdClicked() {
        AdManager.logAdEvent(this.activity.getApplicationContext(), "SPLASH_ADMOB_INTERSTITIAL", "INTERSTITIAL");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.activity.openNextScreen();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        this.activity.openNextScreen();
    }
}
