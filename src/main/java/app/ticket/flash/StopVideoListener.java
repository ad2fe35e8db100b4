/*
 * Reverses PlayVideoListener on a tap of the close image: it re-enables the small barcode, shows
 * the ticket layout, hides the video container, and stops and hides the VideoView. Hiding the
 * VideoView keeps onResume from restarting the video.
 */
package app.ticket.flash;

import android.view.View;

import java.util.Objects;

public class StopVideoListener implements View.OnClickListener {

    public final LightRailOneWaySelviVanFragment ticketFragment;

    public StopVideoListener(LightRailOneWaySelviVanFragment ticketFragment) {
        this.ticketFragment = ticketFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            ticketFragment.barcodeImage.setClickable(true);
            ticketFragment.barcodeImage.setEnabled(true);
            ticketFragment.selviVanLayout.setVisibility(View.VISIBLE);
            ticketFragment.videoContainer.setVisibility(View.GONE);

            if(Objects.nonNull(ticketFragment.flashVideo)) {
                ticketFragment.flashVideo.stopPlayback();
                ticketFragment.flashVideo.setVisibility(View.GONE);
            }
        } catch (Exception e) {}
    }
}
