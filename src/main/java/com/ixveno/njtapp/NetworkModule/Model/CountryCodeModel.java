/*
 * Holds a country list that Gson reads from a JSON "data" array. Each CountryData entry carries
 * the Code, Country and Short_name strings, stored as code, countryName and shortName.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CountryCodeModel
{
    /**
     * There is no setter, so only reflective filling such as Gson's assigns this field, and it
     * stays null when the JSON lacks "data".
     */
    @SerializedName("data")
    private List<CountryData> data;

    public List<CountryData> getData() {
        return data;
    }

    /**
     * Unlike the outer class, this class is Serializable, so single entries can go through Java
     * serialization while the list holder cannot.
     */
    public static class CountryData implements Serializable{
        @SerializedName("Code")
        private String code;

        @SerializedName("Country")
        private String countryName;

        @SerializedName("Short_name")
        private String shortName;

        public String getCode() {
            return code;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }

}
