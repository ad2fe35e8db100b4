/*
 * Orders station JSONObjects by their NAME_SHORT strings using case-sensitive String.compareTo.
 */
package app.rail.origin;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class StationNameShortComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        String stationA = new String();
        String stationB = new String();
        // If a lookup throws JSONException, the stack trace is printed and the unread side keeps
        // its empty string, so the sort goes on instead of failing.
        try {
            stationA = (String) ((JSONObject) a).get("NAME_SHORT");
            stationB = (String) ((JSONObject) b).get("NAME_SHORT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stationA.compareTo(stationB);

    }

    public StationNameShortComparator(RailStationContent content) {}

}
