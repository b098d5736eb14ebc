package app.di;

/** A failure while loading or showing the consent form; handle() is told before the dismissal. */
public class CompletionHandler extends Exception {
    public CompletionHandler() {
    }

    public CompletionHandler(String message) {
        super(message);
    }

    public void handle() {
    }
}
