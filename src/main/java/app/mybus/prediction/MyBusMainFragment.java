/*
 * Hosts the bus screen: a ViewPager with three tabs (routes, nearby stops, and stops for one
 * route) driven by one shared SearchView. Switching tabs changes the search hint and keyboard
 * type, and every text change is forwarded to the live fragment of the current tab for filtering.
 * On the first view creation it shows the first "MyBus" module message as a dialog, keeping any
 * link for the positive button. On every view creation it prompts for location services when they
 * are off.
 */
package app.mybus.prediction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.common.utils.AppHelper;
import app.startup.AppConfig;
import app.request.handler.AppCommuHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyBusMainFragment extends BaseFragment {

    /**
     * Filled on each onCreateView with three fragments and titles in a fixed order; both listeners
     * below rely on positions 0, 1 and 2 meaning routes, nearby and stops.
     */
    public MyBusTabsAdapter tabsAdapter;
    public ViewPager viewPager;


    /**
     * Link taken from the first-load message and opened later by onPositiveAction; empty when the
     * message has no "link".
     */
    public String linkUrl;
    /**
     * Guards the startup message so it is shown once per fragment instance, even if the view is
     * recreated.
     */
    public boolean firstLoad = true;
    public SearchView searchView;
    /**
     * Route from the "routeNumber" argument, handed on to the stops tab; stays null when no
     * arguments were given.
     */
    public String routeNumber;

    public MyBusMainFragment() {}

    /**
     * Pager adapter backed by two parallel lists: the fragment at index n has its tab title at
     * index n, so both must be appended together.
     */
    public static class MyBusTabsAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }
        public MyBusTabsAdapter(FragmentManager fm)
        {
            super(fm);
        }
        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }
    }
    @Override
    public void onPositiveAction(String from)
    {
        AppConfig.isOnline = true;
        // Opens linkUrl in a browser; it relies on onCreateView having stored the link from the
        // message that produced the dialog.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
        AppHelper.launchActivity(getContext(), browserIntent);
    }

    @Override
    public void onNavigateAction(String from, int position)
    {
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        keepState = true;
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.nav_mybus);

        if (getArguments() != null)
        {
            routeNumber = getArguments().getString("routeNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bus_route_main, container, false);

        searchView = (SearchView) view.findViewById(R.id.search_station);
        this.tabsAdapter = new MyBusTabsAdapter(getChildFragmentManager());

        /*
            Add the Routes fragment
         */
        MyBusRouteFragment routeFragment = new MyBusRouteFragment();
        String title1 = getString(R.string.routes);
        this.tabsAdapter.fragments.add(routeFragment);
        this.tabsAdapter.titles.add(title1);

        /*
            Add the NearBy fragment
         */
        MyBusNearByFragment nearByFragment = new MyBusNearByFragment();
        String title2 = getString(R.string.nearby_txt);
        this.tabsAdapter.fragments.add(nearByFragment);
        this.tabsAdapter.titles.add(title2);

        /*
            Add the Stops fragment
         */
        MyBusRouteStopsFragment routeStopsFragment = new MyBusRouteStopsFragment();
        // The stops tab gets the route as an argument before the pager first attaches it.
        Bundle args = new Bundle();
        args.putString("routeNumber", routeNumber);
        routeStopsFragment.setArguments(args);
        String title3 = getString(R.string.stop);
        this.tabsAdapter.fragments.add(routeStopsFragment);
        this.tabsAdapter.titles.add(title3);

        this.viewPager = (ViewPager) view.findViewById(R.id.container);
        this.viewPager.setAdapter(this.tabsAdapter);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.my_bus_tab);
        // The tabs take their labels from the adapter's page titles, so the titles must be in
        // place before this call.
        tabLayout.setupWithViewPager(this.viewPager);

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}
            @Override
            public void onPageSelected(int i) {
                // Positions 0 and 1 both take free text with the route hint; position 2 switches
                // to a numeric keyboard with the stop hint.
                if (i == 0 ) {
                    //update the hint string for routes
                    searchView.setQueryHint(getString(R.string.search_route_number_name));
                    searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (i == 1 )
                {
                    //update the hint string for nearby
                    searchView.setQueryHint(getString(R.string.search_route_number_name));
                    searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if ( i == 2 )
                {
                    searchView.setQueryHint(getString(R.string.search_stop));
                    searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        // Matches the routes tab, which is the first page shown, until a page change updates it.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        // Clears any earlier query without submitting it.
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                int currentPage = viewPager.getCurrentItem();
                // FragmentPagerAdapter tags each page it adds as "android:switcher:<pager
                // id>:<position>", so this finds the fragment instance the pager actually shows
                // rather than the one in the adapter list.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());
                // Any position other than 0 or 1 is treated as the stops tab.
                if ( currentPage == 0 )
                {
                    MyBusRouteFragment routeView = (MyBusRouteFragment) fragment;
                    routeView.filterRoutes(newText);
                }
                else if ( currentPage == 1 )
                {
                    MyBusNearByFragment routeView = (MyBusNearByFragment) fragment;
                    routeView.filterNearbyStops(newText);
                }
                else {
                    MyBusRouteStopsFragment routeView = (MyBusRouteStopsFragment) fragment;
                    routeView.filterStops(newText);
                }

                return true;
            }
        });


        if (firstLoad)
        {

            AppCommuHandler handler = new AppCommuHandler();
            final JSONObject messages = handler.getFirstMessageForModule(getContext(), "MyBus");

            if (messages != null && messages.length() > 0) {
                try {
                    // A missing "link" or "title" becomes empty and an empty title falls back to
                    // the screen name, but a missing "message" throws, so no dialog is shown.
                    linkUrl = messages.has("link") ? messages.getString("link") : "";
                    String title = messages.has("title") ? messages.getString("title") : "";
                    if (title.isEmpty())
                        title = getString(R.string.nav_mybus);

                    String subTitle = messages.getString("message");
                    // Without a link a plain message dialog is shown; with one, the dialog has an
                    // OK button and a "more info" button that leads to onPositiveAction.
                    if (linkUrl.isEmpty())
                        showDialogWithMessage(title, subTitle);
                    else
                        showLinkAlert(title, new SpannableStringBuilder(subTitle), getString(R.string.dialog_ok), getString(R.string.more_info), linkUrl);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Cleared even when there was no message or parsing failed, so the lookup is not
            // repeated.
            firstLoad = false;
        }

        // Checked every time the view is created, not only on first load.
        boolean isLocEnabled = AppHelper.isLocationEnabled(getContext());
        if (! isLocEnabled)
            showLocationServicesAlert(R.string.settings_location_services, Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        return view;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }
    @Override
    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg(logTag, "onStart ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
