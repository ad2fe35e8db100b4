package app.zallelix.map;

import android.view.View;

public final class ThirdModeClickListener implements View.OnClickListener {
   public final WalletBalanceFragment fragment;

   @Override
   public final void onClick(View view) {
      WalletViewModel viewModel = fragment.viewModel;
      viewModel.statusData.postValue(3);
   }

   public ThirdModeClickListener(WalletBalanceFragment fragment) {
      this.fragment = fragment;
   }
}
