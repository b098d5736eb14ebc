/*
 * Shows a grid of job categories downloaded as JSON from the category list endpoint. onCreateView
 * binds the views and starts CategoryLoadTask only when a network is available. The task shows the
 * spinner through showProgress, fetches the text off the main thread, then parses it into
 * categories and hands that list to a new CategoryAdapter. The not-found layout is shown whenever
 * the response is empty or yields no items.
 */
package app.jobs.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.MainActivity;
import com.ixvidex.findjobs.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.CategoryAdapter;
import app.activity.BackPressListener;
import model.Category;
import app.util.ApiConstants;
import app.util.ItemClickListener;
import app.util.NetworkUtils;

/**
 * Back press opens MainActivity and returns false, while HomeFragment and JobProviderFragment
 * return true without navigating.
 */
public class CategoryFragment extends Fragment implements BackPressListener {

    /**
     * Set once in the constructor to the simple class name and used as the log tag when the server
     * reports a non-ok status.
     */
    public final String tag;
    public CategoryAdapter adapter;
    /**
     * Recreated on every onCreateView and filled only by onPostExecute, so a recreated view starts
     * empty until its own task finishes.
     */
    public ArrayList<Category> categories;
    public LinearLayout notFoundLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public CategoryFragment() {
        tag = CategoryFragment.class.getSimpleName();
    }

    @Override
    public final boolean onBackPressed() {
        startActivity( new Intent(getActivity(), MainActivity.class));
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.row_recyclerview, container, false);
        categories = new ArrayList<>();
        notFoundLayout = view.findViewById( R.id.lyt_not_found);
        progressBar = view.findViewById( R.id.progressBar);
        recyclerView = view.findViewById( R.id.vertical_courses_list);
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        int columnCount = getResources().getInteger( R.integer.number_of_column);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        recyclerView.addItemDecoration(new ItemClickListener(getActivity()));
        // With no network no task starts, and the views keep whatever visibility the layout gives
        // them.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            new CategoryLoadTask().execute(ApiConstants.CATEGORY_LIST_URL);
        }
        return view;
    }

    /**
     * Static, so it takes the fragment explicitly. Hiding the spinner shows the list but leaves
     * notFoundLayout alone; onPostExecute sets that right after.
     */
    public static void showProgress(CategoryFragment fragment, boolean isShow) {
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
     * An inner class, so it reads and writes the fragment's fields directly and keeps the fragment
     * referenced until the task ends.
     */
    @SuppressLint("StaticFieldLeak")
    public final class CategoryLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(CategoryFragment.this, true);
        }

        @Override
        protected String doInBackground(String... url) {
            // Only the first argument is used; a null or empty result is handled in onPostExecute.
            return NetworkUtils.fetch(url[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A fragment left while the request ran has no screen to fill.
            if (getActivity() == null) {
                return;
            }
            showProgress(CategoryFragment.this, false);
            // An empty response returns before any adapter is set, so the list keeps its previous
            // adapter, or none on first load.
            if (result == null || result.length() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
                return;
            }
            try {
                // Expects {"JOBS_APP": {"status": "ok", "data": [{"cate_id", "cate_name",
                // "cate_image"}, ...]}}; any other status logs the "message" field and adds
                // nothing.
                JSONObject root = new JSONObject(result).getJSONObject("JOBS_APP");
                if (root.getString("status").equals("ok")) {
                    JSONArray jsonArray = root.getJSONArray("data");
                    // A JSONException mid-array keeps the items already added; for example, if the
                    // third entry lacks cate_image, the first two are still shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        Category category = new Category();
                        category.id =  data.getInt("cate_id");
                        category.name = data.getString("cate_name");
                        category.image = data.getString("cate_image");
                        categories.add(category);
                    }
                } else {
                    Log.e(tag, root.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is built even after a parse failure or non-ok status, so the item count
            // alone decides whether the not-found layout shows.
            adapter = new CategoryAdapter(getActivity(), categories);
            recyclerView.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                notFoundLayout.setVisibility(View.GONE);
            }

        }
    }
}
