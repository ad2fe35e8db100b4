/*
 * Gson model pairing an activation id with a calendar id, both kept as strings from the
 * mas_activation_id and calendar_id keys.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivationColorsItem implements Serializable{

	@SerializedName("mas_activation_id")
    private String  masActivationId;

	@SerializedName("calendar_id")
    private String  calendarId;

    public String getCalendarId() {
        return calendarId;
    }

    public String getMasActivationId() {
        return masActivationId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public void setMasActivationId(String masActivationId) {
        this.masActivationId = masActivationId;
    }

    /**
     * Labels match the JSON keys.
     */
    @Override
	public String toString() {
		return "ActivationColorsItem{" +
				"mas_activation_id = '" + masActivationId + '\'' +
				",calendar_id = '" + calendarId + '\'' +
				"}";
	}
}
