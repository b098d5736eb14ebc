/*
 * A dialog button listener that fully logs the user out from the home screen. It resets the
 * application's login, role, stored user fields and session time. It also clears the company and
 * resume statics in ApiConstants, which would otherwise outlive the activity for as long as the
 * process lives. It then opens SignInActivity and finishes this screen.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvidex.findjobs.HomeActivity;
import com.ixvidex.findjobs.SignInActivity;

import app.util.ApiConstants;

public final class HomeLogoutListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public HomeLogoutListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.myApplication.setLoggedIn(false);
        this.activity.myApplication.setJobProvider(false);
        // All six stored user fields are blanked.
        this.activity.myApplication.saveUserInfo("", "", "", "", "", "");
        // A session time of 0 clears the last-session mark.
        this.activity.myApplication.setLastSessionTime(0L);

        // These static fields keep their values across activities, so they must be reset here or
        // the next sign-in would inherit the previous company.
        ApiConstants.userResume = "";
        ApiConstants.companyId = 0;
        ApiConstants.companyName = "";
        ApiConstants.companyVerified = 0;

        Intent intent = new Intent(this.activity.getApplicationContext(), SignInActivity.class);
        // finish() removes this screen from the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
