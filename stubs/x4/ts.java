// Stand-in for the Mobile Ads SDK's internal mediation-adapter creator, under the obfuscated name used by the kept blocks
// (plan B) in MyApplication, HomeActivity and SearchAdvancedActivity. The stand-in has no adapters.
package x4;

public final class ts {
}
