// Stand-in for Google UMP's internal instance provider (always gives the value it was made with), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

public final class j0_2<T> implements k0_2<T> {
    public final T a;

    public j0_2(T value) {
        this.a = value;
    }

    @Override
    public T b_5() {
        return a;
    }
}
