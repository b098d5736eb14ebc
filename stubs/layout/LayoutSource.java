package layout;

public interface LayoutSource {
}
