/*
 * Static weak reference to the active dialog, which DialogDismissListener clears.
 */
package app.ui.widgets;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

public class DialogHolder {
    public static WeakReference<AlertDialog> activeDialog;
}
