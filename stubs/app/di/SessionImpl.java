// Stand-in for the ads SDK's concrete session behind app/di/AdSession (unreachable): every abstract member does
// nothing.
package app.di;

import android.app.Application;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import adevents.AdEvent;
import adevents.AdEventSource;
import callbacks.EventListener;
import layout.KeylineState;
import layout.LayoutSource;
import omsdk.ViewRole;

/** The concrete AdSession that the other sessions extend. */
public class SessionImpl extends AdSession {
    public SessionImpl() {
        this(null);
    }

    public SessionImpl(Application application) {
    }

    @Override public Dependencies getTracker() { return null; }
    @Override public void applyTypeface(Typeface typeface, boolean fontResolvedSynchronously) { }
    @Override public Path buildPath(float startX, float startY, float endX, float endY) { return new Path(); }
    @Override public View findViewById(int id) { return null; }
    @Override public boolean[] encodeRuns(String contents) { return new boolean[0]; }
    @Override public StateHolder getStateHolder() { return null; }
    @Override public boolean isReady() { return false; }
    @Override public void setMessage(String message) { }
    @Override public void setTitle(String title) { }
    @Override public void onFailure(AdEventSource source) { }
    @Override public void setListener(EventListener listener) { }
    @Override public void bindView(View view, ViewRole role) { }
    @Override public void setLoader(AdEvent event) { }
    @Override public void attachView(View view) { }
    @Override public void setStatus(int i, String str) { }
    @Override public void setAdText(String text) { }
    @Override public KeylineState onFirstChildMeasuredWithMargins(LayoutSource carousel, View child) { return null; }
    @Override public void setOrientation(int orientation) { }
    @Override public void onPause() { }
    @Override public void onResume() { }
    @Override public void onDestroy() { }
}
