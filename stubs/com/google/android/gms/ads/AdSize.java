// Stand-in for Google Mobile Ads' AdSize (not served by any registry): an anchored banner whose height follows the width.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // 50 dp at 320 dp wide, in proportion, kept within the real banner range of 50 to 90 dp.
        return new AdSize(Math.max(50, Math.min(90, Math.round(width * 50f / 320))));
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
