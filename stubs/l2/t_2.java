// Stand-in for Google UMP's internal consent-form builder (q = the component, r = the form content), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package l2;

import app.di.n;
import d5.d_2;

public final class t_2 {
    public final d_2 q;
    public n r;

    public t_2(d_2 q) {
        this.q = q;
    }
}
