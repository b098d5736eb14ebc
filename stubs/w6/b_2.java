// Stand-in for Google UMP consent: ConsentForm, with a_2 = OnConsentFormDismissedListener (a() = onConsentFormDismissed),
// under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package w6;

public interface b_2 {
    interface a_2 {
        void a();
    }
}
