package app.activity;

import com.ixvidex.findjobs.SignUpActivity;

import network.JsonResponseCallback;
import dialog.SearchableDialog;
import dialog.SearchItemListener;
import model.CountryItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the country picker from the country response. Names go into countryNames and ids into
 * countries, at the same index.
 */
public final class SignUpCountryResponseHandler extends JsonResponseCallback {
    public final SignUpActivity activity;

    public SignUpCountryResponseHandler(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override public final void onResponse(final JSONObject json) throws JSONException {
        JSONObject jsnOBJJobs = json.getJSONObject("JOBS_APP");

        // Any status other than "ok" creates no new picker, so countryPicker keeps whatever it held
        // before.
        if (jsnOBJJobs.getString("status").equals("ok")) {
            JSONArray jsnArray = jsnOBJJobs.getJSONArray("data");

            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject rowCountry = jsnArray.getJSONObject(i);
                CountryItem countryItem = new CountryItem();
                countryItem.id = rowCountry.getString("coun_id");
                String countryName = rowCountry.getString("coun_name");
                String countryCode = rowCountry.getString("coun_code");
                activity.countryNames.add(rowCountry.getString("coun_name"));
                activity.countries.add(countryItem);

            }

            // Created after the loop so the picker lists every country received.
            activity.countryPicker = new SearchableDialog(activity,
                                                          activity.countryNames,
                                                          "Select or Search Country");

            activity.countryPicker.listener = new SearchItemListener() {
                @Override public final void onItemSelected(String country, int position) {
                    // The picker position indexes countries, which only works because both lists
                    // were filled in step. A null id becomes the text "null", which is why that
                    // string is rejected below.
                    activity.countryId = String.valueOf(activity.countries.get(position).id);
                    if (activity.countryId != null &&
                            !activity.countryId.isEmpty() &&
                            !activity.countryId.equals("null")) {
                        activity.countryNameText.setText(country);
                    }
                }
            };
        }
    }

    @Override public final void onFinish() {

    }

    @Override public final void onCancel() {

    }
}
