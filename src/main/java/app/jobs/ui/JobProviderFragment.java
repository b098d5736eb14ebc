/*
 * Lists the jobs posted by the company whose id is held in ApiConstants.companyId, fetched from
 * COMPANY_JOBS_URL with that id appended. onCreateView binds the views and starts ProviderLoadTask
 * when a network is available. The task toggles the spinner through showProgress, downloads off
 * the main thread, parses the jobs and installs a new ProviderJobAdapter. The not-found layout
 * shows whenever nothing usable comes back. Back press returns true and does not navigate.
 */
package app.jobs.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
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

import com.ixvidex.findjobs.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.ProviderJobAdapter;
import app.activity.BackPressListener;
import model.JobItem;
import app.util.ApiConstants;
import app.util.ItemClickListener;
import app.util.NetworkUtils;

public class JobProviderFragment extends Fragment implements BackPressListener {
    /**
     * Assigned in the constructor and used as the log tag for non-ok server messages.
     */
    public final String tag;
    public ProviderJobAdapter adapter;
    /**
     * Recreated on each onCreateView and filled only by onPostExecute.
     */
    public ArrayList<JobItem> jobs;
    public LinearLayout notFoundLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public JobProviderFragment() {
        tag = JobProviderFragment.class.getSimpleName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_job_provider, container, false);
        jobs = new ArrayList<>();
        notFoundLayout = view.findViewById( R.id.lyt_not_found);
        progressBar = view.findViewById( R.id.progressBar);
        recyclerView = view.findViewById( R.id.vertical_courses_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemClickListener(getActivity()));
        // Logs the company id every time the view is created, before any request.
        Log.e("ProviderFramgment", "Company id in providerfragment " + ApiConstants.companyId);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The id is appended as is; for example, companyId "7" gives the endpoint followed by
            // "7".
            new ProviderLoadTask().execute(ApiConstants.COMPANY_JOBS_URL + ApiConstants.companyId);
        }
        return view;
    }

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    /**
     * Showing hides both the list and the not-found layout. Hiding shows the list and leaves
     * notFoundLayout for onPostExecute to set.
     */
    public static void showProgress(JobProviderFragment fragment, boolean isShow) {
        if (isShow) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.notFoundLayout.setVisibility(View.GONE);
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * An inner class, so it updates the fragment's fields and keeps the fragment referenced until
     * it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ProviderLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(JobProviderFragment.this, true);
        }

        @Override
        protected String doInBackground(String... url) {
            // Only the first URL is fetched; null or empty results are handled in onPostExecute.
            return NetworkUtils.fetch(url[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A fragment left while the request ran has no screen to fill.
            if (getActivity() == null) {
                return;
            }
            showProgress(JobProviderFragment.this, false);
            // An empty response shows not-found and returns before any adapter is set.
            if (result == null || result.length() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
                return;
            }
            try {
                // Each "data" entry must carry job_id, outl_user_id, job_title, outl_name,
                // job_created_at, job_designation, outl_address and total_apply, all read as
                // strings.
                JSONObject root = new JSONObject(result).getJSONObject("JOBS_APP");
                if (root.getString("status").equals("ok")) {
                    JSONArray jsonArray = root.getJSONArray("data");
                    // If an entry is missing a key, JSONException ends the loop, and jobs parsed
                    // before it are still shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        JobItem job = new JobItem();
                        job.id = data.getString( "job_id");
                        job.companyId = data.getString("outl_user_id");
                        job.title = data.getString("job_title");
                        job.companyName = data.getString("outl_name");
                        job.createdAt = data.getString("job_created_at");
                        job.designation = data.getString("job_designation");
                        job.address = data.getString("outl_address");
                        job.totalApply = data.getString("total_apply");
                        jobs.add(job);
                    }
                } else {
                    Log.e(tag, root.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Built even after a parse failure or non-ok status, so the item count alone picks the
            // not-found state.
            adapter = new ProviderJobAdapter(getActivity(), jobs);
            recyclerView.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                notFoundLayout.setVisibility(View.GONE);
            }
        }
    }
}
