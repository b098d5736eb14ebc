// Stand-in for Google UMP's internal form loader state (a = provider of form builders, b = the form content the last
// consent request made available, null when no form is needed), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

import java.util.concurrent.atomic.AtomicReference;

import l2.t_2;

public final class m_2 {
    public final k0_2<t_2> a;
    public final AtomicReference<n> b = new AtomicReference<>();

    public m_2(k0_2<t_2> a) {
        this.a = a;
    }
}
