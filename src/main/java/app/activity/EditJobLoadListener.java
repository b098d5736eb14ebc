/*
 * Progress listener for the edit-job screen; JobDetailsCallback attaches it to the category list
 * request. onError only prints the stack trace and changes no views, so the form comes back after
 * an error only if onFinish is also called.
 */
package app.activity;

import android.view.View;

import com.ixvidex.findjobs.EditJobActivity;

import request.ProgressListener;

/**
 * Shows progressBar and hides scrollView in onStart(), and onFinish() reverses that.
 */
public final class EditJobLoadListener implements ProgressListener {
    public final EditJobActivity activity;

    public EditJobLoadListener(EditJobActivity editJobActivity) {
        this.activity = editJobActivity;
    }

    @Override
    public final void onError(Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public final void onFinish() {
        // The city request has its own listener acting on the same two views, so whichever request
        // finishes first shows the form again.
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStart() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.scrollView.setVisibility(View.GONE);
    }
}
