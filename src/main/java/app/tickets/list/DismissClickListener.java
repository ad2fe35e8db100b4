/*
 * Dialog button handler that cancels whichever dialog it is attached to, regardless of the button
 * index.
 */
package app.tickets.list;

import android.content.DialogInterface;

/**
 * Click Listener that dismisses the dialog
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(final MyTicketsFragment hostFragment) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
