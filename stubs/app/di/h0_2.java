// Stand-in for Google UMP's internal delegate provider (p = the provider it hands on to, set later), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

public final class h0_2<T> implements k0_2<T> {
    public k0_2 p;

    @Override
    @SuppressWarnings("unchecked")
    public T b_5() {
        if (p == null) throw new IllegalStateException("delegate not set");
        return (T) p.b_5();
    }
}
