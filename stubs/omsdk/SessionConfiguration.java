package omsdk;

public final class SessionConfiguration {
}
