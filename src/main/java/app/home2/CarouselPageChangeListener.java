/*
 * Keeps the carousel's page indicators in step with the pager by marking only the indicator of the
 * page just selected.
 */
package app.home2;

import androidx.viewpager.widget.ViewPager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.HomePage.CarouselViewLayout;

public class CarouselPageChangeListener
        implements ViewPager.OnPageChangeListener
{
    public final CarouselViewLayout carouselView;

    public CarouselPageChangeListener(CarouselViewLayout carouselView) {
        this.carouselView = carouselView;
    }
    /**
     * onPageScrolled and onPageScrollStateChanged are left empty; only onPageSelected changes the
     * indicators.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position)
    {
        XeroxLogger.LogDbg("CarouselViewLayout", "onPageSelected called");

        // Each indicator is set or cleared on every selection, so the previous one is cleared
        // without tracking it. With three indicators and position 1, index 1 is selected and
        // indexes 0 and 2 are cleared.
        for (int i = 0; i < carouselView.indicators.size(); i++) {
            if (i == position) {
                carouselView.indicators.get(position).setSelected(true);
            } else {
                carouselView.indicators.get(i).setSelected(false);
            }

        }
    }

}
