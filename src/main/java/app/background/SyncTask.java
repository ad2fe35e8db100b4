/*
 * Timer task that, on each tick, asks its ReversalSyncManager to start a pending-action sync.
 */
package app.background;

import java.util.TimerTask;

public class SyncTask extends TimerTask {
    public final ReversalSyncManager manager;

    public SyncTask(ReversalSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initiateDataSyncRequest();
    }
}
