package request;

/**
 * Progress slot of an HttpRequest, told on the main thread when the request starts, when it
 * finishes (always, before the response is handed on) and when it failed.
 */
public interface ProgressListener {
	void onStart();

	void onFinish();

	void onError(Exception e);
}
