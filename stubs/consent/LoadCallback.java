// Stand-in for Google UMP's consent-form load callback, which only the unreachable app/di code uses.
package consent;

public interface LoadCallback {
}
