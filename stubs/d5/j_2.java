// Stand-in for Google UMP's consent form (a application, b its context, d content, e web view provider,
// f dialog, g web view, h shown once, i load listeners, j dismiss listener, k activity watcher), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package d5;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.di.k0_2;
import app.di.n;
import app.di.p;
import w6.b_2;

public final class j_2 implements b_2 {
    public final Application a;
    public final FormContext b;
    public final n d;
    public final k0_2<p> e;
    public Dialog f;
    public p g;
    public final AtomicBoolean h = new AtomicBoolean();
    public final AtomicReference<i_2> i = new AtomicReference<>();
    public final AtomicReference<b_2.a_2> j = new AtomicReference<>();
    public final AtomicReference<h_2> k = new AtomicReference<>();

    public j_2(Application a, FormContext b, n d, k0_2<p> e) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.e = e;
    }

    /** The page is ready: the load listeners (if still waiting) get this form. */
    public void loaded() {
        i_2 listeners = i.getAndSet(null);
        if (listeners != null) listeners.b(this);
    }

    /** Closes the form and tells its dismiss listener once. */
    public void dismiss() {
        if (f != null) {
            f.dismiss();
            f = null;
        }
        b.a = null;
        h_2 watcher = k.getAndSet(null);
        if (watcher != null) a.unregisterActivityLifecycleCallbacks(watcher);
        b_2.a_2 listener = j.getAndSet(null);
        if (listener != null) listener.a();
    }
}
