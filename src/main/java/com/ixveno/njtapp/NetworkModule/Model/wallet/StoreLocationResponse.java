package com.ixveno.njtapp.NetworkModule.Model.wallet;

import com.google.gson.annotations.SerializedName;

/**
 * One store where the wallet can be loaded, as the store locator returns it and the map reads it.
 */
public class StoreLocationResponse {
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
}
