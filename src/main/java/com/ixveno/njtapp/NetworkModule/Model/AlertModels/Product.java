package com.ixveno.njtapp.NetworkModule.Model.AlertModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** Product.java : a product's id and name with the lines that have advisories. */
public class Product implements Serializable {
    @SerializedName("ID")
    private String iD;

    @SerializedName("name")
    private String name;

    @SerializedName("LINES")
    private ArrayList<Line> linesList;

    public String getID() {
        return iD;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Line> getLinesList() {
        return linesList;
    }
}
