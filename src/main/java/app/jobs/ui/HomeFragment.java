/*
 * Home screen with a search box, a city filter, buttons for CV upload and posting a job, and a
 * two-page tab pager of latest jobs and companies. onCreateView starts a city list request whose
 * CityListCallback fills cities and cityNames and creates locationPicker. Picking a city sets
 * cityId, which the search button sends to SearchActivity with the query text. viewPager and
 * tabLayout are static so TabSetupTask can reach them, and each onCreateView overwrites them.
 */
package app.jobs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvidex.findjobs.AddJobActivity;
import com.ixvidex.findjobs.EditProfileActivity;
import com.ixvidex.findjobs.MyApplication;
import com.ixvidex.findjobs.R;
import com.ixvidex.findjobs.SearchActivity;

import java.util.ArrayList;

import dialog.SearchableDialog;
import app.activity.BackPressListener;
import model.City;
import http.HttpRequest;
import app.util.ApiConstants;
import app.util.NetworkUtils;
import app.util.UrlUtils;

public class HomeFragment extends Fragment implements BackPressListener, View.OnClickListener {
    /**
     * Null until a city is picked; a search turns a null, empty or "null" value into "0" and
     * stores it here.
     */
    public String cityId;
    public ArrayList<City> cities;
    public ArrayList<String> cityNames;
    public EditText searchField;
    public ImageButton locationButton, uploadCvButton, addJobButton;
    public Button searchButton;
    /**
     * Null until the city list arrives, and while it is null the location button ignores taps.
     */
    public SearchableDialog locationPicker;

    public TextView headingText;


    /**
     * Static, so they are shared by every instance and point at the most recently created view.
     */
    public static ViewPager viewPager;
    public static TabLayout tabLayout;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.row_main_layout, container, false);
        cities = new ArrayList<>();
        cityNames = new ArrayList<>();
        searchField = view.findViewById(R.id.search_query);
        searchButton = view.findViewById( R.id.searchBTN);
        locationButton = view.findViewById( R.id.btn_location);
        uploadCvButton = view.findViewById( R.id.btn_upload_cv);
        addJobButton = view.findViewById( R.id.btn_add_job);
        headingText = view.findViewById( R.id.search_heading);
        tabLayout = view.findViewById( R.id.tabs);
        viewPager = view.findViewById( R.id.viewpager);

        // Uses the child fragment manager, so the two pages are nested inside this fragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // tabLayout.post runs TabSetupTask later on the UI thread, which reads the static fields
        // at that moment.
        tabLayout.post(new TabSetupTask());



        headingText.setText("Search in All Cities");
        if (getActivity() != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The request URL is the city list endpoint followed by the country query from
                // UrlUtils.
                HttpRequest request = HttpRequest.newRequest(ApiConstants.CITY_LIST_URL + UrlUtils.getCountryQuery());
                request.method = "GET";
                request.timeout = 120000;
                request.responseHandler = new CityListCallback(this);
                request.execute();
            } else {
                // When offline only a toast appears; no picker is built, so the location button
                // stays inert.
                Toast.makeText(getActivity(), getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
            }
        }
        locationButton.setOnClickListener(this);
        uploadCvButton.setOnClickListener(this);
        addJobButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        return view;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true without navigating, unlike the category and favourite screens, which open
        // MainActivity.
        return true;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        Intent activityIntent;
        // One listener serves all four buttons, dispatching on the clicked view's id.
        int id = view.getId();
        if ( id == R.id.btn_location) {
            if (this.locationPicker != null) {
                this.locationPicker.show();
            }
        } else if ( id == R.id.btn_upload_cv) {
            // Profile editing needs a signed-in user, and it opens with NEW_TASK and CLEAR_TOP
            // flags.
            if (MyApplication.getInstance().isLoggedIn()) {
                intent = new Intent(getActivity(), EditProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Toast.makeText(this.getActivity(), "Please Sign in", Toast.LENGTH_SHORT).show();
            }
        } else if ( id == R.id.btn_add_job) {
            // Posting a job needs both sign-in and the job provider role; both failures show the
            // same toast.
            if (MyApplication.getInstance().isLoggedIn()) {
                if (MyApplication.getInstance().isJobProvider()) {
                    activityIntent = new Intent(this.getActivity(), AddJobActivity.class);
                    this.startActivity(activityIntent);
                } else {
                    Toast.makeText(this.getActivity(), "Please Sign in as job provider/Employers", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Please Sign in as job provider/Employers", Toast.LENGTH_SHORT).show();
            }
        } else if ( id == R.id.searchBTN) {
            // Network is checked before the city fallback and the empty-text check run.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (cityId == null || cityId.isEmpty() || cityId.equals("null")) {
                    cityId = "0";
                }
                // An empty or blank query is rejected before anything starts; the city fallback
                // above still stays stored in cityId.
                if (searchField.getText().toString().trim().length() == 0) {
                    searchField.setError("Seaarch text required!");
                    Toast.makeText(getActivity(), "please write search text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The query is sent untrimmed; trim only decides emptiness, so "  java " is sent
                // with its spaces.
                String query = this.searchField.getText().toString();
                activityIntent = new Intent(getActivity(), SearchActivity.class);
                activityIntent.putExtra("search_query", query);
                activityIntent.putExtra("city_id", cityId);
                startActivity(activityIntent);
            } else {
                Toast.makeText(getActivity(), getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the latest jobs page; since getCount is 2, only position 1 reaches
            // the companies page.
            return position == 0 ? new LatestJobsPageFragment() : new CompaniesPageFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same mapping as getItem.
            return getString(position == 0 ? R.string.menu_latest : R.string.tab_companies);
        }
    }
}
