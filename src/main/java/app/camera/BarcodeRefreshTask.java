package app.camera;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread every 60 s. Every fifth run flags a refresh, which ColorBandThread
 * draws on the UI thread, so a redraw comes about every five minutes.
 */
public class BarcodeRefreshTask extends TimerTask {
    public final EmployeeIdentificationFragment fragment;

    public BarcodeRefreshTask(EmployeeIdentificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // onResume resets this counter to zero.
            fragment.barcodeTicks++;
            if (fragment.barcodeTicks == 5) {
                fragment.barcodeRefreshPending = true;
                fragment.barcodeTicks = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
