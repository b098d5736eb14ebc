// Stand-in for Google UMP's consent-form load time-out task (run after 10 s: a form not loaded by then reports a
// FormError with the given code), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package w3;

import d5.i_2;
import d5.j_2;
import w6.f_2;

public final class q_2 implements Runnable {
    private final j_2 form;
    private final int code;

    public q_2(j_2 form, int code) {
        this.form = form;
        this.code = code;
    }

    @Override
    public void run() {
        i_2 listeners = form.i.getAndSet(null);
        if (listeners != null) listeners.a(new f_2(code, "The consent form did not load in time."));
    }
}
