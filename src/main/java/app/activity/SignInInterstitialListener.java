package app.activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.util.AdManager;
import com.ixvidex.findjobs.SignInActivity;

import com.google.android.gms.ads.AdError;

/**
 * Sign-in interstitial session. It logs a click on the ad, and moves on to the next screen
 * whether the ad closes or fails.
 */
public final class SignInInterstitialListener extends FullScreenContentCallback {
    public final SignInActivity activity;

    public SignInInterstitialListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override public final void onAdClicked() {
        AdManager.logAdEvent(activity, "ADMOB_SIGNIN_INTERSTITIAL", "INTERSTITIAL");
    }

    @Override public final void onAdDismissedFullScreenContent() {
        activity.openNextScreen();
    }

    @Override public final void onAdFailedToShowFullScreenContent(AdError error) {
        activity.openNextScreen();
    }
}
