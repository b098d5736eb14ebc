// Stand-in for Google UMP's consent-form WebViewClient, under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
// The page leaving for another address means the user answered the form: the bridge records consent and closes it.
package app.di;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class o_2 extends WebViewClient {
    private final p webView;

    public o_2(p webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.bridge.b();
        return true;
    }
}
