package consent;

public interface FormErrorListener {
    void onFormError(FormError error);
}
