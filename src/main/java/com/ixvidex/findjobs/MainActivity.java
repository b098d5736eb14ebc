/*
 * Runs the main job-seeker screen: a toolbar, a navigation drawer, an optional adaptive banner ad
 * and one fragment container that opens on HomeFragment. Drawer items either replace the container
 * with the latest, category or favourite list, or start other screens. The search menu item opens
 * the advanced search. Login state from MyApplication hides the sign-in items or the profile and
 * logout items, and for a logged-in user it starts a user-detail request whose handler gets the
 * drawer header image. The banner's AdView exists only when the ad flag is on, and onDestroy
 * releases it.
 */
package com.ixvidex.findjobs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.ActionBarDrawerToggle;

import http.HttpRequest;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.jobs.ui.CategoryFragment;
import app.jobs.ui.FavouriteFragment;
import app.jobs.ui.HomeFragment;

import app.util.ApiConstants;

import app.activity.BackPressListener;
import app.activity.MainBannerAdListener;
import app.activity.MainProfileCallback;
import app.activity.MainLogoutDialogListener;
import app.activity.EmptyDialogClickListener;

/**
 * Fields are public and assigned in onCreate; adView stays null unless the banner flag enables
 * ads.
 */
public class MainActivity extends AppCompatActivity {

    /* CLASS NAME CONSTANST*/
    public final String TAG = "MainActivity";

    /* ACTIVITY VARIABLE */
    public FragmentManager fragmentManager;

    /* WIDGET VARIABLE */
    public Toolbar toolbar;
    /**
     * Created only when bannerAdStatus is "1"; otherwise it stays null, which is why onDestroy
     * checks it before destroying.
     */
    public AdView adView;
    public FrameLayout adViewFrame;
    public LinearLayout adLayout;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    public MyApplication app;


    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /* WIDGET DECLARATION */
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /* OBJECT DECLARATION */
        app = MyApplication.getInstance();
        fragmentManager = getSupportFragmentManager();
        navigationView = findViewById(R.id.navigation_view);
        drawerLayout = findViewById(R.id.drawer_layout);

        /* WIDGET DECLARATION */
        adLayout = findViewById(R.id.ad_layout);
        // adViewFrame receives the AdView at runtime, while adLayout is the outer layout that is
        // hidden entirely when banners are off.
        adViewFrame = findViewById(R.id.adView);

        // The flag is compared as the string "1"; any other value, such as "0", skips ad setup and
        // hides the ad layout instead.
        if (ApiConstants.bannerAdStatus.equals("1")) {

            adView = new AdView(this);
            // The ad unit id comes from resources and is set before the view is added and before
            // any load.
            adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
            adViewFrame.addView(adView);

            //Create Ad Request
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();

            //Get width of the device for ad size
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Converts the screen width from pixels to density-independent pixels, the unit the
            // adaptive size expects: 1080 px at density 2.75 gives 392.7, truncated to 392.
            int adWidth = (int) (widthPixels / density);

            // The anchored adaptive size chooses a banner height for this width in the current
            // orientation; it is set before loadAd, because an AdView needs a size before it
            // loads.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);

            //Load Banner Ad
            adView.loadAd(adRequest);

            // Set banner ad listener
            adView.setAdListener(new MainBannerAdListener(this));

        } else { adLayout.setVisibility(View.GONE); }

