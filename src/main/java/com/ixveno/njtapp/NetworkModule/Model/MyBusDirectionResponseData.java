package com.ixveno.njtapp.NetworkModule.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * MyBusDirectionResponseData : This class is a model class for getting bus directions.
 */
public class MyBusDirectionResponseData implements Serializable {
    private static final long serialVersionUID = 7469543392442746380L;

    /**Array List of directions*/
    private ArrayList<MyBusDirection> directions;

    /** Function for getting directions Array list.*/
    public ArrayList<MyBusDirection> getDirections() {
        return directions;
    }
}
