// Stand-in for the IAB Open Measurement SDK's AdSessionContext, which only app/di/AdSession (unreachable) names.
package omsdk;

public final class SessionContext {
}
