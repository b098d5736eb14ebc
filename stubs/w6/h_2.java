// Stand-in for Google UMP consent: OnConsentFormLoadSuccessListener: b(form) = onConsentFormLoadSuccess(ConsentForm),
// under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package w6;

public interface h_2 {
    void b(b_2 consentForm);
}
