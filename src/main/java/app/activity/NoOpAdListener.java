package app.activity;

import app.di.l0_2;

/**
 * Ad listener whose only override, P(), has an empty body.
 */
public final class NoOpAdListener extends l0_2 {
    public NoOpAdListener() {
    }

    @Override
    public final void P() {
    }
}
