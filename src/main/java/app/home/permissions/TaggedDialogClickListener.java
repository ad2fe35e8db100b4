/*
 * Dialog button handler that forwards the action tag fixed at construction to the fragment's
 * onPositiveAction on each click, without cancelling or dismissing the dialog itself.
 */
package app.home.permissions;

import android.content.DialogInterface;

public class TaggedDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final BaseFragment fragment;
    public final String onConfirmAction;

    public TaggedDialogClickListener(BaseFragment fragment, String onConfirmAction) {
        this.fragment = fragment;
        this.onConfirmAction = onConfirmAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.onPositiveAction(this.onConfirmAction);
    }
}
