/*
 * Runnable that, each time it runs, posts openNextScreen on the splash activity to happen two
 * seconds later.
 */
package app.activity;

import android.os.Handler;

import com.ixvidex.findjobs.SplashActivity;

public final class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        // new Handler() binds to the calling thread's Looper, so run must be called on a thread
        // that has one, such as the main thread. The 2000L delay is in milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashDelayRunnable.this.activity.openNextScreen();
            }
        }, 2000L);
    }
}
