/*
 * Offers a search form with a free-text query and a city spinner. onCreate requests a native ad
 * when the static searchNativeAdStatus is "1", and sends a GET for the city list whose response
 * goes to a SearchAdvancedCityResponseHandler built with this activity. The search button checks
 * the text, then starts SearchActivity with search_query and a city_id read from cities at the
 * spinner's position. The back key always opens HomeActivity.
 */
package com.ixvidex.findjobs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.library.nativeAd.TemplateView;

import java.util.ArrayList;

import http.HttpRequest;

import model.City;

import app.util.ApiConstants;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import app.activity.SearchAdvancedCityResponseHandler;
import app.activity.SearchAdvancedNativeAdListener;
import app.activity.SearchAdvancedNativeAdLoadedListener;

public class SearchAdvancedActivity extends AppCompatActivity {

    public TemplateView nativeAdTemplate;
    public NativeAd nativeAd;
    public AppCompatSpinner citySpinner;
    public ArrayList<City> cities;
    public ArrayList<String> cityNames;
    public EditText searchInput;
    public Button searchButton;
    public TextView loadingText;
    public LinearLayout nativePlaceholder;
    public final String TAG = SearchAdvancedActivity.class.getSimpleName();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set; here it also precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The system-bar background flag is needed for the status bar color below to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        setContentView(R.layout.activity_search_advanced);
        this.citySpinner = findViewById(R.id.spCity);
        this.searchInput = findViewById(R.id.search_query);
        this.searchButton = findViewById(R.id.searchBTN);
        this.nativePlaceholder = findViewById(R.id.native_placeholder);
        this.loadingText = findViewById(R.id.txt_native_loading);
        this.nativeAdTemplate = findViewById(R.id.native_ad_template);
        // Both lists start empty, so a search made before any city arrives has no city to index.
        this.cities = new ArrayList();
        this.cityNames = new ArrayList();
        // The loading text is shown while the native ad is requested, and both ad listeners are
        // built with this activity.
        if (ApiConstants.searchNativeAdStatus.equals("1")) {
            this.loadingText.setVisibility(View.VISIBLE);
            String nativeAdUnitId = getString(R.string.admob_native_id);
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, nativeAdUnitId);
            SearchAdvancedNativeAdListener searchAdvancedNativeAdListener = new SearchAdvancedNativeAdListener(this);
            adLoaderBuilder.withAdListener(searchAdvancedNativeAdListener);
            SearchAdvancedNativeAdLoadedListener searchAdvancedNativeAdLoadedListener = new SearchAdvancedNativeAdLoadedListener(this);
            adLoaderBuilder.forNativeAd(searchAdvancedNativeAdLoadedListener);
            AdLoader adLoader = adLoaderBuilder.build();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adLoader.loadAd(requestBuilder.build());
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The city request runs only with a network; otherwise the spinner keeps no entries
            // and a search sends city_id "0".
            HttpRequest httpRequest = HttpRequest.newRequest(ApiConstants.CITY_LIST_URL + UrlUtils.getCountryQuery());
            httpRequest.method = "GET";
            httpRequest.timeout = 120000;
            SearchAdvancedCityResponseHandler cityResponseHandler = new SearchAdvancedCityResponseHandler(this);
            httpRequest.responseHandler = cityResponseHandler;
            httpRequest.execute();
        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }
        this.searchButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // An empty field, or one of spaces alone, is rejected.
                if (searchInput.getText().toString().trim().length() == 0) {
                    searchInput.setError("Seaarch text required!");
                    Toast.makeText(SearchAdvancedActivity.this, "please write search text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The untrimmed text is sent, so leading or trailing spaces reach SearchActivity,
                // where each space becomes a hyphen.
                String searchText = searchInput.getText().toString();
                Intent intent = new Intent(SearchAdvancedActivity.this, SearchActivity.class);
                intent.putExtra("search_query", searchText);
                // The spinner position indexes cities, so the spinner entries must keep the same
                // order as cities. With no city to choose from (no list yet, or an empty one) the
                // search covers all cities ("0", as in HomeFragment).
                int position = citySpinner.getSelectedItemPosition();
                intent.putExtra("city_id", position < 0 ? "0" : String.valueOf(cities.get(position).id));
                startActivity(intent);
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The native ad is released after the superclass teardown, and only when one was set.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public final void onBackPressed() {
        // Not calling super means the back key opens HomeActivity and never finishes this screen.
        startActivity(new Intent(this, HomeActivity.class));
    }
}
