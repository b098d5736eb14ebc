/*
 * Forwards consent form load results to two delegates, success to one and failure to the other, so
 * one object can be registered as both listener types.
 */
package app.di;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadSuccessListener;

public final class CompositeListener implements OnConsentFormLoadSuccessListener, OnConsentFormLoadFailureListener {

    public final OnConsentFormLoadSuccessListener formEvents;

    public final OnConsentFormLoadFailureListener errorEvents;

    /**
     * Neither delegate is null-checked; a null one throws NullPointerException only when its
     * callback fires.
     */
    public CompositeListener(OnConsentFormLoadSuccessListener events, OnConsentFormLoadFailureListener errors) {
        this.formEvents = events;
        this.errorEvents = errors;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        formEvents.onConsentFormLoadSuccess(form);
    }

    @Override
    public final void onConsentFormLoadFailure(FormError error) {
        errorEvents.onConsentFormLoadFailure(error);
    }
}
