/*
 * A ReaderException with one shared INSTANCE whose stack trace is set empty once, in a static
 * block, so the same object can be thrown repeatedly.
 */
package app.barcode;

public final class NotFoundException extends ReaderException {
    public static final NotFoundException INSTANCE = new NotFoundException();

    static {
        INSTANCE.setStackTrace(NO_STACK_TRACE);
    }
}
