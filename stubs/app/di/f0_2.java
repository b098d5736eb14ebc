// Stand-in for Google UMP's internal main-thread handler holder (a), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

import android.os.Handler;
import android.os.Looper;

public final class f0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());
}
