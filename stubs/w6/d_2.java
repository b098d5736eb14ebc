// Stand-in for Google UMP consent: OnConsentInfoUpdateSuccessListener: a() = onConsentInfoUpdateSuccess(),
// under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package w6;

public interface d_2 {
    void a();
}
