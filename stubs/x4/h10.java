// Stand-in for the Mobile Ads SDK's internal executors, under the obfuscated name used by MyApplication.initializeAds'
// kept block (plan B): each task runs on a new thread.
package x4;

import java.util.concurrent.Executor;

public final class h10 {
    public static final Executor a = r -> new Thread(r).start();
    public static final Executor b = r -> new Thread(r).start();
}
