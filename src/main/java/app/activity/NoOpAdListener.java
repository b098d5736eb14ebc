package app.activity;

/**
 * Ad listener whose only override, P(), has an empty body.
 */
public final class NoOpAdListener {
    public NoOpAdListener() {
    }

    public final void P() {
    }
}
