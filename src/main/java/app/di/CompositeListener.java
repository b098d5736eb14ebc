package app.di;

import consent.Form;
import consent.FormError;
import consent.FormErrorListener;
import consent.FormLoadListener;

/**
 * Sends load events only to formEvents and error events only to errorEvents.
 */
public final class CompositeListener implements FormLoadListener, FormErrorListener {

    public final FormLoadListener formEvents;

    public final FormErrorListener errorEvents;

    public CompositeListener(FormLoadListener events, FormErrorListener errors) {
        this.formEvents = events;
        this.errorEvents = errors;
    }

    @Override
    public final void onFormLoaded(Form form) {
        formEvents.onFormLoaded(form);
    }

    @Override
    public final void onFormError(FormError error) {
        errorEvents.onFormError(error);
    }
}
