// Stand-in for the Mobile Ads SDK's internal start-up completion callback, under the obfuscated name used by
// MyApplication.initializeAds' kept block (plan B); written from that caller.
package u3;

public final class o2_2 implements Runnable {
    private final p2_2 settings;

    public o2_2(p2_2 settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.complete();
    }
}
