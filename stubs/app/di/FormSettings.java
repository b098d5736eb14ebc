// Stand-in for Google UMP's consent settings, which only the unreachable app/di code uses.
package app.di;

public final class FormSettings {
}
