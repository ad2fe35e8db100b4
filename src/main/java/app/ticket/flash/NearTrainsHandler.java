package app.ticket.flash;

import android.text.TextUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.departure.adapter.DvStationContent;

import g.d.d.j_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles work state updates passed to a(Object). Only SUCCEEDED and FAILED states do anything;
 * any other state, or a null update, is ignored.
 */
public class NearTrainsHandler implements j.u.v
{
    public final OneWaySelviVanFragment.NearTrainsCallback outer;

    public NearTrainsHandler(OneWaySelviVanFragment.NearTrainsCallback outer) {
        this.outer = outer;
    }
    @Override
    public void a(Object obj)
    {
        j.i0.u workInfo = (j.i0.u) obj;
        if (workInfo != null && workInfo.b == j.i0.u.a.SUCCEEDED) {
            this.outer.fragment.setProgressVisible(false);
            // An empty or null "response" skips parsing and goes straight to the empty-trains
            // view.
            String strValue = workInfo.c.b("response");
            XeroxLogger.LogDbg(BaseFragment.logTag, " getNearTrainsHandler response" + strValue);
            try
            {
                JSONObject jsonObject = null;
                if(!TextUtils.isEmpty(strValue)) {
                    jsonObject = new JSONObject(strValue);
                }
                if (jsonObject !=null) {
                    // A missing "Train" key throws here, before the list is replaced. The catch
                    // below then leaves the previous trains on screen.
                    JSONArray trainsArray = jsonObject.getJSONArray("Train");
                    // The list is rebuilt on every successful response, so trains never pile up
                    // across responses.
                    this.outer.fragment.trainList = new ArrayList<>();
                    if(trainsArray.length() > 0) {
                        DvStationContent.Station station;
                        j_2 jsonMapper =new j_2();
                        for(int i=0;i<trainsArray.length();i++) {
                            station=new DvStationContent.Station();
                            station.train = jsonMapper.b(trainsArray.get(i).toString(), DvStationContent.Station.TrainInfo.class);
                            this.outer.fragment.trainList.add(station);
                        }
                    }
                    // show at most the first four trains
                    ArrayList<DvStationContent.Station> trainList = new ArrayList<>();
                    // The first four trains are copied into a separate list for the adapter, so it
                    // does not hold a subList view of the full list. For example, 7 trains leave 4
                    // in the adapter and 7 in trainList.
                    trainList.addAll(this.outer.fragment.trainList.size()>4?this.outer.fragment.trainList.subList(0,4):this.outer.fragment.trainList);
                    if (this.outer.fragment.trainsAdapter != null) {
                        this.outer.fragment.trainsAdapter.items = trainList;
                        this.outer.fragment.trainsAdapter.a_4.b();
                    } else {
                        this.outer.fragment.trainsAdapter = new TrainItemAdapter(this.outer.fragment.getContext(),trainList,this.outer.fragment);
                        this.outer.fragment.trainsRecyclerView.setAdapter(this.outer.fragment.trainsAdapter);
                    }
                    // The empty state is judged from the full list. The shown copy is empty only
                    // when the full list is.
                    if(this.outer.fragment.trainList != null && this.outer.fragment.trainList.size() > 0)
                    {
                        this.outer.fragment.showTrainsOrEmpty(true);
                    }else {
                        this.outer.fragment.showTrainsOrEmpty(false);
                    }
                }else{
                    this.outer.fragment.showTrainsOrEmpty(false);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if (workInfo != null && workInfo.b == j.i0.u.a.FAILED){
            this.outer.fragment.setProgressVisible(false);
            this.outer.fragment.showOkAlert(this.outer.fragment.getString(R.string.dialog_title_njt), this.outer.fragment.getString(R.string.default_error_msg));
        }
    }
}
