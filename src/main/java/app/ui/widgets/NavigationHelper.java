/*
 * Turns a product index or a deep-link action string into a screen change in the home activity's
 * main frame. The purchase, wallet and rewards paths check AppConfig.isSignedIn first. Signed-out
 * users get a GenericFragment whose NextFragment argument carries a code for the screen to reach.
 * Signed-in wallet and rewards requests instead show progress and enqueue a one-time WorkManager
 * job. WalletBalanceObserver or RewardsRequestObserver then hides the progress and acts once the
 * job ends. replaceFragment is the shared final step for every fragment change.
 */
package app.ui.widgets;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.Fragments.LightRail.LightRailLinesFragment;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.RequestHandler.MyWalletBalanceWorkHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.RewardsHandler;
import com.ixveno.njtapp.R;

import app.alerts.TransitAlertsMainFragment;
import app.buy.BuyFragment;
import app.busroute.ui.BusPurchaseOptionsFragment;
import app.startup.AppConfig;
import app.common.utils.TariffUtils;
import app.zallelix.map.WalletViewModel;
import app.rail.origin.RailOriginFragment;
import app.rail.payment.RailSelectionViewModel;
import app.ui.account.GenericFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

public class NavigationHelper {
    /**
     * productIndex 0 opens rail origin, 1 bus purchase options, 2 light rail lines. When
     * isSignedIn is false a GenericFragment is shown instead, with NextFragment built from
     * productIndex + 1.
     */
    public void openBuyScreen(HomeActivity homeActivity, int productIndex) {
        Fragment fragment = null;
        if (AppConfig.isSignedIn) {
            // The view model is scoped to the activity, so the product fields set here stay with
            // that activity's instance after this call. clearPayments runs on every signed-in
            // call, before the product branch is chosen.
            RailSelectionViewModel mainViewModel = new ViewModelProvider(homeActivity).get(RailSelectionViewModel.class);
            mainViewModel.clearPayments();
            // When signed in, productIndex must be 0, 1 or 2. Any other value leaves fragment
            // null, and fragment.getClass() below throws NullPointerException.
            if (productIndex != 0) {
                if (productIndex == 1) {
                    mainViewModel.productType = 2;
                    mainViewModel.railProductType = TariffUtils.ProductType.PRODUCT_TYPE_BUS;
                    fragment = new BusPurchaseOptionsFragment();
                } else if (productIndex == 2) {
                    // The light rail branch sets neither productType nor railProductType. Whatever
                    // the view model holds after clearPayments stays in place.
                    fragment = new LightRailLinesFragment();
                }
            } else {
                fragment = new RailOriginFragment();
                mainViewModel.productType = 1;
                mainViewModel.railProductType = TariffUtils.ProductType.PRODUCT_TYPE_RAIL;
            }
        } else {
            fragment = new GenericFragment();
            Bundle bundle = new Bundle();
            // The code is "1" followed by productIndex + 1: index 0 gives "11", 1 gives "12" and 2
            // gives "13".
            bundle.putString("NextFragment", new StringBuilder("1").append(productIndex + 1).toString());
            fragment.setArguments(bundle);
        }
        // The fragment's simple class name serves as both its tag and its back stack entry name.
        replaceFragment(homeActivity, fragment, fragment.getClass().getSimpleName());
    }

    /**
     * action is compared exactly and case-sensitively with each string. A null action makes the
     * String switch throw NullPointerException, and an unmatched action changes nothing.
     */
    public void handleDeepLink(HomeActivity homeActivity, String action) {
        Fragment fragment = null;
        switch (action) {
            case "com.ixveno.njtapp/uri/buy_rail":
                openBuyScreen(homeActivity, 0);
                break;
            case "com.ixveno.njtapp/uri/buy_bus":
                openBuyScreen(homeActivity, 1);
                break;
            case "com.ixveno.njtapp/uri/buy_Lr":
                openBuyScreen(homeActivity, 2);
                break;
            case "com.ixveno.njtapp/uri/mta":
                replaceFragment(homeActivity, new TransitAlertsMainFragment(), TransitAlertsMainFragment.class.getSimpleName());
                break;
            // Both actions switch to the dashboard destination through the activity instead of
            // replacing a fragment.
            case "com.ixveno.njtapp/uri/njtrewards":
            case "com.ixveno.njtapp/uri/more":
                homeActivity.navigateTo(R.id.navigation_dashboard);
                break;
            case "com.ixveno.njtapp/uri/buy":
                if (AppConfig.isSignedIn) {
                    fragment = new BuyFragment();
                } else {
                    fragment = new GenericFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("NextFragment", "1");
                    fragment.setArguments(bundle);
                }
                replaceFragment(homeActivity, fragment, fragment.getClass().getSimpleName());
                break;
            case "com.ixveno.njtapp/uri/wallet": {
                if (AppConfig.isSignedIn) {
                    // Progress stays visible until WalletBalanceObserver sees the job succeed or
                    // fail. Observing with ProcessLifecycleOwner ties the observer to the app
                    // process's lifecycle, not the activity's, so it is not removed when the
                    // activity is destroyed.
                    homeActivity.setProgressVisible(true);
                    WalletViewModel mainViewModel = new ViewModelProvider(homeActivity).get(WalletViewModel.class);
                    WorkManager instance = WorkManager.getInstance(homeActivity.getApplicationContext());
                    WorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWalletBalanceWorkHandler.class).build();
                    instance.enqueue(workRequest);
                    instance.getWorkInfoByIdLiveData(workRequest.getId()).observe(ProcessLifecycleOwner.get(), new WalletBalanceObserver(this, homeActivity, mainViewModel));
                    // Returning skips the signed-out fallback below, because navigation now
                    // happens in the observer.
                    return;
                }
                GenericFragment genericFragment = new GenericFragment();
                Bundle activityBundle = new Bundle();
                activityBundle.putString("NextFragment", "201");
                genericFragment.setArguments(activityBundle);
                replaceFragment(homeActivity, genericFragment, GenericFragment.class.getSimpleName());
                break;
            }
            case "com.njtapp://ixvenoModule/rewards": {
                if (AppConfig.isSignedIn) {
                    // This follows the same pattern as the wallet case, with
                    // RewardsRequestObserver handling the finished job.
                    homeActivity.setProgressVisible(true);
                    WorkManager instance = WorkManager.getInstance(homeActivity.getApplicationContext());
                    WorkRequest workRequest = new OneTimeWorkRequest.Builder(RewardsHandler.class).build();
                    instance.enqueue(workRequest);
                    instance.getWorkInfoByIdLiveData(workRequest.getId()).observe(ProcessLifecycleOwner.get(), new RewardsRequestObserver(this, homeActivity));
                    return;
                }
                GenericFragment genericFragment = new GenericFragment();
                Bundle activityBundle = new Bundle();
                activityBundle.putString("NextFragment", "15");
                genericFragment.setArguments(activityBundle);
                replaceFragment(homeActivity, genericFragment, GenericFragment.class.getSimpleName());
                break;
            }
            default:
                break;
        }
    }

    // Replaces the content of the main frame and adds the transaction to the back stack
    public void replaceFragment(FragmentActivity activity, Fragment newFragment, String tag) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace removes the fragments currently in R.id.frame_layout before adding the new one.
        // addToBackStack lets Back restore them.
        transaction.replace(R.id.frame_layout, newFragment, tag);
        transaction.addToBackStack(tag);
        // commit schedules the transaction instead of running it at once. It throws
        // IllegalStateException if the activity has already saved its state.
        transaction.commit();
    }
}
