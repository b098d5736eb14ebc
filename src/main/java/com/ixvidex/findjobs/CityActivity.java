/*
 * Lists the cities for the country query from UrlUtils, with a search box that narrows the list
 * and, when ads are enabled, an adaptive banner. onCreate sets up the toolbar, the ad and the
 * RecyclerView, then starts LoadCitiesTask when online and attaches a watcher that filters on
 * every edit. The task toggles setLoading around a background fetch, parses JOBS_APP.data into the
 * cities list and hands that list to a CityAdapter. filterCity then swaps the adapter's list for
 * the entries matching the current search text, and the not-found view shows when nothing remains.
 */
package com.ixvidex.findjobs;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import adapter.CityAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiConstants;
import app.util.ItemClickListener;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import app.activity.AdListener;

import model.City;

public class CityActivity extends AppCompatActivity {
    /**
     * Picks the single URL passed to LoadCitiesTask.
     */
    public static final int DEFAULT_INDEX = 0;

    public RecyclerView citiesView;
    public EditText searchEdit;
    public CityAdapter cityAdapter;

    public ProgressBar progressBar;
    public LinearLayout notFoundView;

    /**
     * The full parsed list; filtering builds new lists from it and never removes entries from it.
     */
    public ArrayList<City> cities;


    public final String TAG = "MainActivity";


    public FrameLayout adContainer;
    public LinearLayout adLayout;
    public AdView adView;

    /**
     * Loading hides both the list and the not-found view; finishing shows the list but leaves the
     * not-found view for onPostExecute to decide.
     */
    public static void setLoading(CityActivity activity, boolean loading) {
        if (loading) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.citiesView.setVisibility(View.GONE);
            activity.notFoundView.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.GONE);
            activity.citiesView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_all_cities);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The title text uses the stored isCountryName value.
        setTitle("All Cities in " + UrlUtils.getString("isCountryName"));

        adLayout = findViewById(R.id.ad_layout);
        adContainer = findViewById(R.id.adView);

        // For Admob Advertisement

        if (ApiConstants.adsServicesStatus.equals("1")) {

            // The ad view is created only in this branch, so it stays null while ads are off and
            // the ad layout is hidden.
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
            adContainer.addView(adView);

            AdRequest.Builder mAdRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = mAdRequestBuilder.build();

            // The banner width is the screen width in dp: for 1080 pixels at density 2.625 the
            // division gives 411.43, which the int cast turns into 411.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            int adWidth = (int) (outMetrics.widthPixels / density);
            // The anchored adaptive size is picked for that width in the current orientation.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(CityActivity.this));

        } else {
            adLayout.setVisibility(View.GONE);
        }


        cities = new ArrayList<>();

        notFoundView = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);

        citiesView = findViewById(R.id.vertical_courses_list);
        searchEdit = findViewById(R.id.editTextSearch);

        //set data and list adapter
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        citiesView.setHasFixedSize(true);
        citiesView.setLayoutManager(mLayoutManager);
        // ItemClickListener is registered as an item decoration and is given this activity.
        citiesView.addItemDecoration(new ItemClickListener(this));


        if (NetworkUtils.isNetworkAvailable(this))
            new LoadCitiesTask().execute(ApiConstants.CITY_LIST_URL + UrlUtils.getCountryQuery());

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                filterCity(text);
            }
        });
    }

    /**
     * Filtering always scans the full cities list, so deleting characters widens the results
     * again. Before the load finishes the adapter is null and typing only waits: the list built
     * later is filtered by the text typed so far. Lower-casing uses the default locale.
     */
    private void filterCity(String query) {

        if (cityAdapter == null) {
            return;
        }

        // Example: query "an" with cities Cancun, Lima and Santos keeps Cancun and Santos, because
        // both sides are lower-cased before contains. An empty query keeps every city, since every
        // string contains the empty string.
        ArrayList<City> cityList = new ArrayList<>();

        for (City city : cities) {
            if (city.name.toLowerCase().contains(query.toLowerCase())) {
                cityList.add(city);
            }
        }

        Log.e("TAGaDapter", String.valueOf(cityList));
        // Replaces the adapter's list field with the filtered copy, then notifyDataSetChanged
        // redraws the rows.
        cityAdapter.cityList = cityList;
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // adView is non-null only when ads were enabled in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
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
     * SuppressLint silences the lint warning that a non-static inner AsyncTask holds its activity.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadCitiesTask extends AsyncTask<String, Integer, String> {


        @Override
        public void onPreExecute() {
            super.onPreExecute();

            setLoading(CityActivity.this, true);
        }

        @Override
        public String doInBackground(String... urls) {
            return NetworkUtils.fetch(urls[DEFAULT_INDEX]);
        }

        @Override
        public void onPostExecute(String responseString) {
            super.onPostExecute(responseString);

            // Runs before parsing, so the list is shown even for an empty or failed response.
            setLoading(CityActivity.this, false);

            if (responseString != null && responseString.length() != 0) {
                try {

                    JSONObject object = new JSONObject(responseString);
                    // JOBS_APP holds status and data, as for every reader of this address. A
                    // missing key throws, and cities parsed before it are kept.
                    JSONObject root = object.getJSONObject("JOBS_APP");
                    // A status other than ok gives an empty array, so no city is added and the
                    // not-found view shows.
                    JSONArray mainArray = root.getString("status").equals("ok") ? root.getJSONArray("data") : new JSONArray();

                    for (int i = 0; i < mainArray.length(); i++) {
                        JSONObject obj = mainArray.getJSONObject(i);

                        City city = new City();
                        city.id = obj.getInt("city_id");
                        obj.getInt("city_coun_id");
                        city.countryName = obj.getString("coun_name");
                        obj.getString("coun_code");
                        city.name = obj.getString("city_name");
                        obj.getString("city_code");


                        cities.add(city);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter is built even after a JSONException, holding whatever cities were
                // parsed before it.
                cityAdapter = new CityAdapter(cities);
                citiesView.setAdapter(cityAdapter);
                // Applies text typed before the load finished; with an empty box every city stays.
                filterCity(searchEdit.getText().toString());

                // Checked after filterCity has set the filtered list, so a search that matches
                // nothing also shows the not-found view.
                if (cityAdapter.getItemCount() == 0) {
                    notFoundView.setVisibility(View.VISIBLE);
                } else {
                    notFoundView.setVisibility(View.GONE);
                }


            } else {
                // A null or empty response shows the not-found view, and no adapter is attached to
                // the list.
                notFoundView.setVisibility(View.VISIBLE);
            }


        }
    }
}
