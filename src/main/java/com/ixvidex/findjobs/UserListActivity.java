/*
 * Shows the seekers who applied to one job and lets the employer mail them or open their CV.
 * onCreate sends a GET for the job id from the intent, with LoadingListener driving the progress
 * bar and ApplicantsResponseHandler filling the shared applicants list. The handler, on success or
 * on failure, ends in showList, which refreshes ApplicantAdapter and switches between the list and
 * the empty text. Each row binds its own e-mail and CV taps to openEmail and openResume. The
 * banner is built and loaded only when the server's banner switch is "1".
 */
package com.ixvidex.findjobs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.activity.BannerAdListener;
import app.util.ApiConstants;
import app.util.NetworkUtils;

import http.HttpRequest;
import network.JsonResponseCallback;
import request.ProgressListener;

/**
 * The seekers who applied to one of the employer's jobs (extra "job_id"), from JOB_APPLY_USERS_URL:
 * name, e-mail (opens a mail app) and CV link (opens the CV). Banner through BannerAdListener.
 */
public class UserListActivity extends AppCompatActivity {

    /** One applicant row. */
    public static final class Applicant {
        /**
         * Fields start as "" so that the adapter and the open methods can test isEmpty on a row
         * that was never filled.
         */
        public String name = "", email = "", resume = "";
    }

    public Toolbar toolbar;
    public String jobId;
    public ListView listView;
    public TextView emptyText;
    public ProgressBar progressBar;
    /** Banner container: shown once the banner loads, gone when it fails (BannerAdListener). */
    public View adViewFrame;
    public AdView bannerAd;
    /**
     * The handler rewrites this list and ApplicantAdapter reads it. HttpRequest calls the handler
     * on the main thread, so the adapter never sees a half-filled list. The field is final so the
     * adapter keeps reading the same instance.
     */
    public final ArrayList<Applicant> applicants = new ArrayList<>();
    public ApplicantAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.applicants));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        jobId = getIntent().getStringExtra("job_id");
        listView = findViewById(R.id.list_users);
        emptyText = findViewById(R.id.txt_not_found);
        progressBar = findViewById(R.id.progressBar1);
        adViewFrame = findViewById(R.id.adView);

        // The adapter is attached before the request starts, so the list shows zero rows until
        // showList refreshes it.
        adapter = new ApplicantAdapter();
        listView.setAdapter(adapter);

        // Without a network no request is made, so showList never runs and the list and empty-text
        // visibility stay as the layout set them.
        if (NetworkUtils.isNetworkAvailable(this)) {
            HttpRequest request = HttpRequest.newRequest(ApiConstants.JOB_APPLY_USERS_URL + jobId);
            request.method = "GET";
            request.timeout = 120000;
            // HttpRequest calls onFinish on both the success path and the failure path, so the
            // progress bar is hidden either way.
            request.listener = new LoadingListener();
            request.responseHandler = new ApplicantsResponseHandler();
            request.execute();
        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }

        // Written as "1".equals so that a null switch also means no banner.
        if ("1".equals(ApiConstants.bannerAdStatus)) {
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getString(R.string.admob_banner_id));
            ((FrameLayout) adViewFrame).addView(bannerAd);
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            // The adaptive size wants the width in dp, not pixels: for example 1080 px at density
            // 2.625 gives 411 dp.
            int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
            bannerAd.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            bannerAd.setAdListener(new BannerAdListener(this));
            bannerAd.loadAd(new AdRequest.Builder().build());
        } else {
            adViewFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDestroy() {
        // bannerAd stays null when the banner switch was off, so there is nothing to destroy.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    public void showList() {
        adapter.notifyDataSetChanged();
        // An empty list, for example after a reply whose status is not "ok", shows the not-found
        // text and hides the list.
        emptyText.setVisibility(applicants.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(applicants.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void openEmail(Applicant applicant) {
        if (applicant.email.isEmpty()) {
            Toast.makeText(this, "E-mail not available!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + applicant.email));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The chooser opens only when some installed app handles mailto; otherwise the tap does
        // nothing and shows no message.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(emailIntent, "Email via..."));
        }
    }

    public void openResume(Applicant applicant) {
        if (applicant.resume.isEmpty()) {
            Toast.makeText(this, "CV not available!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The CV value from the server is parsed and opened as a URI exactly as it was received.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(applicant.resume)));
    }

    /** Shows the progress bar while the list loads. */
    public final class LoadingListener implements ProgressListener {
        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Exception e) {
            // The error is only logged. HttpRequest calls onFinish before onError, so the bar is
            // already hidden when this runs.
            e.printStackTrace();
        }
    }

    /** Reads JOBS_APP{status, data[]{user_id, user_name, user_email, user_phone, user_resume}}. */
    public final class ApplicantsResponseHandler extends JsonResponseCallback {
        @Override
        public void onResponse(JSONObject json) throws JSONException {
            JSONObject root = json.getJSONObject("JOBS_APP");
            // The list is cleared before the status check, so a reply that is not "ok" empties any
            // earlier rows.
            applicants.clear();
            if (root.optString("status").equals("ok")) {
                JSONArray data = root.optJSONArray("data");
                // The null check sits in the loop condition, so a missing or non-array "data"
                // value yields zero rows rather than an exception.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    Applicant applicant = new Applicant();
                    applicant.name = row.optString("user_name");
                    applicant.email = row.optString("user_email");
                    applicant.resume = row.optString("user_resume");
                    applicants.add(applicant);
                }
            }
            showList();
        }

        @Override
        public void onCancel() {
            // On a failed request the list is not cleared; showList shows whatever it already
            // holds, which on the first load is nothing, so the empty text appears.
            showList();
        }
    }

    /** Rows of row_user_list: name, e-mail and the CV link. */
    public final class ApplicantAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return applicants.size();
        }

        @Override
        public Applicant getItem(int position) {
            return applicants.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; rows have no stable server id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row has its name, e-mail, CV label and both click listeners set again
            // below, so no value from its previous applicant survives.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(UserListActivity.this).inflate(R.layout.row_user_list, parent, false);
            final Applicant applicant = getItem(position);
            ((TextView) row.findViewById(R.id.txt_user_name)).setText(applicant.name);
            TextView email = row.findViewById(R.id.txt_user_email);
            email.setText(applicant.email);
            // The lambda captures this position's Applicant, so each rebind replaces the target of
            // the tap.
            email.setOnClickListener(v -> openEmail(applicant));
            TextView resume = row.findViewById(R.id.txt_user_resume);
            resume.setText(applicant.resume.isEmpty() ? getString(R.string.no_cv) : getString(R.string.view_cv));
            resume.setOnClickListener(v -> openResume(applicant));
            return row;
        }
    }
}
