/*
 * Holds the list that Gson reads from the itineraries key of a trip-planner reply; the class only
 * stores that list and returns it.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TripPlannerResponseData implements Serializable {

	@SerializedName("itineraries")
	private List<ItinerariesItem> itineraries;

	public List<ItinerariesItem> getItineraries(){
		return itineraries;
	}

	public void setItineraries(List<ItinerariesItem> itineraries){
		this.itineraries = itineraries;
	}

	@Override
	public String toString(){
		// Each ItinerariesItem's own toString supplies the text inside the quotes, and a missing
		// list prints as null.
		return
				"TripPlannerResponseData{" +
						",itineraries = '" + itineraries + '\'' +
						"}";
	}
}
