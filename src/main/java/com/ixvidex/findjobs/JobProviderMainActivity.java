/*
 * Runs the job-provider home screen: a toolbar, a navigation drawer and a floating button around
 * one fragment container that opens on a JobProviderFragment. The button sends the user to job
 * posting or company creation, based on the outline flag. The drawer menu either swaps a fresh job
 * list into the container or starts other screens. Login state from MyApplication decides which
 * menu items stay visible and whether a user-detail request fills the drawer header. The drawer
 * toggle is built on the same toolbar, registered as the drawer listener and synced last.
 */
package com.ixvidex.findjobs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.ActionBarDrawerToggle;

import http.HttpRequest;

import app.jobs.ui.JobProviderFragment;

import app.util.ApiConstants;

import app.activity.BackPressListener;
import app.activity.LogoutDialogListener;
import app.activity.NoopDialogClickListener;
import app.activity.ProviderImageCallback;

/**
 * All fields are public and are assigned in onCreate; the listeners and showJobList read them, so
 * they hold nothing before onCreate has run.
 */
public class JobProviderMainActivity extends AppCompatActivity {


    /* ACTIVITY VARIABLE */
    public FragmentManager fragmentManager;

    /* WIDGET VARIABLE */
    public Toolbar toolbar;
    public FloatingActionButton fab;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    /**
     * Application singleton that supplies the login state, user name, email, saved user id and the
     * outline flag read in this activity.
     */
    public MyApplication app;


    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, because each lookup
        // returns null until a content view exists.
        setContentView(R.layout.activity_provider_main);

        /* WIDGET DECLARATION */
        toolbar = findViewById(R.id.toolbar);
        // The drawer toggle created further down is bound to this same toolbar, so the toolbar
        // must be in place as the action bar first.
        setSupportActionBar(toolbar);

