/*
 * A ProgressListener for EditProfileActivity's shared progress dialog. onStart sets the loading
 * message, makes the dialog cancelable and shows it. onFinish dismisses it. Errors are printed and
 * do not close the dialog.
 */
package app.activity;

import com.ixvidex.findjobs.EditProfileActivity;
import com.ixvidex.findjobs.R;

import request.ProgressListener;

public final class EditProfileProgressDialogListener implements ProgressListener {
    public final EditProfileActivity activity;

    public EditProfileProgressDialogListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onStart() {
        // The message is reset on every start, so the dialog shows the loading text each time.
        this.activity.progressDialog.setMessage(this.activity.getString(R.string.loading));
        this.activity.progressDialog.setIndeterminate(false);
        // Cancelable, so the user can close it with Back before the request ends.
        this.activity.progressDialog.setCancelable(true);
        this.activity.progressDialog.show();
    }

    @Override
    public final void onFinish() {
        this.activity.progressDialog.dismiss();
    }

    @Override
    public final void onError(Exception exc) {
        exc.printStackTrace();
    }
}
