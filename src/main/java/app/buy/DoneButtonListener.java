/*
 * Click listener bound to one Dialog at construction that dismisses that dialog on every click it
 * receives.
 */
package app.buy;

import android.app.Dialog;
import android.view.View;

public final class DoneButtonListener implements View.OnClickListener {
    public final Dialog dialog;

    public DoneButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
