package omsdk;

import app.di.SessionImpl;

public final class MeasurementSession extends SessionImpl {
    public final SessionConfiguration configuration;
    public final SessionContext context;

    public MeasurementSession(SessionConfiguration configuration, SessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }
}
