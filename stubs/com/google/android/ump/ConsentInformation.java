// Stand-in for Google UMP's ConsentInformation (not served by any registry).
package com.google.android.ump;

import android.app.Activity;

/**
 * Declares only these two methods, unlike UMP's ConsentInformation, which also has reset() and
 * isConsentFormAvailable().
 */
public interface ConsentInformation {
    class ConsentStatus {
        public static final int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                  OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure);

    int getConsentStatus();
}
