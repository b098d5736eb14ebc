package app.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.util.ApiConstants;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ixvidex.findjobs.HomeActivity;
import com.ixvidex.findjobs.R;
import templates.NativeAdStyle;

/**
 * Receives the loaded native ad for the home screen and either shows it, keeps it, or releases it.
 */
public final class HomeNativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final HomeActivity activity;

    public HomeNativeAdLoadListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Views are only touched while the activity is alive and not being recreated. Otherwise
        // the new ad is destroyed below.
        if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
            // When the home native ad is on, the placeholder is swapped for the ad view, styled with the
            // primary colour.
            if (ApiConstants.homeNativeAdStatus.equals("1")) {
                activity.nativeAd = nativeAd;
                activity.nativePlaceholder.setVisibility(View.GONE);
                activity.nativeAdView.setVisibility(View.VISIBLE);
                ColorDrawable colorDrawable = new ColorDrawable(activity.getResources().getColor(R.color.colorPrimary));
                NativeAdStyle styles = new NativeAdStyle();
                styles.background = colorDrawable;
                activity.nativeAdView.setStyles(styles);
                activity.nativeAdView.setNativeAd(nativeAd);

            } else {
                // Otherwise the ad is only kept for later when ApiConstants.alertNativeAdStatus is
                // "1".
                if (ApiConstants.alertNativeAdStatus.equals("1")) {
                    activity.nativeAd = nativeAd;
                } else {
                    nativeAd.destroy();
                }
            }
        } else {
            // The activity is gone, so the ad is not shown
            nativeAd.destroy();
        }
    }
}
