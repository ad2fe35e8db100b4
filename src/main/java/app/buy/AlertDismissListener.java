/*
 * Closes the dialog whose button was pressed; the fragment passed to the constructor is not
 * stored.
 */
package app.buy;

import android.content.DialogInterface;

public class AlertDismissListener implements DialogInterface.OnClickListener{

    public AlertDismissListener(SelectTicketFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
