// Stand-in for an ads SDK internal state store that only app/di/StateHolder (unreachable) names.
package storage;

public final class StateStore {
}
