package app.zallelix.map;

import android.view.View;

public final class FirstModeClickListener implements View.OnClickListener {
   public final WalletBalanceFragment fragment;

   @Override
   public final void onClick(View view) {
      WalletViewModel viewModel = fragment.viewModel;
      viewModel.statusData.postValue(4);
   }

   public FirstModeClickListener(WalletBalanceFragment fragment) {
      this.fragment = fragment;
   }
}
