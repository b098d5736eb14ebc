/*
 * Pairs a StateStore provider with an atomic slot for the current TokenPair; the slot starts as
 * null until a value is stored.
 */
package app.di;

import java.util.concurrent.atomic.AtomicReference;

import storage.StateStore;

public final class StateHolder {
    public final Provider<StateStore> provider;
    public final AtomicReference<TokenPair> current = new AtomicReference<>();

    public StateHolder(Provider<StateStore> provider) {
        this.provider = provider;
    }
}
