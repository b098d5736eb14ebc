// Stand-in for Google UMP consent: ConsentRequestParameters + its Builder a_2: a = tag for under age of consent,
// under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package w6;

public final class e_2 {
    public e_2(a_2 builder) {
    }

    public static final class a_2 {
        public boolean a;
    }
}
