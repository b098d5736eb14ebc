package app.di;

import android.app.Application;

public final class LoaderFactory implements Provider {

    public final Provider<Application> applicationProvider;

    public final Provider<SessionFactory> sessionFactoryProvider;

    public final Provider<FormSettings> configProvider;

    public LoaderFactory(Provider<Application> applicationProvider, Provider<SessionFactory> sessionFactoryProvider, Provider<FormSettings> configProvider) {
        this.applicationProvider = applicationProvider;
        this.sessionFactoryProvider = sessionFactoryProvider;
        this.configProvider = configProvider;
    }

    /**
     * Returns a new ConsentFormLoader on each call. sessionFactoryProvider must be a SessionFactoryModule
     * because provide() is called on it; any other Provider throws ClassCastException.
     */
    @Override
    public final ConsentFormLoader get() {
        return new ConsentFormLoader(
                applicationProvider.get(),
                ((SessionFactoryModule) sessionFactoryProvider).provide(),
                configProvider.get());
    }
}
