package app.di;

import android.os.Handler;

import java.util.Objects;

public final class WebBridgeFactory implements Provider {
    public final Provider<FormContext> holderProvider;
    public final Provider<Bridge> bridgeProvider;

    public WebBridgeFactory(Provider<FormContext> holderProvider, Provider<Bridge> bridgeProvider) {
        this.holderProvider = holderProvider;
        this.bridgeProvider = bridgeProvider;
    }

    /**
     * Creates a new WebBridge on each call using the shared HandlerHolder handler. bridgeProvider
     * must be a BridgeFactory, or the cast throws ClassCastException.
     */
    @Override
    public final WebBridge get() {
        FormContext holder = this.holderProvider.get();
        Handler handler = HandlerHolder.handler;
        Objects.requireNonNull(handler);
        return new WebBridge(holder, handler, ((BridgeFactory) this.bridgeProvider).get());
    }
}
