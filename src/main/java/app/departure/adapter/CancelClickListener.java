/*
 * Handles the No button of the station delete dialog by closing it, so the station stays.
 */
package app.departure.adapter;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(final StationAdapter adapter){}

    @Override
    public void onClick(final DialogInterface dialog, final int i) {
        dialog.dismiss();
    }
}
