// Stand-in for the Mobile Ads SDK's internal AdLoader builder, under the obfuscated name used by the kept AdLoader blocks
// (plan B) in HomeActivity and SearchAdvancedActivity: d1(m3_2) and K0(x4.pv) add a listener, c() builds the loader core.
package u3;

import java.util.ArrayList;

import x4.pv;

public final class g0_2 {
    private final ArrayList<Object> listeners = new ArrayList<>();

    public void d1(m3_2 wrapper) {
        listeners.add(wrapper.a);
    }

    public void K0(pv wrapper) {
        listeners.add(wrapper.a);
    }

    public x2_2 c() {
        return new x2_2(listeners);
    }
}
