package app.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import http.HttpRequest;
import request.FormDataBody;

/**
 * Ad bookkeeping, all static.
 * Click recorder: every ad click is logged to ADD_LOGS_URL; clicks are counted within a window of
 * app_allow_minute minutes (ApiConstants.adClickWindowMinutes), and once they pass app_limit_on_adclick
 * (ApiConstants.adClickLimit, 0 = no limit) the device is reported once to BLOCKED_DEVICE_URL.
 * Interstitial gate: one interstitial per app_interval_time_seconds (ApiConstants.adIntervalSeconds),
 * counted from the last prepareAds().
 */
public final class AdManager {
	public static final String TAG = "AdManager";
	/** Time of the last prepareAds() in ms, 0 = none yet. */
	public static long lastAdTime = 0L;
	/** Start of the current click window in ms, 0 = none yet. */
	public static long clickWindowStart = 0L;
	public static int clickCount = 0;
	public static boolean deviceReported = false;

	public static synchronized void logAdEvent(Context context, String placement, String type) {
		long now = currentTime();
		if (clickWindowStart == 0L || timeDifference(now, clickWindowStart) >= ApiConstants.adClickWindowMinutes) {
			clickWindowStart = now;
			clickCount = 0;
		}
		clickCount++;
		Log.d(TAG, "ad click " + placement + " " + type + ", " + clickCount + " in the window");
		HttpRequest log = post(ApiConstants.ADD_LOGS_URL);
		log.addStringParam("log_placement", placement);
		log.addStringParam("log_type", type);
		log.execute();
		if (ApiConstants.adClickLimit > 0 && clickCount > ApiConstants.adClickLimit && !deviceReported) {
			deviceReported = true;
			HttpRequest block = post(ApiConstants.BLOCKED_DEVICE_URL);
			block.addParam("log_clicks", clickCount);
			block.execute();
		}
	}

	private static HttpRequest post(String url) {
		HttpRequest request = HttpRequest.newRequest(url);
		request.method = "POST";
		request.timeout = 30000;
		request.body = new FormDataBody();
		request.addParam("devi_id", ApiConstants.deviceId);
		request.responseHandler = new DefaultRequestCallback();
		return request;
	}

	public static synchronized boolean shouldShowAd() {
		return lastAdTime == 0L || currentTime() - lastAdTime >= ApiConstants.adIntervalSeconds * DateUtils.SECOND_IN_MILLIS;
	}

	public static synchronized void prepareAds() {
		lastAdTime = currentTime();
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Minutes from then to now (both in ms).
	 */
	public static long timeDifference(long now, long then) {
		return (now - then) / DateUtils.MINUTE_IN_MILLIS;
	}
}
