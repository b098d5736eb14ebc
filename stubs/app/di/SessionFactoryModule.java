package app.di;

public class SessionFactoryModule implements Provider<SessionFactory> {
    public SessionFactory provide() {
        return new SessionFactory();
    }

    @Override
    public SessionFactory get() {
        return provide();
    }
}
