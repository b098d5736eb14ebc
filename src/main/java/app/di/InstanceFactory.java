/*
 * Provider that returns the object given at construction on every get and never creates a new one.
 */
package app.di;

public final class InstanceFactory<T> implements Provider {
    public final T instance;

    public InstanceFactory(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        return this.instance;
    }
}
