/*
 * Shows the app's privacy policy. When a network is available, onCreate starts a background fetch
 * of ApiConstants.APP_DETAIL_URL_ALT. PolicyFetchTask then swaps the progress bar for the WebView,
 * parses the JSON reply and loads the policy text as styled HTML. Empty, null, malformed or non-ok
 * replies end in a no-data toast instead of page content, and the toolbar's up arrow acts as back.
 */
package com.ixvidex.findjobs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiConstants;
import app.util.NetworkUtils;

public class PrivacyActivity extends AppCompatActivity {

    public WebView webView;

    public String policyText;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_privacy));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        // Offline, no request is made, the WebView gets no content and no message appears.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new PrivacyActivity.PolicyFetchTask().execute(ApiConstants.APP_DETAIL_URL_ALT);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Being an inner class, the task holds the activity and reaches its views and policyText
     * directly.
     */
    public final class PolicyFetchTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            // Runs off the main thread and uses only the first URL; a null result is handled in
            // onPostExecute.
            return NetworkUtils.fetch(strings[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            // The progress bar is hidden and the WebView shown for every outcome, the no-data
            // cases below included.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            if (response!=null) {
                if (response.length() != 0) {
                    try {
                        // Expects {"JOBS_APP": {"status": "ok", "data": [...]}}. A missing key
                        // throws JSONException, which is only printed. policyText then keeps its
                        // previous value, null at first, which gets the no-data toast below.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("JOBS_APP");
                        if (jsonObject.getString("status").equals("ok")) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // Each element overwrites policyText, so only the last element's
                            // app_privacy_policy is kept; with an empty array, policyText stays as
                            // it was.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject object = dataArray.getJSONObject(i);
                                policyText = object.getString("app_privacy_policy");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // org.json turns a JSON null into the string "null" through getString, so that
                    // case is rejected along with a missing or empty text.
                    if (policyText == null || policyText.isEmpty() || "null".equals(policyText)) {
                        Toast.makeText(PrivacyActivity.this, getString(R.string.nodata), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Wraps the policy fragment in a page whose stylesheet declares the bundled
                    // font as MyFont and applies it, with grey, justified body text.
                    String htmlHead = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}body{font-family: MyFont;color: #525252;text-align:justify}</style></head><body>";
                    String html = htmlHead + policyText + "</body></html>";
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                } else {
                    Toast.makeText(PrivacyActivity.this, getString(R.string.nodata), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(PrivacyActivity.this, getString(R.string.nodata), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the fetch and shows the spinner in place of the
            // WebView until onPostExecute swaps them back.
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

}
