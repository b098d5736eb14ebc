// Stand-in for Google UMP's consent-form session factory, which only the first commit's unreachable app/di code uses.
package app.di;

public final class SessionFactory {
}
