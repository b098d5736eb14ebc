/*
 * Dialog button listener that takes no action, so a click only closes the dialog.
 */
package app.activity;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Intentionally does nothing
    }
}
