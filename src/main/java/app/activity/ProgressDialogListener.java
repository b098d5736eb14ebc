/*
 * Drives EditJobActivity's shared progressDialog around a request. onStart sets the loading text
 * and shows the dialog, onFinish dismisses it, and onError only prints the stack trace.
 */
package app.activity;

import com.ixvidex.findjobs.EditJobActivity;
import com.ixvidex.findjobs.R;

import request.ProgressListener;

public final class ProgressDialogListener implements ProgressListener {
    public final EditJobActivity activity;

    @Override
    public final void onError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public final void onFinish() {
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onStart() {
        activity.progressDialog.setMessage(activity.getString(R.string.loading));
        activity.progressDialog.setIndeterminate(false);
        // Back can dismiss the dialog, and nothing here cancels the request when that happens.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }

    public ProgressDialogListener(EditJobActivity editJobActivity) {
        activity = editJobActivity;
    }
}
