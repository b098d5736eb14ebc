/*
 * Abstract base that joins a lazily created, process-wide SessionImpl singleton, a barcode Writer
 * and a set of abstract and empty hook methods for subclasses to override. encode asks the
 * subclass's encodeRuns for a row of boolean modules. It takes a quiet-zone width from
 * getDefaultMargin unless a MARGIN hint overrides it, then scales the row into a 200-pixel-high
 * BitMatrix. fillModules is a static helper that writes alternating colour runs into such a row.
 * createSession refuses to build a MeasurementSession until omsdk.Omid reports active.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import java.util.Map;
import java.util.Objects;

import adevents.AdEvent;
import adevents.AdEventSource;
import aderrors.AdError;
import aderrors.InterstitialAdError;
import com.google.zxing.BarcodeFormat;
import app.barcode.EncodeHintType;
import app.barcode.Writer;
import callbacks.EventListener;
import layout.LayoutSource;
import com.google.zxing.common.BitMatrix;
import omsdk.MeasurementSession;
import omsdk.SessionConfiguration;
import omsdk.SessionContext;
import omsdk.ViewRole;
import settings.Settings;

public abstract class AdSession implements Writer {
    public static SessionImpl instance;
    public static Settings.Holder settings;

    public static AdSession getInstance(final Context context) {
        SessionImpl session;
        // Locking on the class makes two threads racing on the first call build only one
        // SessionImpl.
        synchronized (AdSession.class) {
            if (instance == null) {
                // Using the application context keeps the singleton from holding an Activity; the
                // cast throws ClassCastException if that context is not an Application.
                Application application = (Application) context.getApplicationContext();
                Objects.requireNonNull(application);
                instance = new SessionImpl(application);
            }
            // The value is read inside the lock so the caller gets whichever instance was stored,
            // including one made by another thread.
            session = instance;
        }
        return session;
    }

    /**
     * Writes each width as a run of equal booleans from pos, flipping color after each run, and
     * returns the sum of the widths. For example, widths {2,1,3} with color true at pos 0 set
     * [0..1] true, [2] false and [3..5] true, and return 6. result must hold pos plus that sum or
     * an ArrayIndexOutOfBoundsException is thrown. pos is a local copy, so the caller advances by
     * the returned width.
     */
    public static int fillModules(boolean[] result, int pos, int[] widths, boolean color) {
        int totalWidth = 0;
        for (int width : widths) {
            int i = 0;
            while (i < width) {
                result[pos] = color;
                i++;
                pos++;
            }
            totalWidth += width;
            color = !color;
        }
        return totalWidth;
    }

    public abstract Dependencies getTracker();

    public abstract void applyTypeface(Typeface typeface, boolean fontResolvedSynchronously);

    public abstract Path buildPath(float startX, float startY, float endX, float endY);

    public abstract View findViewById(int id);

    public abstract boolean[] encodeRuns(String contents);

    public abstract StateHolder getStateHolder();

    public abstract boolean isReady();

    public abstract void setMessage(String message);

    public abstract void setTitle(String title);

    public void onAction(InterstitialAdError adError) {
    }

    public void onData(Object obj) {
    }

    public void onRefresh() {
    }

    public void onReset() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onTouch(AdError adError) {
    }

    /**
     * Each call makes a new MeasurementSession and caches nothing; before activation it throws
     * IllegalStateException.
     */
    public static AdSession createSession(SessionConfiguration configuration, SessionContext sessionContext) {
        if (!omsdk.Omid.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        return new MeasurementSession(configuration, sessionContext);
    }

    public void onAdLoaded(AdEventSource source) {
    }

    public void attachListener(AdEventSource source) {
    }

    public abstract void onFailure(AdEventSource source);

    public void logEvent(AdEventSource source, String type, int num) {
    }

    public void onViewAttached(AdEventSource source) {
    }

    public void onAttached(AdEventSource source) {
    }

    public void onViewDetached(AdEventSource source) {
    }

    public abstract void setListener(EventListener listener);

    public abstract void bindView(View view, ViewRole role);

    public abstract void setLoader(AdEvent event);

    public abstract void attachView(View view);

    public abstract void setStatus(int i, String str);

    public abstract void setAdText(String text);

    public abstract layout.KeylineState onFirstChildMeasuredWithMargins(LayoutSource carousel, View child);

    public abstract void setOrientation(int orientation);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    @Override // app.barcode.Writer
    public BitMatrix encode(String contents, BarcodeFormat format, Map hints) {
        // Empty input is rejected before any sizing; hints must be non-null because containsKey is
        // called on it.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        int sidesMargin = getDefaultMargin();
        // The hint is parsed through toString, so an Integer or a numeric String both work; any
        // other text throws NumberFormatException.
        if (hints.containsKey(EncodeHintType.MARGIN)) {
            sidesMargin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
        }
        boolean[] code = encodeRuns(contents);
        int length = code.length;
        int fullWidth = length + sidesMargin;
        // Width is at least 200 pixels and height is always 200. For example, 95 modules with
        // margin 10 give fullWidth 105 and outputWidth 200.
        int outputWidth = Math.max(200, fullWidth);
        int outputHeight = Math.max(1, 200);
        // Integer division: when fullWidth exceeds 200, multiple is 1 and leftPadding becomes
        // margin/2.
        int multiple = outputWidth / fullWidth;
        // Centres the scaled code: with 95 modules and multiple 1 (200/105), leftPadding is
        // (200-95)/2 = 52.
        int leftPadding = (outputWidth - (length * multiple)) / 2;
        BitMatrix matrix = new BitMatrix(outputWidth, outputHeight);
        int outputX = leftPadding;
        int inputX = 0;
        // Each true module fills a column multiple pixels wide over the full height; false modules
        // leave their columns unset.
        while (inputX < length) {
            if (code[inputX]) {
                matrix.setRegion(outputX, 0, multiple, outputHeight);
            }
            inputX++;
            outputX += multiple;
        }
        return matrix;
    }

    /**
     * The total quiet zone is counted in modules and later shared across both sides through
     * leftPadding.
     */
    public int getDefaultMargin() {
        return 10;
    }

    /**
     * Maps maskedSize from childMargins..unmaskedSize onto 1..0, so 5, 10 and 0 give 0.5.
     * When unmaskedSize equals childMargins, float division
     * yields Infinity or NaN rather than throwing.
     */
    public static float normalize(float maskedSize, float unmaskedSize, float childMargins) {
        return 1.0f - ((maskedSize - childMargins) / (unmaskedSize - childMargins));
    }
}
