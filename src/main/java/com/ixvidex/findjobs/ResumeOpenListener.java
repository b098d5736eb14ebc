package com.ixvidex.findjobs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the stored CV (EditProfileActivity.resumeFile, the profile's user_resume URL) in a viewer.
 * It is created by EditProfileActivity's profile task once the profile reports a CV.
 */
public final class ResumeOpenListener implements View.OnClickListener {

    public ResumeOpenListener(EditProfileActivity.LoadProfileTask task) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        while (!(context instanceof EditProfileActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof EditProfileActivity)) {
            return;
        }
        EditProfileActivity activity = (EditProfileActivity) context;
        if (activity.resumeFile == null || activity.resumeFile.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(activity.resumeFile), "application/pdf");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No PDF viewer: let the browser (or whatever handles the address) open it.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.resumeFile)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(activity, "No application can open the CV", Toast.LENGTH_LONG).show();
            }
        }
    }
}
