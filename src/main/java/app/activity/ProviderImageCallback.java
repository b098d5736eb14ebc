package app.activity;

import ca.t_2;
import ca.x_2;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.ixvidex.findjobs.JobProviderMainActivity;
import com.ixvidex.findjobs.R;

import app.util.ApiConstants;

import ga.b_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's image and, for providers, fills the outline values in ApiConstants.
 */
public final class ProviderImageCallback extends b_2 {
    public final JobProviderMainActivity activity;
    public final ShapedImageView imageView;

    public ProviderImageCallback(JobProviderMainActivity jobProviderMainActivity, ShapedImageView shapedImageView) {
        this.activity = jobProviderMainActivity;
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
            // Only user_type "2" with user_has_outline "1" sets the outline values.
            if (user.getString("user_type").equals("2") && user.getString("user_has_outline").equals("1")) {
                // A value already set is kept; the server value only fills one still at 0 or "",
                // as logout leaves them.
                ApiConstants.totalCount = ApiConstants.totalCount > 0 ? ApiConstants.totalCount : user.getInt("outl_id");
                ApiConstants.loadCount = ApiConstants.loadCount > 0 ? ApiConstants.loadCount : user.getInt("outl_verified");
                ApiConstants.categoryName = !ApiConstants.categoryName.equals("") ? ApiConstants.categoryName : user.getString("outl_name");
            }
            // An empty user_image leaves imageView as it is.
            if (!user.getString("user_image").isEmpty()) {
                x_2 request = t_2.h(this.activity).f(user.getString("user_image"));
                request.c(R.mipmap.ic_launcher);
                request.b(this.imageView, null);
            }
        }
    }
}
