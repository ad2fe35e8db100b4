/*
 * Pairs a section label with a list of StationsData for grouped display. The list is stored and
 * returned as the same reference, so changes made by callers show through.
 */
package com.ixveno.njtapp.Fragment.AdapterModel;

import java.util.ArrayList;

public class SectionModel {
    private String sectionLabel;
    private ArrayList<StationsData> itemArrayList;
    public SectionModel(String sectionLabel, ArrayList<StationsData> stationsList) {
        this.sectionLabel = sectionLabel;
        this.itemArrayList = stationsList;

    }

    public String getSectionLabel() {
        return sectionLabel;
    }
    public  ArrayList<StationsData>  getItemArrayList(){
        return itemArrayList;
    }

}
