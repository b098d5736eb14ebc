/*
 * Logs out from the job-provider main screen when the dialog button is pressed. It clears the
 * login and provider flags, blanks the six saved user fields, zeroes the last session time and
 * resets the company and resume values in ApiConstants. It then opens SignInActivity and finishes
 * this activity. Resetting companyId to 0 matters because ProviderImageCallback treats 0 as
 * unknown and fills it again.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvidex.findjobs.JobProviderMainActivity;
import com.ixvidex.findjobs.SignInActivity;

import app.util.ApiConstants;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final JobProviderMainActivity activity;

    public LogoutDialogListener(JobProviderMainActivity jobProviderMainActivity) {
        this.activity = jobProviderMainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.app.setLoggedIn(false);
        this.activity.app.setJobProvider(false);
        this.activity.app.saveUserInfo("", "", "", "", "", "");
        this.activity.app.setLastSessionTime(0L);
        ApiConstants.userResume = "";
        ApiConstants.companyId = 0;
        ApiConstants.companyName = "";
        ApiConstants.companyVerified = 0;
        Intent intent = new Intent(this.activity.getApplicationContext(), SignInActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing SignInActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
