// Stand-in for the Mobile Ads SDK's internal client registry (p.f.b), under the obfuscated name used by the kept AdLoader
// blocks (plan B) in HomeActivity and SearchAdvancedActivity; written from those callers.
package u3;

public final class p {
    public static final p f = new p();
    public final n b = new n();
}
