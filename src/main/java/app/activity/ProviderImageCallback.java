/*
 * Applies the profile reply on the job-provider main screen. When the JOBS_APP status is "ok" it
 * takes the first data entry. For a type "2" user that has an outline, it fills the company id,
 * verified flag and name in ApiConstants, keeping any value already set. It then loads a non-empty
 * user_image into the given view through Picasso.
 */
package app.activity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.ixvidex.findjobs.JobProviderMainActivity;
import com.ixvidex.findjobs.R;

import app.util.ApiConstants;

import network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProviderImageCallback extends JsonResponseCallback {
    public final JobProviderMainActivity activity;
    public final ShapedImageView imageView;

    public ProviderImageCallback(JobProviderMainActivity jobProviderMainActivity, ShapedImageView shapedImageView) {
        this.activity = jobProviderMainActivity;
        this.imageView = shapedImageView;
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
            JSONObject user = root.getJSONArray("data").getJSONObject(0);
            // Both fields are compared as strings, so the values must be exactly "2" and "1".
            if (user.getString("user_type").equals("2") && user.getString("user_has_outline").equals("1")) {
                // Unknown until now (a kept session in a new process): the list asked for company 0, so it is asked again.
                boolean listStale = ApiConstants.companyId == 0;
                // For example, companyId 0 with outl_id 17 becomes 17, while companyId 5 stays 5
                // whatever outl_id says.
                ApiConstants.companyId = ApiConstants.companyId > 0 ? ApiConstants.companyId : user.getInt("outl_id");
                // A verified flag already above 0 is kept; only 0 or less is replaced from
                // outl_verified.
                ApiConstants.companyVerified = ApiConstants.companyVerified > 0 ? ApiConstants.companyVerified : user.getInt("outl_verified");
                // A non-empty company name is kept, and only "" is replaced by outl_name.
                ApiConstants.companyName = !ApiConstants.companyName.equals("") ? ApiConstants.companyName : user.getString("outl_name");
                if (listStale) {
                    activity.showJobList();
                }
            }
            // The image loads for every user type, and an empty string leaves the view unchanged.
            if (!user.getString("user_image").isEmpty()) {
                RequestCreator request = Picasso.with(this.activity).load(user.getString("user_image"));
                request.placeholder(R.mipmap.ic_launcher);
                request.into(this.imageView, null);
            }
        }
    }
}
