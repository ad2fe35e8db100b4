package com.ixveno.njtapp.NetworkModule.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * MyBusStopsResponseData : This class is a model class for getting Stops
 * response data.
 */

public class MyBusStopsResponseData implements Serializable {
    /**
     * Mapped by field name from the JSON key "stops". Null when that key is absent.
     */
    private ArrayList<MyBusStop> stops;

    public ArrayList<MyBusStop> getStops() {
        return stops;
    }

}
