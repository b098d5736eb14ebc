// Stand-in for Google UMP's internal pair of form-load listeners (b = loaded, a = failed), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package d5;

import w6.b_2;
import w6.f_2;
import w6.g_2;
import w6.h_2;

public final class i_2 implements h_2, g_2 {
    private final h_2 success;
    private final g_2 failure;

    public i_2(h_2 success, g_2 failure) {
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void b(b_2 form) {
        success.b(form);
    }

    @Override
    public void a(f_2 error) {
        failure.a(error);
    }
}
