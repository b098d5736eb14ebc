/*
 * Single-method supplier interface that the factory classes here implement; get yields a value of
 * type T.
 */
package app.di;

public interface Provider<T> {
    T get();
}
