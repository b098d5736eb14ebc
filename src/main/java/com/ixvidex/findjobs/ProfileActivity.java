/*
 * Shows the signed-in user's profile. onCreate binds the views and, when a network is available,
 * starts ProfileLoadTask with the user-detail URL plus the saved user id. The task hides the
 * scroll view behind a progress bar while it fetches. It then fills name, email, city and image
 * from the "JOBS_APP" response and decides which of the add-company button, company card or
 * add-profile button to reveal. The company row reads static ApiConstants fields, and tapping it
 * opens CompanyDetail through onClick; the options menu offers profile editing and a sign-out
 * confirmation.
 */
package com.ixvidex.findjobs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiConstants;
import app.util.NetworkUtils;

import app.activity.EmptyClickListener;
import app.activity.ProfileSignOutClickListener;

/**
 * The activity is its own click listener for the company name row and the add-profile button; the
 * add-company button gets a lambda instead.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index of the single URL that onCreate passes to ProfileLoadTask.execute.
     */
    public static final int ZERO_INDEX = 0;
    public ShapedImageView profileImage;
    public TextView emailText, nameText, cityText;
    public Toolbar toolbar;
    public CardView companyCardView;
    public TextView companyNameText;
    public android.widget.Button addCompanyButton, addProfileButton;
    public ProgressBar progressBar;
    public ScrollView scrollView;
    /**
     * Set in onCreate before the task starts, because the request URL needs its saved user id;
     * onPostExecute reads its job-provider check from it.
     */
    public MyApplication myApplication;

    @Override
    public void onClick(View view) {
        // Only the two views registered with this listener arrive here; any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.txt_company_name:
                Intent intent = new Intent(this, CompanyDetail.class);
                // The company id is read from the static ApiConstants.companyId at tap time and
                // sent as a string, while the job total is sent empty.
                intent.putExtra("company_id", Integer.toString(ApiConstants.companyId));
                intent.putExtra("company_total_jobs", "");
                startActivity(intent);
                break;

            case R.id.add_profile:
                // The add-profile button only shows a notice and opens no screen.
                Toast.makeText(this, "This option disabled!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_profile));
        setSupportActionBar(toolbar);
        // The null check covers a theme with no action bar; the up arrow it enables is handled by
        // the home case of onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        this.myApplication = MyApplication.getInstance();
        this.profileImage = findViewById(R.id.image_profile);
        this.nameText = findViewById(R.id.text_name);
        this.emailText = findViewById(R.id.text_email);
        this.cityText = findViewById(R.id.text_city);
        this.addCompanyButton = findViewById(R.id.add_company);
        this.addProfileButton = findViewById(R.id.add_profile);
        this.companyCardView = findViewById(R.id.companyCardView);
        this.companyNameText = findViewById(R.id.txt_company_name);
        this.scrollView = findViewById(R.id.scrollView);
        this.progressBar = findViewById(R.id.progressBar1);
        // Offline, the task never runs, so the progress bar and scroll view keep whatever
        // visibility the layout gives them and only the toast appears.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new ProfileLoadTask().execute(ApiConstants.USER_DETAIL_URL + this.myApplication.getSavedUserId());
        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_LONG).show();
        }

        // The company row is filled from the saved outline flag at once, before the fetched
        // profile arrives, and only the value "1" counts; without it the row gets no click
        // listener and stays inert.
        if (this.myApplication.getUserHasOutline().equals("1")) {
            this.companyNameText.setText(ApiConstants.companyName);
            this.companyNameText.setOnClickListener(this);
        }

        this.addProfileButton.setOnClickListener(this);
        // Shown to an employer without a company: it opens the company form, as the employer
        // shell's button does.
        this.addCompanyButton.setOnClickListener(v -> startActivity(new Intent(this, AddCompanyActivity.class)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home, edit and logout are consumed and return true; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_edit:
                Intent intent = new Intent(this, EditProfileActivity.class);
                // CLEAR_TOP closes activities above an existing EditProfileActivity in the task,
                // and NEW_TASK is added alongside it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.menu_logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // dialog title
                builder.setTitle(getString(R.string.menu_logout));
                // dialog message
                builder.setMessage(getString(R.string.logout_msg));
                // Only the OK button acts, through a ProfileSignOutClickListener built with this
                // activity; cancel gets a listener of its own.
                builder.setPositiveButton(android.R.string.ok, new ProfileSignOutClickListener(this));
                builder.setNegativeButton(android.R.string.cancel, new EmptyClickListener());
                builder.show();
                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    /**
     * An inner class, so it reaches the activity's views directly; onPreExecute and onPostExecute
     * run on the UI thread and doInBackground on a worker thread.
     */
    public final class ProfileLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public final void onPostExecute(String json) {
            super.onPostExecute(json);
            // The progress bar and scroll view are swapped back first, so the content shows on
            // every outcome, including an empty or malformed response.
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            if (json == null || json.length() == 0) {
                Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.nodata), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject jobj = new JSONObject(json).getJSONObject("JOBS_APP");
                Log.e("ProfileActivity", "Sign-in DATA: " + jobj);
                // Status and message are copied into static ApiConstants fields, and each becomes
                // empty when its key is absent.
                ApiConstants.responseStatus = jobj.has("status") ? jobj.getString("status") : "";
                ApiConstants.responseMessage = jobj.has("message") ? jobj.getString("message") : "";
                // A missing "status" key makes getString throw into the catch; any status other
                // than "ok" leaves the views unchanged and shows no message.
                if (jobj.getString("status").equals("ok")) {
                    JSONArray data = jobj.getJSONArray("data");
                    // Each element writes to the same views, so with several entries the last one
                    // wins and an empty array changes nothing.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject user = data.getJSONObject(i);
                        ProfileActivity.this.nameText.setText(user.getString("user_name"));
                        ProfileActivity.this.emailText.setText(user.getString("user_email"));
                        // An empty city or the literal text "null" both show the update prompt
                        // instead of a city name.
                        if (user.getString("coun_name").isEmpty() || user.getString("coun_name").equals("null")) {
                            ProfileActivity.this.cityText.setText("Please Update Your City");
                        } else {
                            ProfileActivity.this.cityText.setText(user.getString("coun_name"));
                        }
                        // An empty image URL leaves the layout's image in place; the null callback
                        // means no load result is reported.
                        if (!user.getString("user_image").isEmpty()) {
                            Picasso.with(ProfileActivity.this).load(user.getString("user_image")).into(ProfileActivity.this.profileImage, null);
                        }
                        // A job provider sees the add-company button when the flag is not "1" and
                        // the company card when it is; anyone else sees the add-profile button
                        // only when the flag is not "1".
                        if (ProfileActivity.this.myApplication.isJobProvider()) {
                            if (!user.getString("user_has_outline").equals("1")) {
                                ProfileActivity.this.addCompanyButton.setVisibility(View.VISIBLE);
                            } else {
                                Log.e("ProfileActivity", "ID: " + user.getString("outl_id"));
                                ProfileActivity.this.companyCardView.setVisibility(View.VISIBLE);
                            }
                        } else if (!user.getString("user_has_outline").equals("1")) {
                            ProfileActivity.this.addProfileButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (JSONException e) {
                // Views already set keep their values, and the no-data message is shown.
                e.printStackTrace();
                Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.nodata), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

        @Override
        public final String doInBackground(String... urls) {
            // Returns whatever NetworkUtils.fetch gives for the URL; onPostExecute treats null or
            // empty as no data.
            return NetworkUtils.fetch(urls[ProfileActivity.ZERO_INDEX]);
        }
    }
}
