package app.activity;

import android.widget.ArrayAdapter;

import com.ixvidex.findjobs.AddCompanyActivity;
import com.ixvidex.findjobs.R;

import model.City;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.JsonResponseCallback;

/**
 * Fills the city spinner from JOBS_APP data. A status other than ok leaves the spinner untouched.
 */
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
    public final void onResponse(JSONObject jSONObject) throws JSONException {
        JSONObject jSONObject2 = jSONObject.getJSONObject("JOBS_APP");
        if (jSONObject2.getString("status").equals("ok")) {
            JSONArray jSONArray = jSONObject2.getJSONArray("data");

            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject3 = jSONArray.getJSONObject(i);

                City city = new City();
                city.id = jSONObject3.getInt("city_id");
                // These values are discarded, but a missing key still throws, so every entry must
                // contain them.
                jSONObject3.getInt("city_coun_id");
                city.countryName = jSONObject3.getString("coun_name");
                jSONObject3.getString("coun_code");
                city.name = jSONObject3.getString("city_name");
                jSONObject3.getString("city_code");

                // Names and cities are appended in step, so spinner position i matches
                // cities.get(i). The lists are never cleared, so a repeated response adds
                // duplicates.
                this.activity.cityNames.add(jSONObject3.getString("city_name"));
                this.activity.cities.add(city);
            }

            // The adapter uses the cityNames list itself.
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, R.layout.textview_layout, this.activity.cityNames);
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_dark);

            this.activity.citySpinner.setAdapter(arrayAdapter);
        }
    }
}
