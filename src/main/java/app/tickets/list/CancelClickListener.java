/*
 * Dialog button handler that cancels the dialog it was clicked in, whatever button index is
 * passed.
 */
package app.tickets.list;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final MyTicketsFragment host;
    public CancelClickListener(MyTicketsFragment hostFragment){
        this.host = hostFragment;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
