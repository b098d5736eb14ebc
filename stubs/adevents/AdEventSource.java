package adevents;

public class AdEventSource {
}
