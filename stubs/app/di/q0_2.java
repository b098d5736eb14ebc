// Stand-in for Google UMP's ConsentInformation implementation (a = consent storage, b = request runner), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

import d5.f_2;

public final class q0_2 {
    public final f_2 a;
    public final v0 b;

    public q0_2(f_2 a, v0 b) {
        this.a = a;
        this.b = b;
    }
}
