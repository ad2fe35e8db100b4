/*
 * Click listener that keeps one Dialog and dismisses it on any click, whichever view raised that
 * click.
 */
package app.buy;

import android.app.Dialog;
import android.view.View;

public final class CloseIconListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseIconListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
