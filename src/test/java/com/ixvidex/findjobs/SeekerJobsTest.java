/*
 * Exercises the job seeker's screens against the backend that Host.backend reseeds for each test:
 * home, the main shell and its drawer, searches and their results, job and company pages,
 * favourites and the city list. Instead of the sign-in form, signIn writes the session straight
 * into MyApplication and ApiConstants, and setUp sets the ad switches and the country, so screens
 * can be started directly. Most checks go through started and next, which read Robolectric's
 * record of started activities and then clear it, so each call sees only intents sent since the
 * one before. The helpers results, row and drawer wait for data from the server before the test
 * reads it.
 */
package com.ixvidex.findjobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import app.jobs.ui.CategoryFragment;
import app.jobs.ui.CompaniesPageFragment;
import app.jobs.ui.FavouriteFragment;
import app.jobs.ui.HomeFragment;
import app.jobs.ui.LatestJobsPageFragment;
import app.util.AdManager;
import app.util.ApiConstants;
import app.util.UrlUtils;
import backend.Store;
import model.JobItem;

/** The job seeker's screens, run against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SeekerJobsTest {
    MyApplication app;
    /**
     * The current backend's Store, reseeded by Host.backend for each test.
     */
    Store store;

    @Before
    public void setUp() {
        store = Host.backend().store;
        app = MyApplication.getInstance();
        // What the splash keeps from the seeded app-detail (every ad switch "0") for screens started directly.
        ApiConstants.bannerAdStatus = ApiConstants.interstitialAdStatus = ApiConstants.skipLoginAdStatus = ApiConstants.allListAdStatus = "0";
        ApiConstants.homeNativeAdStatus = ApiConstants.alertNativeAdStatus = ApiConstants.adsServicesStatus = ApiConstants.searchNativeAdStatus = "0";
        // The ad-counting values are fixed too. jobClickCount starts at 1 with adsClickNumber "2"
        // and a 60-second interval, and the interstitial test's click sequence depends on these. A
        // country is stored so that screens listing cities, such as CityActivity's title, have
        // one.
        ApiConstants.adsClickNumber = "2";
        ApiConstants.adCountLimit = "3";
        ApiConstants.adIntervalSeconds = 60;
        ApiConstants.jobClickCount = 1;
        UrlUtils.putInt("isCountryId", 1);
        UrlUtils.putString("isCountryName", "United Kingdom");
    }

    /** The session as SignInActivity.saveSession stores it. */
    void signIn(int userId) {
        // user_type "2" marks an employer; any other value signs in as a seeker. An employer's
        // companyId comes from the store's company for that user, and a seeker gets 0.
        Map<String, Object> user = store.user(userId);
        boolean employer = "2".equals(user.get("user_type"));
        app.saveUserInfo(String.valueOf(userId), (String) user.get("user_name"), (String) user.get("user_email"), employer ? "1" : "0", "0", "");
        app.setLoggedIn(true);
        app.setJobProvider(employer);
        app.setLastSessionTime(AdManager.currentTime());
        ApiConstants.companyId = employer ? Integer.parseInt(Store.str(store.companyOf(userId), "outl_id")) : 0;
    }

    /** A 21st job, a copy of another with a new title. */
    void addJob(String copyOf, String title) {
        // Starts from store.newRecord("job") and copies every field of the source job over it, so
        // only the id and the title differ from the source. The record is added under the store's
        // lock, which the backend also takes.
        Map<String, Object> job = store.newRecord("job");
        job.putAll(store.job(copyOf));
        job.put("job_id", "21");
        job.put("job_title", title);
        synchronized (store) { store.jobs.add(job); }
    }

    /**
     * Extras come as key, value pairs, so their count must be even; an odd count throws at
     * extras[i + 1] for the last key. cls.cast turns a wrongly typed screen into a
     * ClassCastException.
     */
    static <T extends Activity> T start(Class<T> cls, String... extras) throws Exception {
        Intent intent = new Intent(MyApplication.getInstance(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return cls.cast(Host.start(intent));
    }

    /** The latest activity the app started (null if none), forgetting older ones. */
    static Intent started() {
        // getNextStartedActivity takes one recorded start and clearing drops the rest, so each
        // call sees only starts made since the previous call.
        Intent latest = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        shadowOf(MyApplication.getInstance()).clearNextStartedActivities();
        return latest;
    }

    static Intent next() {
        // Polls until a start is recorded, letting the looper and background requests run
        // meanwhile. The one-element array lets the lambda hand the intent out.
        Intent[] latest = {null};
        Host.waitFor(() -> (latest[0] = started()) != null);
        return latest[0];
    }

    static void idle() {
        // Runs only what is already due on the main looper, unlike Host.waitFor, which also moves
        // the clock in 100 ms steps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        // The click's result is not checked here. Idling afterwards runs whatever the click
        // posted, so the next assertion sees its effect.
        activity.findViewById(id).performClick();
        idle();
    }

    static String dialogText() {
        return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static String target(Intent intent) {
        // getShortClassName may give ".HomeActivity", or a full name for a class in another
        // package. The regex removes everything up to and including the last dot, leaving
        // "HomeActivity" in both cases. Implicit intents, such as share and rate, have no
        // component and give their action.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // RecyclerView binds only positions near the screen, so the list is scrolled there and the
        // holder is waited for. In the paging test, scrolling to the last loaded row is also what
        // brings in the next page.
        list.scrollToPosition(position);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    static String rowText(RecyclerView list, int position) {
        return Host.texts(row(list, position).itemView);
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).itemView.performClick();
    }

    static SearchActivity results(Intent intent, int rows) throws Exception {
        SearchActivity activity = (SearchActivity) Host.start(intent);
        // Needs exactly the expected number of rows and the refresh spinner stopped, so a partly
        // loaded or still-refreshing list does not end the wait.
        Host.waitFor(() -> activity.jobsAdapter.items.size() == rows && !activity.swipeRefresh.isRefreshing());
        return activity;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Fragment shown(MainActivity main) {
        // The fragment the shell currently shows in R.id.Container.
        return main.getSupportFragmentManager().findFragmentById(R.id.Container);
    }

    static <T extends Fragment> T drawer(MainActivity main, int item, Class<T> cls) {
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        // The drawer item swaps the fragment, so this waits for the new class before casting and
        // returning it.
        Host.waitFor(() -> cls.isInstance(shown(main)));
        return cls.cast(shown(main));
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Home: Search Jobs, sign-in link, native ad, and Latest Jobs through the interstitial.
    @Test
    public void homeButtonsNativeAdAndLatestJobsThroughTheInterstitial() throws Exception {
        // Both ad switches are turned on in the server's settings before the process starts, so
        // the app reads them from the server. The process start runs the lifecycle provider first,
        // and the launcher activity then opens HomeActivity.
        store.settings.put("app_ads_skip_login", "1");
        store.settings.put("app_ads_native_home", "1");
        Host.startProcess();
        Host.launch();
        HomeActivity home = (HomeActivity) Host.next();
        Host.waitFor(() -> home.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.nativeAdView.getVisibility()); // the native ad
        assertEquals("Sign in", home.signInText.getText().toString());
        click(home, R.id.btn_search_jobs);
        assertEquals("SearchAdvancedActivity", target(started()));
        click(home, R.id.txt_signin);
        assertEquals("SignInActivity", target(started()));
        click(home, R.id.btn_latest_jobs);
        // Latest Jobs goes through the interstitial: the progress dialog shows and nothing has
        // started yet. MainActivity starts only after the ad, by which time the dialog is gone and
        // home is finishing.
        assertTrue(home.progressDialog.isShowing());
        assertNull(started());
        assertEquals("MainActivity", target(next()));
        assertFalse(home.progressDialog.isShowing());
        assertTrue(home.isFinishing());
    }

    // Home for a signed-in employer: Latest Jobs opens the employer shell (its Logout: AccountJobsTest).
    @Test
    public void homeForAnEmployerOpensTheEmployerShell() throws Exception {
        // User 2 is an employer, so home offers Logout, and Latest Jobs opens the employer shell.
        signIn(2);
        HomeActivity home = start(HomeActivity.class);
        assertEquals("Logout", home.signInText.getText().toString());
        click(home, R.id.btn_latest_jobs);
        assertEquals("JobProviderMainActivity", target(started()));
    }

    // The jobs shell: header and drawer for a signed-in seeker, banner, every drawer item, search, Back, logout.
    @Test
    @SuppressWarnings("unchecked")
    public void mainShellDrawerHeaderBannerSearchAndBack() throws Exception {
        // The resume is set in the store and ApiConstants.userResume is cleared, so the later wait
        // shows the shell fetched it. The banner switch is on so the ad layout can be checked.
        store.user(1).put("user_has_resume", "1");
        store.user(1).put("user_resume", "http://www.jobsapi.example/uploads/cv-1.pdf");
        signIn(1);
        ApiConstants.bannerAdStatus = "1";
        ApiConstants.userResume = "";
        MainActivity main = start(MainActivity.class);
        Menu menu = main.navigationView.getMenu();
        assertTrue(menu.findItem(R.id.menu_go_profile).isVisible() && menu.findItem(R.id.menu_go_logout).isVisible());
        assertFalse(menu.findItem(R.id.menu_go_signin).isVisible());
        String header = Host.texts(main.navigationView.getHeaderView(0));
        assertTrue(header, header.contains("Sam Seeker") && header.contains("seeker@example.com"));
        Host.waitFor(() -> ApiConstants.userResume.endsWith("cv-1.pdf"));
        assertEquals(View.VISIBLE, main.adLayout.getVisibility());

        // Each screen item swaps the fragment and sets the toolbar title to the menu item's title.
        Object[][] screens = {{R.id.menu_go_category, CategoryFragment.class}, {R.id.menu_go_favourite, FavouriteFragment.class},
                {R.id.menu_go_latest, HomeFragment.class}};
        for (Object[] screen : screens) {
            drawer(main, (Integer) screen[0], (Class<? extends Fragment>) screen[1]);
            assertEquals(menu.findItem((Integer) screen[0]).getTitle().toString(), main.toolbar.getTitle().toString());
        }
        // The other items start activities or, for share and rate, implicit intents. The share
        // text ends with the app's package id, and rate opens its market: URI.
        Object[][] opens = {{R.id.menu_go_profile, "ProfileActivity"}, {R.id.menu_go_privacy, "PrivacyActivity"},
                {R.id.menu_go_about, "AboutUsActivity"}, {R.id.menu_go_share, Intent.ACTION_SEND}, {R.id.menu_go_rate, Intent.ACTION_VIEW}};
        for (Object[] open : opens) {
            menu.performIdentifierAction((Integer) open[0], 0);
            Intent intent = started();
            assertEquals(open[1], target(intent));
            if (open[0].equals(R.id.menu_go_share)) assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ixvidex.findjobs"));
            if (open[0].equals(R.id.menu_go_rate)) assertEquals("market://details?id=com.ixvidex.findjobs", intent.getDataString());
        }
        // The toolbar's search item opens advanced search, and Back from the shell goes to
        // HomeActivity.
        shadowOf(main).clickMenuItem(R.id.search);
        assertEquals("SearchAdvancedActivity", target(started()));
        main.onBackPressed();
        assertEquals("HomeActivity", target(started()));

        // After a confirmed logout, a freshly started shell shows only Sign in, which opens
        // SignInActivity.
        menu.performIdentifierAction(R.id.menu_go_logout, 0);
        confirm();
        assertFalse(app.isLoggedIn());
        assertEquals("SignInActivity", target(started()));
        menu = start(MainActivity.class).navigationView.getMenu();
        assertFalse(menu.findItem(R.id.menu_go_profile).isVisible() || menu.findItem(R.id.menu_go_logout).isVisible());
        assertTrue(menu.findItem(R.id.menu_go_signin).isVisible());
        menu.performIdentifierAction(R.id.menu_go_signin, 0);
        assertEquals("SignInActivity", target(started()));
    }

    // Quick search: the city picker (searchable), the empty-text error, and results for the text in the city.
    @Test
    public void quickSearchWithCityPicker() throws Exception {
        // Nobody is signed in here. The picker lists four cities and filters as the text changes,
        // and the uppercase "MAN" still leaves only Manchester. Picking it sets the heading and
        // the city_id "2" sent below.
        HomeFragment home = (HomeFragment) shown(start(MainActivity.class));
        Host.waitFor(() -> home.locationPicker != null);
        home.locationButton.performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.search_list);
        assertEquals(4, list.getCount());
        ((EditText) picker.findViewById(R.id.search_filter)).setText("MAN");
        idle();
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("Search in Manchester", home.headingText.getText().toString());
        home.searchButton.performClick();
        // The error text is compared exactly as the app shows it. An empty search starts nothing.
        assertEquals("Seaarch text required!", home.searchField.getError().toString());
        assertNull(started());
        home.searchField.setText("nurse");
        home.searchButton.performClick();
        Intent search = started();
        assertEquals("2", search.getStringExtra("city_id"));
        // Two results in Manchester, with the search text as the title.
        SearchActivity results = results(search, 2);
        assertEquals("nurse", results.getTitle().toString());
        assertTrue(rowText(results.jobsList, 1).contains("Staff Nurse"));
    }

    // Upload CV and Add Job: each signed-in state's branch.
    @Test
    public void quickSearchShortcutsBySignInState() throws Exception {
        HomeFragment home = (HomeFragment) shown(start(MainActivity.class));
        // Signed out, both buttons only show a toast. A seeker's Upload CV opens
        // EditProfileActivity while Add Job still refuses; only user 2, an employer, gets
        // AddJobActivity.
        home.uploadCvButton.performClick();
        assertEquals("Please Sign in", toast());
        home.addJobButton.performClick();
        assertEquals("Please Sign in as job provider/Employers", toast());
        signIn(1);
        home.uploadCvButton.performClick();
        assertEquals("EditProfileActivity", target(started()));
        // The seeker's Add Job toast has the same text as the one before, so the toast record is
        // reset to make the assertion see a new toast.
        ShadowToast.reset();
        home.addJobButton.performClick();
        assertEquals("Please Sign in as job provider/Employers", toast());
        signIn(2);
        home.addJobButton.performClick();
        assertEquals("AddJobActivity", target(started()));
    }

    // The two tabs: latest jobs (15 a page) and companies, each row opening its screen.
    @Test
    public void homeTabsLatestJobsAndCompanies() throws Exception {
        HomeFragment home = (HomeFragment) shown(start(MainActivity.class));
        // tabLayout and viewPager are static fields on HomeFragment, read once the fragment has
        // set them. The first page holds 15 of 20 jobs, and its first row is job 20. The companies
        // tab lists 3 companies, and a row passes its id and job count as extras, "3" and "5" for
        // the first.
        Host.waitFor(() -> HomeFragment.tabLayout.getTabCount() == 2);
        assertEquals("Latest Jobs", HomeFragment.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Companies", HomeFragment.tabLayout.getTabAt(1).getText().toString());
        LatestJobsPageFragment latest = (LatestJobsPageFragment) home.getChildFragmentManager().getFragments().get(0);
        Host.waitFor(() -> latest.jobsAdapter.items.size() == 15);
        assertEquals(20, latest.totalRecords);
        clickRow(latest.recyclerView, 0);
        assertEquals("20", started().getStringExtra("job_id"));
        HomeFragment.viewPager.setCurrentItem(1);
        idle();
        CompaniesPageFragment companies = (CompaniesPageFragment) home.getChildFragmentManager().getFragments().get(1);
        Host.waitFor(() -> companies.adapter.getItemCount() == 3);
        assertTrue(rowText(companies.recyclerView, 0).contains("Northwind Logistics"));
        clickRow(companies.recyclerView, 0);
        Intent company = started();
        assertEquals("3 5", company.getStringExtra("company_id") + " " + company.getStringExtra("company_total_jobs"));
    }

    // Categories: the grid, and a category's jobs.
    @Test
    public void categoriesGridOpensACategorysJobs() throws Exception {
        CategoryFragment categories = drawer(start(MainActivity.class), R.id.menu_go_category, CategoryFragment.class);
        Host.waitFor(() -> categories.adapter != null);
        // Seven categories; row 3 opens a search titled Healthcare with 4 results.
        assertEquals(7, categories.adapter.getItemCount());
        clickRow(categories.recyclerView, 3);
        SearchActivity results = results(started(), 4);
        assertEquals("Healthcare", results.getTitle().toString());
        assertTrue(rowText(results.jobsList, 0).contains("Night Nurse"));
    }

    // Favourites: empty shows not found; a job saved from its details is listed and opens its details.
    @Test
    public void favouritesFromJobDetails() throws Exception {
        FavouriteFragment none = drawer(start(MainActivity.class), R.id.menu_go_favourite, FavouriteFragment.class);
        Host.waitFor(() -> none.adapter != null);
        assertEquals(View.VISIBLE, none.emptyLayout.getVisibility());
        JobDetailsActivity details = start(JobDetailsActivity.class, "job_id", "5");
        Host.waitFor(() -> details.job != null);
        // Favouriting from details switches the button text, and a freshly started shell's
        // favourites then list the job, whose row opens its details.
        click(details, R.id.btn_favourite);
        assertEquals("Remove from Favourites", details.favouriteButton.getText().toString());
        FavouriteFragment favourites = drawer(start(MainActivity.class), R.id.menu_go_favourite, FavouriteFragment.class);
        Host.waitFor(() -> favourites.adapter != null);
        assertEquals(1, favourites.adapter.getItemCount());
        assertTrue(rowText(favourites.recyclerView, 0).contains("Accounts Assistant"));
        clickRow(favourites.recyclerView, 0);
        assertEquals("5", started().getStringExtra("job_id"));
        click(details, R.id.btn_favourite); // removed again
        // The second click on the same details screen removed the job, so another new shell finds
        // the favourites empty again.
        FavouriteFragment removed = drawer(start(MainActivity.class), R.id.menu_go_favourite, FavouriteFragment.class);
        Host.waitFor(() -> removed.adapter != null);
        assertEquals(View.VISIBLE, removed.emptyLayout.getVisibility());
    }

    // Advanced search: cities from city-list, the empty-text error, text and city open the results.
    @Test
    public void advancedSearchWithCitySpinner() throws Exception {
        SearchAdvancedActivity search = start(SearchAdvancedActivity.class);
        Host.waitFor(() -> search.citySpinner.getAdapter() != null);
        // Four cities come from the server. Selection 0 sends city_id "1", and each of the 5
        // results for the search is in London.
        assertEquals(4, search.citySpinner.getAdapter().getCount());
        click(search, R.id.searchBTN);
        assertEquals("Seaarch text required!", search.searchInput.getError().toString());
        assertNull(started());
        search.searchInput.setText("engineer");
        search.citySpinner.setSelection(0);
        click(search, R.id.searchBTN);
        Intent intent = started();
        assertEquals("1", intent.getStringExtra("city_id"));
        SearchActivity results = results(intent, 5);
        for (JobItem job : results.jobsAdapter.items) assertEquals("London", job.cityName);
    }

    // Search before any city can be chosen, and "#" and "&" in the text.
    @Test
    public void searchWithNoCityListAndSymbolsInTheText() throws Exception {
        addJob("2", "C# & .NET Developer");
        // With no cities, the spinner still gets an adapter and the search sends city_id "0". "#"
        // and "&" must reach the server as part of the query, since the single match is the job
        // whose title holds both.
        synchronized (store) { store.cities.clear(); }
        SearchAdvancedActivity search = start(SearchAdvancedActivity.class);
        Host.waitFor(() -> search.citySpinner.getAdapter() != null);
        search.searchInput.setText("C# & .NET");
        click(search, R.id.searchBTN);
        Intent intent = started();
        assertEquals("0", intent.getStringExtra("city_id"));
        SearchActivity results = results(intent, 1);
        assertEquals(1, results.totalRecords);
        assertTrue(rowText(results.jobsList, 0).contains("C# & .NET Developer"));
    }

    // Results: pages of 15 while total_records is larger, pull to refresh reloads, not found when empty.
    @Test
    public void resultsPagingRefreshAndNotFound() throws Exception {
        Intent all = new Intent(app, SearchActivity.class).putExtra("search_query", "").putExtra("city_id", "0");
        // The first page holds 15 of 20. Scrolling to row 14, the last one loaded, brings in the
        // rest until all 20 are there and loading is false.
        SearchActivity results = results(all, 15);
        assertEquals(20, results.totalRecords);
        row(results.jobsList, 14);
        Host.waitFor(() -> results.jobsAdapter.items.size() == 20 && !results.jobsAdapter.loading);
        assertTrue(rowText(results.jobsList, 19).contains("Junior Android Developer"));
        // After a job is added, refreshing starts again from the first page: 15 rows, a total of
        // 21, and the new job first.
        addJob("1", "Flutter Developer");
        pullToRefresh(results.swipeRefresh);
        Host.waitFor(() -> results.jobsAdapter.items.size() == 15 && !results.swipeRefresh.isRefreshing());
        assertEquals(21, results.totalRecords);
        assertTrue(rowText(results.jobsList, 0).contains("Flutter Developer"));

        // No city_id extra is given here. A search without hits shows the empty layout and hides
        // the refresh layout.
        SearchActivity none = start(SearchActivity.class, "search_query", "astronaut");
        Host.waitFor(() -> none.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.swipeRefresh.getVisibility());
    }

    /** The end of the pull gesture: the spinner's animation (never drawn to its end under Robolectric) tells the listener. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // mListener is private, so it is read by reflection and called directly after
        // setRefreshing(true). This throws NoSuchFieldException if the library renames the field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    // A result opens its details, every app_ads_click-th time through the interstitial (app_ads_all_list "1").
    @Test
    public void resultOpensDetailsEveryNthTimeThroughTheInterstitial() throws Exception {
        // Only the list ad switch is on. With jobClickCount starting at 1, the first click shows
        // the interstitial (the progress dialog shows and nothing has started) before the details
        // open, and the second click opens details directly. Clearing AdManager.lastAdTime lets
        // the third click go through the ad again.
        ApiConstants.allListAdStatus = "1";
        SearchActivity results = results(new Intent(app, SearchActivity.class).putExtra("search_query", "nurse"), 2);
        clickRow(results.jobsList, 0);
        idle();
        assertTrue(results.progressDialog.isShowing());
        assertNull(started());
        assertEquals("19", next().getStringExtra("job_id"));
        assertFalse(results.progressDialog.isShowing());
        clickRow(results.jobsList, 1);
        assertEquals("2", started().getStringExtra("job_id"));
        AdManager.lastAdTime = 0;
        clickRow(results.jobsList, 1);
        assertNull(started());
        assertEquals("2", next().getStringExtra("job_id"));
    }

    // Job details: the job, apply once, favourite on/off, send CV, the company; signed out it asks to sign in.
    @Test
    public void jobDetailsApplyFavouriteSendCv() throws Exception {
        JobDetailsActivity out = start(JobDetailsActivity.class, "job_id", "5");
        Host.waitFor(() -> out.job != null);
        // Signed out, Apply shows a dialog asking the user to sign in.
        click(out, R.id.btn_apply);
        assertTrue(dialogText().contains("Please Sign in"));
        signIn(1);
        JobDetailsActivity details = start(JobDetailsActivity.class, "job_id", "5");
        Host.waitFor(() -> details.job != null);
        String shown = Host.texts(details.contentView);
        assertTrue(shown, shown.contains("Accounts Assistant") && shown.contains("Green Health Clinic") && shown.contains("Manchester"));
        click(details, R.id.btn_apply);
        // The first apply stores one application for job 5 and shows a toast. Applying again is
        // answered with the already-applied toast.
        Host.waitFor(() -> store.count(store.applications, "job_id", "5") == 1 && !details.progressDialog.isShowing());
        assertEquals("Applied successfully", toast());
        click(details, R.id.btn_apply);
        Host.waitFor(() -> "You have already applied for this job".equals(toast()));
        // Each Favourite click toggles the job in the details screen's dbHelper. Send CV passes
        // the company's address as the "email" extra, and the company button's recorded intent
        // opens a page showing 6 jobs.
        click(details, R.id.btn_favourite);
        assertTrue(details.dbHelper.isFavourite("5"));
        click(details, R.id.btn_favourite);
        assertFalse(details.dbHelper.isFavourite("5"));
        click(details, R.id.btn_send_cv);
        assertEquals("hr@greenhealth.example", started().getStringExtra("email"));
        click(details, R.id.btn_company);
        CompanyDetail company = (CompanyDetail) Host.start(started());
        Host.waitFor(() -> "Green Health Clinic".equals(company.companyData.name));
        assertEquals("6 Jobs", company.totalJobsText.getText().toString());
    }

    // Company page: details, like once when signed in, the contact buttons, total jobs through the interstitial.
    @Test
    public void companyPageLikeContactsAndJobs() throws Exception {
        signIn(1);
        // The interstitial switch is on for the total-jobs button below. Company 1 starts with one
        // like; liking stores user 1's like and shows 2, and a second like is refused with a
        // toast.
        ApiConstants.interstitialAdStatus = "1";
        CompanyDetail company = start(CompanyDetail.class, "company_id", "1", "company_total_jobs", "9");
        Host.waitFor(() -> !company.companyData.name.isEmpty());
        assertEquals("Acme Software", company.companyNameText.getText().toString());
        assertEquals("1 Likes", company.likesText.getText().toString());
        click(company, R.id.btn_likes);
        Host.waitFor(() -> company.likesText.getText().toString().equals("2 Likes"));
        assertTrue(store.liked(1, "1"));
        click(company, R.id.btn_likes);
        assertEquals("you have already followed and liked!", toast());
        Object[][] links = {{R.id.btn_facebook, "https://facebook.example/acme"}, {R.id.btn_instagram, "https://instagram.example/acme"},
                {R.id.btn_twitter, "https://twitter.example/acme"}, {R.id.btn_linkedin, "https://linkedin.example/company/acme"},
                {R.id.txt_phone, "tel:%2B44%2020%207946%200101"}, {R.id.txt_website, "http://acme.example"}};
        // Each link button starts an intent whose data is the company's link. The phone number is
        // percent-encoded, "+" as %2B and spaces as %20.
        for (Object[] link : links) {
            click(company, (Integer) link[0]);
            assertEquals(link[1], started().getDataString());
        }
        // A handler for mailto: is registered with the package manager. The email button's started
        // intent then carries the mail intent in EXTRA_INTENT, addressed to the company.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = mailApp.activityInfo.name = "mail";
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        click(company, R.id.txt_email);
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"jobs@acme.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Total jobs goes through the interstitial first, then opens a search titled with the
        // company name that must reach 9 rows.
        click(company, R.id.btn_total_jobs);
        assertTrue(company.progressDialog.isShowing());
        assertNull(started());
        SearchActivity results = results(next(), 9);
        assertEquals("Acme Software", results.getTitle().toString());
    }

    // Company page signed out and without links: "Please Sign in!" and what each button says.
    @Test
    public void companyPageSignedOutWithoutLinks() throws Exception {
        // Company 2's website is blanked in the store, and with nobody signed in each button only
        // shows a toast. Nothing starts, and the store keeps its single like.
        store.company("2").put("outl_website", "");
        CompanyDetail company = start(CompanyDetail.class, "company_id", "2", "company_total_jobs", "6");
        Host.waitFor(() -> !company.companyData.name.isEmpty());
        Object[][] says = {{R.id.btn_likes, "Please Sign in!"}, {R.id.btn_facebook, "Update Facebook Profile!"},
                {R.id.btn_instagram, "Update Instagram Profile!"}, {R.id.btn_twitter, "Update Twitter Profile!"},
                {R.id.btn_linkedin, "Update LinkedIn Profile!"}, {R.id.txt_website, "update your website!"}};
        for (Object[] button : says) {
            click(company, (Integer) button[0]);
            assertEquals(button[1], toast());
        }
        assertNull(started());
        assertEquals(1, store.likes.size());
    }

    // All cities: the stored country's cities, filtered as the user types, also text typed before the list comes.
    @Test
    public void allCitiesFilterAndOpenACity() throws Exception {
        CityActivity cities;
        synchronized (store) { // holds the answer back while the user types
            cities = start(CityActivity.class);
            cities.searchEdit.setText("MAN");
        }
        // The held lock keeps the list from arriving until "MAN" is typed, yet it comes back
        // already filtered to one city, under a title naming the stored country.
        Host.waitFor(() -> cities.cityAdapter != null);
        assertEquals("All Cities in United Kingdom", cities.getTitle().toString());
        assertEquals(1, cities.cityAdapter.getItemCount());
        // Clearing the text restores all 4 cities, and the lowercase "bir" matches Birmingham,
        // whose row opens a search with one job.
        cities.searchEdit.setText("");
        idle();
        assertEquals(4, cities.cityAdapter.getItemCount());
        cities.searchEdit.setText("bir");
        idle();
        assertEquals(1, cities.cityAdapter.getItemCount());
        clickRow(cities.citiesView, 0);
        SearchActivity results = results(started(), 1);
        assertEquals("Birmingham", results.getTitle().toString());
        assertTrue(rowText(results.jobsList, 0).contains("Healthcare Assistant"));
    }
}
