package omsdk;

public final class SessionContext {
}
