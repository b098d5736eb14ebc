// Stand-in for Google Mobile Ads' NativeAd (not served by any registry): an ad with no content and nothing to release.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public void destroy() {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
