/*
 * Holds the app's server endpoint addresses and a set of mutable static values that act as
 * process-wide shared state. A request is built from one of the URL strings; for those ending in a
 * query parameter name followed by "=", a single value such as an id or email is appended. The
 * other public static fields are read and written directly by other classes. Every value lives for
 * the whole process, and any class may change it at any time without synchronization.
 */
package app.util;

import java.io.Serializable;

public final class ApiConstants implements Serializable {
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both flags start true and, being non-final, can be switched at runtime by any class to turn
	 * those ad types on or off for the rest of the process.
	 */
	public static boolean SHOW_NATIVE_ADS = true, SHOW_INTERSTITIAL_ADS = true;

	/**
	 * Each URL already carries its fixed key parameters; those ending in "=" expect the caller to
	 * append exactly one value, for example JOB_DETAIL_URL + 42 gives a request ending in
	 * job_id=42, and nothing here encodes the appended text.
	 */
	public static final String DEVICE_INFO_URL = "http://www.jobsapi.example/get/device-info&app_id=YOUR_APP_ID&api_key=YOUR_API_KEY",
			APP_DETAIL_URL = "http://www.jobsapi.example/get/app-detail&app_id=YOUR_APP_ID&api_key=YOUR_API_KEY",
			COUNTRY_LIST_URL = "http://www.jobsapi.example/get/country-list&api_key=YOUR_API_KEY",
			CATEGORY_LIST_URL = "http://www.jobsapi.example/get/category-list&api_key=YOUR_API_KEY",
			INDUSTRY_LIST_URL = "http://www.jobsapi.example/get/industry-list&api_key=YOUR_API_KEY",
			CITY_LIST_URL = "http://www.jobsapi.example/get/city-list&api_key=YOUR_API_KEY&coun_id=",
			ALL_COMPANIES_URL = "http://www.jobsapi.example/get/all-companies&nor=15&app_id=YOUR_APP_ID&api_key=YOUR_API_KEY",
			ALL_JOBS_URL = "http://www.jobsapi.example/get/all-jobs&nor=15&app_id=YOUR_APP_ID&api_key=YOUR_API_KEY",
			JOB_DETAIL_URL = "http://www.jobsapi.example/get/job-detail&api_key=YOUR_API_KEY&job_id=",
			SEARCH_URL = "http://www.jobsapi.example/get/search&nor=15&app_id=YOUR_APP_ID&api_key=YOUR_API_KEY&query=",
			APPLY_JOB_URL = "http://www.jobsapi.example/post/apply-job&api_key=YOUR_API_KEY&user_id=",
			LIKE_COMPANY_URL = "http://www.jobsapi.example/post/like-company&api_key=YOUR_API_KEY&user_id=",
			APP_DETAIL_URL_ALT = "http://www.jobsapi.example/get/app-detail&app_id=YOUR_APP_ID&api_key=YOUR_API_KEY",
			ADD_PROFILE_URL = "http://www.jobsapi.example/post/add-profile&api_key=YOUR_API_KEY&app_id=YOUR_APP_ID",
			ADD_LOGS_URL = "http://www.jobsapi.example/post/add-logs&api_key=YOUR_API_KEY&app_id=YOUR_APP_ID",
			UPDATE_DEVICE_URL = "http://www.jobsapi.example/post/update-device&api_key=YOUR_API_KEY",
			BLOCKED_DEVICE_URL = "http://www.jobsapi.example/post/blocked-device&api_key=YOUR_API_KEY&app_id=YOUR_APP_ID",
			REGISTER_DEVICE_URL = "http://www.jobsapi.example/post/register-device&api_key=YOUR_API_KEY&app_id=YOUR_APP_ID",
			SEND_RESUME_URL = "http://www.jobsapi.example/post/send-resume&api_key=YOUR_API_KEY&user_id=",
			USER_LOGIN_URL = "http://www.jobsapi.example/get/user-login&app_id=YOUR_APP_ID&api_key=YOUR_API_KEY&user_e=",
			FORGET_PASSWORD_URL = "http://www.jobsapi.example/post/forget-password&app_id=YOUR_APP_ID&api_key=YOUR_API_KEY&user_email=",
			COMPANY_DETAIL_URL = "http://www.jobsapi.example/get/company-detail&api_key=YOUR_API_KEY&outl_id=",
			USER_DETAIL_URL = "http://www.jobsapi.example/get/user-detail&api_key=YOUR_API_KEY&user_id=",
			UPDATE_PROFILE_URL = "http://www.jobsapi.example/post/update-profile&app_id=YOUR_APP_ID&api_key=YOUR_API_KEY&user_id=",
			ADD_JOB_URL = "http://www.jobsapi.example/post/add-job&app_id=YOUR_APP_ID&api_key=" + "YOUR_API_KEY",
			ADD_COMPANY_URL = "http://www.jobsapi.example/post/add-company&api_key=YOUR_API_KEY&user_id=",
			EDIT_JOB_URL = "http://www.jobsapi.example/post/edit-job&api_key=YOUR_API_KEY&job_id=",
			COMPANY_JOBS_URL = "http://www.jobsapi.example/get/company-jobs&api_key=YOUR_API_KEY&outl_id=",
			JOB_APPLY_USERS_URL = "http://www.jobsapi.example/get/job-apply-users&api_key=YOUR_API_KEY&job_id=",
			DELETE_JOB_URL = "http://www.jobsapi.example/get/delete-job&api_key=YOUR_API_KEY";

	/**
	 * All of these default to 0 except jobClickCount, which starts at 1.
	 */
	public static int jobClickCount = 1, retryCount = 0, deviceId = 0, adClickLimit = 0, adClickWindowMinutes = 0, companyId = 0, companyVerified = 0, deviceStatus = 0, devicePermissionCheck = 0, jobApplyByServer = 0;
	/**
	 * maxSessionMinutes defaults to 1440, that is 24 hours expressed in minutes, while
	 * adIntervalSeconds starts at 0.
	 */
	public static long maxSessionMinutes = 1440L, adIntervalSeconds = 0L;
	public static String advertisingId = "", androidId = "", latestAppVersion = "", companyName = "", userResume = "";
	/**
	 * Ad settings are kept as strings with "0" as every default, so comparisons against them have
	 * to use string equality rather than ==.
	 */
	public static String adsServicesStatus = "0", splashInterstitialAdStatus = "0", homeNativeAdStatus = "0", appOpenAdStatus = "0", searchNativeAdStatus = "0", alertNativeAdStatus = "0", listNativeAdStatus = "0", allListAdStatus = "0",
			skipLoginAdStatus = "0", companyAdStatus = "0", adCountLimit = "0", adsClickNumber = "0";
	/**
	 * These start as null, unlike the other string fields, so readers have to handle null until
	 * the first assignment.
	 */
	public static String responseStatus, responseMessage;
	public static int resumeUploadSuccess;
	/**
	 * Both default to false until some class sets them.
	 */
	public static boolean adsInitialized, splashInterstitialRequested;
	/**
	 * Same "0" string default as the other ad status fields.
	 */
	public static String bannerAdStatus = "0", interstitialAdStatus = "0";
}
