// Stand-in for an ads SDK internal event listener that only app/di/AdSession (unreachable) names.
package callbacks;

public interface EventListener {
}
