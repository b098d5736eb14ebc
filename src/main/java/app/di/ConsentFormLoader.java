/*
 * Builds form options from the application on each call and hands loading to LoadFormTask, which
 * gets this loader, the activity and the caller's callback.
 */
package app.di;

import android.app.Activity;
import android.app.Application;

import com.google.android.ump.ConsentForm;

import consent.FormOptions;
import consent.LoadCallback;

public final class ConsentFormLoader {

    public final Application application;

    public final SessionFactory sessionFactory;

    public final FormSettings config;

    public ConsentFormLoader(Application application, SessionFactory sessionFactory, FormSettings config) {
        this.application = application;
        this.sessionFactory = sessionFactory;
        this.config = config;
    }

    /**
     * CompletionHandler is thrown here, so it is a Throwable type.
     */
    public final ConsentForm loadForm(Activity activity, LoadCallback callback) throws CompletionHandler {
        var options = new FormOptions.Builder(application).build();
        return LoadFormTask.load(new LoadFormTask(this, activity, options, callback));
    }
}
