// Stand-in for Google UMP's internal form configuration (only named as a provider's type there), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package d5;

public final class c_2 {
}
