/*
 * Wraps one Executor in a final field so it can be passed as a single injected value.
 */
package app.di;

import java.util.concurrent.Executor;

public final class ExecutorHolder {

    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
