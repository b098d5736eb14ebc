package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvidex.findjobs.MyApplication;

/**
 * The app's "EsattoApp" preferences (MyApplication and HomeActivity read the same file directly).
 */
public final class UrlUtils {
	public static final String PREFS_NAME = "EsattoApp";

	public static SharedPreferences prefs() {
		return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	/**
	 * The stored text, "" when the key is not set.
	 */
	public static String getString(String key) {
		return prefs().getString(key, "");
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static int getInt(String key) {
		return prefs().getInt(key, 0);
	}

	public static void remove(String key) {
		prefs().edit().remove(key).apply();
	}

	public static void setNotificationPermission(boolean granted) {
		prefs().edit().putBoolean("isPerimissionPostNotification", granted).apply();
	}

	/**
	 * The country id stored from app-detail, to append to CITY_LIST_URL (which ends in "&coun_id=").
	 */
	public static String getCountryQuery() {
		return String.valueOf(getInt("isCountryId"));
	}
}
