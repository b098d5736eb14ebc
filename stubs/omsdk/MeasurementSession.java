// Stand-in for the IAB Open Measurement SDK's session that app/di/AdSession (unreachable) creates.
package omsdk;

import app.di.SessionImpl;

public final class MeasurementSession extends SessionImpl {
    public MeasurementSession(SessionConfiguration configuration, SessionContext context) {
    }
}
