// Stand-in for Google UMP consent: OnConsentFormLoadFailureListener: a(error) = onConsentFormLoadFailure(FormError),
// under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package w6;

public interface g_2 {
    void a(f_2 formError);
}
