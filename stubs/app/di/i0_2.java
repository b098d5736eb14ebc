// Stand-in for Google UMP's internal caching provider (a(p) = the first value of p, kept), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

public final class i0_2<T> implements k0_2<T> {
    private k0_2<T> provider;
    private T value;

    private i0_2(k0_2<T> provider) {
        this.provider = provider;
    }

    public static <T> k0_2<T> a(k0_2<T> provider) {
        return provider instanceof i0_2 ? provider : new i0_2<>(provider);
    }

    @Override
    public synchronized T b_5() {
        if (provider != null) {
            value = provider.b_5();
            provider = null;
        }
        return value;
    }
}
