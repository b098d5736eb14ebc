// Stand-in for Google UMP's provider of the session factory, which only the unreachable app/di code uses.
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
