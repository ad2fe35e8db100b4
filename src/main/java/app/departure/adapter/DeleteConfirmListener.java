/*
 * Handles the Yes button of the station delete dialog: it closes the dialog first, then passes the
 * station given at construction to the adapter's listener to be deleted.
 */
package app.departure.adapter;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final StationAdapter adapter;
    public final DvStationContent.Station station;
    public DeleteConfirmListener(final StationAdapter adapter, final DvStationContent.Station station){
        this.adapter=adapter;
        this.station=station;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        adapter.listener.onDeleteStation(station);
    }
}
