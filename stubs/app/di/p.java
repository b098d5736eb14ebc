// Stand-in for Google UMP's consent-form web view (a(name, arg) = run the page's JavaScript name(arg)), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
// The page counts as ready once its content is handed over (reported on the main thread through the bridge u_2).
package app.di;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public final class p extends WebView {
    public final u_2 bridge;

    public p(Context context, u_2 bridge) {
        super(context);
        this.bridge = bridge;
    }

    public void a(String name, String argument) {
        evaluateJavascript(name + "(" + argument + ");", null);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        new Handler(Looper.getMainLooper()).post(bridge::a);
    }
}
