package app.activity;

import ca.t_2;
import ca.x_2;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.ixvidex.findjobs.MainActivity;
import com.ixvidex.findjobs.R;

import app.util.ApiConstants;

import ga.b_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the profile image and, for job seekers, the resume value.
 */
public final class MainProfileCallback extends b_2 {
    public final MainActivity activity;
    public final ShapedImageView imageView;

    public MainProfileCallback(MainActivity mainActivity, ShapedImageView shapedImageView) {
        this.activity = mainActivity;
        this.imageView = shapedImageView;
    }

    @Override
    public final void V() {
    }

    @Override
    public final void X() {
    }

    @Override
    public final void W(JSONObject response) throws JSONException {
        JSONObject root = response.getJSONObject("JOBS_APP");
        if (root.getString("status").equals("ok")) {
            JSONObject user = root.getJSONArray("data").getJSONObject(0);
            if (!user.getString("user_image").isEmpty()) {
                x_2 request = t_2.h(this.activity).f(user.getString("user_image"));
                request.c(R.mipmap.ic_launcher);
                request.b(this.imageView, null);
            }
            // industryName holds user_resume only for non-providers with user_has_resume "1";
            // logout resets it to "".
            if (!this.activity.app.isJobProvider() && user.getString("user_has_resume").equals("1")) {
                ApiConstants.industryName = user.getString("user_resume");
            }
        }
    }
}
