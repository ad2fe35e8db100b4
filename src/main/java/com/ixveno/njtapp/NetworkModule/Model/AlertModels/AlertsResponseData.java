package com.ixveno.njtapp.NetworkModule.Model.AlertModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * AlertsResponseData.java : model of the combined service advisories that AlertMessageHandler
 * builds for the UI: {"data":{"services":[{"PRODUCT":{...}}]}}.
 */
public class AlertsResponseData implements Serializable {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("services")
        private List<Service> services;

        public List<Service> getServices() {
            return services;
        }
    }
}
