/*
 * Shows the wallet balance and transaction history held in a WalletViewModel shared at activity
 * scope. onCreateView only binds and configures the list, and the data arrives through the
 * balanceData LiveData observed from onResume. On each update, a status code other than "0" shows
 * the status message in a dialog. The balance is then written, and the list is either filled
 * through a new TransactionsAdapter or hidden behind a no-activity label.
 */
package app.zallelix.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceResponseData;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.buy.TransItemInfo;
import app.common.utils.AppHelper;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class WalletTransactionsFragment extends BaseFragment {

  public static final int START_INDEX = 0;
  public Map<Integer, View> views = new LinkedHashMap<>();

  public RecyclerView transactionsList;
  public TextView leftLabel;
  public TextView rightLabel;
  public final int headerViewType = 1;
  public WalletViewModel viewModel;
  public TextView noActivityLabel;

  public WalletTransactionsFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Scoped to the activity, so other fragments of the same activity that ask for WalletViewModel
    // get this instance and its balanceData.
    viewModel = new ViewModelProvider(this.requireActivity())
        .get(WalletViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater
        .inflate(R.layout.fragment_wallet_transactions, container, false);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
    transactionsList = (RecyclerView) view.findViewById(R.id.rec_view_transaction);
    leftLabel = (TextView) view.findViewById(R.id.tv_left_item);
    rightLabel = (TextView) view.findViewById(R.id.tv_right_item);
    noActivityLabel = (TextView) view.findViewById(R.id.tv_no_activity);
    RecyclerView recyclerView = transactionsList;
    Objects.requireNonNull(recyclerView);
    // Declares that adapter changes do not alter the RecyclerView's own size; the item count can
    // still change.
    recyclerView.setHasFixedSize(true);
    recyclerView = transactionsList;
    Objects.requireNonNull(recyclerView);
    recyclerView.setLayoutManager(linearLayoutManager);
    screenName = getString(R.string.wallet_payment);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.views.clear();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Removing this fragment's earlier observers first stops repeated resumes from stacking
    // observers that would each rebuild the list on one update.
    viewModel.balanceData.removeObservers(this);
    // A new observer receives the value balanceData already holds, so returning to this screen
    // redraws at once if data was loaded before.
    viewModel.balanceData.observe(this, new Observer() {
      @Override
      public final void onChanged(Object dataArg) {
        WalletBalanceResponseData walletAddResponse = (WalletBalanceResponseData) dataArg;
        Objects.requireNonNull(walletAddResponse);
        // The status code is compared case-insensitively with "0". For any other code the message
        // is shown, and rendering still continues with the same response.
        if (!StringsKt.equals(walletAddResponse.getData().getStatusCode(), "0", true)) {
          showDialog(getString(R.string.app_name), walletAddResponse.getData().getStatusMsg());
        }
        // A null or empty transaction list takes the else branch, which still writes the balance
        // but replaces the list with the no-activity label.
        if ((walletAddResponse.getData().getTransactionList() != null) && (walletAddResponse.getData().getTransactionList().size() > 0)) {
          WalletTransactionsFragment.showTransactions(WalletTransactionsFragment.this, walletAddResponse);
          WalletTransactionsFragment.showBalance(WalletTransactionsFragment.this, walletAddResponse);
          ViewGroup transactionsListViewGroup = transactionsList;
          Objects.requireNonNull(transactionsListViewGroup);
          transactionsListViewGroup.setVisibility(View.VISIBLE);
          TextView activityLabelTextView = noActivityLabel;
          Objects.requireNonNull(activityLabelTextView);
          activityLabelTextView.setVisibility(View.GONE);
        } else {
          WalletTransactionsFragment.showBalance(WalletTransactionsFragment.this, walletAddResponse);
          ViewGroup transactionsListViewGroup = transactionsList;
          Objects.requireNonNull(transactionsListViewGroup);
          transactionsListViewGroup.setVisibility(View.GONE);
          TextView activityLabelTextView = noActivityLabel;
          Objects.requireNonNull(activityLabelTextView);
          activityLabelTextView.setVisibility(View.VISIBLE);
        }
      }
    });

  }

  /**
   * amtBal counts minor units, so "2575" is shown as the currency symbol followed by "25.75". A
   * non-numeric value throws NumberFormatException out of the observer. Arrays.copyOf only packs
   * the two format arguments into an array of length two.
   */
  public static final void showBalance(WalletTransactionsFragment fragment, WalletBalanceResponseData walletData) {
    TextView localTextView = fragment.leftLabel;
    Objects.requireNonNull(localTextView);
    localTextView.setText(fragment.getString(R.string.curr_balance));
    Objects.requireNonNull(walletData);
    String balance = walletData.getData().getAmtBal();
    double amount = Double.parseDouble(balance)/100;
    balance = String.format(Locale.US, "%s %.2f", Arrays.copyOf(new Object[]{
            AppHelper.getStringResource(R.string.currency_symbol), amount
    }, 2));
    localTextView = fragment.rightLabel;
    Objects.requireNonNull(localTextView);
    localTextView.setText(balance);
  }

  /**
   * Sorts the response list in place with TransactionDateComparator. It then emits one header
   * entry of type headerViewType before the first transaction and one type 0 entry per
   * transaction, so three transactions give four adapter rows.
   */
  private static void showTransactions(WalletTransactionsFragment fragment, WalletBalanceResponseData walletData) {
    ArrayList<TransItemInfo> items = new ArrayList<>();

    try {
      ArrayList<WalletBalanceResponseData.ResponseData.TransactionList> transList = walletData.getData().getTransactionList();
      Comparator<WalletBalanceResponseData.ResponseData.TransactionList> comparator = new TransactionDateComparator<>();
      CollectionsKt.sortWith(transList, comparator);
      AppHelper.getTodayDate();
      Iterator iterator = transList.iterator();
      int showHeading = 0;
      while(iterator.hasNext()) {
        WalletBalanceResponseData.ResponseData.TransactionList transEle = (WalletBalanceResponseData.ResponseData.TransactionList)iterator.next();
        // showHeading goes from 0 to 1 on the first pass, so the header is added exactly once, and
        // not at all for an empty list.
        if (showHeading <= 0) {
          ++showHeading;
          items.add(new TransItemInfo(fragment.headerViewType, "Transactions", "", ""));
        }

        String trxType = transEle.getTrx_type();
        String trxAmount = transEle.getTrx_amt();
        String trxDate = transEle.getTrxStrDate();

        items.add(new TransItemInfo(0, trxType, trxAmount, trxDate));
      }
    } catch (Exception e) {
      XeroxLogger.LogErr(logTag, "displayBarcode -  Exception: " + e.getMessage());
    }

    TransactionsAdapter transAdapter = new TransactionsAdapter(items);
    RecyclerView recyclViewTransctn = fragment.transactionsList;
    Objects.requireNonNull(recyclViewTransctn);
    recyclViewTransctn.setAdapter(transAdapter);
  }
}
