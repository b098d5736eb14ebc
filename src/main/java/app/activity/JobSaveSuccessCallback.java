package app.activity;

import android.widget.Toast;

import com.ixvidex.findjobs.AddJobActivity;
import com.ixvidex.findjobs.R;

import request.ProgressListener;

/**
 * Drives the save-job progress dialog across the request lifecycle. A failed request is printed
 * and told to the user.
 */
public final class JobSaveSuccessCallback implements ProgressListener {
    public final AddJobActivity activity;

    public JobSaveSuccessCallback(AddJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.progressDialog.setMessage(activity.getString(R.string.loading));
        activity.progressDialog.setIndeterminate(false);
        // Cancelable, so the user can close it with Back. onFinish still calls dismiss
        // afterwards.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }

    @Override
    public final void onError(Exception ex) {
        ex.printStackTrace();
        Toast.makeText(activity, "Record Not Saved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFinish() {
        activity.progressDialog.dismiss();
    }
}
