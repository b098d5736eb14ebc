/*
 * Provider that builds a new ConsentFormHolder on each get. It resolves the application, form
 * context, settings and token pair at once, but passes the WebBridge provider itself, unresolved.
 */
package app.di;

import android.app.Application;

public final class ConsentFormFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<FormContext> formContextProvider;
    public final Provider<FormSettings> settingsProvider;
    public final Provider<TokenPair> paramsProvider;
    public final Provider<WebBridge> webViewProvider;
    public final Provider<FormConfig> configProvider;

    public ConsentFormFactory(Provider<Application> applicationProvider, Provider<FormConfig> configProvider, Provider<FormContext> formContextProvider, Provider<FormSettings> settingsProvider, Provider<TokenPair> paramsProvider, Provider<WebBridge> webViewProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
        this.formContextProvider = formContextProvider;
        this.settingsProvider = settingsProvider;
        this.paramsProvider = paramsProvider;
        this.webViewProvider = webViewProvider;
    }

    @Override
    public final Object get() {
        // Providers are called in a fixed order: application, then config, then the rest; each
        // call may create a new object unless that provider is scoped.
        Application application = this.applicationProvider.get();
        // The config is requested but not passed on.
        this.configProvider.get();
        // No WebBridge is built here, because the holder receives only the provider.
        return new ConsentFormHolder(application, this.formContextProvider.get(), this.settingsProvider.get(), this.paramsProvider.get(), this.webViewProvider);
    }
}
