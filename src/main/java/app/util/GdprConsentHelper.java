/*
 * Runs the Google User Messaging Platform consent flow for the given activity as soon as an
 * instance is constructed. The constructor requests a consent-info update, and on success
 * loadConsentForm loads the form and shows it while the status is REQUIRED. Each dismissal loads
 * the form again, so it keeps reappearing until the status is no longer REQUIRED. Failures at
 * either step are only logged with their error code.
 */
package app.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class GdprConsentHelper {
	public Activity activity;
	/**
	 * Obtained once in the constructor and read by the form callbacks to check the current status.
	 */
	public final ConsentInformation consentInformation;
	public final String logTag;

	public GdprConsentHelper(Activity activity) {
		this.logTag = GdprConsentHelper.class.getSimpleName();
		this.activity = activity;
		/**
		 * Set Debug Mode
		 */
		ConsentDebugSettings.Builder gdprBuilder = new ConsentDebugSettings.Builder(activity);
		gdprBuilder.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
		gdprBuilder.build();
		/**
		 * Set Consent Request Parameters
		 */
		ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
		// Marks the user as not under the age of consent for this request.
		builder.setTagForUnderAgeOfConsent(false);
		ConsentRequestParameters consentRequestParameters = builder.build();

		consentInformation = UserMessagingPlatform.getConsentInformation(this.activity);
		ConsentInformation.OnConsentInfoUpdateSuccessListener consentInfoUpdateSuccessListener = new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
			@Override
			public final void onConsentInfoUpdateSuccess() {
				// The consent information is up to date: load the form, shown only while consent is required.
				loadConsentForm();
			}
		};

		ConsentInformation.OnConsentInfoUpdateFailureListener consentInfoUpdateFailureListener = new ConsentInformation.OnConsentInfoUpdateFailureListener() {
			@Override
			public final void onConsentInfoUpdateFailure(FormError formError) {
				Log.e(logTag, "Error on GDPR Consent Update: " + formError.getErrorCode());
			}
		};

		// The update is asynchronous: the listeners run later, so construction returns before any
		// form is shown.
		consentInformation.requestConsentInfoUpdate(
				this.activity,
				consentRequestParameters,
				consentInfoUpdateSuccessListener,
				consentInfoUpdateFailureListener
		);
	}

	public final void loadConsentForm() {
		UserMessagingPlatform.OnConsentFormLoadSuccessListener consentLoadSuccessListener = new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
			@Override
			public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
				// The loaded form is shown only while consent is still required; otherwise nothing
				// is displayed and the chain of reloads ends.
				if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
					ConsentForm.OnConsentFormDismissedListener formDismissedListener = new ConsentForm.OnConsentFormDismissedListener() {
						@Override
						public final void onConsentFormDismissed(FormError formError) {
							if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
								Toast.makeText(activity, "EU User Consent (EEA): OK", Toast.LENGTH_SHORT).show();
							}
							// Reloading after every dismissal shows the form again if the user
							// closed it without the status leaving REQUIRED.
							loadConsentForm();
						}
					};
					consentForm.show(activity, formDismissedListener);
				}
			}
		};
		UserMessagingPlatform.OnConsentFormLoadFailureListener consentLoadFailureListener = new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
			@Override
			public final void onConsentFormLoadFailure(FormError formError) {
				Log.e(logTag, "Error on load GDPR Form: " + formError.getErrorCode());
			}
		};
		// Each call loads a fresh form, so the success listener checks the status as it stands at
		// load time.
		UserMessagingPlatform.loadConsentForm(activity, consentLoadSuccessListener, consentLoadFailureListener);
	}
}
