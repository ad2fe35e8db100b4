/*
 * Builds an in-memory set of 25 sample station entries when the class loads. Each entry goes into
 * an ordered list and into a map keyed by its station code.
 */
package com.ixveno.njtapp.Fragment.AdapterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViaStationsData {


    /**
     * Keeps entries in insertion order. The static block below fills it once.
     */
    public static final List<viaStationData> ITEMS = new ArrayList<viaStationData>();

    /**
     * Keyed by station_code. A duplicate code would replace the earlier map entry, while the list
     * would keep both.
     */
    public static final Map<String, viaStationData> ITEM_MAP = new HashMap<String, viaStationData>();

    private static final int COUNT = 25;

    static {
        // Add some sample items.
        for (int i = 1; i <= COUNT; i++) {
            addItem(createDummyItem(i));
        }
    }

    private static void addItem(viaStationData item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.station_code, item);
    }

    private static viaStationData createDummyItem(int position) {
        // Position 3 gives code "3" and name "Item 3".
        return new viaStationData(String.valueOf(position), "Item " + position);
    }

    /**
     * Position 2 gives the header line followed by two "More details" lines, one per loop pass.
     */
    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }


    public static class viaStationData {
        public String station_code;
        public String stationName;
        public viaStationData(String station_code, String stationName) {
            this.station_code = station_code;
            this.stationName = stationName;
        }
    }
}
