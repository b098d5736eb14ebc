// Stand-in for the IAB Open Measurement SDK's Omid (its activation state), which only app/di/AdSession (unreachable)
// reads; nothing activates it.
package omsdk;

public final class Omid {
    public static boolean isActive() {
        return false;
    }
}
