/*
 * Shows the sign-up progress dialog with the loading text when the request starts and dismisses it
 * when the request finishes. onError only prints the stack trace, so this listener shows the user
 * no error.
 */
package app.activity;

import com.ixvidex.findjobs.R;
import com.ixvidex.findjobs.SignUpActivity;

import request.ProgressListener;

public final class SignUpDialogListener implements ProgressListener {
    public final SignUpActivity activity;

    public SignUpDialogListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.progressDialog.setMessage(activity.getString(R.string.loading));
        activity.progressDialog.setIndeterminate(false);
        // Cancelable, so the user can close it with Back. onFinish still calls dismiss
        // afterwards.
        activity.progressDialog.setCancelable(true);
        // The message and the indeterminate flag are set before show, so the dialog opens already
        // configured.
        activity.progressDialog.show();
    }

    @Override
    public final void onError(Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public final void onFinish() {
        activity.progressDialog.dismiss();
    }
}
