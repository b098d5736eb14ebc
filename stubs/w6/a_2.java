// Stand-in for Google UMP consent: ConsentDebugSettings + its Builder a_3: c = debug geography, a() = build(),
// under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package w6;

import android.content.Context;

public final class a_2 {
    public static final class a_3 {
        public int c;

        public a_3(Context context) {}

        public a_2 a() {
            return new a_2();
        }
    }
}
