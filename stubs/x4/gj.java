// Stand-in for the Mobile Ads SDK's internal flag table, under the obfuscated name used by MyApplication.initializeAds'
// kept block (plan B); written from that caller. L8 = "start up on a background thread", off.
package x4;

import android.content.Context;

public final class gj {
    public static final gj L8 = new gj(Boolean.FALSE);
    public final Object value;

    public gj(Object value) {
        this.value = value;
    }

    /** Loads the flags: nothing to load in the stand-in. */
    public static void a(Context context) {}
}
