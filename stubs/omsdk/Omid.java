package omsdk;

/** Activation state of the measurement SDK; nothing in the app activates it. */
public final class Omid {
    private static boolean active;

    private Omid() {
    }

    public static boolean isActive() {
        return active;
    }
}
