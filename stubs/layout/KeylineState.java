package layout;

public final class KeylineState {
}
