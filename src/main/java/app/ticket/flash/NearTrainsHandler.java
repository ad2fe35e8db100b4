/*
 * Receives the result of a background work request for nearby trains and updates the fragment's
 * train list. A successful result is parsed from the "response" output into Station objects with
 * Gson, which replace fragment.trainList. At most four of them go to the recycler adapter, which
 * is created on the first result and reused after that. A failed result hides the progress
 * indicator and shows an error alert.
 */
package app.ticket.flash;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.google.gson.Gson;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.departure.adapter.DvStationContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles work state updates passed to onChanged. Only SUCCEEDED and FAILED states do anything;
 * any other state, or a null update, is ignored.
 */
public class NearTrainsHandler implements Observer<WorkInfo>
{
    public final OneWaySelviVanFragment fragment;

    public NearTrainsHandler(OneWaySelviVanFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onChanged(WorkInfo workInfo)
    {
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            this.fragment.setProgressVisible(false);
            // A null or empty response skips parsing and leads to the empty view below.
            String strValue = workInfo.getOutputData().getString("response");
            XeroxLogger.LogDbg(BaseFragment.logTag, " getNearTrainsHandler response" + strValue);
            try
            {
                JSONObject jsonObject = null;
                if(!TextUtils.isEmpty(strValue)) {
                    jsonObject = new JSONObject(strValue);
                }
                if (jsonObject !=null) {
                    // A missing "Train" key throws here, before the list is replaced. The catch
                    // below then shows the empty-trains view.
                    JSONArray trainsArray = jsonObject.getJSONArray("Train");
                    // The list is replaced on each result rather than appended to.
                    this.fragment.trainList = new ArrayList<>();
                    if(trainsArray.length() > 0) {
                        DvStationContent.Station station;
                        Gson jsonMapper =new Gson();
                        for(int i=0;i<trainsArray.length();i++) {
                            station=new DvStationContent.Station();
                            // Each array element's JSON text is mapped by Gson onto a TrainInfo,
                            // one Station per element.
                            station.train = jsonMapper.fromJson(trainsArray.get(i).toString(), DvStationContent.Station.TrainInfo.class);
                            this.fragment.trainList.add(station);
                        }
                    }
                    // show at most the first four trains
                    ArrayList<DvStationContent.Station> trainList = new ArrayList<>();
                    // A copy is made so the adapter never holds the fragment's own list. Six
                    // trains give the first four, and three trains give all three; the full list
                    // stays in fragment.trainList.
                    trainList.addAll(this.fragment.trainList.size()>4?this.fragment.trainList.subList(0,4):this.fragment.trainList);
                    // After the first result, the existing adapter gets the new items and is told
                    // to redraw.
                    if (this.fragment.trainsAdapter != null) {
                        this.fragment.trainsAdapter.trainItems = trainList;
                        this.fragment.trainsAdapter.notifyDataSetChanged();
                    } else {
                        this.fragment.trainsAdapter = new TrainItemAdapter(this.fragment.getContext(),trainList,this.fragment);
                        this.fragment.trainsRecyclerView.setAdapter(this.fragment.trainsAdapter);
                    }
                    // The list is shown when at least one train was parsed; otherwise the empty
                    // view appears.
                    if(this.fragment.trainList != null && this.fragment.trainList.size() > 0)
                    {
                        this.fragment.showTrainsOrEmpty(true);
                    }else {
                        this.fragment.showTrainsOrEmpty(false);
                    }
                }else{
                    this.fragment.showTrainsOrEmpty(false);
                }
            }catch (JSONException e){
                e.printStackTrace();
                this.fragment.showTrainsOrEmpty(false);
            }
        }else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED){
            this.fragment.setProgressVisible(false);
            // Only the FAILED state shows an alert.
            this.fragment.showOkAlert(this.fragment.getString(R.string.dialog_title_njt), this.fragment.getString(R.string.default_error_msg));
        }
    }
}
