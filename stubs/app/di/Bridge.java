// Stand-in for Google UMP's web view bridge state, which only the unreachable app/di code uses.
package app.di;

public final class Bridge {
}
