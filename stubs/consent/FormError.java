// Stand-in for Google UMP's FormError, which only the first commit's unreachable app/di code uses.
package consent;

public final class FormError {
}
