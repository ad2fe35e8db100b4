/*
 * A click posts BottomSheetBehavior.STATE_EXPANDED to the wallet view model's statusData, so the
 * sheet state goes through LiveData and no view is changed here.
 */
package app.zallelix.map;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ExpandSheetClickListener implements View.OnClickListener {
   public final WalletBalanceFragment fragment;

   @Override
   public final void onClick(View view) {
      WalletViewModel viewModel = fragment.viewModel;
      viewModel.statusData.postValue(BottomSheetBehavior.STATE_EXPANDED);
   }

   public ExpandSheetClickListener(WalletBalanceFragment fragment) {
      this.fragment = fragment;
   }
}
