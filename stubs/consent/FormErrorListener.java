// Stand-in for Google UMP's OnConsentFormLoadFailureListener, which only the first commit's unreachable app/di code
// uses.
package consent;

public interface FormErrorListener {
    void onFormError(FormError error);
}
