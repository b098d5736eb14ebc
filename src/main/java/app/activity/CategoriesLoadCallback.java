/*
 * Parses a category list response and fills the add-job category spinner. onResponse reads the
 * JOBS_APP object and acts only when its status is "ok". It appends each row to the activity's
 * categoryNames and categories lists, then binds a new adapter over categoryNames to
 * categorySpinner. onFinish and onCancel do nothing.
 */
package app.activity;

import android.widget.ArrayAdapter;

import com.ixvidex.findjobs.AddJobActivity;
import com.ixvidex.findjobs.R;

import network.JsonResponseCallback;
import model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoriesLoadCallback extends JsonResponseCallback {
    public final AddJobActivity activity;

    public CategoriesLoadCallback(AddJobActivity activity) {
        this.activity = activity;
    }

    @Override public final void onResponse(final JSONObject json) throws JSONException {
        JSONObject jsnOBJJobs = json.getJSONObject("JOBS_APP");

        // Any other status leaves the lists and spinner untouched. A missing JOBS_APP or status
        // key throws JSONException out of onResponse.
        if (jsnOBJJobs.getString("status").equals("ok")) {
            JSONArray jsnArray = jsnOBJJobs.getJSONArray("data");

            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject cateRow = jsnArray.getJSONObject(i);
                Category category = new Category();
                category.id = cateRow.getInt("cate_id");
                category.name = cateRow.getString("cate_name");
                // Names and Category objects are appended in step, so spinner position i matches
                // categories index i. Nothing is cleared first, so a second response adds its rows
                // again.
                activity.categoryNames.add(cateRow.getString("cate_name"));
                activity.categories.add(category);

            }

            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(activity,
                                                                      R.layout.textview_layout,
                                                                      activity.categoryNames);
            categoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_dark);
            activity.categorySpinner.setAdapter(categoryAdapter);
        }

    }

    @Override public final void onFinish() {

    }

    @Override public final void onCancel() {

    }

}
