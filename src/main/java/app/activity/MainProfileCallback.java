/*
 * Applies the signed-in user's profile reply to MainActivity. When the JOBS_APP status is "ok" it
 * takes the first data entry, loads user_image into the given ShapedImageView through Picasso with
 * the launcher icon as a placeholder, and for non-providers stores the resume link. Other statuses
 * change nothing.
 */
package app.activity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.ixvidex.findjobs.MainActivity;
import com.ixvidex.findjobs.R;

import app.util.ApiConstants;

import network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainProfileCallback extends JsonResponseCallback {
    public final MainActivity activity;
    public final ShapedImageView imageView;

    public MainProfileCallback(MainActivity mainActivity, ShapedImageView shapedImageView) {
        this.activity = mainActivity;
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
            // An empty data array throws JSONException here, so neither the image nor the resume
            // is set.
            JSONObject user = root.getJSONArray("data").getJSONObject(0);
            // An empty image string skips the load and leaves the view as it was.
            if (!user.getString("user_image").isEmpty()) {
                RequestCreator request = Picasso.with(this.activity).load(user.getString("user_image"));
                request.placeholder(R.mipmap.ic_launcher);
                // The null callback means the load reports neither success nor failure back to
                // this code.
                request.into(this.imageView, null);
            }
            // userResume holds user_resume only for non-providers with user_has_resume "1";
            // logout resets it to "".
            if (!this.activity.app.isJobProvider() && user.getString("user_has_resume").equals("1")) {
                ApiConstants.userResume = user.getString("user_resume");
            }
        }
    }
}
