/*
 * Loads one job by the id in the job_id extra, shows it, and lets the user act on it. onCreate
 * binds the views, sets up an optional banner, sets the favourite button from the local database
 * and starts loadJob. The answer passes through readJob and then showJob, which stores the job in
 * the job field. The apply, send CV and company actions wait until that field is set, while
 * removing a favourite needs only the id. Applying and sending a CV require a signed-in user who
 * is not a job provider; everyone else is offered the sign-in screen.
 */
package com.ixvidex.findjobs;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.JobDetailsBannerListener;
import app.util.ApiConstants;
import app.util.NetworkUtils;
import db.DatabaseHelper;
import http.HttpRequest;
import model.JobItem;
import network.JsonResponseCallback;
import request.ProgressListener;

/**
 * One job, read from JOB_DETAIL_URL with the job_id extra. A signed-in job seeker can apply
 * through APPLY_JOB_URL or send a CV to the company by e-mail; anyone can keep the job in the
 * local favourite table that FavouriteFragment lists, and open the company's page.
 */
public class JobDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    public final String TAG = "JobDetailsActivity";

    public MyApplication app;
    public DatabaseHelper dbHelper;
    public ProgressDialog progressDialog;

    /**
     * Id from the launching intent; it is null when the extra is missing, and then the favourite
     * checks report false.
     */
    public String jobId;
    /**
     * Null until the detail answer has been read; onClick ignores the job actions while it is
     * null.
     */
    public JobItem job;

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public ScrollView contentView;
    public LinearLayout notFoundLayout;
    public TextView titleText, companyText, cityText, designationText, createdAtText, applyBeforeText,
            vacancyText, salaryText, experienceText, typeText, shiftText, qualificationText, skillsText,
            descriptionText;
    public Button applyButton, favouriteButton, sendCvButton, companyButton;

    public LinearLayout adLayout;
    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.job_details_title));

        app = MyApplication.getInstance();
        dbHelper = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(this);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the activity was started with no extras at all.
        jobId = extras != null ? extras.getString("job_id") : null;

        progressBar = findViewById(R.id.progressBar);
        contentView = findViewById(R.id.job_content);
        notFoundLayout = findViewById(R.id.lyt_not_found);
        titleText = findViewById(R.id.txt_job_title);
        companyText = findViewById(R.id.txt_job_company);
        cityText = findViewById(R.id.txt_job_city);
        designationText = findViewById(R.id.txt_job_designation);
        createdAtText = findViewById(R.id.txt_job_created_at);
        applyBeforeText = findViewById(R.id.txt_job_apply_before);
        vacancyText = findViewById(R.id.txt_job_vacancy);
        salaryText = findViewById(R.id.txt_job_salary);
        experienceText = findViewById(R.id.txt_job_experience);
        typeText = findViewById(R.id.txt_job_type);
        shiftText = findViewById(R.id.txt_job_shift);
        qualificationText = findViewById(R.id.txt_job_qualification);
        skillsText = findViewById(R.id.txt_job_skills);
        descriptionText = findViewById(R.id.txt_job_description);
        applyButton = findViewById(R.id.btn_apply);
        favouriteButton = findViewById(R.id.btn_favourite);
        sendCvButton = findViewById(R.id.btn_send_cv);
        companyButton = findViewById(R.id.btn_company);

        applyButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        sendCvButton.setOnClickListener(this);
        companyButton.setOnClickListener(this);
        // The company name is clickable too and opens the same company screen as its button.
        companyText.setOnClickListener(this);

        adLayout = findViewById(R.id.ad_layout);
        adContainer = findViewById(R.id.adView);
        // The banner is built only when the ad status flag is the string "1"; otherwise the whole
        // ad area is hidden.
        if (ApiConstants.bannerAdStatus.equals("1")) {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.admob_banner_id));
            adContainer.addView(adView);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The adaptive size takes the width in dp, which is pixels divided by density: 1080 px
            // at density 3.0 gives 360.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new JobDetailsBannerListener(this));
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // Called before the job loads, since the favourite state depends only on jobId.
        updateFavouriteButton();
        loadJob();
    }

    /** GET JOB_DETAIL_URL + job_id; the answer fills the views. */
    public final void loadJob() {
        // When offline, the screen goes straight to the not-found layout and no request is made;
        // loadJob is called only from onCreate.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.conne_msg1));
            contentView.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.VISIBLE);
            return;
        }
        HttpRequest detailRequest = HttpRequest.newRequest(ApiConstants.JOB_DETAIL_URL + jobId);
        detailRequest.method = "GET";
        detailRequest.timeout = 120000;
        detailRequest.listener = new ProgressListener() {
            @Override
            public void onStart() {
                // Each load starts from a clean state: the progress bar is shown, and both the
                // content and the not-found view are hidden.
                progressBar.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "job detail: " + e);
                // A failed request leaves the content hidden and shows the not-found layout.
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        };
        detailRequest.responseHandler = new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                JSONObject root = json.getJSONObject("JOBS_APP");
                // Only an ok status with at least one entry counts as found, and only the first
                // entry of data is used.
                if (root.getString("status").equals("ok") && root.getJSONArray("data").length() > 0) {
                    JSONObject data = root.getJSONArray("data").getJSONObject(0);
                    showJob(readJob(data));
                    // The apply-before date is read straight from the JSON because readJob does
                    // not keep it in the JobItem.
                    setApplyBefore(data.optString("job_apply_before"));
                } else {
                    notFoundLayout.setVisibility(View.VISIBLE);
                    // has() is checked first because getString throws JSONException when the key
                    // is missing.
                    if (root.has("message") && !root.getString("message").isEmpty()) {
                        showMessage(root.getString("message"));
                    }
                }
            }
        };
        detailRequest.execute();
    }

    /**
     * Maps one detail entry to a JobItem. optString yields an empty string for any missing key, so
     * an absent field becomes "" instead of causing an error.
     */
    public static JobItem readJob(JSONObject data) {
        JobItem item = new JobItem();
        item.id = data.optString("job_id");
        item.outlineId = data.optString("job_outline_id");
        item.companyId = data.optString("job_outline_id");
        item.title = data.optString("job_title");
        item.designation = data.optString("job_designation");
        item.companyName = data.optString("outl_name");
        item.createdAt = data.optString("job_created_at");
        item.cityName = data.optString("city_name");
        item.address = data.optString("outl_address");
        item.outlineEmail = data.optString("outl_email");
        item.userSource = data.optString("user_source");
        item.totalApply = data.optString("total_apply");
        item.vacancy = data.optString("job_vacancy");
        item.description = data.optString("job_description");
        item.skills = data.optString("job_skills");
        item.qualification = data.optString("job_qualification");
        item.salary = data.optString("job_salary");
        item.experience = data.optString("job_experience");
        item.type = data.optString("job_type");
        item.shift = data.optString("job_shift");
        return item;
    }

    public final void showJob(JobItem item) {
        job = item;
        // Once the job is known, its title also becomes the screen title.
        setTitle(item.title);
        titleText.setText(item.title);
        companyText.setText(item.companyName);
        cityText.setText(item.cityName);
        designationText.setText(item.designation);
        // Each label resource takes the raw value as its format argument.
        createdAtText.setText(getString(R.string.job_posted_on, item.createdAt));
        vacancyText.setText(getString(R.string.job_vacancy_label, item.vacancy));
        salaryText.setText(getString(R.string.job_salary_label, item.salary));
        experienceText.setText(getString(R.string.job_experience_label, item.experience));
        typeText.setText(getString(R.string.job_type_label, item.type));
        shiftText.setText(getString(R.string.job_shift_label, item.shift));
        qualificationText.setText(item.qualification);
        skillsText.setText(item.skills);
        // The description is rendered from HTML, so any tags in it become formatting instead of
        // showing as text.
        descriptionText.setText(Html.fromHtml(item.description));
        // Showing the content and hiding the not-found layout here undoes any earlier failure
        // view.
        contentView.setVisibility(View.VISIBLE);
        notFoundLayout.setVisibility(View.GONE);
        updateFavouriteButton();
    }

    /** Sets the apply-before line, which only the detail answer carries. */
    public final void setApplyBefore(String date) {
        // An empty or missing date hides the line, but the text is still set in either case.
        applyBeforeText.setVisibility(date == null || date.isEmpty() ? View.GONE : View.VISIBLE);
        applyBeforeText.setText(getString(R.string.job_apply_before_label, date));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The favourite button is handled before the job check, so a favourite can be removed by
        // id even when the detail failed to load.
        if (id == R.id.btn_favourite) {
            toggleFavourite();
            return;
        }
        if (job == null) {
            // Nothing to act on until the job has been read.
            return;
        }
        if (id == R.id.btn_apply) {
            if (isSeeker()) {
                applyForJob();
            } else {
                askToSignIn();
            }
        } else if (id == R.id.btn_send_cv) {
            if (isSeeker()) {
                Intent intent = new Intent(this, SendEmail.class);
                // The CV screen receives the company's e-mail address to prefill its field.
                intent.putExtra("email", job.outlineEmail);
                startActivity(intent);
            } else {
                askToSignIn();
            }
        } else if (id == R.id.btn_company || id == R.id.txt_job_company) {
            Intent intent = new Intent(this, CompanyDetail.class);
            intent.putExtra("company_id", job.outlineId);
            // An empty total-jobs value is passed, because this screen does not have the count.
            intent.putExtra("company_total_jobs", "");
            startActivity(intent);
        }
    }

    public final boolean isSeeker() {
        // True only for a signed-in user who is not a job provider, so a signed-in job provider
        // also gets the sign-in prompt from these buttons.
        return app.isLoggedIn() && !app.isJobProvider();
    }

    public final void askToSignIn() {
        // Yes opens SignInActivity; No only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.job_sign_in_title)
                .setMessage(R.string.job_sign_in_msg)
                .setPositiveButton(R.string.home_btn_signin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(JobDetailsActivity.this, SignInActivity.class));
                    }
                })
                .setNegativeButton(R.string.core_no, null)
                .show();
    }

    /** APPLY_JOB_URL + user id + job id; the server's message is shown either way. */
    public final void applyForJob() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.conne_msg1));
            return;
        }
        // Both ids go into the query: with user id 7 and job id 42, the URL is APPLY_JOB_URL
        // followed by 7&job_id=42.
        HttpRequest applyRequest = HttpRequest.newRequest(ApiConstants.APPLY_JOB_URL + app.getSavedUserId() + "&job_id=" + job.id);
        applyRequest.method = "POST";
        applyRequest.timeout = 120000;
        applyRequest.listener = new ProgressListener() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.job_applying));
                // Not cancelable, so the user cannot dismiss it while the application is being
                // sent.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Exception e) {
                // Any request error is reported with the generic connection message.
                showMessage(getString(R.string.conne_msg1));
            }
        };
        applyRequest.responseHandler = new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                JSONObject root = json.getJSONObject("JOBS_APP");
                // A missing message becomes "", so the branches below need no null check.
                String message = root.has("message") ? root.getString("message") : "";
                if (root.getString("status").equals("ok")) {
                    // On success, an empty server message falls back to the local confirmation. On
                    // failure, an empty message shows nothing, because showMessage skips empty
                    // text.
                    showMessage(message.isEmpty() ? getString(R.string.job_applied) : message);
                } else {
                    showMessage(message);
                }
            }
        };
        applyRequest.execute();
    }

    public final boolean isFavourite() {
        // Looked up by jobId, so it works before the detail has loaded; a null id never counts as
        // a favourite.
        return jobId != null && dbHelper.isFavourite(jobId);
    }

    /** Adds the shown job to the favourite table, or removes it when it is there already. */
    public final void toggleFavourite() {
        if (isFavourite()) {
            dbHelper.removeFavourite(jobId);
            showMessage(getString(R.string.favourite_removed));
        } else if (job != null) {
            dbHelper.addFavourite(job);
            showMessage(getString(R.string.favourite_added));
        }
        updateFavouriteButton();
    }

    public final void updateFavouriteButton() {
        favouriteButton.setText(isFavourite() ? R.string.favourite_remove : R.string.favourite_add);
    }

    public final void showMessage(String message) {
        // Null and empty messages are dropped without any notice.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed unconditionally, so an apply dialog does not stay up once the screen stops.
        progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // adView exists only when the banner was enabled in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        // The database helper is closed just before super, so favourite checks must not run after
        // this point.
        dbHelper.close();
        super.onDestroy();
    }
}
