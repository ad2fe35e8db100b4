/*
 * Holds a geocoding reply reduced to a status string and, for each result, its address components
 * with long and short names; Gson fills it, and toString turns it back into JSON.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoogleGeoCodeResponse implements Serializable {
    @SerializedName("results")
    private List<ResultsData> results;

    @SerializedName("status")
    private String status;

    public List<ResultsData> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Returns JSON rather than a field list, so logging an instance shows the same keys the
        // reply used, with null fields omitted.
        Gson mapper = new Gson();
        return mapper.toJson(this);
    }


    /**
     * Keeps only address_components from each result; Gson ignores any other keys in the reply.
     */
    public class ResultsData {
        @SerializedName("address_components")
        private List<AddressComponents> addressComponents;

        public List<AddressComponents> getAddressComponents() {
            return addressComponents;
        }
    }

    public class AddressComponents {
        @SerializedName("long_name")
        private String longName;
        @SerializedName("short_name")
        private String shortName;

        public String getLongName() {
            return longName;
        }

        public String getShortName() {
            return shortName;
        }
    }
}
