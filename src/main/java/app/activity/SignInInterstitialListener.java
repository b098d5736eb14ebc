package app.activity;

import app.di.AdSession;
import app.util.AdManager;
import com.ixvidex.findjobs.SignInActivity;

import ads.InterstitialAdError;

/**
 * Sign-in interstitial session. It logs when the ad starts, and moves on to the next screen
 * whether the ad closes or fails.
 */
public final class SignInInterstitialListener extends AdSession {
    public final SignInActivity activity;

    public SignInInterstitialListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override public final void onStart() {
        AdManager.logAdEvent(activity, "ADMOB_SIGNIN_INTERSTITIAL", "INTERSTITIAL");
    }

    @Override public final void onStop() {
        activity.openNextScreen();
    }

    @Override public final void onAction(InterstitialAdError error) {
        activity.openNextScreen();
    }
}
