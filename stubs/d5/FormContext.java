// Stand-in for Google UMP's consent-form context (a = the activity the form is shown over). Its obfuscated name does not
// occur in app/util/GdprConsentHelper (kept, plan B), which only writes the field a of d5.j_2's b; the name is chosen here.
package d5;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class FormContext extends ContextWrapper {
    public Activity a;

    public FormContext(Context base) {
        super(base);
    }
}
