/*
 * Cancels the carousel's scheduled work as soon as the user touches it. Any event other than
 * ACTION_UP removes every pending callback and message from the carousel's handler and sets it to
 * null, so later touches skip this step. Returning false lets the view still handle the touch
 * normally.
 */
package app.whatsnew;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.ixveno.njtapp.Fragments.WhatsNew.WhatsNewCarouselViewLayout;

public class WhatsNewTouchListener implements View.OnTouchListener {

    public final WhatsNewCarouselViewLayout carousel;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();

        if (action != MotionEvent.ACTION_UP) {

            Handler handler = carousel.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                carousel.handler = null;
            }
        }
        return false;
    }

    public WhatsNewTouchListener(WhatsNewCarouselViewLayout carousel) {
        this.carousel = carousel;
    }
}
