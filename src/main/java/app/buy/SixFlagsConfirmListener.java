/*
 * Shows the promotion confirmation text from resources in a dialog on PurchaseCompleteFragment,
 * with an empty title. The text is passed on as a plain string.
 */
package app.buy;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.ixveno.njtapp.R;

public final class SixFlagsConfirmListener implements View.OnClickListener {
    public final PurchaseCompleteFragment fragment;

    public SixFlagsConfirmListener(PurchaseCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PurchaseCompleteFragment fragment = this.fragment;
        SpannableStringBuilder boldString = new SpannableStringBuilder();
        boldString.append(fragment.getString(R.string.six_flag_confirm_txt));
        fragment.showDialog("", boldString.toString());
    }
}
