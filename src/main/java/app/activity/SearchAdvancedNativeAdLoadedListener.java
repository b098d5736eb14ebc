/*
 * Handles a loaded native ad for SearchAdvancedActivity. If the activity is gone, finishing or
 * being recreated, the ad is destroyed and nothing else happens. Otherwise the ad is kept on the
 * activity, the loading text is replaced by the ad template, and the template is styled with the
 * primary color and bound to the ad.
 */
package app.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.ixvidex.findjobs.R;
import com.ixvidex.findjobs.SearchAdvancedActivity;

import com.google.android.gms.ads.nativead.NativeAd;

import templates.NativeAdStyle;

public final class SearchAdvancedNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final SearchAdvancedActivity activity;

    public SearchAdvancedNativeAdLoadedListener(SearchAdvancedActivity searchAdvancedActivity) {
        this.activity = searchAdvancedActivity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // The ad may arrive after the screen has closed. Destroying it here releases the ad and
        // avoids touching views that no longer belong to a live screen.
        if (this.activity.isDestroyed() || this.activity.isFinishing() || this.activity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }

        // A reference is kept on the activity so the ad outlives this callback.
        this.activity.nativeAd = nativeAd;
        // The loading text and the ad template swap visibility, so only one of them shows at a
        // time.
        this.activity.loadingText.setVisibility(View.GONE);
        this.activity.nativeAdTemplate.setVisibility(View.VISIBLE);

        ColorDrawable colorDrawable = new ColorDrawable(this.activity.getResources().getColor(R.color.colorPrimary));
        NativeAdStyle nativeAdStyle = new NativeAdStyle();
        nativeAdStyle.background = colorDrawable;

        this.activity.nativeAdTemplate.setStyles(nativeAdStyle);
        this.activity.nativeAdTemplate.setNativeAd(nativeAd);
    }
}
