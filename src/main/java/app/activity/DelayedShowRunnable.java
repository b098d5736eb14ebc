package app.activity;

import android.os.Handler;
import android.view.View;

import com.ixvidex.findjobs.HomeActivity;

/**
 * Each run schedules its own reveal of the home screen's main layout 6000 ms later.
 */
public final class DelayedShowRunnable implements Runnable {
    public final HomeActivity activity;

    public DelayedShowRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        // new Handler() binds to the calling thread's Looper, so run() must be called on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                DelayedShowRunnable.this.activity.mainLayout.setVisibility(View.VISIBLE);
            }
        }, 6000L);
    }
}
