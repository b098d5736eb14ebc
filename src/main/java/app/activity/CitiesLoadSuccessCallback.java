/*
 * Shows the add-job progress indicator when the city request starts and hides it when it finishes.
 * onError only prints the stack trace.
 */
package app.activity;

import com.ixvidex.findjobs.AddJobActivity;

import request.ProgressListener;

public final class CitiesLoadSuccessCallback implements ProgressListener {
    public final AddJobActivity activity;

    public CitiesLoadSuccessCallback(AddJobActivity activity) {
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
