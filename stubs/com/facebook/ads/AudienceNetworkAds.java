// Stand-in for Facebook Audience Network (not served by any registry): nothing to initialize.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {}
}
