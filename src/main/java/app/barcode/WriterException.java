package app.barcode;

/**
 * Checked failure from Writer.encode, optionally wrapping an underlying cause.
 */
public final class WriterException extends Exception {
    public WriterException() {
    }

    public WriterException(String str) {
        super(str);
    }

    public WriterException(Throwable th) {
        super(th);
    }
}
