// Stand-in for an ads SDK internal settings holder that only app/di/AdSession (unreachable) names.
package settings;

public final class Settings {
    public static final class Holder {
    }
}
