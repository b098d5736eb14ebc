/*
 * Fills AddCompanyActivity's city spinner from a JOBS_APP reply. For each item it builds a City
 * (id, name, country name) and appends the name and the object to two parallel lists on the
 * activity. The shared order lets a spinner position select the matching City. A status other than
 * "ok" changes nothing.
 */
package app.activity;

import android.widget.ArrayAdapter;

import com.ixvidex.findjobs.AddCompanyActivity;
import com.ixvidex.findjobs.R;

import model.City;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.JsonResponseCallback;

public final class CityListResponseHandler extends JsonResponseCallback {
    public final AddCompanyActivity activity;

    public CityListResponseHandler(AddCompanyActivity addCompanyActivity) {
        this.activity = addCompanyActivity;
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

            // Lists are appended, not cleared, so a repeated reply adds duplicates.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);

                // Each item must carry all six keys read below. getInt and getString throw
                // JSONException when a key is absent, which stops the loop with earlier cities
                // already added.
                City city = new City();
                city.id = item.getInt("city_id");
                item.getInt("city_coun_id");
                city.countryName = item.getString("coun_name");
                item.getString("coun_code");
                city.name = item.getString("city_name");
                item.getString("city_code");

                // cityNames and cities grow in step, so index i in one matches index i in the
                // other.
                this.activity.cityNames.add(item.getString("city_name"));
                this.activity.cities.add(city);
            }

            // The adapter is backed by cityNames itself, not by a copy.
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, R.layout.textview_layout, this.activity.cityNames);
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_dark);

            this.activity.citySpinner.setAdapter(arrayAdapter);
        }
    }
}
