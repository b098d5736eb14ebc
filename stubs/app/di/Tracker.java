package app.di;

public final class Tracker {
}
