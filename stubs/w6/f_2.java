// Stand-in for Google UMP consent: FormError: a = error code, b = message,
// under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package w6;

public final class f_2 {
    public final int a;
    public final String b;

    public f_2(int a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return a + ": " + b;
    }
}
