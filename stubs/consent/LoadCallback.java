package consent;

public interface LoadCallback {
}
