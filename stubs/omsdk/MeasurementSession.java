package omsdk;

import app.di.SessionImpl;

public final class MeasurementSession extends SessionImpl {
    public MeasurementSession(SessionConfiguration configuration, SessionContext context) {
    }
}
