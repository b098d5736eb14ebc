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

/** The one concrete AdSession: every abstract member does nothing. */
public class SessionImpl extends AdSession {
    public SessionImpl() {
        this(null);
    }

    public SessionImpl(Application application) {
    }

    @Override public Dependencies getTracker() { return null; }
    @Override public void applyTypeface(Typeface typeface, boolean z) { }
    @Override public Path buildPath(float f, float f2, float f3, float f4) { return new Path(); }
    @Override public View findViewById(int i) { return null; }
    @Override public boolean[] encodeRuns(String str) { return new boolean[0]; }
    @Override public StateHolder getStateHolder() { return null; }
    @Override public boolean isReady() { return false; }
    @Override public void setMessage(String str) { }
    @Override public void setTitle(String str) { }
    @Override public void onFailure(AdEventSource source) { }
    @Override public void setListener(EventListener listener) { }
    @Override public void bindView(View view, ViewRole role) { }
    @Override public void setLoader(AdEvent event) { }
    @Override public void attachView(View view) { }
    @Override public void setStatus(int i, String str) { }
    @Override public void setAdText(String str) { }
    @Override public KeylineState createLayoutManager(LayoutSource source, View view) { return null; }
    @Override public void setOrientation(int i) { }
    @Override public void onPause() { }
    @Override public void onResume() { }
    @Override public void onDestroy() { }
}
