// Stand-in for Google UMP's internal component singleton (S(ctx) = the instance, T() = ConsentInformation,
// U() = the form loader state), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

import android.app.Application;
import android.content.Context;

import d5.d_2;
import d5.f_2;
import l2.t_2;

public final class l0_2 {
    private static l0_2 instance;
    private final Application application;
    private final q0_2 consentInformation;
    private final m_2 formLoader;

    private l0_2(Application application) {
        this.application = application;
        f_2 storage = new f_2(application);
        d_2 component = new d_2(application, storage);
        formLoader = new m_2(() -> new t_2(component));
        consentInformation = new q0_2(storage, new v0(storage, formLoader));
    }

    public static synchronized l0_2 S(Context context) {
        Application application = (Application) context.getApplicationContext();
        // A new Application (a new process, or a new test under Robolectric) gets a new component.
        if (instance == null || instance.application != application) instance = new l0_2(application);
        return instance;
    }

    public q0_2 T() {
        return consentInformation;
    }

    public m_2 U() {
        return formLoader;
    }
}
