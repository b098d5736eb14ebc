package storage;

public final class StateStore {
}
