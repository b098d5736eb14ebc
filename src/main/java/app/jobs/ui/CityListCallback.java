/*
 * Parses the city list response for HomeFragment and builds its city picker dialog. Each entry is
 * appended to the fragment's public cities and cityNames lists, so both lists must exist before
 * the response arrives, which HomeFragment's onCreateView ensures. The dialog's listener then
 * writes cityId and the heading text back into the same fragment. onStart and onFinish do nothing.
 */
package app.jobs.ui;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.JsonResponseCallback;
import dialog.SearchItemListener;
import dialog.SearchableDialog;
import model.City;

public final class CityListCallback extends JsonResponseCallback {
    public final HomeFragment homeFragment;


    public CityListCallback(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onResponse(JSONObject result) throws JSONException {
        JSONObject root = result.getJSONObject("JOBS_APP");
        // Only an "ok" status does anything. The lists are appended, not cleared, so a second
        // response would add every city again.
        if (root.getString("status").equals("ok")) {
            JSONArray jsonArray = root.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                City city = new City();
                city.id =  data.getInt("city_id");
                data.getInt("city_coun_id");
                city.countryName = data.getString("coun_name");
                data.getString("coun_code");
                city.name = data.getString("city_name");
                data.getString("city_code");
                // Both lists grow in the same iteration, so position i in the dialog matches
                // cities.get(i), which onItemSelected relies on.
                homeFragment.cityNames.add(data.getString("city_name"));
                homeFragment.cities.add(city);
            }
            // If the fragment is detached, no dialog is built and locationPicker stays null, so
            // the location button does nothing.
            if (homeFragment.getActivity() != null) {
                homeFragment.locationPicker = new SearchableDialog(homeFragment.getActivity(),  homeFragment.cityNames, "Select or Search City");

                homeFragment.locationPicker.listener = new SearchItemListener() {
                    @Override
                    public void onItemSelected(String text, int itemPosition) {
                        // cityId is the string form of the int id; for example, id 12 becomes
                        // "12".
                        homeFragment.cityId = String.valueOf(homeFragment.cities.get(itemPosition).id);
                        if (homeFragment.cityId == null || homeFragment.cityId.isEmpty() || homeFragment.cityId.equals("null")) {
                            homeFragment.headingText.setText("Search in All Cities");
                        } else {
                            homeFragment.headingText.setText("Search in " + text);
                        }
                    }
                };
                return;
            }
            Log.e("", "null object");
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onStart() {
    }
}
