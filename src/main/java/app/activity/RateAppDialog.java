/*
 * A title-less dialog that asks the user to rate the app. It can also show a native ad. Rate opens
 * the app's Play Store page. The market: URI is tried first, and if no app can handle it, the http
 * store URL is used instead. Close finishes the host activity, moves its task to the back and
 * cancels the dialog. When a NativeAd is passed in, it is styled with the primary color and shown
 * in the template view; a null ad hides that view.
 */
package app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.library.nativeAd.TemplateView;
import com.ixvidex.findjobs.R;

import com.google.android.gms.ads.nativead.NativeAd;

import templates.NativeAdStyle;

public final class RateAppDialog extends Dialog {
    /**
     * Held as an Activity because the buttons need startActivity, finish and moveTaskToBack on it.
     */
    public Activity activity;
    /**
     * May be null. It is only checked once, in onCreate.
     */
    public NativeAd nativeAd;

    public RateAppDialog(Activity activity, NativeAd nativeAd) {
        super(activity);
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogue);
        // This is set after the content so
        // it applies to the window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both buttons must exist in R.layout.dialogue, or setting their listeners throws
        // NullPointerException.
        Button rateButton = findViewById(R.id.dialogRate);
        Button closeButton = findViewById(R.id.dialogClose);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The package name is built into both store URLs, so the page always matches the
                // installed app.
                String packageName = RateAppDialog.this.activity.getPackageName();
                try {
                    RateAppDialog.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    // Reached only when no activity handles market:, for example on a device
                    // without the store app.
                    RateAppDialog.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Finishes the host, moves the whole task to the back (true lets this work even
                // when the host is not the task root), and then cancels this dialog.
                RateAppDialog.this.activity.finish();
                RateAppDialog.this.activity.moveTaskToBack(true);
                RateAppDialog.this.cancel();
            }
        });

        TemplateView templateView = findViewById(R.id.native_ad_template);

        // GONE rather than INVISIBLE, so the empty template takes no space in the dialog.
        if (this.nativeAd == null) {
            templateView.setVisibility(View.GONE);
        } else {
            templateView.setVisibility(View.VISIBLE);

            ColorDrawable colorDrawable = new ColorDrawable(this.activity.getResources().getColor(R.color.colorPrimary));
            NativeAdStyle nativeAdStyle = new NativeAdStyle();
            // Only the background is set on the style; other style fields keep their defaults.
            nativeAdStyle.background = colorDrawable;

            templateView.setStyles(nativeAdStyle);
            templateView.setNativeAd(this.nativeAd);
        }
    }
}
