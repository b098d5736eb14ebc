// Stand-in for the Mobile Ads SDK's internal ads client, under the obfuscated name used by the kept AdLoader blocks
// (plan B) in HomeActivity and SearchAdvancedActivity. The stand-in client needs no state.
package u3;

public final class n {
}
