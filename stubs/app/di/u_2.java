// Stand-in for Google UMP's bridge between the consent page and its form, under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
// a() = the page is ready (the form reports itself loaded); b() = the user answered (consent obtained, the form closes).
package app.di;

import android.app.Application;

import d5.e_2;
import d5.f_2;
import d5.j_2;

public final class u_2 {
    private final h0_2<?> formProvider;
    private final k0_2<f_2> storageProvider;

    public u_2(k0_2<Application> application, k0_2<?> formContext, k0_2<o0_2> state, e_2 settings, h0_2<?> formProvider,
               k0_2<f_2> storageProvider) {
        this.formProvider = formProvider;
        this.storageProvider = storageProvider;
    }

    public void a() {
        ((j_2) formProvider.b_5()).loaded();
    }

    public void b() {
        storageProvider.b_5().b.edit().putInt("consent_status", 3).apply();
        ((j_2) formProvider.b_5()).dismiss();
    }
}
