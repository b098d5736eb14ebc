/*
 * Builds a new WebBridge on each get from the provided form context, the static HandlerHolder
 * handler and a Bridge from the bridge provider.
 */
package app.di;

import android.os.Handler;

import java.util.Objects;

public final class WebBridgeFactory implements Provider {
    public final Provider<FormContext> formContextProvider;
    public final Provider<Bridge> bridgeProvider;

    public WebBridgeFactory(Provider<FormContext> formContextProvider, Provider<Bridge> bridgeProvider) {
        this.formContextProvider = formContextProvider;
        this.bridgeProvider = bridgeProvider;
    }

    @Override
    public final WebBridge get() {
        FormContext formContext = this.formContextProvider.get();
        Handler handler = HandlerHolder.handler;
        // Fails fast with NullPointerException if HandlerHolder.handler has not been set yet.
        Objects.requireNonNull(handler);
        // bridgeProvider must be a BridgeFactory; any other Provider throws ClassCastException
        // here.
        return new WebBridge(formContext, handler, ((BridgeFactory) this.bridgeProvider).get());
    }
}
