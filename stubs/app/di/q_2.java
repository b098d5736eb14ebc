// Stand-in for Google UMP's consent-form web view provider (b_5() = a new web view on the form's context), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

import android.content.Context;

public final class q_2 implements k0_2<p> {
    private final k0_2<? extends Context> contextProvider;
    private final u_2 bridge;

    public q_2(k0_2<? extends Context> contextProvider, u_2 bridge) {
        this.contextProvider = contextProvider;
        this.bridge = bridge;
    }

    @Override
    public p b_5() {
        return new p(contextProvider.b_5(), bridge);
    }
}
