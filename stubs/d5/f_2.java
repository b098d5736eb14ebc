// Stand-in for Google UMP's consent storage (b = its SharedPreferences; "consent_status": 0 unknown, 1 not required,
// 2 required, 3 obtained), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package d5;

import android.content.Context;
import android.content.SharedPreferences;

public final class f_2 {
    public final SharedPreferences b;

    public f_2(Context context) {
        b = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }
}
