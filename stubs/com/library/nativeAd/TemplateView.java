// Stand-in for the native-ads template view (the Google native-ads TemplateView, copied source, not served by any
// registry), under the name the app's code uses: a frame that shows the style's background and an "Ad" label.
package com.library.nativeAd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import templates.NativeAdStyle;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeAdStyle style) {
        if (style.background != null) setBackground(style.background);
    }

    /** Shows the ad: the stand-in ad has no content, so a label says an ad is here. */
    public void setNativeAd(NativeAd ad) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        addView(label);
    }
}
