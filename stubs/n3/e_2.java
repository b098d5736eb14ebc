// Stand-in for Google Mobile Ads' AdRequest under the obfuscated name used by HomeActivity's kept AdLoader block (plan B):
// new e_2(new e_2.a_2()) = new AdRequest.Builder().build().
package n3;

import com.google.android.gms.ads.AdRequest;

public final class e_2 extends AdRequest {
    public e_2(a_2 builder) {
        super(builder);
    }

    public static class a_2 extends AdRequest.Builder {
    }
}
