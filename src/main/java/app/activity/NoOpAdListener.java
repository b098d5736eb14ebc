package app.activity;

/**
 * Ad listener whose only method, P(), has an empty body.
 */
public final class NoOpAdListener {
    public NoOpAdListener() {
    }

    public final void P() {
    }
}
