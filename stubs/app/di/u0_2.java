// Stand-in for Google UMP's consent-info update request (requestConsentInfoUpdate), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
// There is no consent service: the answer is "not required" (status 1) with no form, unless a test sets requiredForm.
package app.di;

import android.app.Activity;

import w6.c_2;
import w6.d_2;
import w6.e_2;

public final class u0_2 implements Runnable {
    /** Test switch: a form content here makes the answer "required" (status 2) with this form. */
    public static n requiredForm;
    private final v0 services;
    private final d_2 success;

    public u0_2(v0 services, Activity activity, e_2 params, d_2 success, c_2 failure) {
        this.services = services;
        this.success = success;
    }

    @Override
    public void run() {
        services.a.b.edit().putInt("consent_status", requiredForm != null ? 2 : 1).apply();
        services.b.b.set(requiredForm);
        success.a();
    }
}
