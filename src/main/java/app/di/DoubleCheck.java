/*
 * Wraps a provider so that it is called once and its result cached, using double-checked locking
 * on volatile fields.
 */
package app.di;

public final class DoubleCheck<T> implements Provider<T> {
    /**
     * A private sentinel, not null, marks the empty state, so a null result can be cached too.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    /**
     * An existing DoubleCheck is returned as is, which avoids a second layer of caching.
     */
    public static <P extends Provider<T>, T> Provider<T> of(P p) {
        return p instanceof DoubleCheck ? p : new DoubleCheck(p);
    }

    @Override
    public final T get() {
        T t = (T) this.instance;
        // The fast path needs no lock, because the volatile read shows a value already published
        // by another thread.
        if (t == UNINITIALIZED) {
            synchronized (this) {
                t = (T) this.instance;
                if (t == UNINITIALIZED) {
                    t = this.provider.get();
                    // A recursive call during provider.get() may already have stored an instance.
                    Object current = this.instance;
                    if (current != UNINITIALIZED && current != t) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + current + " & " + t + ". This is likely due to a circular dependency.");
                    }
                    this.instance = t;
                    // The provider is dropped after success. If provider.get throws, instance
                    // stays UNINITIALIZED and the next call retries.
                    this.provider = null;
                }
            }
        }
        return t;
    }
}
