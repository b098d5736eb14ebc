// Stand-in for a Mobile Ads SDK internal listener wrapper, under the obfuscated name used by the kept AdLoader blocks
// (plan B). HomeActivity wraps its NativeAd.OnNativeAdLoadedListener in it, SearchAdvancedActivity its AdListener,
// so it takes either; com.google.android.gms.ads.AdLoader tells each listener by its type.
package u3;

public final class m3_2 {
    public final Object a;

    public m3_2(Object listener) {
        this.a = listener;
    }
}
