// Stand-in for Google Mobile Ads' AdSize (not served by any registry): an anchored banner as wide as asked, 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
