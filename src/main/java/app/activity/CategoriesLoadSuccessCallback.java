/*
 * Toggles the add-job progress indicator around the category request through
 * AddJobActivity.setProgressVisible. onStart shows it and onFinish hides it, while onError only
 * prints the stack trace.
 */
package app.activity;

import com.ixvidex.findjobs.AddJobActivity;

import request.ProgressListener;

public final class CategoriesLoadSuccessCallback implements ProgressListener {
    public final AddJobActivity activity;

    public CategoriesLoadSuccessCallback(AddJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        AddJobActivity.setProgressVisible(activity, true);
    }

    @Override
    public final void onError(Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public final void onFinish() {
        AddJobActivity.setProgressVisible(activity, false);
    }
}
