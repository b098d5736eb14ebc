// Stand-in for a Mobile Ads SDK internal task that runs start-up off the calling thread, under the obfuscated name used by
// MyApplication.initializeAds' kept block (plan B); written from that caller.
package u3;

import android.content.Context;

public final class m2_2 implements Runnable {
    private final p2_2 settings;
    private final Context context;

    public m2_2(p2_2 settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.e(context);
    }
}
