package com.ixveno.njtapp;

/**
 * Blinks NotificationActivity's colour band, 500 ms on and 500 ms off, until interrupted.
 */
public class ColorBandRefresher extends Thread {
    private final NotificationActivity activity;

    public ColorBandRefresher(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                Thread.sleep(500);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.toggleColorBand();
                    }
                });
            }
        } catch (InterruptedException e) {
            // onDestroy stops the blinking
        }
    }
}
