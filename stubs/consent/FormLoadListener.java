// Stand-in for Google UMP's OnConsentFormLoadSuccessListener, which only the first commit's unreachable app/di code
// uses.
package consent;

public interface FormLoadListener {
    void onFormLoaded(Form form);
}
