package app.zallelix.map;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
   public final WalletBalanceFragment fragment;

   @Override
   public final void onClick(View view) {
      int defaultValue = WalletBalanceFragment.DEFAULT_VALUE;
      fragment.requestWalletBalance();
   }

   public RefreshClickListener(WalletBalanceFragment fragment) {
      this.fragment = fragment;
   }
}
