package app.di;

public final class SessionFactory {
}
