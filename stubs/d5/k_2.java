// Stand-in for Google UMP's consent-form factory (b_5() = a new form from its six providers), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package d5;

import android.app.Application;

import app.di.k0_2;
import app.di.n;
import app.di.p;

public final class k_2 implements k0_2<j_2> {
    private final k0_2<Application> application;
    private final k0_2<FormContext> formContext;
    private final k0_2<n> content;
    private final k0_2<p> webView;

    public k_2(k0_2<Application> application, k0_2<c_2> config, k0_2<FormContext> formContext, k0_2<f_2> storage,
               k0_2<n> content, k0_2<p> webView) {
        this.application = application;
        this.formContext = formContext;
        this.content = content;
        this.webView = webView;
    }

    @Override
    public j_2 b_5() {
        return new j_2(application.b_5(), formContext.b_5(), content.b_5(), webView);
    }
}
