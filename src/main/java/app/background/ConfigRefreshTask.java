/*
 * Timer task for the background-mode cycle: each run only asks its BackGroundServiceManager to
 * schedule a config request.
 */
package app.background;

import java.util.TimerTask;

public class ConfigRefreshTask extends TimerTask {

    public final BackGroundServiceManager manager;

    public ConfigRefreshTask(final BackGroundServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.scheduleGetConfigRequest();
    }
}
