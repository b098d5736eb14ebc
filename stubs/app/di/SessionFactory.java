// Stand-in for Google UMP's consent-form session factory, which only the unreachable app/di code uses.
package app.di;

public final class SessionFactory {
}
