package app.activity;

import com.ixvidex.findjobs.R;
import com.ixvidex.findjobs.UploadResume;

import fa.d_2;

/**
 * Shows a loading dialog in onStart() and dismisses it in c().
 */
public final class ResumeUploadProgressListener implements d_2 {
    public final UploadResume resume;

    public ResumeUploadProgressListener(UploadResume uploadResume) {
        this.resume = uploadResume;
    }

    @Override
    public final void f(Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public final void c() {
        this.resume.progressDialog.dismiss();
    }

    @Override
    public final void onStart() {
        this.resume.progressDialog.setMessage(this.resume.getString(R.string.loading));
        this.resume.progressDialog.setIndeterminate(false);
        // Cancelable, so the back key can close the dialog before c() runs.
        this.resume.progressDialog.setCancelable(true);
        this.resume.progressDialog.show();
    }
}
