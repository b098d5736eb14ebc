/*
 * Runs the home screen: it shows a sign-in or logout label by login state, may load a native ad
 * depending on the server flags in ApiConstants, and on Android 13+ asks once for notification
 * permission. All three clickable views share one onClick, which dispatches by view id. The
 * latest-jobs button either goes straight to openJobsScreen or first requests an interstitial,
 * waits six seconds behind a progress dialog, and then shows the ad or falls back to the jobs
 * screen. The fields nativeAd and mInterstitialAd are read by the back-press and click paths and
 * released in onDestroy.
 */
package com.ixvidex.findjobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import analytics.AnalyticsBundles;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.library.nativeAd.TemplateView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdManager;
import app.util.ApiConstants;
import app.util.GdprConsentHelper;
import app.util.UrlUtils;

import app.activity.DelayedShowRunnable;
import app.activity.HomeInterstitialListener;
import app.activity.HomeInterstitialLoadListener;
import app.activity.HomeLogoutListener;
import app.activity.HomeNativeAdListener;
import app.activity.HomeNativeAdLoadListener;
import app.activity.NoOpClickListener2;
import app.activity.RateAppDialog;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {


    public Button searchJobsButton;
    public Button latestJobsButton;
    public TextView signInText;
    public TextView nativeLoadingText;

    public TemplateView nativeAdView;

    /**
     * Read by onBackPressed and destroyed in onDestroy; no line in this class assigns it, so it
     * stays null unless it is set through this public field.
     */
    public NativeAd nativeAd;
    public LinearLayout mainLayout;
    public LinearLayout nativePlaceholder;

    public MyApplication myApplication;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Checked once, six seconds after the load request in onClick; this class only ever clears it,
     * so the show path depends on it being set through the public field during that wait.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Created in onCreate, one for each instance.
     */
    public ProgressDialog progressDialog;
    public final String TAG = "HomeActivity";


    /**
     * Registered as a field initializer so registration happens before the activity starts, as
     * registerForActivityResult requires; the callback does nothing with the result, so a grant is
     * only recorded by the check in onCreate on a later launch.
     */
    public ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    /**
     * A one-element array; index 0 is used for both the permission check and the launch.
     */
    public String[] notificationPermission = {"android.permission.POST_NOTIFICATIONS"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // No reference is kept to the helper, so any effect comes from its constructor.
        new GdprConsentHelper(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        myApplication = MyApplication.getInstance();
        progressDialog = new ProgressDialog(this);

        signInText = findViewById(R.id.txt_signin);
        searchJobsButton = findViewById(R.id.btn_search_jobs);
        latestJobsButton = findViewById(R.id.btn_latest_jobs);
        nativeAdView = findViewById(R.id.native_ad_template);
        mainLayout = findViewById(R.id.home_main_layout);
        nativePlaceholder = findViewById(R.id.native_placeholder);
        nativeLoadingText = findViewById(R.id.txt_native_loading);


        String signText = myApplication.isLoggedIn() ? getResources().getString(R.string.menu_logout)
                : getResources().getString((R.string.home_btn_signin));
        // The text is wrapped in <u> and passed through Html.fromHtml to show it underlined. Login
        // state is read only here, so the label does not change until the activity is created
        // again.
        signInText.setText(Html.fromHtml("<u>" + signText + "</u>"));

        // The native ad is loaded when either homeNativeAdStatus or alertNativeAdStatus is "1". Only the homeNativeAdStatus
        // case shows the loading text and leaves the main layout to DelayedShowRunnable. The
        // alertNativeAdStatus-only case shows the layout at once.
        if (ApiConstants.homeNativeAdStatus.equals("1") || ApiConstants.alertNativeAdStatus.equals("1")) {
            if (ApiConstants.homeNativeAdStatus.equals("1")) {
                nativeLoadingText.setVisibility(View.VISIBLE);
                runOnUiThread(new DelayedShowRunnable(HomeActivity.this));
            } else {
                mainLayout.setVisibility(View.VISIBLE);
            }

            String nativeAdUnitId = getString(R.string.admob_native_id);

            // Build the native ad loader and attach its listeners
            AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdUnitId);

            HomeNativeAdLoadListener nativeAdLoadListener = new HomeNativeAdLoadListener(HomeActivity.this);
            builder.forNativeAd(nativeAdLoadListener);

            HomeNativeAdListener nativeAdListener = new HomeNativeAdListener(HomeActivity.this);
            builder.withAdListener(nativeAdListener);

            // The loader is built for this single request; results reach the two listeners, each
            // holding this activity.
            AdLoader adLoader = builder.build();

            adLoader.loadAd(new AdRequest.Builder().build());


        } else {
            // With neither flag "1" no ad request is made, and the layout is shown at once.
            mainLayout.setVisibility(View.VISIBLE);
        }


        searchJobsButton.setOnClickListener(this);
        latestJobsButton.setOnClickListener(this);
        signInText.setOnClickListener(this);


        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so the whole
        // block is skipped on lower versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The stored flag "isPerimissionPostNotification" defaults to false; once it is true,
            // no check or request runs.
            if (!MyApplication.getInstance().getSharedPreferences(UrlUtils.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("isPerimissionPostNotification", false)) {
                if (ContextCompat.checkSelfPermission(HomeActivity.this, notificationPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                    // Already granted: the grant is recorded through UrlUtils and no request is
                    // launched.
                    UrlUtils.setNotificationPermission(true);
                } else {
                    // The rationale result only changes what is logged; the request below is
                    // launched in both branches.
                    if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        Log.e(TAG, "inside else first time don't allow");
                    } else {
                        Log.e(TAG, "inside else 2nd time don't allow");
                        Log.e(TAG, "if you don't want such deeply you can simply write else ");
                    }
                    notificationPermissionLauncher.launch(notificationPermission[0]);

                }
            }
        }


    }

    /**
     * Both lifecycle overrides only call super.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onBackPressed() { /* call rate app dialog class on back press */
        // The rate dialog gets nativeAd only when alertNativeAdStatus is "1"; otherwise it gets null.
        RateAppDialog rateAppDialog = new RateAppDialog(this, ApiConstants.alertNativeAdStatus.equals("1") ? nativeAd : null);
        // super.onBackPressed is not called, so pressing back does not close the activity by
        // itself; leaving is left to the dialog.
        rateAppDialog.show();
    }

    /**
     * Logged-in users go to JobProviderMainActivity or MainActivity by provider role, with
     * FLAG_ACTIVITY_CLEAR_TOP; guests go to MainActivity without the flag. Each path logs its own
     * analytics event and finishes this activity, so back does not return to the home screen.
     */
    public final void openJobsScreen() {
        Intent jobsIntent = null;
        if (myApplication.isLoggedIn()) {
            jobsIntent = new Intent(this.getApplicationContext(), (myApplication.isJobProvider()) ? JobProviderMainActivity.class : MainActivity.class);
            Bundle bundle = AnalyticsBundles.create("provider", "Job Provider Home");
            firebaseAnalytics.logEvent("job_provider_screen_event", bundle);
            jobsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(jobsIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        } else {
            jobsIntent = new Intent(this.getApplicationContext(), MainActivity.class);
            Bundle bundle = AnalyticsBundles.create("latest", "Latest Jobs");
            firebaseAnalytics.logEvent("latest_jobs_screen_event", bundle);
            startActivity(jobsIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    public void onClick(View view) { //call Click event
        // One handler serves all three views registered in onCreate; an id that matches none of
        // them does nothing.
        final int id = view.getId();
        if (id == R.id.btn_search_jobs) {
            // Unlike openJobsScreen, this path does not finish, so back returns to the home
            // screen.
            Intent jobsIntent = new Intent(this, SearchAdvancedActivity.class);

            Bundle bundle = AnalyticsBundles.create("search_jobs", "Jobs Search");
            firebaseAnalytics.logEvent("search_jobs_screen_event", bundle);
            startActivity(jobsIntent);
        } else if (id == R.id.btn_latest_jobs) {
            Log.e(TAG, "CO_ADS_LOGIN: " + ApiConstants.skipLoginAdStatus);
            // The interstitial path runs only when skipLoginAdStatus is "1" and AdManager allows it; every
            // other case opens the jobs screen with no delay.
            if (ApiConstants.skipLoginAdStatus.equals("1") && AdManager.shouldShowAd()) {
                Log.e(TAG, "Interstitial Ads load Request is Starting....");
                AdRequest adRequest = new AdRequest.Builder().build();
                // The load finishes asynchronously and its outcome goes to the listener, which
                // holds this activity.
                InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest, new HomeInterstitialLoadListener(this));

                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("Ad Loading.....");
                // Not cancelable, so the user cannot dismiss the dialog during the fixed wait
                // below.
                progressDialog.setCancelable(false);
                progressDialog.show();

                progressDialog.show();
                // The wait is a fixed 6000 ms whatever the load time. mInterstitialAd is checked
                // once at that moment, so a load that finishes later is not shown from here. The
                // no-argument Handler posts to the looper of the current thread, which is the main
                // thread in onClick.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Runs at every timeout, before the null check, whether or not an ad is
                        // then shown.
                        AdManager.prepareAds();
                        if (mInterstitialAd != null) {
                            progressDialog.dismiss();


                            mInterstitialAd.setFullScreenContentCallback(new HomeInterstitialListener(HomeActivity.this));
                            // This branch does not call openJobsScreen; what follows the ad is
                            // left to the HomeInterstitialListener attached just above.
                            mInterstitialAd.show(HomeActivity.this);
                            // jobClickCount resets to 1 only when it equals adCountLimit read as an int;
                            // otherwise it is kept. With adCountLimit "3", count 3 becomes 1 and
                            // count 2 stays 2. A non-numeric adCountLimit makes parseInt throw
                            // here.
                            ApiConstants.jobClickCount = (ApiConstants.jobClickCount == Integer.parseInt(ApiConstants.adCountLimit)) ? 1 : ApiConstants.jobClickCount;
                        } else {
                            progressDialog.dismiss();
                            // With no ad ready after the wait, the dialog is closed and navigation
                            // goes on as if no ad had been asked for.
                            openJobsScreen();
                        }
                    }
                }, 6000);
            } else {
                openJobsScreen();
            }
        } else if (id == R.id.txt_signin) {

            // Check user logged or not (logged in then logout else redirect to signin)
            if (!myApplication.isLoggedIn()) {
                // Sign-in opens on top without finishing, so this screen stays on the back stack.
                Intent signInIntent = new Intent(this.getApplicationContext(), SignInActivity.class);

                Bundle bundle = AnalyticsBundles.create("sign_in", "Sign In Screen");
                firebaseAnalytics.logEvent("sign_in_screen_event", bundle);

                startActivity(signInIntent);
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getString(R.string.menu_logout)); // set title
                alertDialog.setMessage(getString(R.string.logout_msg)); // set content
                // Only the positive button does anything; the negative listener is a no-op, and
                // the dialog closes on either choice.
                alertDialog.setPositiveButton(R.string.core_yes, new HomeLogoutListener(this)); // set listener
                alertDialog.setNegativeButton(R.string.core_no, new NoOpClickListener2()); // set listener
                alertDialog.show();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Drops the interstitial reference and releases nativeAd if set, before the activity is
        // destroyed.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // super.onDestroy runs last, after both ad references have been handled.
        super.onDestroy();
    }



}
