// Stand-in for Google UMP's ConsentForm and its dismiss listener, which only the unreachable app/di code uses.
package consent;

public interface Form {
    interface DismissListener {
        void onDismissed();
    }
}
