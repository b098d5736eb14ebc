// Stand-in for Google Mobile Ads' AdLoader (not served by any registry): each load delivers one native ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import u3.x2_2;

public class AdLoader {
    private final x2_2 core;

    /** Built by the kept AdLoader blocks in HomeActivity and SearchAdvancedActivity from their builder's listeners. */
    public AdLoader(Context context, x2_2 core) {
        this.core = core;
    }

    /** On the main thread: each native-ad listener gets a new NativeAd, then each AdListener hears onAdLoaded. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAd ad = new NativeAd();
            for (Object l : core.a) {
                if (l instanceof NativeAd.OnNativeAdLoadedListener) ((NativeAd.OnNativeAdLoadedListener) l).onNativeAdLoaded(ad);
            }
            for (Object l : core.a) {
                if (l instanceof AdListener) ((AdListener) l).onAdLoaded();
            }
        });
    }
}
