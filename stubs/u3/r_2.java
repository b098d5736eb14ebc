// Stand-in for the Mobile Ads SDK's internal flag reader (r_2.d.c.a(flag)), under the obfuscated name used by
// MyApplication.initializeAds' kept block (plan B); written from that caller.
package u3;

import x4.gj;

public final class r_2 {
    public static final r_2 d = new r_2();
    public final Flags c = new Flags();

    public static final class Flags {
        /** The flag's value (its default: there is no remote configuration). */
        public Object a(gj flag) {
            return flag.value;
        }
    }
}
