/*
 * Robolectric tests that drive the app from its process start, through the splash screen, to Home
 * and the screens it opens, against the backend kept in Host.server.store. Each test seeds that
 * store's settings or device records, launches, and then checks saved preferences, ApiConstants
 * fields, dialogs, toasts, logs and started intents. setUp creates the backend before taking its
 * settings map, and puts ANDROID_ID before Host.startProcess so the process start already sees it.
 * The helpers launch Splash and return the activity it opens, write a seeker session, search the
 * server logs, and advance the paused main looper.
 */
package com.ixvidex.findjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.UserMessagingPlatform;
import com.onesignal.OneSignal;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AdManager;
import app.util.ApiConstants;
import app.util.UrlUtils;

/** Start-up and app-wide jobs and the update screen, each from the app's own start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    /**
     * The fixed Android id that the splash sends as devi_android_id; the blocked-device test
     * stores a record with the same id so the splash matches it.
     */
    static final String ANDROID_ID = "a1b2c3d4e5f60718";
    MyApplication app;
    /**
     * The same map object the server holds, so a put in a test changes what the next splash
     * request gets back.
     */
    Map<String, Object> settings;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        settings = Host.server.store.settings;
        app = MyApplication.getInstance();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        Host.startProcess();
    }

    /**
     * Empties the queue of started activities so Host.next returns the one Splash starts and not
     * one left over; it fails unless the launch yields a SplashActivity.
     */
    private Activity home() throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) ; // e.g. the permission request of an earlier Home
        assertEquals(SplashActivity.class, Host.launch().getClass());
        return Host.next();
    }

    /** The session SignInActivity stores for a seeker. */
    private void signIn(long sessionTime) {
        // User id "1" is the value the registration test later expects in devi_user_id.
        app.saveUserInfo("1", "Sam Seeker", "seeker@example.com", "0", "0", "");
        app.setLoggedIn(true);
        app.setJobProvider(false);
        // The splash compares this time with app_max_session_time; passing the current time keeps
        // the session valid.
        app.setLastSessionTime(sessionTime);
    }

    private boolean logged(String type) {
        // The scan holds the store's lock so it does not run over the logs list while a request
        // may be adding to it.
        synchronized (Host.server.store) {
            return Host.server.store.logs.stream().anyMatch(log -> type.equals(log.get("log_type")));
        }
    }

    /**
     * Moves the main looper's clock forward by ms, which runs work posted with a delay, such as
     * splash timers, without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Application start
    @Test
    public void appStartStoresPushIdSetsFontAndStartsAdsOnlyWhenStored() {
        // The push id saved at start must equal the OneSignal device user id.
        assertEquals(OneSignal.getDeviceState().getUserId(), UrlUtils.getString("isOneSignalUserId"));
        assertEquals("fonts/custom.ttf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
        assertNotNull(app.appOpenAdManager);
        // Nothing has stored isAdsInitialize yet, so the first start leaves ads uninitialised.
        assertFalse(ApiConstants.adsInitialized);
        UrlUtils.putInt("isAdsInitialize", 1); // what a splash stored from app-detail
        // Running onCreate again re-reads the stored flag, as a new process would.
        app.onCreate(); // the next process start
        assertTrue(ApiConstants.adsInitialized);
    }

    // App-open ad on coming back to the foreground
    @Test
    public void appOpenAdShownOnReturnUnlessSwitchedOffAndItsClickRecorded() throws Exception {
        // 0 switches the app-open ad off for the first return.
        UrlUtils.putInt("isAppOpenAds", 0);
        // A shown ad reports a click, which is what writes the APP_OPEN_ADS log.
        AppOpenAd.clickWhenShown = true;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        leaveAndReturn(home);
        assertFalse(app.appOpenAdManager.isAdAvailable());
        assertFalse(logged("APP_OPEN_ADS"));
        UrlUtils.putInt("isAppOpenAds", 1);
        leaveAndReturn(home); // loads one for next time
        leaveAndReturn(home); // shows it
        // Polls until the click log reaches the server.
        Host.waitFor(() -> logged("APP_OPEN_ADS"));
    }

    /**
     * Sends the activity to the background, lets one second pass, then brings it back so the app
     * sees a return to the foreground; the last idle runs the work that return posts.
     */
    private static void leaveAndReturn(ActivityController<?> activity) {
        activity.pause().stop();
        idle(1000);
        activity.restart().resume();
        idle(100);
    }

    // Splash, device registration
    @Test
    public void splashRegistersANewDeviceThenUpdatesItWithTheSignedInUser() throws Exception {
        // With no session the splash goes to Home and registers exactly one device record.
        assertEquals(HomeActivity.class, home().getClass());
        assertEquals(1, Host.server.store.devices.size());
        Map<String, Object> device = Host.server.store.devices.get(0);
        assertEquals(device.get("devi_id"), ApiConstants.deviceId);
        assertEquals(ANDROID_ID, device.get("devi_android_id"));
        assertEquals(UrlUtils.getString("isOneSignalUserId"), device.get("devi_onesignal_id"));
        assertEquals("6 (1.5)", device.get("devi_app_version"));
        assertEquals("", device.get("devi_advertising_id"));
        // The four fields are joined and compared against the four Build values in one string.
        assertEquals(Build.MODEL + Build.MANUFACTURER + Build.DEVICE + Build.VERSION.SDK,
                "" + device.get("devi_model") + device.get("devi_brand") + device.get("devi_device") + device.get("devi_sdk"));
        assertTrue(((String) device.get("devi_version_code")).endsWith(Build.VERSION.RELEASE));
        // A session stamped now is not expired, so the second splash keeps the user signed in.
        signIn(AdManager.currentTime());
        home();
        // The second splash updates the existing record rather than adding one; the map read
        // earlier now holds the user id.
        assertEquals(1, Host.server.store.devices.size());
        assertEquals("1", device.get("devi_user_id"));
        assertTrue(app.isLoggedIn());
    }

    @Test
    public void offlineSplashSaysNetworkNotAvailableAndStays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the device count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host.launch();
        // Five seconds passes any splash delay, so a missing navigation is not just a timing
        // effect.
        idle(5000);
        assertEquals("Network not available!", ShadowToast.getTextOfLatestToast());
        // Offline, the splash neither moves on nor registers a device.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Host.server.store.devices.isEmpty());
    }

    // Splash, remote settings
    @Test
    public void splashStoresEveryRemoteSetting() throws Exception {
        settings.put("app_ads_banner", "1");
        settings.put("app_ads_interstitial", "1");
        settings.put("app_ads_native_search", "1");
        settings.put("app_ads_open", "0");
        settings.put("app_limit_on_adclick", 7);
        settings.put("app_interval_time_seconds", 30);
        settings.put("coun_id", 2);
        settings.put("coun_name", "Canada");
        settings.put("app_onesignal_app_id", "os-app");
        settings.put("app_onesignal_api_key", "os-key");
        settings.put("app_ads_initialize", 1);
        home();
        assertEquals("1", ApiConstants.bannerAdStatus);
        assertEquals("1", ApiConstants.interstitialAdStatus);
        assertEquals("1", ApiConstants.searchNativeAdStatus);
        assertEquals(7, ApiConstants.adClickLimit);
        assertEquals(30L, ApiConstants.adIntervalSeconds);
        assertEquals(5256000L, ApiConstants.maxSessionMinutes);
        assertEquals(1, ApiConstants.deviceStatus);
        // Six stored preferences are checked in one string; app_ads_open "0" comes back as the int
        // 0.
        assertEquals("2 Canada os-app os-key 0 1", UrlUtils.getInt("isCountryId") + " " + UrlUtils.getString("isCountryName") + " "
                + UrlUtils.getString("isOneSignalAppId") + " " + UrlUtils.getString("isOneSignalApiKey") + " "
                + UrlUtils.getInt("isAppOpenAds") + " " + UrlUtils.getInt("isAdsInitialize"));
    }

    @Test
    public void expiredSessionIsSignedOut() throws Exception {
        // Sessions may last 60 minutes.
        settings.put("app_max_session_time", 60);
        // 61 minutes old is one past the limit, so the splash signs the user out.
        signIn(AdManager.currentTime() - 61 * DateUtils.MINUTE_IN_MILLIS);
        Activity home = home();
        assertFalse(app.isLoggedIn());
        assertEquals("", app.getSavedUserId());
        // Home shows the sign-in text again.
        assertTrue(Host.texts(home.findViewById(R.id.txt_signin)).contains(home.getString(R.string.home_btn_signin)));
    }

    @Test
    public void blockedDeviceGetsOnlyForceCloseAndGoesNoFurther() throws Exception {
        // A record with this test's Android id and status 0, together with the permission check
        // switched on below, marks the device as blocked.
        Map<String, Object> device = Host.server.store.newRecord("device");
        device.put("devi_id", 7);
        device.put("devi_android_id", ANDROID_ID);
        device.put("devi_status", 0);
        Host.server.store.devices.add(device);
        settings.put("app_device_permission_check", 1);
        Activity splash = Host.launch();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("permanently blocked"));
        // The negative button is hidden, leaving force close as the only choice.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Even after three seconds the splash has started nothing.
        idle(3000);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Force close finishes the splash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(splash.isFinishing());
    }

    // Newer server version and UpdateYourApp
    @Test
    public void newerServerVersionOpensTheUpdateScreenWhichOpensTheStore() throws Exception {
        // 1.10 must count as newer than the app's 1.5 for the update screen to open, so comparing
        // the whole string or a decimal value would not pass.
        settings.put("app_version", "1.10");
        Host.launch();
        Activity update = Host.next();
        assertEquals(UpdateYourApp.class, update.getClass());
        assertTrue(Host.texts(update.getWindow().getDecorView()).contains("Version 1.10 of Find Jobs is out"));
        update.findViewById(R.id.update_button).performClick();
        // The first click asks for the store app's page.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        // From here an intent that nothing resolves fails, so the market link fails and only the
        // web link below, given a browser, can start.
        shadowOf(app).checkActivities(true); // no store app: only a browser takes the web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        update.findViewById(R.id.update_button).performClick();
        // The update screen falls back to the web page when the store app is missing.
        assertEquals(web.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void splashHandsOverToTheAppOpenAd() throws Exception {
        // With app-open ads on, the ad follows the splash; its click is logged while Home is
        // already showing.
        settings.put("app_ads_open", "1");
        AppOpenAd.clickWhenShown = true;
        assertEquals(HomeActivity.class, home().getClass());
        Host.waitFor(() -> logged("APP_OPEN_ADS"));
    }

    // Splash interstitial
    @Test
    public void splashInterstitialIsShownAndItsClickRecordedThenHome() throws Exception {
        settings.put("app_splash_screen", "1");
        InterstitialAd.clickWhenShown = true;
        home(); // first launch: no ad loaded yet, the setting is stored
        assertFalse(logged("INTERSTITIAL"));
        // The second launch has a loaded ad, shows it and logs its click before reaching Home.
        assertEquals(HomeActivity.class, home().getClass());
        assertTrue(logged("INTERSTITIAL"));
    }

    // Privacy policy
    @Test
    public void privacyPolicyShowsTheServerTextOrNoData() throws Exception {
        Activity privacy = Host.start(new Intent(app, PrivacyActivity.class));
        WebView web = privacy.findViewById(R.id.webView);
        // The page text arrives asynchronously, so the test waits for the web view to load it.
        Host.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("We never sell your data."));
        // Without the setting the server sends no policy, so the screen shows the nodata toast and
        // loads nothing.
        settings.remove("app_privacy_policy");
        privacy = Host.start(new Intent(app, PrivacyActivity.class));
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
    }

    // About us
    @Test
    public void aboutUsShowsTheServerDetails() throws Exception {
        Activity about = Host.start(new Intent(app, AboutUsActivity.class));
        WebView web = about.findViewById(R.id.webView);
        Host.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String texts = Host.texts(about.findViewById(R.id.scrollView));
        // Each check carries its text as the message, so a failure names the missing detail.
        for (String text : new String[]{"Find Jobs", "Version 1.5", "Ixvidex Apps", "support@jobsapi.example", "http://www.jobsapi.example", "+44 20 7946 0000"})
            assertTrue(text, texts.contains(text));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("helps job seekers find the latest jobs"));
    }

    // Consent
    @Test
    public void consentFormIsShownOnlyWhenRequired() throws Exception {
        // With no form html the consent form is not required, so no dialog appears.
        home();
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
        // Giving the form html makes consent required on the next Home start.
        UserMessagingPlatform.formHtml = "<html><body>Consent</body></html>";
        Host.start(new Intent(app, HomeActivity.class));
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Rate or exit dialog
    @Test
    public void backAtHomeOffersRateWithTheNativeAdAndClose() throws Exception {
        settings.put("app_ads_alert_native", "1");
        HomeActivity home = (HomeActivity) home();
        // Waits for the native ad so that back shows it in the dialog.
        Host.waitFor(() -> home.nativeAd != null);
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog finish showing before its state is read.
        idle(100);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.native_ad_template).getVisibility());
        // Rate opens the store page and leaves the dialog up; Close then finishes Home and
        // dismisses it.
        dialog.findViewById(R.id.dialogRate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.dialogClose).performClick();
        assertTrue(home.isFinishing());
        assertFalse(dialog.isShowing());
    }

    // Notification permission
    @Test
    public void notificationPermissionAskedWhenDeniedRememberedWhenGranted() throws Exception {
        Activity home = home();
        // The first Home asks for POST_NOTIFICATIONS and saves no flag while it is denied.
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(UrlUtils.prefs().getBoolean("isPerimissionPostNotification", false));
        // Once granted, the next Home asks nothing and saves the flag as true.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        home = Host.start(new Intent(app, HomeActivity.class));
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertTrue(UrlUtils.prefs().getBoolean("isPerimissionPostNotification", false));
    }
}
