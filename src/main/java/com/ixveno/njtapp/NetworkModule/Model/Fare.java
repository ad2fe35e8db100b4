/*
 * Binds one fare leg from JSON with every value kept as text: the onfarezone and offfarezone
 * values, four leg fare strings in regular and reduced forms each with an xfer variant, and a
 * nested Extendedfare. No numeric parsing happens here, so callers get the amounts exactly as the
 * JSON spelled them.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Fare implements Serializable
{

    @SerializedName("onfarezone")
    private String onfarezone;

    @SerializedName("offfarezone")
    private String offfarezone;

    @SerializedName("legregularfare")
    private String legregularfare;

    @SerializedName("legregularfarexfer")
    private String legregularfarexfer;

    @SerializedName("legreducedfare")
    private String legreducedfare;

    @SerializedName("legreducedfarexfer")
    private String legreducedfarexfer;

    /**
     * Null when "extendedfare" is absent; toString then prints 'null' for it.
     */
    @SerializedName("extendedfare")
    private Extendedfare extendedfare;

    public Extendedfare getExtendedfare() {
        return extendedfare;
    }

    public String getLegreducedfare() {
        return legreducedfare;
    }

    public String getLegreducedfarexfer() {
        return legreducedfarexfer;
    }

    public String getLegregularfare() {
        return legregularfare;
    }

    public String getLegregularfarexfer() {
        return legregularfarexfer;
    }

    public String getOfffarezone() {
        return offfarezone;
    }

    public String getOnfarezone() {
        return onfarezone;
    }

    public void setExtendedfare(Extendedfare extendedfare) {
        this.extendedfare = extendedfare;
    }

    public void setLegreducedfare(String legreducedfare) {
        this.legreducedfare = legreducedfare;
    }

    public void setLegreducedfarexfer(String legreducedfarexfer) {
        this.legreducedfarexfer = legreducedfarexfer;
    }

    public void setLegregularfare(String legregularfare) {
        this.legregularfare = legregularfare;
    }

    public void setLegregularfarexfer(String legregularfarexfer) {
        this.legregularfarexfer = legregularfarexfer;
    }

    public void setOfffarezone(String offfarezone) {
        this.offfarezone = offfarezone;
    }

    public void setOnfarezone(String onfarezone) {
        this.onfarezone = onfarezone;
    }

    /**
     * Prints the nested extendedfare through Extendedfare.toString inside quotes.
     */
    @Override
    public String toString()
    {
        return
                "Fare{" +
                        "onfarezone = '" + onfarezone + '\'' +
                        ",offfarezone = '" + offfarezone + '\'' +
                        ",legregularfare = '" + legregularfare + '\'' +
                        ",legregularfarexfer = '" + legregularfarexfer + '\'' +
                        ",legreducedfare = '" + legreducedfare + '\'' +
                        ",legreducedfarexfer = '" + legreducedfarexfer + '\'' +
                        ",extendedfare = '" + extendedfare + '\'' +
                        "}";
    }
}