        /* OBJECT DECLARATION */
        app = MyApplication.getInstance();
        fragmentManager = getSupportFragmentManager();
        navigationView = findViewById(R.id.navigation_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        fab = findViewById(R.id.fab);

        // Each onCreate call puts a new provider job list in the container; replace swaps out
        // whatever fragment the container held before.
        JobProviderFragment providerFragment = new JobProviderFragment();
        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.Container, providerFragment);
        ft.commit();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a provider with a company ("1") may post jobs, and it gets the current company id and name;
                // every other value is sent to create a company first.
                if (app.getUserHasOutline().equals("1")) {

                    Intent intent = new Intent(JobProviderMainActivity.this, AddJobActivity.class);
                    // The id is sent as a String extra through String.valueOf, so a companyId of
                    // 12 arrives as "12"; id and name are static values taken from ApiConstants,
                    // not from the user record.
                    intent.putExtra("company_id", String.valueOf(ApiConstants.companyId));
                    intent.putExtra("company_name", ApiConstants.companyName);
                    startActivity(intent);

                } else{

                    Intent intent = new Intent(JobProviderMainActivity.this, AddCompanyActivity.class);
                    startActivity(intent);

                }
            }
        });

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem menuItem) {

                // The drawer is closed before the switch, so it slides away for every item,
                // including those that start another screen.
                drawerLayout.closeDrawers();

                // Returning true marks the item as handled and selected; ids not listed fall to
                // default and return false.
                switch (menuItem.getItemId()) {

                    case R.id.menu_go_job:

                        toolbar.setTitle(getString(R.string.job_list));

                        // No back stack entry is added, so the new list replaces the old one
                        // outright and back does not return to it.
                        JobProviderFragment providerFragment = new JobProviderFragment();
                        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.Container, providerFragment);
                        ft.commit();

                        return true;

                    case R.id.menu_go_profile:

                        Intent profileIntent = new Intent(JobProviderMainActivity.this, ProfileActivity.class);
                        // CLEAR_TOP closes any activities above an existing ProfileActivity in the
                        // task and delivers the intent to it; NEW_TASK is combined with it.
                        profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(profileIntent);

                        return true;

                    case R.id.menu_go_privacy:

                        Intent privacyIntent = new Intent(JobProviderMainActivity.this, PrivacyActivity.class);
                        startActivity(privacyIntent);

                        return true;

                    case R.id.menu_go_about:

                        Intent aboutIntent = new Intent(JobProviderMainActivity.this, AboutUsActivity.class);
                        startActivity(aboutIntent);

                        return true;

                    case R.id.menu_go_share:

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The package name is appended with no separator, so any spacing or link
                        // prefix has to be part of the share_msg string itself.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg) + getPackageName());
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);

                        return true;

                    case R.id.menu_go_rate:

                        final Context context = JobProviderMainActivity.this;
                        final String appPackageName = context.getPackageName();

                        try {

                            // The market scheme needs an installed store app; when none handles
                            // it, startActivity throws ActivityNotFoundException and the web store
                            // page is opened instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

                        } catch (ActivityNotFoundException anfe) {

                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        return true;

                    case R.id.menu_go_signin:

                        Intent signInIntent = new Intent(JobProviderMainActivity.this, SignInActivity.class);
                        // Same flag pair as the profile item, so an existing SignInActivity in the
                        // task is reused and the screens above it are closed.
                        signInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(signInIntent);

                        return true;

                    case R.id.menu_go_logout:

                        // show() returns at once without waiting for a choice; what happens on yes
                        // or no is left entirely to the two listener objects.
                        JobProviderMainActivity activity = JobProviderMainActivity.this;

                        // Logout confirmation dialog: title, message, confirm and cancel buttons
                        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        dialog.setTitle(activity.getString(R.string.menu_logout));
                        dialog.setMessage(activity.getString(R.string.logout_msg));
                        dialog.setPositiveButton(R.string.core_yes, new LogoutDialogListener(activity));
                        dialog.setNegativeButton(R.string.core_no, new NoopDialogClickListener());
                        dialog.show();

                        return true;

                    default:
                        return false;
                }
            }
        });

        // The website link is wired only when default_website is non-empty; with an empty string
        // the header text gets no click listener.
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

        // Links the toolbar's navigation button to the drawer; it only takes effect once it is set
        // as the drawer listener and synced at the end of onCreate.
        ActionBarDrawerToggle actionBarDrawerToggle = new ProviderDrawerToggle(JobProviderMainActivity.this, drawerLayout, toolbar);

        // When logged out, profile and logout are hidden; when logged in, sign-in is hidden below.
        if (app.isLoggedIn() == false) {

            navigationView.getMenu().findItem(R.id.menu_go_profile).setVisible(false);
            navigationView.getMenu().findItem(R.id.menu_go_logout).setVisible(false);
        }

        // For a logged-in user, name and email are filled from stored values at once, and the
        // header image view is handed to the response handler of a user-detail request.
        if (app.isLoggedIn()) {

            navigationView.getMenu().findItem(R.id.menu_go_signin).setVisible(false);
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
            request.responseHandler = new ProviderImageCallback(this, headerImage);

            //send request
            request.execute();

        }

        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        // syncState matches the toolbar indicator to the drawer's current open or closed state; it
        // runs after the listener is set so later slides keep it in step.
        actionBarDrawerToggle.syncState();
    }

    /** A fresh job list in the container; the list reads the company id (ApiConstants.companyId) when it is made. */
    public void showJobList() {
        // commit() after the state is saved throws IllegalStateException, and a finishing activity
        // has no use for a new list, so in either case the swap is skipped.
        if (!isFinishing() && !fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction().replace(R.id.Container, new JobProviderFragment()).commit();
        }
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onBackPressed() {

        // The lookup is by container id, so only the fragment currently shown there is asked about
        // the press.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.Container);

        // When the fragment implements BackPressListener and reports the press as handled,
        // HomeActivity is started on top instead of the default back; this activity is not
        // finished.
        if (fragment instanceof BackPressListener && ((BackPressListener) fragment).onBackPressed()) {

            Intent homeIntent = new Intent(this, HomeActivity.class);
            startActivity(homeIntent);
        } else {
            super.onBackPressed();
        }
    }

}
