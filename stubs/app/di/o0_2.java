// Stand-in for Google UMP's internal form state (only named as a provider's type there), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

public final class o0_2 {
}
