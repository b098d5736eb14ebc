// Stand-in for Google UMP's main-thread handler holder, which only the unreachable app/di code uses.
package app.di;

import android.os.Handler;
import android.os.Looper;

public final class HandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
