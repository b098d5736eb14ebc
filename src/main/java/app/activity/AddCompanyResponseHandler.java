/*
 * Handles the add-company reply. It reads the JOBS_APP object, copies its status and message into
 * ApiConstants, and acts on the result. If the status is "ok" and the first data row has a
 * positive outl_id, it stores the new company in ApiConstants, sets the user_has_outline
 * preference, shows the message, finishes the task's screens and opens AddJobActivity. Any other
 * status only shows the message as a toast.
 */
package app.activity;

import android.content.Context;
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
    public final void onResponse(JSONObject response) throws JSONException {
        JSONObject root = response.getJSONObject("JOBS_APP");
        Log.e("AddCompany", "RESPONSE: " + root);

        // Each value falls back to an empty string when its key is absent, so the statics are
        // always overwritten on every response.
        ApiConstants.responseStatus = root.has("status") ? root.getString("status") : "";
        ApiConstants.responseMessage = root.has("message") ? root.getString("message") : "";

        // status is required at this point: getString throws JSONException when it is missing,
        // even though the line above tolerates its absence.
        if (root.getString("status").equals("ok")) {
            // Only the first row of data is read, and an empty array throws here.
            JSONObject outline = root.getJSONArray("data").getJSONObject(0);

            // An outl_id of 0 or less does nothing at all: no company is saved, no toast appears
            // and the screen stays open.
            if (outline.getInt("outl_id") > 0) {
                // These statics persist for the process and are what later screens read as the
                // current company.
                ApiConstants.companyId = outline.getInt("outl_id");
                ApiConstants.companyVerified = outline.getInt("outl_verified");
                ApiConstants.companyName = outline.getString("outl_name");

                // The flag is written asynchronously by apply().
                SharedPreferences.Editor edit = this.activity.app.getSharedPreferences(this.activity.app.prefsName, Context.MODE_PRIVATE).edit();
                // The flag is stored as the string "1", not as a boolean.
                edit.putString("user_has_outline", "1");
                edit.apply();

                Toast.makeText(this.activity, ApiConstants.responseMessage, Toast.LENGTH_LONG).show();

                // The task's screens are finished before AddJobActivity starts, so Back does not
                // return to this form.
                ActivityCompat.finishAffinity(this.activity);

                // The new screen is started from the activity object even after finishAffinity,
                // which still permits the launch.
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), AddJobActivity.class));
            }
        } else {
            Toast.makeText(this.activity, ApiConstants.responseMessage, Toast.LENGTH_LONG).show();
        }
    }
}
