/*
 * Handles a named message with a JSON payload, returning a boolean, and exposes an Executor.
 */
package app.di;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface MessageHandler {
    Executor getExecutor();

    boolean handleMessage(String name, JSONObject payload);
}
