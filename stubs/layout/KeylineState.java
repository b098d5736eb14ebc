// Stand-in for Material carousel's KeylineState, which only app/di/AdSession (unreachable) names.
package layout;

public final class KeylineState {
}
