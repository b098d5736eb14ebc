// Stand-in for the Mobile Ads SDK's internal AdLoader-builder factory, under the obfuscated name used by the kept AdLoader
// blocks (plan B) in HomeActivity and SearchAdvancedActivity: new j_2(client, ctx, adUnitId, adapters).d(ctx, false).
package u3;

import android.content.Context;

import x4.ts;

public final class j_2 {
    public j_2(n client, Context context, String adUnitId, ts adapterCreator) {
    }

    /** A new builder. */
    public g0_2 d(Context context, boolean unused) {
        return new g0_2();
    }
}
