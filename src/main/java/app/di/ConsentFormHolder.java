/*
 * Holds the state of one consent form: its injected dependencies, the current dialog and web view,
 * and atomic slots for the load listeners, dismiss listener and lifecycle callbacks. complete
 * tears everything down through reset and then fires the dismiss listener at most once.
 * getAndSet(null) hands each slot's value to a single caller, so repeated teardown is harmless.
 */
package app.di;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import consent.Form;

public final class ConsentFormHolder implements Form {

    public final Application application;

    public final FormContext formContext;

    public final FormSettings config;

    public final TokenPair params;

    public final Provider<WebBridge> webViewProvider;

    public final AtomicBoolean shown = new AtomicBoolean();

    public final AtomicReference<CompositeListener> listeners = new AtomicReference<>();

    public final AtomicReference<Form.DismissListener> dismissListener = new AtomicReference<>();

    public final AtomicReference<LifecycleCallbacks> lifecycleCallbacks = new AtomicReference<>();

    public WebBridge webView;

    public Dialog dialog;

    public ConsentFormHolder(
            Application application,
            FormContext formContext,
            FormSettings config,
            TokenPair params,
            Provider<WebBridge> webViewProvider) {
        this.application = application;
        this.formContext = formContext;
        this.config = config;
        this.params = params;
        this.webViewProvider = webViewProvider;
    }

    public final void complete(CompletionHandler callback) {
        reset();
        // getAndSet(null) lets only one of several complete calls take the listener; later calls
        // still reset but return early.
        var listener = dismissListener.getAndSet(null);
        if (listener == null) {
            return;
        }
        // callback runs before the listener is told, and only when a dismiss listener was set.
        callback.handle();
        listener.onDismissed();
    }

    /**
     * Safe to repeat: the dialog and lifecycle callbacks are nulled, so later calls only clear
     * formContext.activity again.
     */
    public final void reset() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        formContext.activity = null;
        // Taking the callbacks out atomically means they are unregistered once even if reset runs
        // repeatedly.
        var callbacks = lifecycleCallbacks.getAndSet(null);
        if (callbacks != null) {
            // Unregistration goes through the application held by the callbacks' owner, not
            // through this.application.
            callbacks.owner.application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
