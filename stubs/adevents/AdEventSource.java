// Stand-in for an ads SDK internal event source that only app/di/AdSession (unreachable) names.
package adevents;

public class AdEventSource {
}
