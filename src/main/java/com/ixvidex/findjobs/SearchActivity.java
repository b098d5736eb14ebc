/*
 * Lists search results page by page. onCreate reads city, category, company and query filters from
 * the intent extras, picks a title, sets up the optional banner and calls loadPage(1). loadPage
 * waits one second, then starts SearchJobsTask with a URL built from the filters, or clears the
 * spinners when offline. SearchJobsTask parses the "JOBS_APP" response into JobItems, stores
 * total_records and hands the page to the adapter, whose load-more callback asks for the next page
 * while the total exceeds the adapter's count. Job taps pass through a static click counter shared
 * with other screens, which decides whether an interstitial is loaded before openJobDetail runs.
 */
package com.ixvidex.findjobs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import model.JobItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AdManager;
import app.util.ApiConstants;
import app.util.ItemClickListener;
import app.util.NetworkUtils;

import app.activity.SearchBannerAdListener;
import app.activity.SearchInterstitialAdListener;
import app.activity.SearchInterstitialLoadCallback;
import app.activity.ShowSearchAdRunnable;
import app.activity.SearchRefreshRunnable;

import adapters.JobsAdapter;

public class SearchActivity extends AppCompatActivity {

    /**
     * Index of the single URL in SearchJobsTask's varargs.
     */
    public static final int ZERO_INDEX = 0;
    public InterstitialAd interstitialAd;
    public AdView bannerAd;
    public final String TAG = SearchActivity.class.getSimpleName();
    public FrameLayout adContainer;
    public LinearLayout adLayout;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout emptyLayout;
    public ProgressDialog progressDialog;
    /**
     * The server's total_records from the last "ok" response, reset to 0 on any other status;
     * compared with the adapter's count to decide whether another page exists.
     */
    public int totalRecords = 0;
    /**
     * Starts at 1 and is never changed in this class: pull-to-refresh reloads it, while later page
     * numbers come from the value the adapter passes to onLoadMore.
     */
    public int currentPage = 1;
    /**
     * The filter fields are filled from the intent extras and stay null when the extras or a key
     * are missing.
     */
    public String cityId;
    public String cityName;
    public String categoryId, categoryName;
    public String companyId, companyName;
    public String searchQuery;
    public RecyclerView jobsList;
    public JobsAdapter jobsAdapter;
    /**
     * Replaced by a new list on every response, so it holds one page only, and passed whole to the
     * adapter's setJobs.
     */
    public ArrayList<JobItem> jobs;
    /**
     * The empty list the adapter is created with.
     */
    public ArrayList<JobItem> initialJobs = new ArrayList();
    public FirebaseAnalytics analytics;

