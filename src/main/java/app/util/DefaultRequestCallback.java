package app.util;

import android.util.Log;

import org.json.JSONObject;

import network.JsonResponseCallback;

/**
 * Response handler for requests whose reply is not used: it only logs it.
 */
public final class DefaultRequestCallback extends JsonResponseCallback {
	@Override
	public final void onResponse(JSONObject json) {
		Log.d("DefaultRequestCallback", json.toString());
	}
}
