/*
 * Shows one company's profile, loaded from the server by the company id passed in the launching
 * intent, and turns taps on its contact and social fields into outside intents. onCreate starts
 * LoadCompanyTask, which fills the shared companyData object, the social URL fields and totalJobs,
 * and then writes them to the views; onClick reads that same state afterwards. LikeCompanyTask
 * posts a like and, on an "ok" reply, runs a fresh LoadCompanyTask so the liked state and like
 * count are redrawn. Banner and interstitial ads are set up only when the static ApiConstants
 * flags equal "1", and the interstitial sits in front of opening the company's job search.
 */
package com.ixvidex.findjobs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import app.activity.CompanyInterstitialListener;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.activity.CompanyBannerListener;
import app.activity.CompanyInterstitialLoadListener;
import models.Company;
import app.util.AdManager;
import app.util.ApiConstants;
import app.util.NetworkUtils;

public class CompanyDetail extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created empty in onCreate and filled by LoadCompanyTask.onPostExecute; until that finishes,
     * clicks read whatever initial values Company gives its fields.
     */
    public Company companyData;
    /**
     * The four social URLs keep their default null until a load finishes, and a load sets each one
     * back to null when the server sends an empty value. onClick treats null as "no profile" and
     * shows a toast. totalJobs starts as the intent extra and is replaced by the server's
     * total_jobs when present.
     */
    public String companyId, instagramUrl, facebookUrl, twitterUrl, linkedinUrl, totalJobs;
    public TextView userNameText, locationText, companyNameText, emailText, phoneText, websiteText, totalJobsText,
            likesText, operatingSinceText, employeesText, addressText;
    public ProgressBar progressBar;
    public View contentView;
    public CircleImageView profileImage;
    public ImageButton facebookButton, instagramButton, twitterButton, linkedinButton;
    public WebView descriptionView;
    public ImageView likesButton, totalJobsButton;
    public MyApplication app;
    /**
     * Created only when bannerAdStatus is "1", so onDestroy checks it for null before destroying
     * it.
     */
    public com.google.android.gms.ads.AdView bannerAd;
    /**
     * Read when the jobs button's delayed runnable fires; if it is still null then, openSearch
     * runs without an ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Shared by the interstitial wait in onClick and onStop, which dismisses it whenever the
     * activity stops.
     */
    public ProgressDialog progressDialog;
    public LinearLayout adLayout;
    public FrameLayout adViewContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        // One dialog is created per activity and reused for every interstitial wait, rather than a
        // new one on each tap.
        progressDialog = new ProgressDialog(this);
        app = MyApplication.getInstance();
        companyData = new Company();
        progressBar = findViewById(R.id.progressData);
        contentView = findViewById(R.id.ContentView);

        userNameText = findViewById(R.id.txt_user_name);
        locationText = findViewById(R.id.txt_location);
        companyNameText = findViewById(R.id.txt_company_name);
        emailText = findViewById(R.id.txt_email);
        phoneText = findViewById(R.id.txt_phone);
        websiteText = findViewById(R.id.txt_website);
        addressText = findViewById(R.id.txt_address);
        totalJobsText = findViewById(R.id.txt_total_jobs);
        likesText = findViewById(R.id.txt_likes);
        employeesText = findViewById(R.id.txt_total_employees);
        operatingSinceText = findViewById(R.id.txt_operating_since);
        descriptionView = findViewById(R.id.txt_company_desc);
        profileImage = findViewById(R.id.profile_image);
        totalJobsButton = findViewById(R.id.btn_total_jobs);
        likesButton = findViewById(R.id.btn_likes);
        facebookButton = findViewById(R.id.btn_facebook);
        instagramButton = findViewById(R.id.btn_instagram);
        twitterButton = findViewById(R.id.btn_twitter);
        linkedinButton = findViewById(R.id.btn_linkedin);

        adLayout = findViewById(R.id.ad_layout);
        adViewContainer = findViewById(R.id.adView);

        Bundle bundle = getIntent().getExtras();

        // Both extras must be supplied by the caller: companyId goes into every detail and like
        // URL, and totalJobs is compared with "0" in onClick.
        companyId = bundle.getString("company_id");
        totalJobs = bundle.getString("company_total_jobs");
        // Shows the count from the intent at once, before the server reply can change it.
        totalJobsText.setText(totalJobs + " Jobs");

        Log.e("CompanyDetail", "Company ID: " + companyId + " " + app.getSavedUserId());

        // The detail request is only started when a network is reported; offline, just the toast
        // appears and companyData keeps its initial values.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The request URL is the base detail URL followed by the company id, then the saved
            // user id, so the server can report whether this user already liked the company.
            new LoadCompanyTask().execute(ApiConstants.COMPANY_DETAIL_URL +companyId+"&user_id="+app.getSavedUserId());
        } else {
            showToast(getString(R.string.conne_msg1));
        }
        // bannerAdStatus is compared as a string, so only the exact text "1" turns the banner on;
        // any other value hides the whole ad layout.
        if (ApiConstants.bannerAdStatus.equals("1")) {
            bannerAd = new com.google.android.gms.ads.AdView(this);
            bannerAd.setAdUnitId(getResources().getString(R.string.admob_banner_id));
            adViewContainer.addView(bannerAd);

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            AdSize adSize;
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            float adWidthPixels = outMetrics.widthPixels;
            // Converts the screen width from pixels to density-independent units for the adaptive
            // banner, e.g. 1080 px at density 2.625 gives 411.43, cast down to 411.
            int adSizeWidth = (int) (adWidthPixels / density);
            // Determine the screen width (less decorations) to use for the ad width.
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adSizeWidth);

            bannerAd.setAdSize(adSize);

            // Start loading the ad in the background.
            bannerAd.loadAd(adRequest);
            // The listener is attached after loadAd has been called on the banner.
            bannerAd.setAdListener(new CompanyBannerListener(this));
        } else {
            adLayout.setVisibility(View.GONE);
        }

         // if ad Status==1
        if (ApiConstants.interstitialAdStatus.equals("1")) {
            Log.e("CompanyDetail", "Interstitial Ads load Request is Starting....");
            // The load callback goes to CompanyInterstitialLoadListener; this activity only reads
            // interstitialAd later, when the jobs button is tapped.
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest, new CompanyInterstitialLoadListener(this));
        }

        // The activity itself handles every tap, and onClick tells the views apart by their ids.
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        linkedinButton.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        websiteText.setOnClickListener(this);
        emailText.setOnClickListener(this);
        likesButton.setOnClickListener(this);
        totalJobsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch below handles one view id; any id not listed falls through and does nothing.
        int id = view.getId();
        if (id == R.id.btn_facebook) {
                // facebookUrl is null both before the load completes and when the server's page
                // value was empty.
                if (facebookUrl == null) {
                    showToast("Update Facebook Profile!");
                } else {
                    PackageManager packageManager = getPackageManager();
                    String url = facebookUrl;
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // A missing Facebook app throws NameNotFoundException, and the catch below
                        // then opens the plain web URL instead.
                        if (packageManager.getPackageInfo("com.facebook.katana", 0) != null) {
                            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                            boolean activated = packageManager.getApplicationInfo("com.facebook.katana", 0).enabled;
                            if(activated) {
                                // Installed app versions at or above this code get the
                                // facewebmodal link carrying the full URL; lower versions get a
                                // page link built from the last path segment.
                                if (versionCode >= 3002850) { //newer versions of fb app
                                    facebookIntent.setData(Uri.parse("fb://facewebmodal/f?href=" + url));
                                    facebookIntent.setPackage("com.facebook.katana");
                                } else { //older versions of fb app
                                    if(url.endsWith("/"))
                                    {
                                        url=url.substring(0, url.length()-1);
                                    }
                                    String userName = url.substring(url.lastIndexOf("/") + 1);
                                    facebookIntent.setData(Uri.parse("fb://page/" + userName));
                                    facebookIntent.setPackage("com.facebook.katana");
                                }
                            }else {
                                // A disabled Facebook app is treated like a missing one, so the
                                // web URL opens with no package set.
                                facebookIntent.setData(Uri.parse(url));
                            }
                        } else {
                            facebookIntent.setData(Uri.parse(url));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        facebookIntent.setData(Uri.parse(url));
                    }
                    // Any of the three branches leaves data on the intent, so it is always started
                    // here; with a package set, only that app may handle it.
                    startActivity(facebookIntent);
                }
        } else if (id == R.id.btn_instagram) {
                if (instagramUrl == null) {
                    showToast("Update Instagram Profile!");
                } else {
                    PackageManager packageManager = getPackageManager();
                    String url = instagramUrl;
                    String username = null;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // Same pattern as Facebook: if the app is installed, the last path segment
                        // after one trailing slash is trimmed becomes the user name in an "_u/"
                        // link bound to the Instagram package.
                        if (packageManager.getPackageInfo("com.instagram.android", 0) != null) {
                            if(url.endsWith("/"))
                            {
                                url=url.substring(0, url.length()-1);
                            }
                            username = url.substring(url.lastIndexOf("/") + 1);
                            intent.setData(Uri.parse("http://instagram.com/_u/" + username));
                            intent.setPackage("com.instagram.android");
                        } else {
                            intent.setData(Uri.parse(url));
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                        // Without the Instagram app, the stored profile URL opens as is.
                        intent.setData(Uri.parse(url));
                    }
                    startActivity(intent);
                }
        } else if (id == R.id.btn_twitter) {
                if (twitterUrl == null) {
                    showToast("Update Twitter Profile!");
                } else {
                    PackageManager packageManager = getPackageManager();
                    String url = twitterUrl;
                    String username = null;
                    Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // If the Twitter app is installed, the last URL segment is placed after
                        // "#!/" and the intent is bound to that package.
                        if (packageManager.getPackageInfo("com.twitter.android", 0) != null) {
                            if(url.endsWith("/"))
                            {
                                url=url.substring(0, url.length()-1);
                            }
                            username = url.substring(url.lastIndexOf("/") + 1);
                            twitterIntent.setData(Uri.parse("https://twitter.com/#!/" + username));
                            twitterIntent.setPackage("com.twitter.android");
                        } else {
                            twitterIntent.setData(Uri.parse(url));
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                        twitterIntent.setData(Uri.parse(url));
                    }
                    startActivity(twitterIntent);
                }
        } else if (id == R.id.btn_linkedin) {
                if (linkedinUrl == null) {
                    showToast("Update LinkedIn Profile!");
                } else {
                    PackageManager packageManager = getPackageManager();
                    String url = linkedinUrl;
                    String username = null;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // If the LinkedIn app is installed, the profile URL is rebuilt under
                        // "/in/" from the last path segment and bound to the app.
                        if (packageManager.getPackageInfo("com.linkedin.android", 0) != null) {
                            if(url.endsWith("/"))
                            {
                                url=url.substring(0, url.length()-1);
                            }
                            username = url.substring(url.lastIndexOf("/") + 1);
                            // A company URL such as ".../company/acme" also becomes ".../in/acme"
                            // here, because only the last segment is kept.
                            intent.setData(Uri.parse("https://www.linkedin.com/in/" + username));
                            intent.setPackage("com.linkedin.android");
                        } else {
                            intent.setData(Uri.parse(url));
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                        intent.setData(Uri.parse(url));
                    }
                    startActivity(intent);
                }

        } else if (id == R.id.btn_likes) {
                // Liking needs a signed-in user, whose saved id goes into the like URL.
                if(MyApplication.getInstance().isLoggedIn()){
                    // alreadyLiked comes from the last detail load, so the like request is sent
                    // only while the server reports zero or less for this user.
                    if(companyData.alreadyLiked >0){
                        showToast("you have already followed and liked!");
                    }else {
                        if (NetworkUtils.isNetworkAvailable(CompanyDetail.this))
                            new LikeCompanyTask().execute(ApiConstants.LIKE_COMPANY_URL + app.getSavedUserId() + "&outl_id=" + companyData.id);
                        else {
                            showToast(getString(R.string.conne_msg1));
                        }
                    }
                }else {
                    showToast("Please Sign in!");
                }

        } else if (id == R.id.btn_total_jobs) {
                // totalJobs is a string, so only the exact text "0" blocks the search; a
                // total_jobs value from the server replaces the intent value.
                if (totalJobs.equals("0")) {
                    showToast("This company has no jobs!");
                } else {
                    // check Ads Status==1
                    if (ApiConstants.interstitialAdStatus.equals("1")) {
                        // When AdManager.shouldShowAd returns false, the search opens at once
                        // without any ad or wait.
                        if (AdManager.shouldShowAd()) {
                            // show Ads Progressbar
                            progressDialog.setTitle("Please wait");
                            progressDialog.setMessage("Ad Loading.....");
                            progressDialog.setCancelable(false);
                            // The dialog cannot be cancelled, so the user waits out the full
                            // delay.
                            progressDialog.show();

                            // add delay to load ads
                            Handler handler = new Handler();
                            // Waits 6000 ms before checking for the interstitial, giving the load
                            // started in onCreate time to finish.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    AdManager.prepareAds();
                                    // If the ad is there, CompanyInterstitialListener receives the
                                    // full-screen events; otherwise openSearch runs and the dialog
                                    // is left for onStop to dismiss.
                                    if (interstitialAd != null) {
                                        progressDialog.dismiss();
                                        interstitialAd.setFullScreenContentCallback(new CompanyInterstitialListener(CompanyDetail.this));
                                        interstitialAd.show(CompanyDetail.this);
                                    } else {
                                        openSearch();
                                    }
                                }
                            }, 6000);// set time as per your requirement
                        } else {
                            openSearch();
                        }
                    } else {
                        openSearch();
                    }
                }

        } else if (id == R.id.txt_phone) {
                // isEmpty and equals("") test the same case; a null phone is not checked here.
                if (companyData.phone.isEmpty() || companyData.phone.equals(""))
                    showToast("update your phone number!");
                else {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent mobilePhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", companyData.phone, null));
                    startActivity(mobilePhoneIntent);
                }
        } else if (id == R.id.txt_website) {
                if (companyData.website.isEmpty() || companyData.website.equals(""))
                    showToast("update your website!");
                else {
                    // The website is trimmed before the scheme check so leading spaces don't hide
                    // an existing "http".
                    Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ensureHttp(companyData.website.trim())));
                    startActivity(websiteIntent);
                }
        } else if (id == R.id.txt_email) {
                if (companyData.email.isEmpty() || companyData.email.equals(""))
                    showToast("update your Email!");
                else {
                    String recipient = companyData.email;
                    String subject = "Information";

                    // SENDTO with a bare "mailto:" URI limits the chooser to email apps; the
                    // recipient and subject travel as extras.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    // With no email app installed, nothing happens and no message is shown.
                    if (emailIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(emailIntent, "Email via..."));
                    }
                }
        }
    }

    public final String ensureHttp(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return "http://" + url;
        }
        return url;
    }

    public final void openSearch() {
        // Opens SearchActivity scoped to this company by id and display name; the name comes from
        // the last detail load.
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("company_id", companyId);
        intent.putExtra("company_name", companyData.name);
        // SearchActivity reads search_query unconditionally; an empty text lists all the company's jobs.
        intent.putExtra("search_query", "");
        startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("StaticFieldLeak")
    public final class LikeCompanyTask extends AsyncTask<String, Void, String> {
        /**
         * A dialog of the task's own, separate from the activity's progressDialog; it is shown in
         * onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog;
        /**
         * Created with the task and executed at most once, after a successful like, to reload the
         * company details.
         */
        public LoadCompanyTask loader = new LoadCompanyTask();
        @Override
        public final String doInBackground(String... urls) {
            // NetworkUtils.fetch runs on the background thread; an empty or null result is handled
            // in onPostExecute.
            return NetworkUtils.fetch(urls[0]);
        }

        @Override
        public final void onPostExecute(String responseString) {
            super.onPostExecute(responseString);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null or empty body only shows the "no data" message; the like state on screen is
            // left as it was.
            if (responseString == null || responseString.length() == 0) {
                showToast(getString(R.string.nodata));
            } else {
                try {
                    JSONObject rootJson = new JSONObject(responseString);
                    JSONObject data = rootJson.getJSONObject("JOBS_APP");
                    Log.e("CompanyDetail", "Sign-in DATA: "+data);
                    // Status and message are stored in static ApiConstants fields, so they stay
                    // visible to other code after this task ends; missing keys store empty
                    // strings.
                    ApiConstants.responseStatus = data.has("status") ? data.getString("status") : "";
                    ApiConstants.responseMessage = data.has("message") ? data.getString("message") : "";
                    // getString throws when "status" is missing, and the catch below then ends the
                    // handler without a toast.
                    if (data.getString("status").equals("ok")) {
                        // The result is unused, but the call still needs a "data" array with at
                        // least one object; otherwise JSONException skips the toast and the
                        // reload.
                        data.getJSONArray("data").getJSONObject(0);
                        showToast(ApiConstants.responseMessage);
                        // The reload brings back the new alreadyLiked value and like count and
                        // recolours the button; it uses the same URL as the first load in
                        // onCreate.
                        loader.execute(ApiConstants.COMPANY_DETAIL_URL+companyId+"&user_id="+app.getSavedUserId());

                    }else {
                        showToast(ApiConstants.responseMessage);
                    }
                } catch (JSONException e) {
                    // Any parse error is only printed; no toast or reload follows.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CompanyDetail.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadCompanyTask extends AsyncTask<String, Void, String> {
        @Override
        public final String doInBackground(String... urls) {
            return NetworkUtils.fetch(urls[0]);
        }

        @Override
        public final void onPostExecute(String responseString) {
            super.onPostExecute(responseString);
            // The spinner is hidden and the content shown whatever the result, even when the body
            // is empty or fails to parse.
            progressBar.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            if (responseString == null || responseString.length() == 0) {
                showToast(getString(R.string.nodata));
            } else {
                try {
                    // Parse the response string as JSON
                    JSONObject rootJson = new JSONObject(responseString);
                    JSONObject data = rootJson.getJSONObject("JOBS_APP");
                    // With a status other than "ok", the loop is skipped but the view filling
                    // below still runs with the current companyData.
                    if (data.getString("status").equals("ok")) {
                        JSONArray jsonArray = data.getJSONArray("data");
                        // Iterate through the array and fill the company data
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every object in the array writes the same fields, so with several
                            // entries the last one's values are kept.
                            JSONObject companyJsonObj = jsonArray.getJSONObject(i);
                            // Map the JSON object to your data object
                            companyData.id = companyJsonObj.getString("outl_id");
                            companyData.userName = companyJsonObj.getString("user_name");
                            companyData.cityName = companyJsonObj.getString("city_name");
                            companyData.imageLogo = companyJsonObj.getString("oult_image_logo");
                            companyData.email = companyJsonObj.getString("outl_email");
                            companyData.name = companyJsonObj.getString("outl_name");
                            companyData.website = companyJsonObj.getString("outl_website");
                            companyData.phone = companyJsonObj.getString("outl_phone");
                            companyData.address = companyJsonObj.getString("outl_address");
                            companyData.description = companyJsonObj.getString("outl_description");
                            companyData.totalEmployees = companyJsonObj.getString("outl_total_employees");
                            companyData.operatingSince = companyJsonObj.getString("outl_operating_since");

                            // social links
                            companyData.facebookPage = companyJsonObj.getString("outl_facebook_page");
                            companyData.instagramPage = companyJsonObj.getString("outl_instagram_page");
                            companyData.twitterPage = companyJsonObj.getString("outl_twitter_page");
                            companyData.linkedinPage = companyJsonObj.getString("outl_linkedin_page");

                            // others
                            companyJsonObj.getString("user_source");
                            // The user_source and user_email values are discarded, yet both keys
                            // must be present or getString throws and the loop stops.
                            companyJsonObj.getString("user_email");

                            // Read as an int; any value above zero marks the company as liked by
                            // this user, which both onClick and the recolouring below rely on.
                            companyData.alreadyLiked = companyJsonObj.getInt("outl_already_liked");
                            companyData.likes = companyJsonObj.getString("outl_likes");
                            // optString keeps the previous totalJobs when the key is absent, so
                            // the label keeps the intent count.
                            totalJobs = companyJsonObj.optString("total_jobs", totalJobs);
                            totalJobsText.setText(totalJobs + " Jobs");
                          }
                    }
                } catch (JSONException e) {
                    // Handle JSON parsing exceptions here
                    e.printStackTrace();
                }

                Log.e("CompanyDetail", "already liked: " + companyData.alreadyLiked);
                // Only adds the liked tint; the code never clears the filter when the value is
                // zero.
                if(companyData.alreadyLiked >0){
                    likesButton.setColorFilter(ContextCompat.getColor(CompanyDetail.this, R.color.liked_color), PorterDuff.Mode.SRC_IN);
                }
                userNameText.setText("Company Head: "+companyData.userName);
                // Both tests match the same empty string, so the placeholder appears only when
                // cityName is empty.
                if (companyData.cityName.isEmpty() && companyData.cityName.equals(""))
                    locationText.setText("Update your Company");
                else
                    locationText.setText(companyData.cityName);

                // The logo loads only for a non-empty URL; otherwise the profile image keeps what
                // the layout shows.
                if (!companyData.imageLogo.isEmpty()) {
                    Picasso
                            .with(CompanyDetail.this)
                            .load(companyData.imageLogo)
                            .into(profileImage, null);
                }

                if (!companyData.email.isEmpty() && !companyData.email.equals(""))
                    emailText.setText("Email:- " + companyData.email);
                else
                    emailText.setText("Update your Company");

                if (!companyData.address.isEmpty() && !companyData.address.equals("")) {
                    // Addresses longer than 40 characters are cut to 40 plus "...", e.g. a
                    // 55-character address shows as 43 characters.
                    if (companyData.address.length() > 40) {
                        String trimmedAddress = companyData.address.substring(0, 40) + "...";
                        addressText.setText("Address:- " + trimmedAddress);
                    } else {
                        addressText.setText("Address:- " + companyData.address);
                    }
                } else {
                    addressText.setText("Update your Company");
                }

                if (companyData.phone.isEmpty() || companyData.phone.equals(""))
                    phoneText.setText("company phone not available");
                else
                    phoneText.setText("Phone:- " + companyData.phone);

                companyNameText.setText(companyData.name);
                // Unlike phone and email, the website label has no empty-value placeholder.
                websiteText.setText("Web:- " + companyData.website);

                operatingSinceText.setText("Operating Since:- " + companyData.operatingSince);
                employeesText.setText("No. of Employees:- " + companyData.totalEmployees);

                // format the likes count with grouping separators
                String likesStr = String.valueOf(companyData.likes);

                // An empty likes string keeps "0"; any other value must parse as a number.
                String formattedLikes = "0"; // Default value if likesStr is empty

                if (!likesStr.isEmpty()) {
                    double likesVal = Double.parseDouble(likesStr);
                    // Formats with US grouping, e.g. "12345" parses to 12345.0 and shows as
                    // "12,345".
                    formattedLikes = NumberFormat.getNumberInstance(java.util.Locale.US).format(likesVal);
                }

                likesText.setText(formattedLikes + " Likes");

                // The description is wrapped as a full HTML page whose style loads a font from the
                // app's assets and sets grey, left-aligned 14px text.
                String descriptionHtml =
                        "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;"
                                + "src: url(\"file:///android_asset/fonts/custom.ttf\")}body{font-family: MyFont;color: #9E9E9E;"
                                + "text-align:left;font-size:14px;margin-left:0px}"
                                + "</style></head>" + "<body>" + companyData.description + "</body></html>";
                // A null base URL with the "text/html" type and utf-8 encoding renders the
                // description as inline data, not as a fetched page.
                descriptionView.loadDataWithBaseURL(null, descriptionHtml, "text/html", "utf-8", null);

                // social links
                if (!companyData.facebookPage.equals("") && !companyData.facebookPage.isEmpty()) {
                    // A non-empty page gets a scheme through ensureHttp and the icon is loaded
                    // onto the button; the same is done for each network below.
                    facebookUrl = ensureHttp(companyData.facebookPage);
                    Picasso
                            .with(CompanyDetail.this)
                            .load(R.drawable.ic_facebook)
                            .into(facebookButton, null);
                } else {
                    // Clearing the URL makes the next tap on this button show the "Update ...
                    // Profile!" toast.
                    facebookUrl = null;
                }

                if (!companyData.instagramPage.equals("") && !companyData.instagramPage.isEmpty()) {
                    instagramUrl = ensureHttp(companyData.instagramPage);
                    Picasso
                            .with(CompanyDetail.this)
                            .load(R.drawable.ic_instagram)
                            .into(instagramButton, null);

                } else {
                    // Empty Instagram value: the tap shows a toast instead of opening anything.
                    instagramUrl = null;
                }

                if (!companyData.twitterPage.equals("") && !companyData.twitterPage.isEmpty()){
                    twitterUrl = ensureHttp(companyData.twitterPage);
                    Picasso
                            .with(CompanyDetail.this)
                            .load(R.drawable.ic_twitter)
                            .into(twitterButton, null);

                } else {
                    // Empty Twitter value: handled the same way.
                    twitterUrl = null;
                }

                if (!companyData.linkedinPage.equals("") && !companyData.linkedinPage.isEmpty()){
                    linkedinUrl = ensureHttp(companyData.linkedinPage);
                    Picasso
                            .with(CompanyDetail.this)
                            .load(R.drawable.ic_linkedin)
                            .into(linkedinButton, null);

                } else {
                    // Empty LinkedIn value: handled the same way.
                    linkedinUrl = null;
                }
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the fetch, hiding the content until onPostExecute
            // shows it again.
            progressBar.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // The banner exists only when bannerAdStatus was "1" in onCreate.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            // Drops the reference so a later delayed runnable sees null.
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Dismisses the shared ad-wait dialog, including when openSearch ran while it was still
        // showing and the new activity covered this one.
        progressDialog.dismiss();
    }

    public final void showToast(String message) {
        // Shows the message as a short toast with this activity as context.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
