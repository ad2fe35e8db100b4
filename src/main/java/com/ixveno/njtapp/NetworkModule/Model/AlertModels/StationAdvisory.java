package com.ixveno.njtapp.NetworkModule.Model.AlertModels;

/** StationAdvisory.java : an entry of STATION_ADVISORY, with the same fields as a travel alert. */
public class StationAdvisory extends TravelAlert {
}
