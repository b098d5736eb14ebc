// Stand-in for the UMP consent web view's script task, which only app/di/WebBridge (unreachable) posts.
package tasks;

import app.di.WebBridge;

/** Runs a line of JavaScript in the consent web view on the thread it is posted to. */
public final class DispatchTask implements Runnable {
    public final WebBridge webView;
    public final String script;

    public DispatchTask(WebBridge webView, String script, int kind) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        webView.evaluateJavascript(script, null);
    }
}
