/*
 * Builds the companies list and fetches pages into it one at a time. A scroll listener asks for
 * page loadedPages + 1 when three things hold: the list cannot scroll further down, no request is
 * running, and the server's total_records exceeds the rows shown. Each reply parses the companies
 * into the adapter and updates the count and the page number. loading, loadedPages and
 * totalRecords are the state shared between the listener and the response handler.
 */
package app.jobs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.CompanyDetail;
import com.ixvidex.findjobs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiConstants;
import app.util.ItemClickListener;
import app.util.NetworkUtils;
import http.HttpRequest;
import models.Company;
import network.JsonResponseCallback;

/**
 * Second page of HomeFragment's tabs: the companies from ALL_COMPANIES_URL, 15 a page, the next
 * page asked for when the list reaches its end; a row opens CompanyDetail.
 */
public class CompaniesPageFragment extends Fragment implements CompanyListAdapter.OnCompanyClickListener {
    public final String tag = CompaniesPageFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout notFoundLayout;
    public CompanyListAdapter adapter;
    /**
     * The company count the server reports. It stays 0 until a page arrives and is reset to 0 by
     * an error reply, which stops paging.
     */
    public int totalRecords = 0;
    /**
     * The last page that came back with status ok.
     */
    public int loadedPages = 0;
    public boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_list, container, false);
        recyclerView = view.findViewById(R.id.vertical_courses_list);
        progressBar = view.findViewById(R.id.progressBar);
        notFoundLayout = view.findViewById(R.id.lyt_not_found);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemClickListener(getActivity()));
        adapter = new CompanyListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // For example, with total_records 40 and 30 rows loaded (loadedPages 2), page 3 is
                // requested. At 40 rows the total is no longer greater, so paging stops.
                if (!loading && !view.canScrollVertically(1) && totalRecords > adapter.getItemCount()) {
                    loadPage(loadedPages + 1);
                }
            }
        });
        loadPage(1);
        return view;
    }

    public void loadPage(final int page) {
        // Without an activity or a network connection no request is made; only the empty state is
        // refreshed, and loading keeps its current value.
        if (getActivity() == null || !NetworkUtils.isNetworkAvailable(getActivity())) {
            showEmptyState();
            return;
        }
        // loading is raised before the request so the scroll listener does not send a second one
        // in the meantime.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        HttpRequest pageRequest = HttpRequest.newRequest(ApiConstants.ALL_COMPANIES_URL + "&page=" + page);
        pageRequest.method = "GET";
        pageRequest.timeout = 120000;
        pageRequest.responseHandler = new JsonResponseCallback() {
            @Override
            public void onFinish() {
                // Clearing loading here lets the next scroll load the following page.
                loading = false;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                showEmptyState();
            }

            @Override
            public void onResponse(JSONObject json) throws JSONException {
                try {
                    JSONObject root = json.getJSONObject("JOBS_APP");
                    if (root.getString("status").equals("ok")) {
                        totalRecords = root.getInt("total_records");
                        // Only an ok reply advances loadedPages. A cancelled page is therefore
                        // requested again on the next scroll to the bottom.
                        loadedPages = page;
                        JSONArray data = root.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            Company company = new Company();
                            company.id = item.optString("outl_id");
                            company.name = item.optString("outl_name");
                            company.cityName = item.optString("city_name");
                            company.imageLogo = item.optString("oult_image_logo");
                            company.email = item.optString("outl_email");
                            company.likes = item.optString("outl_likes");
                            // total_jobs defaults to an empty string and is stored beside the
                            // company in the adapter. Each add notifies one insert.
                            adapter.add(company, item.optString("total_jobs", ""));
                        }
                    } else {
                        totalRecords = 0;
                        Log.e(tag, root.optString("message"));
                    }
                } finally {
                    // This runs in finally, so the empty-state view is updated even when parsing
                    // throws partway through.
                    showEmptyState();
                }
            }
        };
        pageRequest.execute();
    }

    public void showEmptyState() {
        notFoundLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCompanyClick(Company company, String totalJobs) {
        Intent intent = new Intent(getActivity(), CompanyDetail.class);
        // The job count is passed on as a string, exactly as received.
        intent.putExtra("company_id", company.id);
        intent.putExtra("company_total_jobs", totalJobs);
        startActivity(intent);
    }
}
