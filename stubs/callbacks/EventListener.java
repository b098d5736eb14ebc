package callbacks;

public interface EventListener {
}
