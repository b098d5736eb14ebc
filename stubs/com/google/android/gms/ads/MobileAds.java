// Stand-in for Google Mobile Ads' MobileAds (not served by any registry): start-up only, no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import u3.p2_2;

public final class MobileAds {
    private MobileAds() {}

    /** Queues the listener on the same start-up state the inlined block in MyApplication uses; it is told on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        p2_2 settings = p2_2.c();
        synchronized (settings.a) {
            if (settings.d) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(settings.b()));
                return;
            }
            settings.b.add(listener);
            if (settings.c) return;
            settings.c = true;
        }
        settings.e(context);
    }
}
