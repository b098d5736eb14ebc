/*
 * Fills the edit-job screen's city spinner from a city list reply. Under an "ok" status each data
 * entry becomes a City whose id, name and country name are appended to cities while its name goes
 * to cityNames, keeping both lists in order. The spinner then shows cityNames and selects the city
 * whose id matches jobCityId.
 */
package app.activity;

import android.widget.ArrayAdapter;

import model.City;

import com.ixvidex.findjobs.EditJobActivity;

import network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityListCallback extends JsonResponseCallback {
    public final EditJobActivity activity;

    public CityListCallback(EditJobActivity editJobActivity) {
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
        if (root.getString("status").equals("ok")) {
            JSONArray data = root.getJSONArray("data");
            // A missing key in any entry throws JSONException and ends the loop, leaving earlier
            // entries in both lists.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                City city = new City();
                city.id = item.getInt("city_id");
                // These reads keep no value; their only effect is that a missing key throws.
                item.getInt("city_coun_id");
                city.countryName = item.getString("coun_name");
                item.getString("coun_code");
                city.name = item.getString("city_name");
                item.getString("city_code");
                this.activity.cityNames.add(item.getString("city_name"));
                this.activity.cities.add(city);
            }
            // Spinner position i maps to cities.get(i) because the adapter reads the list that
            // grew with it.
            ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, activity.cityNames);
            this.activity.citySpinner.setAdapter(arrayAdapter);
            for (int position = 0; position < this.activity.cities.size(); position++) {
                // jobCityId holds job_city_id, set by JobDetailsCallback. The last
                // match wins.
                if (this.activity.cities.get(position).id == this.activity.jobCityId) {
                    this.activity.citySpinner.setSelection(position);
                }
            }
        }
    }
}
