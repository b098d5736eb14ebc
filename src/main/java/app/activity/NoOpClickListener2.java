/*
 * Dialog button handler that takes no action when a button is pressed.
 */
package app.activity;

import android.content.DialogInterface;

public final class NoOpClickListener2 implements DialogInterface.OnClickListener {

    @Override public final void onClick(DialogInterface dialog, int which) {

    }
}
