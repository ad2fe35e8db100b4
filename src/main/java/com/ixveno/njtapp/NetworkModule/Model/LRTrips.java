/*
 * Holds one light-rail trip record read by Gson: on and off stop times, total time and up to five
 * transfer messages, all as Strings. The class has only getters, so values come from the parsed
 * JSON and stay as received.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LRTrips implements Serializable {
    @SerializedName("offstoptime")
    private String offstoptime;

    /**
     * Transfer message slots with no matching key in a reply stay null, and their getters return
     * them as is.
     */
    @SerializedName("transfermessage1")
    private String transfermessage1;

    @SerializedName("onstoptime")
    private String onstoptime;

    @SerializedName("totaltime")
    private String totaltime;

    @SerializedName("transfermessage2")
    private String transfermessage2;

    @SerializedName("transfermessage3")
    private String transfermessage3;

    @SerializedName("transfermessage4")
    private String transfermessage4;

    @SerializedName("transfermessage5")
    private String transfermessage5;

    public String getOffstoptime() {
        return offstoptime;
    }

    public String getOnstoptime() {
        return onstoptime;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public String getTransfermessage1() {
        return transfermessage1;
    }

    public String getTransfermessage2() {
        return transfermessage2;
    }

    public String getTransfermessage3() {
        return transfermessage3;
    }

    public String getTransfermessage4() {
        return transfermessage4;
    }

    public String getTransfermessage5() {
        return transfermessage5;
    }

    /**
     * Prints only offstoptime, transfermessage1, onstoptime and totaltime; transfermessage2
     * through transfermessage5 do not appear in the output.
     */
    @Override
    public String toString() {
        return "LRTrips{" +
                "offstoptime = '" + offstoptime + '\'' +
                ",transfermessage1 = '" + transfermessage1 + '\'' +
                ",onstoptime = '" + onstoptime + '\'' +
                ",totaltime = '" + totaltime + '\'' +
                "}";
    }
}
