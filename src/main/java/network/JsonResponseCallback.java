package network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response slot of an HttpRequest. Every method runs on the main thread: onStart before the
 * request, onFinish after it, then onResponse with the root object of the reply, or onCancel when
 * the request failed.
 */
public abstract class JsonResponseCallback {
	public void onStart() {
	}

	public void onFinish() {
	}

	public void onCancel() {
	}

	public abstract void onResponse(JSONObject json) throws JSONException;
}
