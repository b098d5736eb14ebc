// Stand-in for Google UMP's UserMessagingPlatform (not served by any registry). There is no consent service: consent is
// not required and no form can be loaded, unless formHtml holds a form. Then consent is required until that form, shown
// in a full-screen dialog, is closed. The status is kept in the app's own preferences, as the real SDK keeps it.
package com.google.android.ump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

public class UserMessagingPlatform {
    /** The consent form's HTML; null: no form, consent not required. Tests set it. */
    public static String formHtml;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        SharedPreferences preferences = preferences(context);
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                                 OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
                if (formHtml == null) {
                    preferences.edit().putInt("consent_status", ConsentStatus.NOT_REQUIRED).apply();
                } else if (getConsentStatus() != ConsentStatus.OBTAINED) {
                    preferences.edit().putInt("consent_status", ConsentStatus.REQUIRED).apply();
                }
                activity.runOnUiThread(success::onConsentInfoUpdateSuccess);
            }

            @Override
            public int getConsentStatus() {
                return preferences.getInt("consent_status", ConsentStatus.UNKNOWN);
            }
        };
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        if (formHtml == null) {
            failure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
            return;
        }
        String html = formHtml;
        success.onConsentFormLoadSuccess((activity, listener) -> {
            WebView form = new WebView(activity);
            form.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(form);
            dialog.setOnDismissListener(d -> {
                preferences(activity).edit().putInt("consent_status", ConsentInformation.ConsentStatus.OBTAINED).apply();
                listener.onConsentFormDismissed(null);
            });
            dialog.show();
        });
    }
}
