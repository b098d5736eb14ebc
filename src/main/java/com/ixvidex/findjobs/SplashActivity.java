/*
 * Runs the launch screen. It loads remote app settings, registers the device, and then routes the
 * user to an ad, the update screen or the home screen. onCreate may start an interstitial load
 * based on a flag cached by an earlier run, stores ANDROID_ID, and when online starts
 * AdvertisingIdTask, whose onPostExecute calls deviceInfoRequest. fetchAppConfig copies the server
 * settings into static ApiConstants fields and UrlUtils storage, may reset the saved login
 * session, and then either shows a blocking dialog or picks one of three exits. Each exit ends in
 * openNextScreen, which compares version names to choose between the update and home screens.
 */
package com.ixvidex.findjobs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.AdRequest;

import java.io.IOException;

import com.google.android.gms.ads.LoadAdError;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsBundles;

import app.util.AdManager;
import app.util.ApiConstants;
import app.util.ForceCloseListener;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import app.activity.DeviceRegisterCallback;
import app.activity.SplashAdListener;
import app.activity.SplashDelayRunnable;

import http.HttpRequest;

import network.JsonResponseCallback;

/**
 * Splash flow: ANDROID_ID is read, then the advertising ID is fetched off the main thread and the
 * device is registered. The registration callbacks call fetchAppConfig.
 */