    /**
     * The same bundle is logged as the analytics event and attached as the intent extras, so
     * JobDetailsActivity receives job_id and sdetail.
     */
    public final void openJobDetail(JobItem jobItem) {
        Log.e(this.TAG, "JOB ID: " + jobItem.id);
        Intent intent = new Intent(this, JobDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("job_id", jobItem.id);
        bundle.putString("sdetail", "Job Detail by Search");
        analytics.logEvent("job_detail_screen_event", bundle);
        intent.putExtras(bundle);
        // CLEAR_TOP closes activities above an existing JobDetailsActivity in the task instead of
        // stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public final void loadPage(int page) {
        // Page 1 starts the pull-to-refresh spinner through SearchRefreshRunnable; later pages
        // show the adapter's loading row instead.
        if (page == 1) {
            this.swipeRefresh.post(new SearchRefreshRunnable(this));
        } else {
            this.jobsAdapter.showLoading();
        }
        // The Handler is created on the UI thread by every caller here, so the delayed runnable
        // runs there too and checks the network at send time; for example loadPage(2) ends the URL
        // with "&page=2".
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {
                if (NetworkUtils.isNetworkAvailable(SearchActivity.this)) {
                    // Spaces in the query become hyphens and the rest is URL-encoded, so "&" or
                    // "#" in the text cannot cut off the filters. String concatenation turns a null
                    // filter into the text "null" in the URL.
                    new SearchJobsTask().execute(ApiConstants.SEARCH_URL + Uri.encode(SearchActivity.this.searchQuery.replace(' ', '-')) + "&city_id=" + SearchActivity.this.cityId + "&cate_id=" + SearchActivity.this.categoryId + "&outl_id=" + SearchActivity.this.companyId + "&page=" + page);
                    return;
                }
                // Offline, both loading indicators are cleared and no task starts, so the list
                // keeps what it already shows.
                SearchActivity.this.swipeRefresh.setRefreshing(false);
                SearchActivity.this.jobsAdapter.hideLoading();
                Toast.makeText(SearchActivity.this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
            }
        }, 1000);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_item);
        analytics = FirebaseAnalytics.getInstance(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.progressDialog = new ProgressDialog(this);
        this.emptyLayout = findViewById(R.id.lyt_not_found);
        this.swipeRefresh = findViewById(R.id.swipe_refresh_layout_home);
        this.swipeRefresh.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        this.jobsList = findViewById(R.id.vertical_courses_list);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions.
        this.jobsList.setHasFixedSize(true);
        this.jobsList.setLayoutManager(new LinearLayoutManager(this));
        this.jobsList.addItemDecoration(new ItemClickListener(this));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.cityId = extras.getString("city_id");
            this.cityName = extras.getString("city_name");
            this.categoryId = extras.getString("cate_id");
            this.categoryName = extras.getString("cate_name");
            this.companyId = extras.getString("company_id");
            this.companyName = extras.getString("company_name");
            this.searchQuery = extras.getString("search_query");
        }
        // The first match sets the title: a valid city with the query "null" gives the city name,
        // then a valid category its name, then no company id gives the query, else the company
        // name. For example, city "4", query "nurse" and no category or company gives the title
        // "nurse".
        if (this.cityId != null && !this.cityId.isEmpty() && !this.cityId.equals("null") && this.searchQuery.equals("null")) {
            setTitle(this.cityName);
        } else if (this.categoryId != null && !this.categoryId.isEmpty() && !this.categoryId.equals("null")) {
            setTitle(this.categoryName);
        } else if (this.companyId == null || this.companyId.isEmpty() || this.companyId.equals("null")) {
            setTitle(this.searchQuery);
        } else {
            setTitle(this.companyName);
        }
        this.adLayout = findViewById(R.id.ad_layout);
        this.adContainer = findViewById(R.id.adView);
        // Created before the banner and listeners because the listeners below are assigned
        // straight into the adapter's fields.
        this.jobsAdapter = new JobsAdapter(this, this.jobsList, this.initialJobs);
        this.jobsList.setAdapter(this.jobsAdapter);
        // The banner is built only when the static bannerAdStatus is "1"; otherwise the whole ad
        // layout is hidden.
        if (ApiConstants.bannerAdStatus.equals("1")) {
            this.bannerAd = new AdView(this);
            this.bannerAd.setAdUnitId(getResources().getString(R.string.admob_banner_id));
            this.adContainer.addView(this.bannerAd);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Width in dp is pixels divided by density, truncated by the int cast: 1080 px at
            // density 2.625 gives 411.
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // adaptive banner sized to the screen width in dp
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
            this.bannerAd.setAdSize(adSize);
            this.bannerAd.loadAd(adRequest);
            this.bannerAd.setAdListener(new SearchBannerAdListener(this));
        } else {
            this.adLayout.setVisibility(View.GONE);
        }
        this.jobsAdapter.onItemClickListener = new JobsAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, JobItem jobItem) {
                // ApiConstants.jobClickCount is a static click counter shared by every screen. adsClickNumber
                // and adCountLimit must parse as integers or parseInt throws. With "3" and "5"
                // the counter runs 2, 3, 4, 5, then resets to 1, so an interstitial is tried once
                // every four clicks.
                ApiConstants.jobClickCount++;
                if (ApiConstants.allListAdStatus.equals("1") && ApiConstants.jobClickCount == Integer.parseInt(ApiConstants.adsClickNumber)) {
                    // AdManager.shouldShowAd can still veto the ad, and then the job opens at
                    // once.
                    if (AdManager.shouldShowAd()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The interstitial load, a non-cancelable wait dialog and a six-second
                        // delayed ShowSearchAdRunnable holding the tapped job all start together;
                        // the job is not opened here on this path.
                        InterstitialAd.load(SearchActivity.this, SearchActivity.this.getResources().getString(R.string.admob_interstitial_id), adRequest, new SearchInterstitialLoadCallback(SearchActivity.this));
                        SearchActivity.this.progressDialog.setTitle("Please wait");
                        SearchActivity.this.progressDialog.setMessage("Ad Loading.....");
                        SearchActivity.this.progressDialog.setCancelable(false);
                        SearchActivity.this.progressDialog.show();
                        new Handler().postDelayed(new ShowSearchAdRunnable(SearchActivity.this, jobItem), 6000);
                    } else {
                        SearchActivity.this.openJobDetail(jobItem);
                    }
                } else {
                    SearchActivity.this.openJobDetail(jobItem);
                }
                // The reset check runs after the ad decision and even when list ads are off, so
                // the counter still wraps at adCountLimit.
                if (ApiConstants.jobClickCount == Integer.parseInt(ApiConstants.adCountLimit)) {
                    ApiConstants.jobClickCount = 1;
                }
            }
        };
        this.jobsAdapter.onLoadMoreListener = new JobsAdapter.OnLoadMoreListener() {
            @Override
            public final void onLoadMore(final int currentPage) {
                // The page check is posted to the RecyclerView's queue rather than run inside the
                // adapter's callback. With 45 total records and 20 items held, page 1 leads to
                // loadPage(2); once 45 are held, the loading row is hidden.
                SearchActivity.this.jobsList.post(new Runnable() {
                    @Override
                    public final void run() {
                        // More pages are requested only while the server total exceeds the
                        // adapter's count and currentPage is non-zero. Page currentPage + 1 is
                        // requested; otherwise the loading row is removed.
                        if (SearchActivity.this.totalRecords > SearchActivity.this.jobsAdapter.getItemCount() && currentPage != 0) {
                            SearchActivity.this.loadPage(currentPage + 1);
                        } else {
                            SearchActivity.this.jobsAdapter.hideLoading();
                        }
                    }
                });
            }
        };
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // The adapter's list is swapped for an empty one and redrawn before page
                // currentPage is requested again.
                SearchActivity.this.jobsAdapter.items = new ArrayList<>();
                SearchActivity.this.jobsAdapter.notifyDataSetChanged();
                SearchActivity.this.loadPage(SearchActivity.this.currentPage);
            }
        });
        // The first load comes last because loadPage needs both jobsAdapter and swipeRefresh,
        // which are set above.
        loadPage(this.currentPage);
    }

    @Override
    public final void onDestroy() {
        // The interstitial reference is dropped, and the banner, when one was built, is destroyed
        // before the superclass teardown.
        if (this.interstitialAd != null) {
            this.interstitialAd = null;
        }
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The ad-wait dialog is dismissed when the screen stops; dismissing a dialog that is not
        // showing has no effect.
        this.progressDialog.dismiss();
    }

    @SuppressLint({"StaticFieldLeak"})
    public final class SearchJobsTask extends AsyncTask<String, Void, String> {

        @Override
        public final String doInBackground(String... urls) {
            return NetworkUtils.fetch(urls[SearchActivity.ZERO_INDEX]);
        }

        @Override
        public final void onPostExecute(String responseString) {
            super.onPostExecute(responseString);
            // A fresh list per response, so each call hands setJobs only this page's jobs.
            SearchActivity.this.jobs = new ArrayList<>();
            swipeRefresh.setRefreshing(false);
            // An empty body removes the loading row, and shows the empty view only when no job
            // is listed.
            if (responseString == null || responseString.length() == 0) {
                jobsAdapter.hideLoading();
                emptyLayout.setVisibility(jobsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("JOBS_APP");
                Log.e(SearchActivity.this.TAG, "Main array: JOBS_APP");
                // A non-ok status sets totalRecords to 0, which stops further page requests, and
                // leaves jobs empty.
                if (jsonObject.getString("status").equals("ok")) {
                    SearchActivity.this.totalRecords = jsonObject.getInt("total_records");
                    JSONArray dataArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jobObject = dataArray.getJSONObject(i);
                        JobItem jobItem = new JobItem();
                        // Every field uses getString, so a job missing any key throws and ends the
                        // loop; jobs parsed before it are kept and still passed to setJobs.
                        jobItem.id = jobObject.getString("job_id");
                        jobItem.outlineId = jobObject.getString("job_outline_id");
                        jobItem.title = jobObject.getString("job_title");
                        jobItem.companyName = jobObject.getString("outl_name");
                        jobItem.createdAt = jobObject.getString("job_created_at");
                        jobItem.designation = jobObject.getString("job_designation");
                        jobItem.cityName = jobObject.getString("city_name");
                        jobItem.outlineEmail = jobObject.getString("outl_email");
                        jobItem.userSource = jobObject.getString("user_source");
                        SearchActivity.this.jobs.add(jobItem);
                    }
                } else {
                    SearchActivity.this.totalRecords = 0;
                    Log.e(SearchActivity.this.TAG, jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after both success and a parse failure; the empty view and the list trade
            // visibility based on the adapter's count.
            jobsAdapter.setJobs(jobs);
            if (jobsAdapter.getItemCount() == 0) {
                swipeRefresh.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The refresh spinner is started again for every request, including later pages.
            swipeRefresh.post(new SearchRefreshRunnable(SearchActivity.this));
        }
    }
}
