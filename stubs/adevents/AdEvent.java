package adevents;

public class AdEvent {
}
