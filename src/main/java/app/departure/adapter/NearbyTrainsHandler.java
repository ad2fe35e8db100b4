/*
 * Turns the result of a background nearby-trains job into the fragment's list. On success it reads
 * the JSON response from the work output and loads the pinned trains stored under
 * "PinMyTrainsModule". It then builds one header row, the pinned trains, and the response trains
 * whose trainId matches no pinned train. The list is sorted with TrainPinComparator and given to
 * the fragment's adapter, which is created if needed, and then the list or an empty message is
 * shown. On failure it stops both progress indicators and shows an error alert.
 */
package app.departure.adapter;

import android.text.TextUtils;

import app.common.utils.AppHelper;
import app.favorites.FavoriteStationContent.FavoriteItem;
import app.home.permissions.BaseFragment;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

/**
 * Observes the nearby trains work result and fills the fragment's list with
 * the pinned trains followed by the nearby trains that are not pinned.
 */

public class NearbyTrainsHandler implements Observer<WorkInfo> {
    /**
     * All fragment access goes through this reference's getFragment, called again at each use.
     */
    public final NearbyTrainsFragment.OwnerRef owner;

    public NearbyTrainsHandler(NearbyTrainsFragment.OwnerRef owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        try {
            // Only the two finished states are handled; any other state, such as RUNNING or
            // CANCELLED, leaves the UI unchanged.
            if (workInfo != null &&
                    workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                owner.getFragment().setProgressVisible(false);
                owner.getFragment().swipeRefreshLayout.setRefreshing(false);
                String res = workInfo.getOutputData().getString("response");
                XeroxLogger.LogDbg(BaseFragment.logTag, " getNearTrainsHandler response" + res);
                // Read before parsing so both branches can use it; each item's favInfo holds JSON
                // for one TrainInfo.
                ArrayList<FavoriteItem> pinnedTrains = owner.getFragment().pinnedTrainsStore.getFavStationsForModule("PinMyTrainsModule");
                JSONArray trainsArry;
                if (!TextUtils.isEmpty(res)) {

                    JSONObject jsonObject = new JSONObject(res);

                    // getJSONArray throws JSONException when "Train" is missing, which ends
                    // handling in the outer catch after the progress indicators were already
                    // stopped.
                    trainsArry = jsonObject.getJSONArray("Train");

                    owner.getFragment().trains = new ArrayList<>();
                    // When the response has no trains and nothing is pinned, not even the header
                    // is added, and the list stays empty.
                    if (trainsArry.length() > 0 || pinnedTrains.size() > 0) {
                        // Header first, then the pinned trains, then the nearby trains that are not pinned.
                        Gson jsonMapper = new Gson();
                        // Header row with its flag set to true, titled with the nearby-trains
                        // string in the short-name slot.
                        DvStationContent.Station headerObect = new DvStationContent.Station("", "", "",
                                AppHelper.getStringResource(R.string.trains_near_by), "", "", "", "", "", "", "0", true);

                        owner.getFragment().trains.add(headerObect);

                        for (int index = 0; index < pinnedTrains.size(); index++) {
                            FavoriteItem item = pinnedTrains.get(index);

                            DvStationContent.Station station = new DvStationContent.Station();
                            station.train = jsonMapper.fromJson(item.favInfo, DvStationContent.Station.TrainInfo.class);
                            owner.getFragment().trains.add(station);

                        }

                        for (int index = 0; index < trainsArry.length(); index++) {


                            DvStationContent.Station station = new DvStationContent.Station();
                            DvStationContent.Station.TrainInfo info = jsonMapper.fromJson(trainsArry.get(index).toString(), DvStationContent.Station.TrainInfo.class);

                            boolean isPinned = false;

                            // Example: pinned ids "A1" and "b2" with response ids "a1" and "C3"
                            // leave only "C3" to add, since ids are compared ignoring case; a
                            // pinned entry that fails to parse is logged and skipped in this
                            // check.
                            for (int pinIndex = 0; pinIndex < pinnedTrains.size(); pinIndex++) {
                                FavoriteItem item = pinnedTrains.get(pinIndex);

                                try {
                                    DvStationContent.Station.TrainInfo pinInfo = jsonMapper.fromJson(item.favInfo,
                                                    DvStationContent.Station.TrainInfo.class);

                                    if (pinInfo.trainId.equalsIgnoreCase(info.trainId)) {
                                        isPinned = true;
                                        break;
                                    }
                                } catch (Exception e) {
                                    XeroxLogger.LogErr(BaseFragment.logTag, "onPinNearbyTrain -  Exception: " + e.getMessage());
                                }

                            }
                            if (!isPinned) {
                                station.train = info;
                                owner.getFragment().trains.add(station);
                            }
                        }
                    }

                    // TrainPinComparator orders rows by their train's pinned flag and treats a row
                    // without a train, such as the header, as equal to any other.
                    Collections.sort(owner.getFragment().trains, new TrainPinComparator(owner.getFragment()));
                    // The adapter gets its own list holding the same rows, so later changes to the
                    // fragment's trains list do not alter what is shown until the next update.
                    ArrayList<DvStationContent.Station> data = new ArrayList<>();
                    data.addAll(owner.getFragment().trains);
                    if (owner.getFragment().adapter != null) {
                        owner.getFragment().adapter.trains = data;
                        owner.getFragment().adapter.notifyDataSetChanged();
                    } else {
                        owner.getFragment().adapter =
                                new NearbyTrainsAdapter(owner.getFragment().getContext(),
                                        data, owner.getFragment());
                    }
                    // Set on every update, even when the adapter already existed.
                    owner.getFragment().recyclerView.setAdapter(owner.getFragment().adapter);

                    // Display list data. First item is Header, do not consider that
                    if (owner.getFragment().trains != null && owner.getFragment().trains.size() > 1) {
                        owner.getFragment().showListOrMessage(true, R.string.train_nearby_data_not_available);
                    } else {
                        owner.getFragment().showListOrMessage(false, R.string.train_nearby_data_not_available);
                    }

                } else {
                    // Empty or missing response: only the pinned trains, if any, are listed under
                    // the header.
                    owner.getFragment().trains = new ArrayList<>();
                    if (pinnedTrains.size() > 0) {
                        Gson jsonMapper = new Gson();

                        DvStationContent.Station headerObect = new DvStationContent.Station("", "", "",
                                AppHelper.getStringResource(R.string.trains_near_by), "", "", "", "", "", "", "0", true);

                        owner.getFragment().trains.add(headerObect);

                        for (int index = 0; index < pinnedTrains.size(); index++) {
                            FavoriteItem item = pinnedTrains.get(index);
                            // Each pinned entry is parsed in its own try block, so one that fails
                            // is logged and skipped.
                            try {
                                DvStationContent.Station station = new DvStationContent.Station();
                                station.train = jsonMapper.fromJson(item.favInfo,
                                        DvStationContent.Station.TrainInfo.class);
                                owner.getFragment().trains.add(station);
                            } catch (Exception e) {
                                XeroxLogger.LogErr(BaseFragment.logTag,
                                        "onPinNearbyTrain -  Exception: " + e.getMessage());
                            }
                        }
                    } else {
                        // The message is shown only when nothing is pinned; when trains are
                        // pinned, no showListOrMessage call is made in this branch.
                        owner.getFragment().showListOrMessage(false,
                                R.string.train_nearby_data_not_available);
                    }

                    Collections.sort(owner.getFragment().trains, new TrainPinComparator(owner.getFragment()));
                    if (owner.getFragment().adapter != null) {
                        // Here the adapter gets the fragment's own list, without copying.
                        owner.getFragment().adapter.updateTrains(owner.getFragment().trains);
                    } else {
                        owner.getFragment().adapter = new NearbyTrainsAdapter(owner.getFragment().getContext(),
                                owner.getFragment().trains, owner.getFragment());
                    }
                    owner.getFragment().recyclerView.setAdapter(owner.getFragment().adapter);
                }
            } else if (workInfo != null &&
                    workInfo.getState() == WorkInfo.State.FAILED) {
                owner.getFragment().setProgressVisible(false);
                owner.getFragment().swipeRefreshLayout.setRefreshing(false);
                owner.getFragment().showOkAlert(
                        owner.getFragment().getString(R.string.dialog_title_njt),
                        owner.getFragment().getString(R.string.default_error_msg));
            }
        } catch (JSONException e) {
            // JSON errors are only printed; progress was already hidden at the start of the
            // success branch.
            e.printStackTrace();
        }

    }
}
