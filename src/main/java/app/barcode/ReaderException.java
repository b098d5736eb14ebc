/*
 * Base class for reader exceptions. fillInStackTrace is overridden so that constructing one
 * captures no stack. TEST_RUN is true only when the surefire.test.class.path system property is
 * set.
 */
package app.barcode;

public abstract class ReaderException extends Exception {
    public static final boolean TEST_RUN = System.getProperty("surefire.test.class.path") != null;
    /**
     * An empty array that subclasses can pass to setStackTrace.
     */
    public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
