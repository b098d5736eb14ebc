// Stand-in for Google UMP's internal consent request runner (a = consent storage, b = form loader state, c = executor:
// the stand-in runs requests on the main thread), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import d5.f_2;

public final class v0 {
    public final f_2 a;
    public final m_2 b;
    public final Executor c = r -> new Handler(Looper.getMainLooper()).post(r);

    public v0(f_2 a, m_2 b) {
        this.a = a;
        this.b = b;
    }
}
