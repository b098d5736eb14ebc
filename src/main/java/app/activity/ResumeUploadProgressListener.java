package app.activity;

import com.ixvidex.findjobs.R;
import com.ixvidex.findjobs.UploadResume;

import request.ProgressListener;

/**
 * Shows a loading dialog in onStart() and dismisses it in onFinish().
 */
public final class ResumeUploadProgressListener implements ProgressListener {
    public final UploadResume resume;

    public ResumeUploadProgressListener(UploadResume uploadResume) {
        this.resume = uploadResume;
    }

    @Override
    public final void onError(Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public final void onFinish() {
        this.resume.progressDialog.dismiss();
    }

    @Override
    public final void onStart() {
        this.resume.progressDialog.setMessage(this.resume.getString(R.string.loading));
        this.resume.progressDialog.setIndeterminate(false);
        // Cancelable, so the back key can close the dialog before onFinish() runs.
        this.resume.progressDialog.setCancelable(true);
        this.resume.progressDialog.show();
    }
}
