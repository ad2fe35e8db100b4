/*
 * Keeps the carousel's page dots and its next button in step with the selected ViewPager page.
 * Only onPageSelected acts: it marks the dot at the new position selected and every other dot
 * unselected. On the last page it switches the button to the done text and hides the forward
 * arrow; on any other page it shows the skip text and the arrow.
 */
package app.whatsnew;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.WhatsNew.WhatsNewCarouselViewLayout;
import com.ixveno.njtapp.R;

public class WhatsNewPageListener implements ViewPager.OnPageChangeListener {

    public final WhatsNewCarouselViewLayout carousel;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      //nothing happens here
    }

    @Override
    public void onPageSelected(int position) {

        XeroxLogger.LogDbg("WhatsNewCarouselViewLayout", "onPageSelected called");

        // pageIndicators is expected to have one dot per page; a position with no dot leaves all
        // dots unselected.
        for (int i = 0; i < carousel.pageIndicators.size(); i++) {

            if (i == position) {
                carousel.pageIndicators.get(position).setSelected(true);
            } else
                carousel.pageIndicators.get(i).setSelected(false);
        }

        // For example, with four dots position 3 is the last page.
        if (carousel.pageIndicators.size() - 1 == position) {

            carousel.nextButton.setText(R.string.tx_done);
            carousel.forwardImage.setVisibility(View.INVISIBLE);
        } else {

            carousel.nextButton.setText(R.string.txt_skip);
            carousel.forwardImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //Nothing Happens Here
    }

    public WhatsNewPageListener(WhatsNewCarouselViewLayout carousel) {
        this.carousel = carousel;
    }
}
