package app.activity;

import com.ixvidex.findjobs.R;
import com.ixvidex.findjobs.UploadResume;

import request.ProgressListener;

/**
 * Shows a loading dialog in onStart() and dismisses it in onFinish().
 */
public final class ResumeUploadProgressListener implements ProgressListener {
    public final UploadResume activity;

    public ResumeUploadProgressListener(UploadResume uploadResume) {
        this.activity = uploadResume;
    }

    @Override
    public final void onError(Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public final void onFinish() {
        this.activity.progressDialog.dismiss();
    }

    @Override
    public final void onStart() {
        this.activity.progressDialog.setMessage(this.activity.getString(R.string.loading));
        this.activity.progressDialog.setIndeterminate(false);
        // Cancelable, so the back key can close the dialog before onFinish() runs.
        this.activity.progressDialog.setCancelable(true);
        this.activity.progressDialog.show();
    }
}
