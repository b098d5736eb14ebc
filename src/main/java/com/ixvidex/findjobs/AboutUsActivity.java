/*
 * Shows the About screen: a toolbar with an Up button, text fields for developer, email, website
 * and phone, a logo, and an HTML description in a WebView. onCreate binds the views and, only when
 * the network is available, starts LoadAppInfoTask with the app detail address. The task hides the
 * scroll view behind the progress bar and fetches the response off the main thread. It then parses
 * JOBS_APP.data into appInfoList and fills the views from the first entry. An empty or unparsable
 * response, or a status other than ok, ends with a no-data toast instead.
 */
package com.ixvidex.findjobs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiConstants;
import app.util.NetworkUtils;

import model.AppInfo;

public class AboutUsActivity extends AppCompatActivity {

    /**
     * Index used both for the single URL passed to the task and for the one AppInfo entry that is
     * displayed.
     */
    public static final int DEFAULT_INDEX = 0;

    public WebView webView;
    public ScrollView scrollView;
    public ProgressBar progressBar;
    public TextView appNameView, versionView, companyView,
            emailView, websiteView, contactView;

    public ImageView logoView;

    /**
     * Filled only by LoadAppInfoTask; since the task starts at most once per onCreate, it holds
     * the entries of one response.
     */
    public ArrayList<AppInfo> appInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_about));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        appNameView = findViewById(R.id.text_app_name);
        versionView = findViewById(R.id.text_version);
        companyView = findViewById(R.id.text_company);
        emailView = findViewById(R.id.text_email);
        websiteView = findViewById(R.id.text_website);
        contactView = findViewById(R.id.text_contact);
        logoView = findViewById(R.id.image_app_logo);
        webView = findViewById(R.id.webView);

        scrollView = findViewById(R.id.scrollView);
        progressBar = findViewById(R.id.progressBar);

        appInfoList = new ArrayList<>();


        // Without a network no task runs, so the views keep their layout contents and no toast
        // appears.
        if (NetworkUtils.isNetworkAvailable(this))
            new LoadAppInfoTask().execute(ApiConstants.APP_DETAIL_URL_ALT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * The pre and post steps run on the main thread and the fetch runs in the background, as
     * AsyncTask does; as an inner class it reaches the activity's views directly.
     */
    public final class LoadAppInfoTask extends AsyncTask<String, Integer, String> {


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(String... urls) {
            return NetworkUtils.fetch(urls[DEFAULT_INDEX]);
        }

        @Override
        public void onPostExecute(String responseString) {
            super.onPostExecute(responseString);
            // The progress bar is hidden and the content shown before parsing, so even the no-data
            // paths leave the scroll view visible.
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            if (responseString != null && responseString.length() != 0) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // getJSONObject and getString throw JSONException when a key is missing, which
                    // jumps to the catch below; entries added before the failure stay in the list.
                    JSONObject mainObject = object.getJSONObject("JOBS_APP");
                    // Any status other than ok skips the loop, leaving the list empty so the toast
                    // below fires.
                    if (mainObject.getString("status").equals("ok")) {
                        JSONArray dataArray = mainObject.getJSONArray("data");

                        Log.e("AboutUsActivity", "Sign-in DATA: " + dataArray);
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = dataArray.getJSONObject(i);
                            AppInfo model = new AppInfo();
                            obj.getString("app_name");
                            obj.getString("app_version");
                            model.developer = obj.getString("app_developer");
                            model.email = obj.getString("app_email");
                            model.website = obj.getString("app_website");
                            model.phone = obj.getString("app_phone");
                            model.description = obj.getString("app_description");
                            appInfoList.add(model);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Covers both a parse that failed before any entry was added and an ok response
                // with an empty data array.
                if (appInfoList.isEmpty()) {
                    Toast.makeText(AboutUsActivity.this, getString(R.string.nodata), Toast.LENGTH_LONG).show();
                    return;
                }

                // Only the first entry is shown; for a data array of three objects, entries 1 and
                // 2 are parsed but never displayed.
                AppInfo appInfo = appInfoList.get(DEFAULT_INDEX);

                // Name and version come from string resources, not from the response.
                appNameView.setText(R.string.app_name);
                versionView.setText(R.string.app_version);
                companyView.setText(appInfo.developer);
                emailView.setText(appInfo.email);
                websiteView.setText(appInfo.website);
                contactView.setText(appInfo.phone);

                Picasso.with(AboutUsActivity.this).load(R.mipmap.ic_launcher).into(logoView);

                final String mimeType = "text/html";
                final String encoding = "utf-8";

                // The description is inserted as raw HTML into a body styled with the bundled
                // custom font from the asset folder, grey text and justified alignment.
                String html = "<html><head>"
                        + "<style type=\"text/css\">@font-face {"
                        + "font-family: MyFont;"
                        + "src: url(\"file:///android_asset/fonts/custom.ttf\")}"
                        + "body{font-family: MyFont;color: #8b8b8b;text-align:justify}"
                        + "</style></head>"
                        + "<body>"
                        + appInfo.description
                        + "</body></html>";


                webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);

            } else {
                // Reached when fetch returns null or an empty string.
                Toast.makeText(AboutUsActivity.this, getString(R.string.nodata), Toast.LENGTH_LONG).show();
            }


        }


    }
}
