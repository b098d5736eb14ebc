package app.barcode;

/**
 * Checked failure from Reader.decode, optionally wrapping an underlying cause.
 */
public final class DecodeException extends Exception {
    public DecodeException() {
    }

    public DecodeException(String str) {
        super(str);
    }

    public DecodeException(Throwable th) {
        super(th);
    }
}
