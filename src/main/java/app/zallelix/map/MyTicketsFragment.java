/*
 * Hosts the wallet screen: a two-tab pager with the balance and recent-activity pages, and a
 * bottom sheet inside a coordinator layout. The sheet's state comes from statusData in a
 * WalletViewModel scoped to the activity, which an observer registered on each resume applies,
 * while a "wallet_shown" preference keeps the sheet collapsed once it has been expanded. Until the
 * wallet account is marked created, each resume raises an agree or disagree alert;
 * onPositiveAction records the account, reloads the balance and expands the sheet the first time,
 * and onCancelAction leaves through the back dispatcher. The views and bottomSheetBehavior are
 * built in onViewCreated, before onResume or the observer can touch them.
 */
package app.zallelix.map;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.common.utils.AppPrefs;
import app.home.permissions.BaseFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.UIUtils.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyTicketsFragment extends BaseFragment {

    public NonSwipeableViewPager viewPager;
    /**
     * Stays null until onCreate fetches it, so onPositiveAction, onResume and onDestroy rely on
     * onCreate having run first.
     */
    public WalletViewModel viewModel = null;

    public CoordinatorLayout coordinatorLayout;
    public ConstraintLayout bottomSheetLayout;
    /**
     * Assigned in onViewCreated; the observer, the close icon and onPositiveAction all drive the
     * sheet through it.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView closeIcon;
    public TextView visitUrlTextView;
    public TabPagerAdapter pagerAdapter;

    /**
     * Only STATE_EXPANDED is passed through. Every other value, including unexpected ones, becomes
     * STATE_COLLAPSED.
     */
    public final Observer<Integer> sheetStateObserver = new Observer<Integer>() {
        @Override
        public final void onChanged(Integer changedValue) {
            // Auto-unboxing: a null value posted to statusData would throw NullPointerException
            // here.
            int status = changedValue;

            if (status == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    };

    @Override
    public void onPositiveAction(String data) {
        // Set wallet account created
        AppPrefs.setWalletAccountCreated(getActivity(), true);

        // Reload wallet content
        this.viewModel.loading = false;
        fetchWalletBalance(this.viewModel, false, true);

        // Check whether the wallet has been shown before
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The key is shared with onResume and defaults to false, so the first agreement on a fresh
        // install expands the sheet and any later call collapses it.
        boolean alreadyShownWallet = prefs.getBoolean("wallet_shown", false);

        if (!alreadyShownWallet) {
            // Show the bottom sheet
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            // Update preference to indicate that the wallet has been shown to the user
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            editor.putBoolean("wallet_shown", true);
            // commit() writes synchronously before returning, so the flag is stored by the time
            // the next onResume reads it.
            editor.commit();
        } else {
            // Collapse the bottom sheet
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Assigned ahead of super.onCreate, so any read of keepState inside the base class's
        // onCreate already sees false.
        keepState = false;
        super.onCreate(bundle);

        screenName = getString(R.string.wallet_payment);

        // Get view model
        viewModel = new ViewModelProvider(getActivity()).get(WalletViewModel.class);
    }

    @Override
    public void onDestroy() {
        // Removes the observer registered in onResume; LiveData would also drop it when this
        // fragment, its owner, is destroyed.
        viewModel.statusData.removeObserver(sheetStateObserver);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // After this, statusData is observed again with the same owner and observer; LiveData
        // treats that repeat as a no-op, and the newest stored value, if any, reaches the observer
        // once it is active.
        super.onResume();

        // Register sheet state listener
        viewModel.statusData.observe(MyTicketsFragment.this, sheetStateObserver);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        Context context = getContext();
        String id = AppPrefs.deviceSiteId;
        Boolean isSheetShownBoolean = prefs.getBoolean("wallet_shown", false);

        // Only a sheet shown before is collapsed here; otherwise its state is left to the layout
        // and the observer.
        if (isSheetShownBoolean) {
            // Collapse the bottom sheet
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Check if wallet account is created or not -
        // If not, show wallet customer agreement notice to the user
        boolean isWalletAccountCreatedBoolean = AppPrefs.isWalletAccountCreated(getContext());
        // The alert returns on every resume until onPositiveAction records the account as created.
        if (!isWalletAccountCreatedBoolean) {
            String title = getString(R.string.wallet_payment);
            String message = getString(R.string.wallet_accept_txt);
            String positiveBtnText = getString(R.string.agree_txt);
            String negativeBtnText = getString(R.string.disagree_txt);

            showConfirmCancelAlert(title, message, positiveBtnText, negativeBtnText);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Child fragment manager, so the pages live and are restored under this fragment rather
        // than the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        Fragment walletBalanceFragment = new WalletBalanceFragment();
        String accountBalanceTitle = getString(R.string.account_balance);
        // Fragments and titles are added in pairs so both lists stay aligned; the add order makes
        // the balance page position 0 and the activity page position 1.
        pagerAdapter.fragments.add(walletBalanceFragment);
        pagerAdapter.titles.add(accountBalanceTitle);

        Fragment walletTransactionsFragment = new WalletTransactionsFragment();
        String recentActivityTitle = getString(R.string.recent_activity);
        pagerAdapter.fragments.add(walletTransactionsFragment);
        pagerAdapter.titles.add(recentActivityTitle);

        // Initialize view pager
        viewPager = view.findViewById(R.id.container);
        coordinatorLayout = view.findViewById(R.id.cash_instr_LL);
        coordinatorLayout.setVisibility(View.VISIBLE);
        // The lists are filled before setAdapter, so the pager's first getCount already reads 2.
        viewPager.setAdapter(pagerAdapter);

        // Initialize bottom sheet
        bottomSheetLayout = view.findViewById(R.id.cashInstruction_LL);
        closeIcon = view.findViewById(R.id.iv_close_Icon);
        visitUrlTextView = view.findViewById(R.id.visit_URL_tv);
        // Lets links inside this text respond to taps.
        visitUrlTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // from() throws IllegalArgumentException unless the layout is a direct child of a
        // CoordinatorLayout carrying a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses rather than hides, and leaves statusData unchanged, so the next value
                // the observer receives can reopen the sheet.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // Setup tab bar
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.mytickets_tab);
        // Builds one tab per adapter page, each titled through getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onCancelAction() {
        // Dispatches a back press through the activity, which leaves this screen unless another
        // back callback consumes it.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_tickets, container, false);
    }

    // Define a static inner class for the TabPagerAdapter
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both lists must keep the same length and order. The count comes from fragments, so a
         * missing title makes getPageTitle() throw.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when its manager holds no fragment tagged
            // for that position, so after a restore the restored fragments are displayed, not the
            // instances in this list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
