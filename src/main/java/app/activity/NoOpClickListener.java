/*
 * A dialog button listener that does nothing, leaving any dismissal to the dialog itself.
 */
package app.activity;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) { }
}
