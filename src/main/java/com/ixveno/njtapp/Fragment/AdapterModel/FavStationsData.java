/*
 * Serves as a favourite-station entry, holding a station code and its short name, and also as a
 * loader that builds such entries. The constructor that takes a Context makes a loader. Its
 * getFavStations reads the favourites string from StationDbHelper for the given app source flag
 * and turns each element into an entry.
 */
package com.ixveno.njtapp.Fragment.AdapterModel;

import android.content.Context;

import app.db.action.StationDbHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavStationsData {
    private static String mNameShort  = "name_short";
    private static String mStationCode = "station_code";
    private static String mAppSource = "app_source";
    private String station_code;
    private String name_short;
    private Context mCtx = null;
    public FavStationsData(String station_code,String name_short) {
        this.station_code = station_code;
        this.name_short=name_short;
    }
    public FavStationsData(Context mCtx) {
        this.mCtx=mCtx;
        StationDbHelper stationDbHelper=StationDbHelper.getInstance(mCtx);
    }

    /**
     * Parses the string as a JSON array of objects with station_code and name_short keys. Any
     * failure, such as a malformed string or a missing key, is printed, and the method returns the
     * entries parsed before it, or an empty list if there were none.
     */
    public ArrayList<FavStationsData> getFavStations(String app_source_flag) {
        ArrayList<FavStationsData> list = new ArrayList<>();
        try {
            String jsonString;
            jsonString = StationDbHelper.getInstance(mCtx).getFavorites(app_source_flag);
            JSONArray array=new JSONArray(jsonString);
            if(array.length()>0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = new JSONObject();
                    json = array.getJSONObject(i);
                    list.add(new FavStationsData(json.getString(mStationCode), json.getString(mNameShort)));
                }
            }
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }
        return list;
    }
    public String getName_short() {
        return name_short;
    }

    public String getStation_code() {
        return station_code;
    }

    public void setName_short(String name_short) {
        this.name_short = name_short;
    }

    public void setStation_code(String station_code) {
        this.station_code = station_code;
    }
}
