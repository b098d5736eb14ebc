/*
 * Fills AddCompanyActivity's category spinner from a JOBS_APP reply. For each item it builds a
 * Category (id and name) and appends the name and the object to two lists on the activity. Entries
 * are added in the same order to both lists, so a spinner position indexes the matching Category.
 * A status other than "ok" leaves the lists and the spinner unchanged.
 */
package app.activity;

import android.widget.ArrayAdapter;

import com.ixvidex.findjobs.AddCompanyActivity;
import com.ixvidex.findjobs.R;

import model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.JsonResponseCallback;

public final class CategoryListResponseHandler extends JsonResponseCallback {
    public final AddCompanyActivity activity;

    public CategoryListResponseHandler(AddCompanyActivity activity) {
        this.activity = activity;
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
        if (root.getString("status").equals("ok")) {
            JSONArray data = root.getJSONArray("data");

            // Entries are appended, never cleared, so a second reply would duplicate every
            // category. A missing cate_id or cate_name throws JSONException midway, and the items
            // already added stay in the lists.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);

                Category category = new Category();
                category.id = item.getInt("cate_id");
                category.name = item.getString("cate_name");

                // This list and categories must grow together, because the adapter shows names
                // while the code picks objects by position.
                this.activity.categoryNames.add(item.getString("cate_name"));
                this.activity.categories.add(category);
            }

            // The adapter wraps the activity's own list, so later changes to categoryNames appear
            // in the spinner after the adapter is notified.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this.activity, R.layout.textview_layout, this.activity.categoryNames);
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_dark);

            this.activity.categorySpinner.setAdapter(arrayAdapter);
        }
    }
}