public class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public SharedPreferences preferences;
    public MyApplication app;
    public FirebaseAnalytics mFirebaseAnalytics;
    public final String logTag = "SplashActivity";

    public InterstitialAd interstitialAd;

    public String serverFcmToken, serverOneSignalId;

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SplashActivity.this);

        setContentView(R.layout.activity_splash);

        // The status bar colour takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
        // which is why the flag is added first.
        Window window = this.getWindow();

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        app = MyApplication.getInstance();

        // True means a load was started because of the flag cached on an earlier run, not that an
        // ad is ready. fetchAppConfig reads this value later to decide whether to load again and
        // what to cache.
        ApiConstants.splashInterstitialRequested = loadInterstitialAd();

        // Keep the reference to your preferences object
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // ANDROID_ID is kept in ApiConstants.androidId and later sent as devi_android_id.
        ApiConstants.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Calling The Internet Connection Being done using a Static Method Check Network for checking network availability.
        if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
            // Without a network nothing after the toast runs: no registration, no config fetch and
            // no navigation. The splash screen stays open.
            new AdvertisingIdTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Network not available!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts an asynchronous interstitial load when the cached isSplashInterstitialAds flag is
     * non-zero. The ad arrives later in interstitialAd through the load callback, and a failed
     * load sets it to null. The return value reports only whether a load was started.
     */
    public boolean loadInterstitialAd() {

        if (UrlUtils.getInt("isSplashInterstitialAds") != 0) {

            Log.e(logTag, "Interstitial Ads load Request is Starting....");
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            Log.d(logTag, "onAdFailedToLoad: " + error);
                            interstitialAd = null;
                        }
                    });
            return true;
        }

        return false;
    }

    /**
     * An exact "1.5" skips parsing. Any other value is compared number by number, so "1.6" opens the
     * update screen, and so does "1.10" (10 is more than 5). A null version, meaning the config
     * was never read, also goes home.
     */
    public void openNextScreen() {

        // check whether the server reports a newer app version
        if (!"1.5".equals(ApiConstants.latestAppVersion)) {

            // The null check has to come before compareVersions, which calls trim on its argument.
            // For example, with "1.6" the parts are compared as 1=1 and then 6>5, so the result is
            // positive and the update screen opens.
            if (ApiConstants.latestAppVersion != null && compareVersions(ApiConstants.latestAppVersion, "1.5") > 0) {
                Intent intent = new Intent(getApplicationContext(), UpdateYourApp.class);

                Bundle bundle = new Bundle();
                bundle.putString("version_name", ApiConstants.latestAppVersion);
                bundle.putString("update", "Update App");

                mFirebaseAnalytics.logEvent("update_screen_event", bundle);
                intent.putExtras(bundle);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // finish and return stop the method here, so the home screen is not started as
                // well.
                finish();
                return;
            }
        }

        Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);

        Bundle bundle = AnalyticsBundles.create("home", "App Home");

        // Log the home screen event.
        mFirebaseAnalytics.logEvent("home_screen_event", bundle);

        startActivity(homeIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Compares dotted version names number by number ("1.10" is newer than "1.5"). A missing part
     * counts as 0 and a part without leading digits as 0.
     */
    public static int compareVersions(String first, String second) {
        // Both names are trimmed and split on literal dots. For example, "1.5.0" against "1.5"
        // compares 1=1 and 5=5, then 0 with a missing part taken as 0, so it returns 0.
        String[] firstParts = first.trim().split("\\.");
        String[] secondParts = second.trim().split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int firstNumber = i < firstParts.length ? versionPart(firstParts[i]) : 0;
            int secondNumber = i < secondParts.length ? versionPart(secondParts[i]) : 0;
            if (firstNumber != secondNumber) {
                return Integer.compare(firstNumber, secondNumber);
            }
        }
        return 0;
    }

    /**
     * Reads at most the first nine leading digits, so "10beta" gives 10 and "abc" gives 0. The
     * nine-digit cap keeps the value at or below 999,999,999, under Integer.MAX_VALUE, so parseInt
     * cannot overflow; any digits after the ninth are ignored.
     */
    private static int versionPart(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /** app_splash_screen is on: the loaded splash interstitial is shown, else the next screen opens. */
    public void showSplashInterstitial() {
        // interstitialAd is null when no load was requested, the load failed, or the load has not
        // finished yet. All three cases skip straight to openNextScreen.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new SplashAdListener(this));
            interstitialAd.show(this);
        } else {
            openNextScreen();
        }
    }

    /** app_ads_open is on: the app open ad is shown if one is loaded; the next screen follows it. */
    public void showAppOpenAd() {
        app.appOpenAdManager.showAdIfAvailable(this, this::openNextScreen);
    }

    public void fetchAppConfig() {

        // devi_id is filled from ApiConstants.deviceId.
        String queryString = ApiConstants.APP_DETAIL_URL + "&devi_id=" + ApiConstants.deviceId;
        HttpRequest request = HttpRequest.newRequest(queryString);

        // Field Request Type
        request.method = "GET";
        // Set timeout
        request.timeout = 120000; // in-milliseconds

        request.responseHandler = new JsonResponseCallback() {

            @Override
            public void onResponse(JSONObject response) throws JSONException {

                // Any missing object, key or array element throws JSONException out of onResponse
                // before the routing below, so no screen is opened.
                JSONObject appObject = response.getJSONObject("JOBS_APP");
                String status = appObject.getString("status");

                // A status other than "ok" stores nothing and opens nothing, so the splash screen
                // remains.
                if (status.equals("ok")) {

                    JSONArray dataArray = appObject.getJSONArray("data");
                    // Only the first element of data is read. An empty array throws here.
                    JSONObject appData = dataArray.getJSONObject(0);
                    ApiConstants.latestAppVersion = appData.getString("app_version");
                    // getInt and getLong also accept numeric strings such as "5", so the server
                    // may send these values either as numbers or as text.
                    ApiConstants.adClickLimit = appData.getInt("app_limit_on_adclick");

                    ApiConstants.adClickWindowMinutes = appData.getInt("app_allow_minute");
                    ApiConstants.maxSessionMinutes = appData.getLong("app_max_session_time");
                    ApiConstants.devicePermissionCheck = appData.getInt("app_device_permission_check");
                    ApiConstants.adIntervalSeconds = appData.getInt("app_interval_time_seconds");
                    ApiConstants.jobApplyByServer = appData.getInt("app_job_apply_by_server");

                    // Save cached info
                    UrlUtils.putInt("isCountryId", appData.getInt("coun_id"));
                    UrlUtils.putString("isCountryName", appData.getString("coun_name"));
                    UrlUtils.putString("isOneSignalAppId", appData.getString("app_onesignal_app_id"));
                    UrlUtils.putString("isOneSignalApiKey", appData.getString("app_onesignal_api_key"));

                    ApiConstants.adsServicesStatus = appData.getString("app_ads_services");
                    // Every key read here with getString is mandatory, because getString
                    // throws when a key is missing.
                    ApiConstants.interstitialAdStatus = appData.getString("app_ads_interstitial");
                    ApiConstants.splashInterstitialAdStatus = appData.getString("app_splash_screen");
                    ApiConstants.alertNativeAdStatus = appData.getString("app_ads_alert_native");
                    ApiConstants.homeNativeAdStatus = appData.getString("app_ads_native_home");
                    ApiConstants.appOpenAdStatus = appData.getString("app_ads_open");
                    ApiConstants.searchNativeAdStatus = appData.getString("app_ads_native_search");
                    ApiConstants.listNativeAdStatus = appData.getString("app_ads_native_list");
                    ApiConstants.skipLoginAdStatus = appData.getString("app_ads_skip_login");
                    ApiConstants.allListAdStatus = appData.getString("app_ads_all_list");
                    ApiConstants.companyAdStatus = appData.getString("app_ads_company");
                    ApiConstants.bannerAdStatus = appData.getString("app_ads_banner");
                    ApiConstants.adCountLimit = appData.getString("app_ad_count_limit");
                    ApiConstants.adsClickNumber = appData.getString("app_ads_click");

                    // Cache the splash interstitial ad status
                    UrlUtils.putInt("isSplashInterstitialAds", appData.getInt("app_splash_screen"));

                    // Cache the App Open ad status
                    UrlUtils.putInt("isAppOpenAds", appData.getInt("app_ads_open"));

                    Log.e(logTag, "APP OPEN ADS: " + ApiConstants.appOpenAdStatus);

                    // devi_status is read only when devi_id is present. Otherwise deviceStatus
                    // keeps its earlier value.
                    if (appData.has("devi_id")) {
                        appData.getString("devi_location");
                        ApiConstants.deviceStatus = appData.getInt("devi_status");
                    }

                    // A missing app_ads_initialize is cached as 1, and the ads SDK is started
                    // unless adsInitialized is set.
                    if (appData.has("app_ads_initialize")) {
                        UrlUtils.putInt("isAdsInitialize", appData.getInt("app_ads_initialize"));
                    } else {
                        UrlUtils.putInt("isAdsInitialize", 1);
                        // Initialize Mobile Ads SDK
                        if (!ApiConstants.adsInitialized) {
                            app.initializeAds();
                        }
                    }

                    // The session age is the gap between now and the saved lastSessionTime. On
                    // first use the stored 0 is replaced with the current time, so the gap spans
                    // only the two clock reads instead of treating 0 as an old session.
                    long currentTime = AdManager.currentTime();
                    long lastSession = app.getSharedPreferences(app.prefsName, Context.MODE_PRIVATE).getLong("lastSessionTime", 0);

                    if (lastSession == 0) {
                        lastSession = AdManager.currentTime();
                    }

                    long timeDiff = AdManager.timeDifference(currentTime, lastSession);

                    // When the age reaches the server's maxSessionMinutes, the user is logged out,
                    // the saved user details are cleared, and the session time is stored as 0.
                    if (timeDiff >= ApiConstants.maxSessionMinutes) {

                        // Needless to say that we need to reset session data.
                        Log.d(logTag, "Session Reset");

                        app.setLoggedIn(false);
                        app.setJobProvider(false);
                        app.saveUserInfo("", "", "", "", "", "");
                        app.setLastSessionTime(0);
                    }

                    // A device is blocked only when the server reports status 0 and the permission
                    // check is switched on. This branch starts no navigation, so the dialog's
                    // Force Close button is the only way on.
                    if (ApiConstants.deviceStatus == 0 && ApiConstants.devicePermissionCheck > 0) {

                        Log.e(logTag, "DEVICE NOT VERIFIED");

                        // Create an alert builder
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                        String title = getString(R.string.app_name);
                        builder.setTitle(title);
                        builder.setIcon(R.mipmap.ic_launcher);
                        String message = "Your device has been permanently blocked due to baseless activity, you have no permission to use this app.";
                        builder.setMessage(message);
                        builder.setPositiveButton("Force Close", new ForceCloseListener(SplashActivity.this));
                        // show the alert dialog
                        builder.show();
                    } else {

                        Log.d(logTag, "isSplashInterstitialAds: " + UrlUtils.getInt("isSplashInterstitialAds"));

                        Log.d(logTag, "ADS SERVICES: " + ApiConstants.adsServicesStatus + " FULL SCREEN ADS: " + ApiConstants.splashInterstitialAdStatus + " APP OPEN ADS: " + ApiConstants.appOpenAdStatus);

                        // Priority is splash interstitial, then app open ad, then the plain delay.
                        // Each status must equal "1" exactly. runOnUiThread moves the screen
                        // change onto the main thread, whichever thread delivers this response.
                        if (ApiConstants.splashInterstitialAdStatus.equals("1")) {
                            runOnUiThread(SplashActivity.this::showSplashInterstitial);
                        } else if (ApiConstants.appOpenAdStatus.equals("1")) {
                            runOnUiThread(SplashActivity.this::showAppOpenAd);
                        } else {
                            runOnUiThread(new SplashDelayRunnable(SplashActivity.this));
                        }
                    }

                    // The cached flag ends as 0 when this launch already requested an ad in
                    // onCreate, or when the server switches the ad off. Otherwise it ends as 1 and
                    // a load starts now, after the routing above has already run.
                    if (ApiConstants.splashInterstitialRequested || ApiConstants.splashInterstitialAdStatus.equals("0")) {
                        // Remove flags
                        UrlUtils.remove("isSplashInterstitialAds");

                        // Add flags
                        UrlUtils.putInt("isSplashInterstitialAds", 0);
                    } else {

                        // Remove flags
                        UrlUtils.remove("isSplashInterstitialAds");

                        // Add flags
                        UrlUtils.putInt("isSplashInterstitialAds", 1);

                        loadInterstitialAd();
                    }
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        };

        // Now execute the request
        request.execute();
    }

    // Get Advertising Identifier
    @SuppressLint("StaticFieldLeak")
    public final class AdvertisingIdTask extends AsyncTask<String, Void, String> {

        /**
         * getAdvertisingIdInfo blocks and must not be called on the main thread, which is why it
         * runs in this background task. Null is returned both when the lookup throws and when the
         * user has limited ad tracking.
         */
        @Override
        public String doInBackground(final String... args) {
            AdvertisingIdClient.Info info = null;
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(SplashActivity.this.getApplicationContext());
            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }

            if (info != null) {
                if (info.isLimitAdTrackingEnabled()) {
                    Log.d(logTag, "sorry not found GUID");
                    return null;
                } else {
                    return info.getId();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(final String advertisingId) {
            // A null ID becomes an empty string, so the registration URL carries an empty
            // devi_advertising_id rather than the text "null".
            ApiConstants.advertisingId = (advertisingId != null) ? advertisingId : "";
            Log.d(logTag, "ADVERTISING_ID: " + ApiConstants.advertisingId + " ANDROID_ID: " + ApiConstants.androidId);

            // Register the device with its identifiers
            SplashActivity.this.deviceInfoRequest();
        }
    }

    private void deviceInfoRequest() {
        // Both identifiers are appended to the URL as they are. androidId was set in onCreate
        // before this task started.
        String queryString = ApiConstants.DEVICE_INFO_URL + "&devi_advertising_id=" + ApiConstants.advertisingId + "&devi_android_id=" + ApiConstants.androidId;

        HttpRequest request = HttpRequest.newRequest(queryString);

        // Field Request Type
        request.method = "GET";
        // Set timeout
        request.timeout = 120000; // in-milliseconds

        request.responseHandler = new DeviceRegisterCallback(this);
        request.execute();
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
