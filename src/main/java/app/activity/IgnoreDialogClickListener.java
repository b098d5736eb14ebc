/*
 * Dialog button listener that does nothing when pressed, leaving any handling to the dialog.
 */
package app.activity;

import android.content.DialogInterface;

public final class IgnoreDialogClickListener implements DialogInterface.OnClickListener {
    public IgnoreDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
