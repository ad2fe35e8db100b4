/*
 * Handles the finished wallet-balance job. It parses the job's JSON output, publishes the balance
 * to the shared WalletViewModel and opens MyTicketsFragment. It opens PaymentMethodsFragment
 * instead when the status code is nonzero or the job failed. Progress is hidden in both SUCCEEDED
 * and FAILED, while enqueued, running or cancelled updates do nothing.
 */
package app.ui.widgets;

import com.google.gson.Gson;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceResponseData;

import app.zallelix.map.MyTicketsFragment;
import app.zallelix.map.WalletViewModel;
import app.home.permissions.BaseFragment;
import app.profile.PaymentMethodsFragment;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public class WalletBalanceObserver implements Observer<WorkInfo> {

    public final HomeActivity activity;
    public final NavigationHelper navigator;
    public final WalletViewModel viewModel;

    public WalletBalanceObserver(NavigationHelper navigationHelper, HomeActivity activity, WalletViewModel mainViewModel) {
        this.navigator = navigationHelper;
        this.activity = activity;
        this.viewModel = mainViewModel;
    }

    @Override
    public void onChanged(WorkInfo info) {
        // These are declared up front so that both success branches feed the single
        // replaceFragment call below.
        NavigationHelper navigationHelper;
        HomeActivity homeActivity;
        BaseFragment baseFragment;
        Class cls;
        if (info != null && info.getState() == WorkInfo.State.SUCCEEDED) {
            this.activity.setProgressVisible(false);
            // The JSON sits under the output key balance. If that key is absent, getString gives
            // null, fromJson returns null and the next line throws NullPointerException.
            WalletBalanceResponseData response = new Gson().fromJson(info.getOutputData().getString("balance"), WalletBalanceResponseData.class);
            // statusCode is a string. "0" selects tickets, any other number such as "1" selects
            // payment methods, and non-numeric text throws NumberFormatException.
            if (Integer.parseInt(response.getData().getStatusCode()) == 0) {
                this.viewModel.balanceData.setValue(response);
                String str = response.getData().getAmtBal();
                // The same balance string goes into both selectedId and messageData.
                this.viewModel.selectedId = str;
                this.viewModel.messageData.setValue(str);
                navigationHelper = this.navigator;
                homeActivity = this.activity;
                baseFragment = new MyTicketsFragment();
                cls = MyTicketsFragment.class;
            } else {
                navigationHelper = this.navigator;
                homeActivity = this.activity;
                baseFragment = new PaymentMethodsFragment();
                cls = PaymentMethodsFragment.class;
            }
            navigationHelper.replaceFragment(homeActivity, baseFragment, cls.getSimpleName());
        } else if (info != null && info.getState() == WorkInfo.State.FAILED) {
            this.activity.setProgressVisible(false);
            // A failed job leads to payment methods without showing any message.
            this.navigator.replaceFragment(this.activity, new PaymentMethodsFragment(), PaymentMethodsFragment.class.getSimpleName());
        }
    }
}
