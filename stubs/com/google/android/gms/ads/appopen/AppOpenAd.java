// Stand-in for Google Mobile Ads' AppOpenAd (not served by any registry): loads at once; "showing" reports shown, then closed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    /** Test switch: a shown ad is also clicked (onAdClicked after the impression). */
    public static boolean clickWhenShown;
    private FullScreenContentCallback callback;

    /** Answers on the main thread with onAdLoaded and a new ad. */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AppOpenAd()));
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

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}

        public void onAdFailedToLoad(LoadAdError error) {}
    }
}
