/*
 * WebView built on a FormContext that runs JavaScript calls by posting them through a Handler,
 * with a flag for the loaded state.
 */
package app.di;

import android.os.Handler;
import android.webkit.WebView;

import tasks.DispatchTask;

public final class WebBridge extends WebView {

    public final Handler handler;

    public final Bridge bridge;

    public boolean loaded = false;

    public WebBridge(FormContext formContext, Handler handler, Bridge bridge) {
        super(formContext);
        this.handler = handler;
        this.bridge = bridge;
    }

    public final void evaluateJs(String methodName, String argument) {
        // The argument is inserted as is and must already be a valid JavaScript expression; for
        // example "show" and "{}" give "show({});".
        String script = methodName + "(" + argument + ");";
        handler.post(new DispatchTask(this, script, 4));
    }

    public static boolean isConsentUrl(String url) {
        // Returns false for null instead of throwing.
        return url != null && url.startsWith("consent://");
    }
}
