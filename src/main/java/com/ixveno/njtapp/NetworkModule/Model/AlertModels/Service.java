package com.ixveno.njtapp.NetworkModule.Model.AlertModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Service.java : one product (rail, bus, light rail...) of the advisories. */
public class Service implements Serializable {
    @SerializedName("PRODUCT")
    private Product product;

    public Product getProduct() {
        return product;
    }
}
