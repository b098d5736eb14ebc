/*
 * Fetches job pages into a JobsAdapter, and the adapter's scroll logic decides when to ask for
 * more. The first page shows the progress bar; later pages show the adapter's loading row. Every
 * reply or cancel ends with setJobs, which appends whatever was parsed and clears the adapter's
 * loading state so paging can continue. totalRecords, taken from the server, decides whether
 * another page exists.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.JobDetailsActivity;
import com.ixvidex.findjobs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import adapters.JobsAdapter;
import app.util.ApiConstants;
import app.util.ItemClickListener;
import app.util.NetworkUtils;
import http.HttpRequest;
import model.JobItem;
import network.JsonResponseCallback;

/**
 * First page of HomeFragment's tabs: the latest jobs from ALL_JOBS_URL, 15 a page, loaded as the
 * list scrolls like the search results; a row opens JobDetailsActivity.
 */
public class LatestJobsPageFragment extends Fragment {
    public final String tag = LatestJobsPageFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout notFoundLayout;
    public JobsAdapter jobsAdapter;
    /**
     * The job count the server reports. An error reply sets it to 0, which stops further pages.
     */
    public int totalRecords = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_list, container, false);
        recyclerView = view.findViewById(R.id.vertical_courses_list);
        progressBar = view.findViewById(R.id.progressBar);
        notFoundLayout = view.findViewById(R.id.lyt_not_found);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemClickListener(getActivity()));
        jobsAdapter = new JobsAdapter(getActivity(), recyclerView, new ArrayList<JobItem>());
        recyclerView.setAdapter(jobsAdapter);
        jobsAdapter.onItemClickListener = new JobsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, JobItem jobItem) {
                Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
                intent.putExtra("job_id", jobItem.id);
                startActivity(intent);
            }
        };
        jobsAdapter.onLoadMoreListener = new JobsAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(final int currentPage) {
                // The work is deferred with post so that the loading row or hideLoading changes
                // the adapter outside the scroll callback, where RecyclerView warns against data
                // changes.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // currentPage is the number of pages already shown. With 15 jobs and
                        // total_records 40, currentPage 1 loads page 2; at 40 jobs the else branch
                        // only resets the adapter's loading flag.
                        if (totalRecords > jobsAdapter.getItemCount() && currentPage != 0) {
                            loadPage(currentPage + 1);
                        } else {
                            jobsAdapter.hideLoading();
                        }
                    }
                });
            }
        };
        loadPage(1);
        return view;
    }

    public void loadPage(final int page) {
        // With no activity or no network connection, nothing is fetched and only the empty view is
        // updated.
        if (getActivity() == null || !NetworkUtils.isNetworkAvailable(getActivity())) {
            notFoundLayout.setVisibility(jobsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            return;
        }
        // Only later pages use the in-list loading row, because the first page has no rows to
        // attach it to.
        if (page == 1) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            jobsAdapter.showLoading();
        }
        HttpRequest pageRequest = HttpRequest.newRequest(ApiConstants.ALL_JOBS_URL + "&page=" + page);
        pageRequest.method = "GET";
        pageRequest.timeout = 120000;
        pageRequest.responseHandler = new JsonResponseCallback() {
            @Override
            public void onFinish() {
                // Only the progress bar is hidden here; setJobs removes the loading row.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                // An empty page still goes through setJobs, which removes the loading row and
                // clears loading so the next scroll can retry.
                jobsAdapter.setJobs(new ArrayList<JobItem>());
                showEmptyState();
            }

            @Override
            public void onResponse(JSONObject json) throws JSONException {
                ArrayList<JobItem> jobs = new ArrayList<>();
                try {
                    JSONObject root = json.getJSONObject("JOBS_APP");
                    if (root.getString("status").equals("ok")) {
                        totalRecords = root.getInt("total_records");
                        JSONArray data = root.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            // Parsing of each job is delegated to JobDetailsActivity.readJob.
                            jobs.add(JobDetailsActivity.readJob(data.getJSONObject(i)));
                        }
                    } else {
                        totalRecords = 0;
                        Log.e(tag, root.optString("message"));
                    }
                } finally {
                    // This runs in finally, so the adapter leaves its loading state even when
                    // parsing throws. Jobs parsed before the error are still appended.
                    jobsAdapter.setJobs(jobs);
                    showEmptyState();
                }
            }
        };
        pageRequest.execute();
    }

    public void showEmptyState() {
        notFoundLayout.setVisibility(jobsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
