/*
 * Helpers for network access: a connectivity check, a blocking HTTP GET that returns the body or
 * null, and a lookup of the device's first non-loopback IPv4 address. The methods are static and
 * share no state.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

import http.HttpRequest;

public final class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Blocking GET (call it off the main thread): the reply body, or null on any failure.
	 */
	public static String fetch(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Both the connect wait and the read wait give up after 30 seconds, which lands in the
			// catch and returns null.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			// Any status of 400 or above returns null without reading the error body, so a caller
			// cannot tell an HTTP error from a network error.
			if (connection.getResponseCode() >= 400) {
				return null;
			}
			return HttpRequest.read(connection.getInputStream());
		} catch (Exception e) {
			Log.e("NetworkUtils", "fetch failed: " + url, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * The first non-loopback IPv4 address of the device, "" when there is none.
	 */
	public static String getIpAddress(Context context) {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.e("NetworkUtils", "no IP address", e);
		}
		return "";
	}
}
