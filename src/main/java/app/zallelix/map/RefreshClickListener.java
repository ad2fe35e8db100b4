/*
 * Click listener that runs the fragment's wallet balance request again on each tap.
 */
package app.zallelix.map;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
   public final WalletBalanceFragment fragment;

   @Override
   public final void onClick(View view) {
      fragment.requestWalletBalance();
   }

   public RefreshClickListener(WalletBalanceFragment fragment) {
      this.fragment = fragment;
   }
}
