package consent;

public interface Form {
    interface DismissListener {
        void onDismissed();
    }
}
