/*
 * Dialog listener that signs the user out from ProfileActivity. It clears the logged-in flag,
 * opens SignInActivity in a fresh task and finishes the profile screen.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvidex.findjobs.ProfileActivity;
import com.ixvidex.findjobs.SignInActivity;

public final class ProfileSignOutClickListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.myApplication.setLoggedIn(false);
        Intent intent = new Intent(activity.getApplicationContext(), SignInActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing activities, so Back cannot return to
        // signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public ProfileSignOutClickListener(ProfileActivity profileActivity) {
        activity = profileActivity;
    }
}
