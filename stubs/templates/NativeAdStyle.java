// Stand-in for the native-ads template's style (the Google native-ads template, copied source, not served by any
// registry), under the name the app's code uses: the ad's background.
package templates;

import android.graphics.drawable.ColorDrawable;

public class NativeAdStyle {
    public ColorDrawable background;
}
