/*
 * Immutable bundle of form settings, a tracker and a state holder, returned together by
 * AdSession.getTracker.
 */
package app.di;

public final class Dependencies {

    public final Tracker tracker;

    public final FormSettings config;

    public final StateHolder state;

    public Dependencies(FormSettings config, Tracker tracker, StateHolder state) {
        this.config = config;
        this.tracker = tracker;
        this.state = state;
    }
}
