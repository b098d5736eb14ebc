// Stand-in for the IAB Open Measurement SDK's AdSessionConfiguration, which only app/di/AdSession (unreachable) names.
package omsdk;

public final class SessionConfiguration {
}
