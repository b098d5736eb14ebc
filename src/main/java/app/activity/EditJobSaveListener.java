package app.activity;

import com.ixvidex.findjobs.EditJobActivity;

import fa.d_2;

/**
 * Shows progressBar and hides scrollView in onStart(), and c() reverses that. 0 is VISIBLE and 8
 * is GONE.
 */
public final class EditJobSaveListener implements d_2 {
    public final EditJobActivity activity;

    public EditJobSaveListener(EditJobActivity editJobActivity) {
        this.activity = editJobActivity;
    }

    @Override
    public final void f(Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public final void c() {
        this.activity.progressBar.setVisibility(8);
        this.activity.scrollView.setVisibility(0);
    }

    @Override
    public final void onStart() {
        this.activity.progressBar.setVisibility(0);
        this.activity.scrollView.setVisibility(8);
    }
}
