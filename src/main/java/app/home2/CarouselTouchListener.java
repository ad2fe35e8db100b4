package app.home2;

import android.view.MotionEvent;
import android.view.View;

import com.ixveno.njtapp.Fragments.HomePage.CarouselViewLayout;

public class CarouselTouchListener implements View.OnTouchListener
{

    public final CarouselViewLayout carouselView;

    public CarouselTouchListener(CarouselViewLayout carouselView) {
        this.carouselView = carouselView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Lifting the finger or a cancelled gesture restarts auto-slide. Any other touch event stops it by clearing the
        // handler's queue and dropping the handler.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            carouselView.startAutoSlide();
        else {
            if (carouselView.handler != null) {
                carouselView.handler.removeCallbacksAndMessages(null);
                carouselView.handler = null;
            }
        }
        // Returns false so the event is not consumed and the view's own touch handling still runs.
        return false;
    }
}