        // On recreation the fragment manager restores the previous fragment itself, so
        // HomeFragment is added only on first creation; without this check the restored screen
        // would be replaced by a new home list.
        if (savedInstanceState == null) {

            HomeFragment homeFrag = new HomeFragment();
            androidx.fragment.app.FragmentTransaction ftransact = fragmentManager.beginTransaction();
            ftransact.replace(R.id.Container, homeFrag);
            ftransact.commit();

        }

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem menuItem) {

                // The drawer closes for every item before the switch; handled items return true to
                // mark them selected, and unknown ids return false.
                drawerLayout.closeDrawers();

                switch (menuItem.getItemId()) {

                    // Each list item sets the toolbar title and replaces the container with a new
                    // fragment; nothing goes on the back stack, so back does not return to the
                    // previous list.
                    case R.id.menu_go_latest:

                        toolbar.setTitle(getString(R.string.menu_latest));

                        HomeFragment home = new HomeFragment();
                        androidx.fragment.app.FragmentTransaction ht = fragmentManager.beginTransaction();
                        ht.replace(R.id.Container, home);
                        ht.commit();

                        return true;

                    case R.id.menu_go_category:

                        toolbar.setTitle(getString(R.string.menu_category));

                        CategoryFragment categoryFragment = new CategoryFragment();
                        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.Container, categoryFragment);
                        ft.commit();

                        return true;

                    case R.id.menu_go_favourite:

                        toolbar.setTitle(getString(R.string.menu_favourite));

                        FavouriteFragment favouriteFragment = new FavouriteFragment();
                        androidx.fragment.app.FragmentTransaction ftfav = fragmentManager.beginTransaction();
                        ftfav.replace(R.id.Container, favouriteFragment);
                        ftfav.commit();

                        return true;

                    case R.id.menu_go_profile:

                        Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                        // CLEAR_TOP closes any activities above an existing ProfileActivity in the
                        // task and delivers the intent to it; NEW_TASK is combined with it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        return true;

                    case R.id.menu_go_privacy:

                        Intent privacyActivity = new Intent(MainActivity.this, PrivacyActivity.class);
                        startActivity(privacyActivity);

                        return true;

                    case R.id.menu_go_about:

                        Intent aboutActivity = new Intent(MainActivity.this, AboutUsActivity.class);
                        startActivity(aboutActivity);

                        return true;

                    case R.id.menu_go_share:

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The package name is appended with no separator, so any spacing or link
                        // prefix has to be part of share_msg.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg) + getPackageName());
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);

                        return true;

                    case R.id.menu_go_rate:

                        final Context context = MainActivity.this;
                        final String appPackageName = context.getPackageName();

                        try {

                            // Without an app for the market scheme, startActivity throws
                            // ActivityNotFoundException and the web store page is opened instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

                        } catch (android.content.ActivityNotFoundException anfe) {

                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        return true;

                    case R.id.menu_go_signin:

                        Intent signin = new Intent(MainActivity.this, SignInActivity.class);
                        // Same flag pair as the profile item, reusing an existing SignInActivity
                        // in the task.
                        signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(signin);

                        return true;

                    case R.id.menu_go_logout:

                        // show() returns at once; the yes and no outcomes are left entirely to the
                        // two listener objects.
                        MainActivity activity = MainActivity.this;

                        // Logout confirmation dialog: title, message, confirm and cancel buttons
                        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        dialog.setTitle(activity.getString(R.string.menu_logout));
                        dialog.setMessage(activity.getString(R.string.logout_msg));
                        dialog.setPositiveButton(R.string.core_yes, new MainLogoutDialogListener(activity));
                        dialog.setNegativeButton(R.string.core_no, new EmptyDialogClickListener());
                        dialog.show();

                        return true;

                    default:
                        return false;
                }
            }
        });

        // With an empty default_website string the header website text gets no click listener at
        // all.
        if (!getResources().getString(R.string.default_website).equals("")) {

            View headerLayout = navigationView.getHeaderView(0);
            TextView headerWebsite = headerLayout.findViewById(R.id.header_website);

            headerWebsite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getResources().getString(R.string.default_website)));
                    startActivity(intent);
                }
            });
        }

        // Binds the toolbar's navigation button to the drawer; it takes effect once it is
        // registered and synced at the end of onCreate.
        ActionBarDrawerToggle actionBarDrawerToggle = new MainDrawerToggle(MainActivity.this, drawerLayout, toolbar);

        // Exactly one branch runs: a logged-out user loses profile and logout, and a logged-in
        // user loses sign-in.
        if (app.isLoggedIn() == false) {

            navigationView.getMenu().findItem(R.id.menu_go_profile).setVisible(false);
            navigationView.getMenu().findItem(R.id.menu_go_logout).setVisible(false);

        } else {

            navigationView.getMenu().findItem(R.id.menu_go_signin).setVisible(false);
        }

        // Name and email are shown at once from stored values; the header image view is passed to
        // the response handler of a user-detail request.
        if (app.isLoggedIn()) {

            View headerLayout = navigationView.getHeaderView(0);
            TextView headerName = headerLayout.findViewById(R.id.header_name);
            TextView headerEmail = headerLayout.findViewById(R.id.header_email);
            ShapedImageView headerImage = headerLayout.findViewById(R.id.header_image);

            headerName.setText(app.getUserName());
            headerEmail.setText(app.getEmail());


            //create HttpRequest Object
            HttpRequest request = HttpRequest.newRequest(ApiConstants.USER_DETAIL_URL + app.getSavedUserId());

            //request parameters
            request.method = "GET";
            request.timeout = 120000;
            request.responseHandler = new MainProfileCallback(this, headerImage);

            //send request
            request.execute();
        }

        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        // syncState matches the toolbar indicator to the drawer's current state; it runs after the
        // listener is set so later slides keep it in step.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu that holds the search item; returning true makes the menu
        // show.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onDestroy() {

        // adView is null when banners are off, so destroy is only called for a banner that was
        // actually created.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * onStart and onStop only call through to the superclass.
     */
    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Only the search id gets extra handling; every item, search included, still reaches the
        // superclass, whose result is returned.
        switch (item.getItemId()) {

            case R.id.search:

                Intent searchintent = new Intent(this, SearchAdvancedActivity.class);
                startActivity(searchintent);

                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Looked up by container id, so only the fragment currently shown is asked whether it
        // handles the press.
        Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.Container);

        // When the fragment implements BackPressListener and reports the press as handled,
        // HomeActivity is started on top instead of the default back; this activity is not
        // finished.
        if (myFragment instanceof BackPressListener && ((BackPressListener) myFragment).onBackPressed()) {

            Intent homeIntent = new Intent(this, HomeActivity.class);
            startActivity(homeIntent);
        } else {
            super.onBackPressed();
        }
    }
}
