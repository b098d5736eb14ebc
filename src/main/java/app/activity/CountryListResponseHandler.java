/*
 * Fills EditProfileActivity's country spinner from a server reply. For each data row it appends
 * the name to countryNames and an id-only CountryItem to countries, binds the names through an
 * ArrayAdapter, then selects the row whose id equals countryId. A non-ok reply changes nothing.
 */
package app.activity;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.ixvidex.findjobs.EditProfileActivity;

import network.JsonResponseCallback;

import model.CountryItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CountryListResponseHandler extends JsonResponseCallback {
    public final EditProfileActivity activity;

    @Override
    public final void onResponse(JSONObject response) throws JSONException {
        JSONObject jsonObj = response.getJSONObject("JOBS_APP");
        if (jsonObj.getString("status").equals("ok")) {
            JSONArray dataArray = jsonObj.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject rowCountry = dataArray.getJSONObject(i);
                CountryItem countryItem = new CountryItem();
                countryItem.id = rowCountry.getString("coun_id");
                String myItemName = rowCountry.getString("coun_name");
                String myItemCode = rowCountry.getString("coun_code");
                // Both lists are appended to, never cleared here, and share one index per country.
                // The selection loop below relies on that alignment.
                activity.countryNames.add(rowCountry.getString("coun_name"));
                activity.countries.add(countryItem);
            }
            Log.e("SignUpActivity", "ArrayList: " + activity.countryNames);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.countryNames);
            activity.countrySpinner.setAdapter(arrayAdapter);
            for (int position = 0; position < activity.countries.size(); position++) {
                // Ids arrive as strings and are parsed for the comparison, so a non-numeric
                // coun_id throws NumberFormatException. With no match, the selection is left
                // unchanged.
                if (Integer.parseInt(activity.countries.get(position).id) == activity.countryId) {
                    activity.countrySpinner.setSelection(position);
                }
            }
        }
    }

    public CountryListResponseHandler(EditProfileActivity editProfileActivity) {
        super();
        activity = editProfileActivity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }
}
