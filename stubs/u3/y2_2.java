// Stand-in for the Mobile Ads SDK's internal empty loader, under the obfuscated name used by the kept AdLoader blocks
// (plan B) as the fallback when building fails (new x2_2(new y2_2())).
package u3;

public final class y2_2 {
}
