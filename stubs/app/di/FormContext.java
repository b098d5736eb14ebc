// Stand-in for Google UMP's consent-form context, which only the unreachable app/di code uses.
package app.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** The context the consent web view is built on; activity is the one showing the form. */
public final class FormContext extends ContextWrapper {
    public Activity activity;

    public FormContext(Context base) {
        super(base);
    }
}
