/*
 * Runs one request per instance. The caller fills method, timeout, body, params, files and
 * callbacks, then calls execute. execute calls the onStart callbacks on the main thread and hands
 * run to a shared background pool. run calls send, parses the reply as JSON and posts back to the
 * main thread. On success the finish callbacks come first and then onResponse. On an I/O or JSON
 * failure the listener gets onFinish then onError, and the handler gets onFinish then onCancel.
 */
package http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import network.JsonResponseCallback;
import request.FormDataBody;
import request.ProgressListener;

/**
 * One HTTP request to an absolute backend address. execute() runs it on a background thread and
 * calls the listener and response handler on the main thread. A request with a body sends its
 * params and files as multipart/form-data; without a body the params go url-encoded (in the body
 * of a POST, appended with "&" to the address of a GET, as the backend addresses carry no "?").
 */
public class HttpRequest {
	public static final String TAG = "HttpRequest";
	/**
	 * The pool creates threads as needed and reuses idle ones. Daemon threads do not keep the
	 * process alive on their own.
	 */
	public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "HttpRequest");
		thread.setDaemon(true);
		return thread;
	});

	public final String url;
	public String method = "GET";
	/**
	 * A timeout of 0 or less leaves the connection's default timeouts in place.
	 */
	public int timeout;
	public FormDataBody body;
	public ProgressListener listener;
	public JsonResponseCallback responseHandler;
	public final List<String[]> params = new ArrayList<>();
	public final List<Map.Entry<String, File>> files = new ArrayList<>();

	public HttpRequest(String url) {
		this.url = url;
	}

	public static HttpRequest newRequest(String url) {
		return new HttpRequest(url);
	}

	public HttpRequest addStringParam(String name, String value) {
		// A null value is stored as "" so that encoding and multipart writing never see null.
		params.add(new String[]{name, value == null ? "" : value});
		return this;
	}

	public HttpRequest addParam(String name, int value) {
		return addStringParam(name, String.valueOf(value));
	}

	public HttpRequest addFile(String name, File file) {
		files.add(new AbstractMap.SimpleEntry<>(name, file));
		return this;
	}

	public void execute() {
		// Both the start callbacks and the task submission run on the main thread, so onStart
		// always comes before any result callback.
		onMain(() -> {
			if (listener != null) {
				listener.onStart();
			}
			if (responseHandler != null) {
				responseHandler.onStart();
			}
			EXECUTOR.execute(this::run);
		});
	}

	private void run() {
		try {
			// Every reply body, including the body of an error status, must be a JSON object; any
			// other text throws JSONException and takes the failure path.
			final JSONObject json = new JSONObject(send());
			onMain(() -> {
				finish();
				if (responseHandler != null) {
					try {
						responseHandler.onResponse(json);
					} catch (JSONException e) {
						// A handler that throws JSONException is only logged: onCancel is not
						// called and the finish callbacks have already run.
						Log.e(TAG, "Unexpected reply from " + url, e);
					}
				}
			});
		} catch (IOException | JSONException e) {
			Log.e(TAG, "Request failed: " + url, e);
			onMain(() -> {
				if (listener != null) {
					listener.onFinish();
					listener.onError(e);
				}
				if (responseHandler != null) {
					responseHandler.onFinish();
					responseHandler.onCancel();
				}
			});
		}
	}

	private void finish() {
		if (listener != null) {
			listener.onFinish();
		}
		if (responseHandler != null) {
			responseHandler.onFinish();
		}
	}

	/**
	 * Sends the request and returns the reply text (also the text of an error reply).
	 */
	public String send() throws IOException {
		boolean get = "GET".equalsIgnoreCase(method);
		// GET params are joined with "&". For example, url "...?get_x" with a=1 and b="x y"
		// becomes "...?get_x&a=1&b=x%20y".
		String address = get && !params.isEmpty() ? url + "&" + encodedParams() : url;
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try {
			if (timeout > 0) {
				connection.setConnectTimeout(timeout);
				connection.setReadTimeout(timeout);
			}
			connection.setRequestMethod(method.toUpperCase());
			// A body alone is enough to send multipart, even when there are no params or files.
			if (!get && (body != null || !params.isEmpty() || !files.isEmpty())) {
				connection.setDoOutput(true);
				// An explicit body is used first. If there is none, files force a new multipart
				// body; with neither, the params are sent url-encoded.
				FormDataBody multipart = body != null ? body : files.isEmpty() ? null : new FormDataBody();
				connection.setRequestProperty("Content-Type", multipart != null ? multipart.contentType()
						: "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = connection.getOutputStream()) {
					if (multipart != null) {
						multipart.writeTo(out, params, files);
					} else {
						out.write(encodedParams().getBytes(StandardCharsets.UTF_8));
					}
				}
			}
			int code = connection.getResponseCode();
			// Status 400 or above is read from the error stream. A missing stream becomes an
			// IOException, which sends the request down the failure path.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + code + " from " + address);
			}
			return read(in);
		} finally {
			// The connection is disconnected on every exit, including exceptions thrown while
			// writing or reading.
			connection.disconnect();
		}
	}

	private String encodedParams() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] param : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(param[0])).append('=').append(encode(param[1]));
		}
		return sb.toString();
	}

	/**
	 * Percent-encodes a name or value; a space becomes %20 and a "+" becomes %2B.
	 */
	private static String encode(String text) throws IOException {
		// URLEncoder turns a space into "+" and a literal "+" into "%2B", so replacing "+"
		// afterwards changes only spaces: "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
		return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
	}

	public static String read(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = input.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// All bytes are collected before a single decode, so a UTF-8 character split across
			// two 8192-byte reads still decodes correctly.
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private static void onMain(Runnable runnable) {
		// Code already on the main thread runs at once; code on other threads is posted to the
		// main looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}
}
