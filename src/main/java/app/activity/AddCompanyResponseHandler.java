package app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.ixvidex.findjobs.AddCompanyActivity;
import com.ixvidex.findjobs.AddJobActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiConstants;

import androidx.core.app.ActivityCompat;

import network.JsonResponseCallback;

/**
 * On an ok status with a positive outl_id, this stores the outline data, flags it in preferences
 * and opens AddJobActivity.
 */
public final class AddCompanyResponseHandler extends JsonResponseCallback {
    public final AddCompanyActivity activity;

    public AddCompanyResponseHandler(AddCompanyActivity addCompanyActivity) {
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
        // A missing JOBS_APP key throws JSONException to the caller.
        JSONObject jSONObject2 = jSONObject.getJSONObject("JOBS_APP");
        StringBuilder sb = new StringBuilder();
        sb.append("RESPONSE: ");
        sb.append(jSONObject2);
        Log.e("AddCompany", sb.toString());

        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        // The has() guards cache a missing status or message as an empty string.
        sb2.append(jSONObject2.has("status") ? jSONObject2.getString("status") : "");
        ApiConstants.responseStatus = sb2.toString();

        StringBuilder sb3 = new StringBuilder();
        sb3.append("");
        sb3.append(jSONObject2.has("message") ? jSONObject2.getString("message") : "");
        ApiConstants.responseMessage = sb3.toString();

        // getString still throws JSONException here when status is absent.
        if (jSONObject2.getString("status").equals("ok")) {
            // Only the first data entry is read. An empty array throws.
            JSONObject jSONObject3 = jSONObject2.getJSONArray("data").getJSONObject(0);

            // With outl_id of 0 or less, nothing is shown and no screen is opened.
            if (jSONObject3.getInt("outl_id") > 0) {
                ApiConstants.companyId = jSONObject3.getInt("outl_id");
                ApiConstants.companyVerified = jSONObject3.getInt("outl_verified");
                ApiConstants.companyName = jSONObject3.getString("outl_name");

                // Mode 0 is MODE_PRIVATE. The flag is written asynchronously by apply().
                SharedPreferences.Editor edit = this.activity.app.getSharedPreferences(this.activity.app.prefsName, 0).edit();
                edit.putString("user_has_outline", "1");
                edit.apply();

                Toast.makeText(this.activity, ApiConstants.responseMessage, Toast.LENGTH_LONG).show();

                // The task's screens are finished before AddJobActivity starts, so Back does not
                // return to this form.
                ActivityCompat.finishAffinity(this.activity);

                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), AddJobActivity.class));
            }
        } else {
            Toast.makeText(this.activity, ApiConstants.responseMessage, Toast.LENGTH_LONG).show();
        }
    }
}
