// Stand-in for Google Mobile Ads' InterstitialAd (not served by any registry): loads at once; "showing" reports shown, then closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    /** Test switch: a shown ad is also clicked (onAdClicked after the impression). */
    public static boolean clickWhenShown;
    private FullScreenContentCallback callback;

    /** Answers on the main thread with onAdLoaded and a new ad. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** On the main thread: onAdShowedFullScreenContent and onAdImpression (and onAdClicked when switched on), then onAdDismissedFullScreenContent. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) { callback.onAdShowedFullScreenContent(); callback.onAdImpression(); if (clickWhenShown) callback.onAdClicked(); }
            new Handler(Looper.getMainLooper()).post(() -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
        });
    }
}
