// Stand-in for Google UMP's internal form content (a = base URL, b = HTML), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

public final class n {
    public final String a;
    public final String b;

    public n(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
