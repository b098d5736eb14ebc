/*
 * Fills the edit-job screen's category spinner from a category list reply. onResponse reads the
 * JOBS_APP object and, only when its status is "ok", turns each data entry into a Category,
 * appending the object to categories and its name to categoryNames in the same step so both lists
 * stay in order. It then binds the names to the spinner and selects the entry whose id equals
 * jobCategoryId.
 */
package app.activity;

import android.widget.ArrayAdapter;

import model.Category;

import com.ixvidex.findjobs.EditJobActivity;

import network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryListCallback extends JsonResponseCallback {
    public final EditJobActivity activity;

    public CategoryListCallback(EditJobActivity editJobActivity) {
        this.activity = editJobActivity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResponse(JSONObject response) throws JSONException {
        JSONObject root = response.getJSONObject("JOBS_APP");
        // Any other status leaves the lists and the spinner untouched; a missing status key throws
        // JSONException.
        if (root.getString("status").equals("ok")) {
            JSONArray data = root.getJSONArray("data");
            // getInt and getString throw on a missing key, so one bad entry stops the loop with
            // earlier entries already appended.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                Category category = new Category();
                category.id = item.getInt("cate_id");
                category.name = item.getString("cate_name");
                category.image = item.getString("cate_image");
                this.activity.categoryNames.add(item.getString("cate_name"));
                this.activity.categories.add(category);
            }
            // The adapter shows categoryNames, so spinner position i matches categories.get(i),
            // which the selection loop below relies on.
            ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, activity.categoryNames);
            this.activity.categorySpinner.setAdapter(arrayAdapter);
            for (int position = 0; position < this.activity.categories.size(); position++) {
                // jobCategoryId holds job_cate_id, set by JobDetailsCallback. There is no
                // break, so the last match wins; no match keeps the current selection.
                if (this.activity.categories.get(position).id == this.activity.jobCategoryId) {
                    this.activity.categorySpinner.setSelection(position);
                }
            }
        }
    }
}
