// Stand-in for an ads SDK internal event type that only app/di/AdSession (unreachable) names.
package adevents;

public class AdEvent {
}
