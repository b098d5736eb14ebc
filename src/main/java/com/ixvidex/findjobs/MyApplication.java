/*
 * Sets up process-wide state for the app. At start it configures OneSignal push and replaces the
 * platform serif typeface with a bundled font. It starts the ad libraries when they are enabled
 * and connects app open ads to the activity and process lifecycles. Login state, role and user
 * details are kept in the private preferences file named by prefsName; the getters return false, 0
 * or an empty string when nothing has been saved. AppOpenAdManager holds the one loaded app open
 * ad and its loading and showing flags. The activity hooks keep currentActivity on a live screen,
 * and each return to the foreground asks the manager to show an ad over it.
 */
package com.ixvidex.findjobs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.adcolony.sdk.AdColonyAppOptions;
import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;


import java.lang.reflect.Field;
import java.util.Date;
import java.util.Locale;

import app.util.AdManager;
import app.util.ApiConstants;
import app.util.UrlUtils;

public class MyApplication extends android.app.Application implements Application.ActivityLifecycleCallbacks,
        LifecycleObserver {
    /**
     * Created in onCreate; the activity and process hooks read it without a null check, so it must
     * exist before they are registered.
     */
    public AppOpenAdManager appOpenAdManager;
    /**
     * Screen over which app open ads are shown; null before the first activity start and after
     * that screen is destroyed.
     */
    public Activity currentActivity;
    /**
     * Name of the preferences file used by every getter and setter of this class; AppOpenAdManager
     * reads a different file name, UrlUtils.PREFS_NAME.
     */
    public String prefsName = "jobsapp";

    /**
     * Set by the constructor, which the platform runs before onCreate, so getInstance returns this
     * object from then on; AppOpenAdManager's constructor depends on that.
     */
    public static MyApplication instance;

    public MyApplication() {
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files on platforms without native multidex; doing it in
        // attachBaseContext makes their classes available by the time onCreate runs.
        MultiDex.install(this);
    }

    public boolean isLoggedIn() {
        SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean("IsLoggedIn", false);
    }

    public boolean isJobProvider() {
        SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean("IsJobProvider", false);
    }

    /**
     * Reads lastTime as written by setLastTime; 0 when it was never set.
     */
    public long getLastTime() {
        SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getLong("lastTime", 0);
    }

    public String getEmail() {
        SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getString("email", "");
    }

    public String getUserHasOutline() {
        SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getString("user_has_outline", "");
    }

    public String getSavedUserId() {
        SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getString("user_id", "");
    }

    public String getUserName() {
        SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getString("user_name", "");
    }

    public void onCreate() {
        super.onCreate();
        // Verbose logcat output from the push library, with no visual alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // With false, the device stays subscribed even when the user turns notifications off.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(false);
        OSDeviceState deviceState = OneSignal.getDeviceState();

        // The push user id may still be null on this launch; in that case nothing is saved through
        // UrlUtils.
        String onesignalUserId = deviceState.getUserId();
        if (onesignalUserId != null) {
            Log.e("", "Onesignal User Id: " + onesignalUserId);
            UrlUtils.putString("isOneSignalUserId", onesignalUserId);
        }

        Context applicationContext = getApplicationContext();
        try {
            // Swaps the static Typeface.SERIF through reflection, so text that asks for the serif
            // family draws with fonts/custom.ttf. If the asset is missing or the field cannot be
            // written, the exception is caught and the platform serif font stays.
            Typeface tfSerif = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/custom.ttf");
            Field field = Typeface.class.getDeclaredField("SERIF");
            field.setAccessible(true);
            field.set(null, tfSerif);
        } catch (Exception e) {
            Log.d("font matters : ", "Can not set custom font " + "fonts/custom.ttf" + " instead of " + "SERIF");
        }

        // Kept in ApiConstants.adsInitialized for other code to check; false when ads are off.
        ApiConstants.adsInitialized = initializeAds();
        // Must come after the ad libraries start and before the two registrations below, which
        // lead to code that dereferences appOpenAdManager.
        appOpenAdManager = new AppOpenAdManager();
        registerActivityLifecycleCallbacks(this);
        // Process-wide ON_START fires when the app as a whole comes to the foreground, and it
        // reaches onMoveToForeGround through MyApplication_LifecycleAdapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Starts the ad libraries only when UrlUtils.getInt gives a nonzero isAdsInitialize, and
     * returns whether it did; with zero, nothing is initialized and false comes back.
     */
    public boolean initializeAds() {
        boolean canShowAds = false;
        if (UrlUtils.getInt("isAdsInitialize") != 0) {
            canShowAds = true;
            Log.d("", "ADS INITIALIZED");

            AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
            // The keys come out as gdpr_required and gdpr_consent_string, set on the options
            // object returned by the AdColony mediation adapter.
            String gdpr_key = "GDPR".toLowerCase(Locale.ENGLISH) + "_required";
            String gdpr_consent_key = "GDPR".toLowerCase(Locale.ENGLISH) + "_consent_string";
            options.setOption(gdpr_key, true);
            options.setOption(gdpr_consent_key, "1"/*consentString*/);
            options.setKeepScreenOn(true);

            AudienceNetworkAds.initialize(this);

            // Mobile Ads starts asynchronously; NoOpInitCallback ignores completion, so nothing
            // here waits for it.
            MobileAds.initialize(this, new NoOpInitCallback());
        }
        return canShowAds;
    }

    public void setJobProvider(boolean isJobProvider) {
        SharedPreferences.Editor editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean("IsJobProvider", isJobProvider);
        editor.apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        SharedPreferences.Editor editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean("IsLoggedIn", loggedIn);
        editor.apply();
    }

    /**
     * Writes lastSessionTime, a key separate from the lastTime that getLastTime reads.
     */
    public void setLastSessionTime(long lastSessionTime) {
        SharedPreferences.Editor editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong("lastSessionTime", lastSessionTime);
        editor.apply();
    }

    public void setLastTime(long lastTime) {
        SharedPreferences.Editor editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong("lastTime", lastTime);
        editor.apply();
    }

    public final String logTag = "MyApplication";
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(logTag, "onActivityCreated: ");
    }

    /**
     * While an ad is up, other started activities are ignored, so currentActivity keeps the screen
     * the ad was shown over.
     */
    public void onActivityStarted(Activity activity) {
        Log.d(logTag, "onActivityStarted: ");
        if (!appOpenAdManager.isShowing){
            currentActivity = activity;
        }
    }

    public void onActivityResumed(Activity activity) {
        Log.d(logTag, "onActivityResumed: ");
    }

    public void onActivityPaused(Activity activity) {
        Log.d(logTag, "onActivityPaused: ");
    }

    public void onActivityStopped(Activity activity) {
        Log.d(logTag, "onActivityStopped: ");
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d(logTag, "onActivitySaveInstanceState: ");
    }

    public void onActivityDestroyed(Activity activity) {
        Log.d(logTag, "onActivityDestroyed: ");
        // A destroyed screen is not kept; the next one started takes its place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Runs on each process ON_START, first launch included. With no ad ready it only starts a
     * load, so the fetched ad can show on a later return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeGround() {
        // Show the ad (if available) when the app moves to foreground.
        appOpenAdManager.showAdIfAvailable(currentActivity,
                new AdShowCallback());
    }

    /**
     * All six strings go into one editor and one apply, so readers see all or none of them; apply
     * updates memory at once and writes the file in the background.
     */
    public void saveUserInfo(String user_id, String user_name, String email, String user_has_outline, String user_has_resume, String user_resume) {
        SharedPreferences.Editor editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("user_id", user_id);
        editor.putString("user_name", user_name);
        editor.putString("email", email);
        editor.putString("user_has_outline", user_has_outline);
        editor.putString("user_has_resume", user_has_resume);
        editor.putString("user_resume", user_resume);
        editor.apply();
    }

    /**
     * Replaces only user_resume and leaves the other fields from saveUserInfo untouched.
     */
    public void saveUserResume(String user_resume) {
        SharedPreferences.Editor editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("user_resume", user_resume);
        editor.apply();
    }

    /**
     * Holds at most one loaded ad in appOpenAd. isLoading blocks a second request, and isShowing
     * blocks a second show and freezes currentActivity in MyApplication.
     */
    public static final class AppOpenAdManager {

        private static final String LOG_TAG = "APP_OPEN_AD_TAG";

        public final String admobAppOpenId;
        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;

        public AppOpenAdManager() {
            // Reads the ad unit id once; this needs MyApplication.instance to be set, which holds
            // once the application constructor has run.
            admobAppOpenId = MyApplication.getInstance().getString(R.string.admob_app_open_id);
        }

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        public long loadTime = 0;

        /**
         * Request an ad.
         */
        public void loadAd(Context context) {

            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return;
            }
            // A missing isAppOpenAds value counts as 1, so app open ads are on unless 0 was
            // stored.
            SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(UrlUtils.PREFS_NAME, Context.MODE_PRIVATE);
            boolean isAppOpenAdsEnabled = (sp.getInt("isAppOpenAds", 1) != 0);
            if (!isAppOpenAdsEnabled) {
                Log.d(LOG_TAG, "skip to loaded app open ads: ");
                return;
            }
            // Set before the asynchronous load, so a call arriving meanwhile returns early; both
            // callbacks clear it again.
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, admobAppOpenId, request,
                    new AppOpenAd.AppOpenAdLoadCallback()
                    {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoading = false;
                            // Milliseconds since the epoch, compared in
                            // wasLoadTimeLessThanNHoursAgo.
                            loadTime = (new Date()).getTime();
                            Log.d(LOG_TAG, "onAdLoaded: ");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                            // There is no retry here; appOpenAd keeps its previous value, and the
                            // next showAdIfAvailable call starts another load.
                            isLoading = false;
                        }
                    });
        }

        /**
         * Check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // With numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms. An ad loaded at 10:00 is
            // still usable at 13:59 (difference 14,340,000) but not at 14:00, where the difference
            // equals the limit and fails the strict less-than.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        public boolean isAdAvailable() {
            // An ad loaded more than four hours ago is treated as expired.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * Show the ad if one isn't already showing.
         */
        public void showAdIfAvailable(final Activity activity,
                                      AdFinishedListener listener) {
            // Only show ad if there is not already an app open ad currently showing
            // and an ad is available.
            if (isShowing) {
                Log.d(LOG_TAG, "showAdIfAvailable: the app open ad is already showing...");
                // The caller (the splash) is told at once, or it would wait for good.
                listener.onFinished();
                return;
            }

            // Reports finished at once so the caller is not held up, then starts a load so an ad
            // may be ready next time; loadAd itself returns early if a load is running or app open
            // ads are disabled.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "showAdIfAvailable: the app open ad is not yet ready....");
                listener.onFinished();
                loadAd(activity);
                return;
            }

            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback()
            {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    Log.d(LOG_TAG, "onAdDismissedFullScreenContent: ");
                    appOpenAd = null;
                    isShowing = false;
                    listener.onFinished();
                    // Preloads the next ad right after this one is used, so the following return
                    // to the foreground can show it.
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when an app open ad has failed to show.
                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    isShowing = false;
                    listener.onFinished();
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when an app open ad has been shown.
                    Log.d(LOG_TAG, "onAdShowedFullScreenContent: ");
                }

                @Override
                public void onAdImpression() {
                    Log.d(LOG_TAG, "onAdImpression: ");
                }

                @Override
                public void onAdClicked() {
                    Log.d(LOG_TAG, "onAdClicked: ");
                    // Only clicks are reported through AdManager; the other callbacks just log.
                    AdManager.logAdEvent(activity, "APP", "APP_OPEN_ADS");
                }
            });
            // Set before show, so while the ad covers the screen onActivityStarted leaves
            // currentActivity alone and a second call here returns early.
            isShowing = true;
            appOpenAd.show(activity);
        }
    }

    /**
     * Told when the app open ad step is over: at once when no ad can be shown, otherwise after the
     * ad is dismissed or fails to show.
     */
    public interface AdFinishedListener {
        void onFinished();
    }

    /**
     * The listener for the app open ad shown on coming to the foreground: nothing has to follow it.
     */
    public static final class AdShowCallback implements AdFinishedListener {
        @Override
        public void onFinished() {
        }
    }
}
