package consent;

public final class FormError {
    public FormError(int code, String message) {
    }
}
