/*
 * Hosts a two-tab pager. onCreateView builds a pager adapter on the child fragment manager and
 * fills it with a stations page and a nearby-trains page plus their titles. It then attaches the
 * adapter to the ViewPager and links the tab layout to that pager. The adapter serves pages and
 * titles straight from its two lists, so both lists must be filled in matching order before
 * setAdapter and setupWithViewPager run.
 */
package app.departure.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.DepartureVision.DVStationsFragment;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DVMainFragment extends BaseFragment {
    public ViewPager        viewPager;
    public DVPagerAdapter   pagerAdapter;

    /**
     * Pager adapter backed by two parallel lists: the fragment and the title at the same index
     * describe the same page, and the order in which they are added is the tab order.
     */
    public static class DVPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment>            fragments   = new ArrayList<>();
        public final List<String>              titles            = new ArrayList<>();

        public DVPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count is fixed at 2 whatever the lists hold, so both lists need at least
            // two entries; with fewer, getItem or getPageTitle throws IndexOutOfBoundsException
            // when the pager asks for the missing page.
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root =
                inflater.inflate(R.layout.fragment_dv_main, container, false);

        // The child fragment manager makes the two pages children of this fragment rather than of
        // the activity.
        pagerAdapter = new DVPagerAdapter(getChildFragmentManager());

        final DVStationsFragment stationsFragment = new DVStationsFragment();
        final String stationsTitle = getString(R.string.Stations);
        // Added first, so the stations page is position 0 and the nearby-trains page added below
        // is position 1.
        pagerAdapter.fragments.add(stationsFragment);
        pagerAdapter.titles.add(stationsTitle);

        final NearbyTrainsFragment trainsFragment = new NearbyTrainsFragment();
        final String trainsTitle = getString(R.string.trains_near_by);
        pagerAdapter.fragments.add(trainsFragment);
        pagerAdapter.titles.add(trainsTitle);

        viewPager = root.findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        final TabLayout tabLayout = root.findViewById(R.id.dv_main_tab);
        // setupWithViewPager builds the tabs from the adapter's getCount and getPageTitle, which
        // is why the adapter is set on the pager first.
        tabLayout.setupWithViewPager(viewPager);

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg(logTag, "onStart ");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
