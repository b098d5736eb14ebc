// Stand-in for the Mobile Ads SDK's internal start-up state, under the obfuscated name that MyApplication.initializeAds' kept
// start-up block uses (plan B); written from that caller. There is no ad network: start-up just completes.
package u3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

import x4.ts;

public final class p2_2 {
    private static final p2_2 INSTANCE = new p2_2();
    /** Lock for b, c and d. */
    public final Object a = new Object();
    /** Listeners waiting for start-up to complete. */
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    /** Start-up is running. */
    public boolean c;
    /** Start-up has completed. */
    public boolean d;
    /** Lock for the start-up itself. */
    public final Object e = new Object();
    /** The SDK client, set by a(Context). */
    public Client f;

    public static p2_2 c() {
        return INSTANCE;
    }

    /** The status after start-up (the stand-in has no adapters to report). */
    public InitializationStatus b() {
        return new InitializationStatus() {};
    }

    /** Makes the client. */
    public void a(Context context) {
        if (f == null) f = new Client();
    }

    /** Runs start-up: the completion callback registered with the client is run on the main thread. */
    public void e(Context context) {
        a(context);
        new Handler(Looper.getMainLooper()).post(f.callback != null ? f.callback : new o2_2(this));
    }

    /** Marks start-up done and tells every queued listener. */
    void complete() {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (a) {
            d = true;
            c = false;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (OnInitializationCompleteListener l : listeners) l.onInitializationComplete(b());
    }

    /** The SDK client: M3 registers the completion callback, y3 the adapter creator. */
    public static final class Client {
        Runnable callback;

        public void M3(o2_2 callback) throws RemoteException {
            this.callback = callback;
        }

        public void y3(ts adapterCreator) throws RemoteException {
        }
    }
}
