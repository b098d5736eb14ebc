/*
 * A ProgressListener that shows AddCompanyActivity's progress indicator when a request starts and
 * hides it when the request finishes. Errors are only printed, so the indicator is hidden by
 * onFinish and not by onError.
 */
package app.activity;

import com.ixvidex.findjobs.AddCompanyActivity;

import request.ProgressListener;

public final class AddCompanyLoadingListener implements ProgressListener {
    public final AddCompanyActivity activity;

    public AddCompanyLoadingListener(AddCompanyActivity addCompanyActivity) {
        this.activity = addCompanyActivity;
    }

    @Override
    public final void onStart() {
        // The static helper is given the activity, since this listener holds no view of its own.
        AddCompanyActivity.setProgressVisible(this.activity, true);
    }

    @Override
    public final void onFinish() {
        AddCompanyActivity.setProgressVisible(this.activity, false);
    }

    @Override
    public final void onError(Exception exc) {
        // The indicator stays as it was here; onFinish is the only place that hides it.
        exc.printStackTrace();
    }
}
