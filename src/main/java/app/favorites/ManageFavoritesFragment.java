/*
 * Puts the favorites screen into edit mode. On resume, each adapter that exists is switched to its
 * delete state, and the edit button is relabelled as done and set to pop the back stack. Deletions
 * come back through onDeleteStation and onDeleteConfirmed, which first update the stored favorite
 * and then drop the item from the matching adapter.
 */
package app.favorites;

import android.os.Bundle;
import android.view.View;

import app.departure.adapter.DvStationContent;
import app.lightrail.station.LightRailStationContent;

import com.ixveno.njtapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageFavoritesFragment  extends FavoritesFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepState = true;
        screenName = "Manage " + getString(R.string.Favorites);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each adapter may be null, so each one is checked before it is switched. dvAdapter takes
        // a public showDelete flag instead of setEditMode.
        editButton.setText(getText(R.string.tx_done));

        if (myTrainsAdapter != null) {
            myTrainsAdapter.setEditMode(true);
            myTrainsAdapter.notifyDataSetChanged();
        }

        if (dvAdapter != null) {
            dvAdapter.showDelete = true;
            dvAdapter.notifyDataSetChanged();
        }

        if (railScheduleAdapter != null) {
            railScheduleAdapter.setEditMode(true);
            railScheduleAdapter.notifyDataSetChanged();
        }

        if (busScheduleAdapter != null) {
            busScheduleAdapter.setEditMode(true);
            busScheduleAdapter.notifyDataSetChanged();
        }

        if (lightRailScheduleAdapter != null) {
            lightRailScheduleAdapter.setEditMode(true);
            lightRailScheduleAdapter.notifyDataSetChanged();
        }

        if ( myBusAdapter != null ) {
            myBusAdapter.setEditMode(true);
            myBusAdapter.notifyDataSetChanged();
        }

        if ( lightRailRoutesAdapter != null ) {
            lightRailRoutesAdapter.setEditMode(true);
            lightRailRoutesAdapter.notifyDataSetChanged();
        }

        if ( busRoutesAdapter != null ) {
            busRoutesAdapter.setEditMode(true);
            busRoutesAdapter.notifyDataSetChanged();
        }

        if ( busOrgDestAdapter != null ) {
            busOrgDestAdapter.setEditMode(true);
            busOrgDestAdapter.notifyDataSetChanged();
        }

        // Setting the listener here in onResume overrides any earlier listener on the button, so
        // tapping done leaves this screen.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onDeleteStation(DvStationContent.Station station) {

        // Persists the unfavorite through DvStationContent with false, then removes the station
        // from the list only if it is present, so a repeated delete causes no extra refresh.
        DvStationContent dvStationContent = new DvStationContent();
        dvStationContent.updateFavoriteItemLocal(station, false);
        if(dvAdapter.stations.contains(station)) {
            dvAdapter.stations.remove(station);
            dvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteConfirmed(FavoriteStationContent.FavoriteItem item, int position) {

        try {

            FavoriteStationContent favoriteStationContent = new FavoriteStationContent();

            // For positions 0 to 5 and 7, the boolean returned by updateStationItem is ignored, so
            // the item leaves the adapter even when the database change failed.
            if ( position == 7 ) {
                favoriteStationContent.updateStationItem(item);
                myTrainsAdapter.removeItem(item);
            } else if ( position == 0 ) {
                favoriteStationContent.updateStationItem(item);
                railScheduleAdapter.removeItem(item);
            } else if ( position == 1 ) {
                favoriteStationContent.updateStationItem(item);
                busScheduleAdapter.removeItem(item);
            } else if ( position == 2 ) {
                favoriteStationContent.updateStationItem(item);
                lightRailScheduleAdapter.removeItem(item);
            } else if ( position == 3 ) {
                favoriteStationContent.updateStationItem(item);
                myBusAdapter.removeItem(item);
            } else if ( position == 4 ) {
                favoriteStationContent.updateStationItem(item);
                busRoutesAdapter.removeItem(item);
            } else if ( position == 5 ) {
                favoriteStationContent.updateStationItem(item);
                busOrgDestAdapter.removeItem(item);
            } else if ( position == 6 ) {
                // Light rail routes are unfavorited through LightRailStationContent, using atis_id
                // and station_code parsed from favInfo. Malformed JSON throws before removeItem,
                // so that item stays on screen.
                LightRailStationContent lightRailStationContent = new LightRailStationContent();

                String srcLine = item.favInfo;
                JSONObject jsonLine = new JSONObject(srcLine);

                lightRailStationContent.markAsUnFavorite(
                        jsonLine.getString("atis_id"),
                        jsonLine.getString("station_code")
                );

                lightRailRoutesAdapter.removeItem(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
