/*
 * Supplies a ViewPager with pages taken from a fixed list of fragments, one page per list entry,
 * in list order.
 */
package app.home2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CarouselPageAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments;
    public CarouselPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing and never asks for an item.
        return fragments == null ? 0 :fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        XeroxLogger.LogDbg("CarouselPageAdapter"," getItem position"+position);
        // The position comes from the pager and stays within the count, so it indexes the list
        // directly.
        return fragments.get(position);

    }
}
