/*
 * Dialog button listener that, when clicked, passes a train and its list position, both captured
 * when the dialog was built, to the fragment's togglePin. It ignores which button was pressed.
 */
package app.departure.adapter;

import android.content.DialogInterface;

public class PinConfirmListener implements DialogInterface.OnClickListener {
    public final NearbyTrainsFragment fragment;
    public final DvStationContent.Station train;
    public final int position;

    public PinConfirmListener(NearbyTrainsFragment fragment,
                       DvStationContent.Station train, int position) {
        this.fragment = fragment;
        this.train = train;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.togglePin(train, position);
    }


}
