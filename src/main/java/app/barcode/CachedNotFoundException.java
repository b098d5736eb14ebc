package app.barcode;

/**
 * Shared instance with an empty stack trace, reused instead of allocating.
 */
public final class CachedNotFoundException extends LightweightException {
    public static final CachedNotFoundException INSTANCE = new CachedNotFoundException();

    static {
        INSTANCE.setStackTrace(NO_STACK_TRACE);
    }
}
