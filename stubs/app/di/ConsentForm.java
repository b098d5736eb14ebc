// Stand-in for Google UMP's loaded consent form, which only the first commit's unreachable app/di code uses.
package app.di;

public final class ConsentForm {
}
