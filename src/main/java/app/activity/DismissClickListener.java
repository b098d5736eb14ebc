/*
 * Dialog button handler that closes the dialog, whichever button was pressed.
 */
package app.activity;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
