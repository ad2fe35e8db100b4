/*
 * Dialog button handler that shows the host fragment's progress indicator and then has the
 * fragment send an activation request.
 */
package app.tickets.list;

import android.content.DialogInterface;

public class ProceedClickListener implements DialogInterface.OnClickListener {
    public final MyTicketsFragment host;
    public ProceedClickListener(MyTicketsFragment hostFragment){
        this.host = hostFragment;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Progress is shown before the request starts.
        host.setProgressVisible(true);

        MyTicketsFragment.sendActivationRequest(host);
    }
}
