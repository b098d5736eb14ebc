// Stand-in for a Mobile Ads SDK internal listener wrapper, under the obfuscated name used by the kept AdLoader blocks
// (plan B). HomeActivity wraps its AdListener in it, SearchAdvancedActivity its NativeAd.OnNativeAdLoadedListener,
// so it takes either; com.google.android.gms.ads.AdLoader tells each listener by its type.
package x4;

public final class pv {
    public final Object a;

    public pv(Object listener) {
        this.a = listener;
    }
}
