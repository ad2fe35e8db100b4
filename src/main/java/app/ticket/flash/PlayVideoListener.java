/*
 * Handles a tap on the validator info link by showing the video container and playing a bundled
 * raw video in the fragment's VideoView, looping it once prepared. While the video is up, the
 * small barcode is disabled so it cannot open the enlarged code. StopVideoListener undoes all of
 * this.
 */
package app.ticket.flash;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.ixveno.njtapp.R;

import java.util.Objects;

public class PlayVideoListener implements View.OnClickListener {

    public final LightRailOneWaySelviVanFragment ticketFragment;

    public PlayVideoListener(LightRailOneWaySelviVanFragment ticketFragment) {
        this.ticketFragment = ticketFragment;
    }

    @Override
    public void onClick(View view) {

        try {
            ticketFragment.videoContainer.setVisibility(View.VISIBLE);
            ticketFragment.barcodeImage.setClickable(false);
            ticketFragment.barcodeImage.setEnabled(false);

            String packageName = ticketFragment.getContext().getPackageName();

            // Builds an android.resource URI from the package name and the raw resource id, which
            // VideoView can open.
            Uri uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.lrt_vallidator);

            if(Objects.nonNull(ticketFragment.flashVideo)) {
                ticketFragment.flashVideo.setVisibility(View.VISIBLE);
                ticketFragment.flashVideo.setVideoURI(uri);
                ticketFragment.flashVideo.start();

                // Looping is applied when the player reports it is prepared, after start has been
                // requested.
                ticketFragment.flashVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                    }
                });
            }
        } catch (Exception e) {}
    }
}
