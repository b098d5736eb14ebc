// Stand-in for Google UMP's internal component (its providers: s application, t consent storage, u form config,
// z form state, A settings), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package d5;

import android.app.Application;

import app.di.j0_2;
import app.di.k0_2;
import app.di.o0_2;

public final class d_2 {
    public final j0_2<Application> s;
    public final k0_2<f_2> t;
    public final k0_2<c_2> u;
    public final k0_2<o0_2> z;
    public final e_2 A;

    public d_2(Application application, f_2 storage) {
        s = new j0_2<>(application);
        t = new j0_2<>(storage);
        u = new j0_2<>(new c_2());
        z = new j0_2<>(new o0_2());
        A = new e_2();
    }
}
