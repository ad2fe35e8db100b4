package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * MyBusDirection.java : one direction of a bus route, as listed in MyBusDirectionResponseData.
 */
public class MyBusDirection implements Serializable {
    @SerializedName("dir")
    private String dir;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
