package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * "Force Close" on the blocked-device dialog: closes every screen of the app.
 */
public final class ForceCloseListener implements DialogInterface.OnClickListener {
	public final Activity activity;

	public ForceCloseListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityCompat.finishAffinity(activity);
	}
}
