/*
 * Holds two string lists from an "extendedfare" JSON object, "context" and "fare", which are read
 * and replaced through getters and setters and shown by toString.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Extendedfare implements Serializable
{

    @SerializedName("context")
    private List<String> context ;
    @SerializedName("fare")
    private List<String> fare ;

    public List<String> getContext() {
        return context;
    }

    public List<String> getFare() {
        return fare;
    }

    public void setContext(List<String> context) {
        this.context = context;
    }

    public void setFare(List<String> fare) {
        this.fare = fare;
    }

    /**
     * Each list prints through List.toString inside quotes, so context ["a","b"] gives context =
     * '[a, b]' and a null list gives 'null'.
     */
    @Override
    public String toString()
    {
        return
                "Extendedfare{" +
                        "context = '" + context + '\'' +
                        ",fare = '" + fare + '\'' +
                        "}";
    }
}
