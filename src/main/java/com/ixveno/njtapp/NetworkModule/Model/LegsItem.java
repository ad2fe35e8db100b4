package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** LegsItem.class : The class acting as pojo class for getting the response parsed from json
 * to class and vice-versa, This class fully acts as pojo class for getting all the directions leg list */

public class LegsItem implements Serializable {

	/** List of leg item of type {@link LegItem}*/
	@SerializedName("leg")
	private List<LegItem> leg;

	/** Function for getting list of leg item of type {@link LegItem}*/
	public List<LegItem> getLeg(){
		// Returns null when the "leg" key is absent from the JSON, because no default list is
		// created.
		return leg;
	}

	/** Function for setting leg with list of leg item of type {@link LegItem}*/
	public void setLeg(List<LegItem> leg){
		this.leg = leg;
	}

	@Override
 	public String toString(){
		// Relies on List.toString, so each leg prints through its own toString.
		return 
			"LegsItem{" + 
			"leg = '" + leg + '\'' +
			"}";
		}
}
