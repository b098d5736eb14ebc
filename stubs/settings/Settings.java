package settings;

public final class Settings {
    public static final class Holder {
    }
}
