// Stand-in for Google Mobile Ads' AdLoader under the obfuscated name used by HomeActivity's kept AdLoader block (plan B):
// the public com.google.android.gms.ads.AdLoader, with a(request) = loadAd(request).
package n3;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import u3.x2_2;

public final class d_2 extends AdLoader {
    public d_2(Context context, x2_2 core) {
        super(context, core);
    }

    public void a(AdRequest request) {
        loadAd(request);
    }
}
