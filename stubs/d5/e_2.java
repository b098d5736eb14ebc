// Stand-in for Google UMP's internal settings (only handed on there), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package d5;

public final class e_2 {
}
