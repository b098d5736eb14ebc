// Stand-in for an ads SDK internal tracker that only app/di/Dependencies (unreachable) names.
package app.di;

public final class Tracker {
}
