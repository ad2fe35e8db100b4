/*
 * Hosts the My Tickets screen as a two-page pager that the user cannot swipe. Page 0 shows current
 * tickets through MyTicketsFragment, and page 1 shows ticket history through AllTicketsFragment.
 * onViewCreated builds the pager adapter from parallel fragment and title lists and binds a
 * TabLayout to it. When a page is selected, the listener reloads that page only if a refresh flag
 * is set on it. refreshTickets reloads the visible page and raises the flag on the hidden one, so
 * the hidden page catches up the next time it is shown.
 */
package app.tickets.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.UIUtils.NonSwipeableViewPager;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import androidx.lifecycle.ViewModelProvider;
import app.common.utils.DeviceEnvParameters;
import app.home.permissions.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTicketsMainFragment extends BaseFragment
{

    public MyTicketsViewModel viewModel;
    public TicketsPagerAdapter pagerAdapter;

    // UI
    public NonSwipeableViewPager viewPager;

    /**
     * Keeps fragments and titles as parallel lists: entry i of each describes page i, so both must
     * be appended together and in the same order.
     */
    public static class TicketsPagerAdapter extends FragmentPagerAdapter
    {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TicketsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from fragments alone, so every fragment needs a title at the
            // same index or getPageTitle throws IndexOutOfBoundsException.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }
    }

    public MyTicketsMainFragment() { }

    //<editor-fold desc="LifeCycle callbacks overrides">
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // keepState is set before super.onCreate, so any read of it inside the base onCreate gets
        // false.
        keepState = false;
        super.onCreate(savedInstanceState);
        getArguments();

        screenName = getString(R.string.title_mytickets);
        // The provider is scoped to this fragment, so the view model lives as long as the fragment
        // rather than the activity; refreshNeeded then starts cleared on every creation.
        viewModel = new ViewModelProvider(this).get(MyTicketsViewModel.class);
        viewModel.refreshNeeded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_my_tickets, container, false);

        // Both are static fields, so every MyTicketsViewModel instance shares them, including
        // those of the child pages. They must be set before any ticket query runs, because the
        // query methods call ticketRepository directly.
        MyTicketsViewModel.deviceEnvParameters = DeviceEnvParameters.getInstance(viewModel.application);
        MyTicketsViewModel.ticketRepository = TicketRepository.getInstance();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        //Creating View Pager adapter and adding "Active/Nonactive" and "Tickets History" tabs
        pagerAdapter = new TicketsPagerAdapter(getChildFragmentManager());

        //Create Ticket - instance : 1
        MyTicketsFragment myTicketsFragment = new MyTicketsFragment();
        // The current-tickets page receives the same argument bundle this fragment was created
        // with; the history page gets none.
        myTicketsFragment.setArguments(getArguments());

        String ticketsTitle = getString(R.string.tab_text_act_non);
        // Order matters: index 0 must be MyTicketsFragment and index 1 AllTicketsFragment, because
        // onPageSelected and refreshTickets cast by position.
        pagerAdapter.fragments.add(myTicketsFragment);
        pagerAdapter.titles.add(ticketsTitle);

        //All Ticket View - instance : 2
        AllTicketsFragment allTicketsFragment = new AllTicketsFragment();
        String historyTitle = getString(R.string.tab_text_all_tickets);

        pagerAdapter.fragments.add(allTicketsFragment);
        pagerAdapter.titles.add(historyTitle);

        // Set up the ViewPager with the sections adapter.
        viewPager = view.findViewById(R.id.container);
        // FragmentPagerAdapter tags each page it adds as "android:switcher:<pager id>:<position>",
        // which is the tag the lookups below rebuild.
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
                //Whenever there is a Move on tab change
            }

            @Override
            public void onPageSelected(int tabSelected)
            {
                int currentTab = viewPager.getCurrentItem();
                String name = "android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem();

                //This is the way to extract the Current fragment in view pager
                final Fragment fragment = getChildFragmentManager().findFragmentByTag(name);

                if(currentTab == 0) //Current Tabs --ACTIVE
                {
                    MyTicketsFragment myTicketsFrag = ((MyTicketsFragment) fragment);

                    // Reload only when a refresh was requested, for instance by refreshTickets while
                    // the other tab was showing; both flags are cleared first so the next
                    // selection does not reload again.
                    if (myTicketsFrag.viewModel.refreshNeeded || myTicketsFrag.isLoading)
                    {
                        myTicketsFrag.viewModel.refreshNeeded = false;
                        myTicketsFrag.isLoading = false;

                        myTicketsFrag.activeTickets = myTicketsFrag.viewModel.getActiveTickets();
                        myTicketsFrag.nonActiveTickets = myTicketsFrag.viewModel.getNonActiveTickets();
                        // clone makes shallow copies, so the displayed lists can be filtered or
                        // reordered without touching the source lists, while both still hold the
                        // same ticket objects.
                        myTicketsFrag.displayedNonActive = (ArrayList<PurchasedTickets>)myTicketsFrag.nonActiveTickets.clone();
                        myTicketsFrag.promoTickets = myTicketsFrag.viewModel.getSpecialPromotionTickets();
                        myTicketsFrag.displayedPromo = (ArrayList<PurchasedTickets>)myTicketsFrag.promoTickets.clone();
                        //submit active list to the adapter
                        myTicketsFrag.populateTicketList(myTicketsFrag.activeTickets, myTicketsFrag.displayedNonActive, myTicketsFrag.displayedPromo);
                    }
                    // The selection is reset on every return to this page, whether or not the
                    // lists were reloaded.
                    myTicketsFrag.resetSelection();
                }
                else if (currentTab == 1 ) // All Tickets Tab
                {
                    AllTicketsFragment allTicketsFrag = ((AllTicketsFragment) fragment);

                    // The one-time swipe hint appears only when the history holds at least one
                    // ticket, so an empty history never uses up the hint.
                    if (allTicketsFrag.tickets.size() > 0)
                    {
                        Context mContext = allTicketsFrag.getContext();
                        String deviceSiteId = AppPrefs.deviceSiteId;
                        //Get SharedPreference
                        SharedPreferences sharedPrefs  = PreferenceManager.getDefaultSharedPreferences(mContext);
                        boolean isAlertShown = sharedPrefs.getBoolean("tickets_swipe_info_pop_up_shown", false);

                        if(!isAlertShown)
                        {
                            allTicketsFrag.showOkAlert(allTicketsFrag.getString(R.string.swipe_left_title), allTicketsFrag.getString(R.string.swipe_info__ticket_msg));
                            //mark the pop up as shown
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(allTicketsFrag.getContext()).edit();
                            editor.putBoolean("tickets_swipe_info_pop_up_shown", true);
                            // commit writes synchronously, so the flag is stored before the next
                            // page change reads it and the alert shows once per preference store.
                            editor.commit();
                        }
                    }

                    // isRefreshing is raised by refreshTickets while page 0 is showing; either
                    // flag makes this page regroup its tickets once, and both are cleared before
                    // the reload.
                    if (allTicketsFrag.viewModel.refreshNeeded || allTicketsFrag.isRefreshing)
                    {
                        allTicketsFrag.isRefreshing = false;
                        allTicketsFrag.viewModel.refreshNeeded = false;
                        allTicketsFrag.loadTicketsWithGrouping();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {
                //Whenever there is a Move on tab change
            }
        });

        TabLayout tabs = view.findViewById(R.id.mytickets_tab);
        // setupWithViewPager builds the tabs from getPageTitle, so the tab labels follow the order
        // of the titles list.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }
    //</editor-fold>

    private Fragment pageAt(int position)
    {
        // Returns the page the pager has already added. If that page does not exist yet, it
        // returns the adapter's own instance, which getItem later hands to the pager, so a flag
        // set on it is still seen.
        Fragment page = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        return page != null ? page : pagerAdapter.getItem(position);
    }

    public void refreshTickets()
    {
        // Reloads the visible page at once and marks the hidden page for onPageSelected. For
        // example, on page 0 this reloads current tickets and sets isRefreshing on the history
        // page.
        int currentTab = viewPager.getCurrentItem();
        String name = "android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem();

        //This is the way to extract the Current fragment in view pager
        final Fragment fragment = getChildFragmentManager().findFragmentByTag(name);

        if(currentTab == 0) //Current Tabs --ACTIVE
        {
            MyTicketsFragment myTicketsFrag = ((MyTicketsFragment) fragment);
            myTicketsFrag.reloadTickets();
            AllTicketsFragment allTicketsFrag = ((AllTicketsFragment) pageAt(1));
            allTicketsFrag.isRefreshing = true;
        }
        else if (currentTab == 1) // All Tickets Tab
        {
            AllTicketsFragment fra = ((AllTicketsFragment) fragment);
            // The refresh spinner is switched on and off around the synchronous regrouping, and
            // the progress view is hidden once it is done.
            fra.swipeRefresh.setRefreshing(true);
            fra.loadTicketsWithGrouping();
            fra.setProgressVisible(false);
            fra.swipeRefresh.setRefreshing(false);
            MyTicketsFragment fra2 = ((MyTicketsFragment) pageAt(0));
            // isLoading makes onPageSelected reload page 0 the next time it is selected.
            fra2.isLoading = true;
        }
        Toast toast = Toast.makeText(getContext(), R.string.tickets_synced, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        //Update the Badge in the Ticket icon
        ((HomeActivity)AppHelper.activity).updateTicketBadge();
    }
}
