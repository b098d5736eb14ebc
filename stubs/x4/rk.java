// Stand-in for two Mobile Ads SDK internal switches (rk.a, rk.b: start up on a background thread), under the obfuscated
// name used by MyApplication.initializeAds' kept block (plan B); both off, so start-up runs on the calling thread.
package x4;

public final class rk {
    public static final rk a = new rk();
    public static final rk b = new rk();

    public Object e() {
        return Boolean.FALSE;
    }
}
