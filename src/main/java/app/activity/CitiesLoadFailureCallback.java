/*
 * Parses a city list response and fills the add-job city spinner. When JOBS_APP has status "ok",
 * each row becomes a City with id, countryName and name. The row's name goes into cityNames at the
 * same index as the City in cities, and an adapter over cityNames is then set on citySpinner.
 * onFinish and onCancel do nothing.
 */
package app.activity;

import android.widget.ArrayAdapter;

import com.ixvidex.findjobs.AddJobActivity;
import com.ixvidex.findjobs.R;

import network.JsonResponseCallback;
import model.City;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CitiesLoadFailureCallback extends JsonResponseCallback {
    public final AddJobActivity activity;

    public CitiesLoadFailureCallback(AddJobActivity activity) {
        this.activity = activity;
    }

    @Override public final void onResponse(final JSONObject json) throws JSONException {
        JSONObject jsnOBJJobs = json.getJSONObject("JOBS_APP");

        if (jsnOBJJobs.getString("status").equals("ok")) {
            JSONArray jsnArray = jsnOBJJobs.getJSONArray("data");

            for (int i = 0; i < jsnArray.length(); i++) {
                // Every row needs all six keys, because getInt and getString throw JSONException
                // on a missing one. That aborts the loop with the earlier rows already added.
                JSONObject cityRow = jsnArray.getJSONObject(i);
                City city = new City();
                city.id = cityRow.getInt("city_id");
                int cityCounId = cityRow.getInt("city_coun_id");
                city.countryName = cityRow.getString("coun_name");
                String counCode = cityRow.getString("coun_code");
                city.name = cityRow.getString("city_name");
                String cityCode = cityRow.getString("city_code");
                activity.cityNames.add(cityRow.getString("city_name"));
                activity.cities.add(city);

            }

            ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(activity, R.layout.textview_layout, activity.cityNames);
            cityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_dark);

            activity.citySpinner.setAdapter(cityAdapter);
        }

    }

    @Override public final void onFinish() {

    }

    @Override public final void onCancel() {

    }

}
