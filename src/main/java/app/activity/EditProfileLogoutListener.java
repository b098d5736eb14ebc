/*
 * A dialog button listener that logs the user out from the edit-profile screen. It clears the
 * logged-in flag and then starts SignInActivity in a fresh task.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvidex.findjobs.EditProfileActivity;
import com.ixvidex.findjobs.SignInActivity;

public final class EditProfileLogoutListener implements DialogInterface.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileLogoutListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only the logged-in flag is reset here; other stored user data is left as it is.
        this.activity.myApp.setLoggedIn(false);

        Intent intent = new Intent(this.activity.getApplicationContext(), SignInActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the existing task before
        // SignInActivity becomes its root, so Back cannot return to the profile screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
