// Stand-in for a Google UMP internal provider (kind 7 = the consent form's context, made from the application),
// under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package x4;

import android.app.Application;

import app.di.k0_2;
import d5.FormContext;

public final class y6_2 implements k0_2<FormContext> {
    private final k0_2<Application> application;
    private final int kind;

    public y6_2(k0_2<Application> application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public FormContext b_5() {
        if (kind != 7) throw new IllegalArgumentException("unknown provider kind " + kind);
        return new FormContext(application.b_5());
    }
}
