/*
 * Clears DialogHolder's weak reference when a dialog using this listener is dismissed.
 */
package app.ui.widgets;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DialogHolder.activeDialog.clear();
    }
}
