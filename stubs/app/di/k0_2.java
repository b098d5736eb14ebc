// Stand-in for Google UMP's internal provider interface (b_5() = get()), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

public interface k0_2<T> {
    T b_5();
}
