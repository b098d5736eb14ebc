// Stand-in for the Mobile Ads SDK's internal loader core, under the obfuscated name used by the kept AdLoader blocks
// (plan B): what com.google.android.gms.ads.AdLoader(Context, x2_2) loads for. a = the listeners to tell.
package u3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class x2_2 {
    public final List<Object> a;

    /** The fallback core of the blocks' catch branch: it has no listeners. */
    public x2_2(y2_2 empty) {
        this.a = Collections.emptyList();
    }

    x2_2(List<Object> listeners) {
        this.a = new ArrayList<>(listeners);
    }
}
