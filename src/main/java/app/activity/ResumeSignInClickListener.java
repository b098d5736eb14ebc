package app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvidex.findjobs.SignInActivity;
import com.ixvidex.findjobs.UploadResume;

public final class ResumeSignInClickListener implements DialogInterface.OnClickListener {
    public final UploadResume resume;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Logged out before the sign-in screen starts.
        resume.app.setLoggedIn(false);
        Intent intent = new Intent(resume.getApplicationContext(), SignInActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so Back cannot return to signed-in
        // screens.
        intent.addFlags(268468224);
        resume.startActivity(intent);
        resume.finish();
    }

    public ResumeSignInClickListener(UploadResume resume) {
        this.resume = resume;
    }
}
