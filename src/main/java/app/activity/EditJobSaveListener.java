package app.activity;

import com.ixvidex.findjobs.EditJobActivity;

import request.ProgressListener;

/**
 * Shows progressBar and hides scrollView in onStart(), and onFinish() reverses that. 0 is VISIBLE and 8
 * is GONE.
 */
public final class EditJobSaveListener implements ProgressListener {
    public final EditJobActivity activity;

    public EditJobSaveListener(EditJobActivity editJobActivity) {
        this.activity = editJobActivity;
    }

    @Override
    public final void onError(Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public final void onFinish() {
        this.activity.progressBar.setVisibility(8);
        this.activity.scrollView.setVisibility(0);
    }

    @Override
    public final void onStart() {
        this.activity.progressBar.setVisibility(0);
        this.activity.scrollView.setVisibility(8);
    }
}
