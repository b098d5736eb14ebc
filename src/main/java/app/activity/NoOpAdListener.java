package app.activity;

import app.di.l0_2;

/**
 * Ad listener whose only override, P(), has an empty body.
 */
public final class NoOpAdListener {
    public NoOpAdListener() {
    }

    public final void P() {
    }
}
