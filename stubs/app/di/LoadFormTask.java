// Stand-in for Google UMP's consent-form load task, which only the unreachable app/di code uses; no form is served
// here.
package app.di;

import android.app.Activity;

import com.google.android.ump.ConsentForm;

import consent.FormOptions;
import consent.LoadCallback;

public final class LoadFormTask {
    public LoadFormTask(ConsentFormLoader loader, Activity activity, FormOptions options, LoadCallback callback) {
    }

    /** No form is served here: loading always fails. */
    public static ConsentForm load(LoadFormTask task) throws CompletionHandler {
        throw new CompletionHandler("No available form can be built.");
    }
}
