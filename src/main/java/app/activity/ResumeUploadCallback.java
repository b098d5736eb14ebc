/*
 * Handles the reply to a resume upload for UploadResume. It reads success and user_resume from the
 * first JOBS_APP array entry and stores the path on the activity. On success it saves a non-empty
 * path to the app's stored user data and shows a confirmation toast.
 */
package app.activity;

import android.util.Log;

import app.util.ApiConstants;

import com.ixvidex.findjobs.UploadResume;

import java.util.Objects;

import network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResumeUploadCallback extends JsonResponseCallback {
    public final UploadResume activity;

    public ResumeUploadCallback(UploadResume uploadResume) {
        this.activity = uploadResume;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResponse(JSONObject response) throws JSONException {
        Log.e("UploadResume", "Response Yes: " + response + this.activity.app.getEmail());
        // An empty array, or a missing success or user_resume key, throws before any toast is
        // shown.
        JSONObject result = response.getJSONArray("JOBS_APP").getJSONObject(0);
        // resumeUploadSuccess holds "success". Zero shows "Failed" and returns before anything is saved.
        ApiConstants.resumeUploadSuccess = result.getInt("success");
        // The path is stored before the success check, so a failed reply still replaces
        // resumePath.
        this.activity.resumePath = result.getString("user_resume");
        UploadResume uploadResume = this.activity;
        Objects.requireNonNull(uploadResume);
        if (ApiConstants.resumeUploadSuccess == 0) {
            uploadResume.showToast("Failed");
            return;
        }
        Log.e("", "Resume: " + uploadResume.resumePath);
        // An empty path on a successful reply saves nothing but still shows the success toast.
        if (!uploadResume.resumePath.isEmpty()) {
            Log.e("UploadResume", "Resume not empty");
            uploadResume.app.saveUserResume(uploadResume.resumePath);
        }
        uploadResume.showToast("Your Resume uploaded");
    }
}
