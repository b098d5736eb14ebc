/*
 * Sign-out dialog listener for UploadResume. It clears the logged-in flag through activity.app,
 * starts SignInActivity in a new, cleared task and finishes the current screen.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvidex.findjobs.SignInActivity;
import com.ixvidex.findjobs.UploadResume;

public final class ResumeSignInClickListener implements DialogInterface.OnClickListener {
    public final UploadResume activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.app.setLoggedIn(false);
        Intent intent = new Intent(activity.getApplicationContext(), SignInActivity.class);
        // Clearing the task removes the upload screen and any earlier activities from the back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public ResumeSignInClickListener(UploadResume uploadResume) {
        this.activity = uploadResume;
    }
}
