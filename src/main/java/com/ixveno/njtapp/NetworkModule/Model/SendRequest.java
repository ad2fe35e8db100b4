/*
 * Holds the four values of an outgoing request: action, version, data and url. They can be set
 * together through the four-argument constructor or one at a time, and toString renders them as a
 * query-style string.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendRequest implements Serializable {
    @SerializedName("action")
    private String action;
    @SerializedName("version")
    private String version;
    @SerializedName("data")
    private String data;
    @SerializedName("url")
    private String url;

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds action=…&version=…&data=…&url=… in that fixed order. Values are appended as they are,
     * so a null field appears as the text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("action=");
        sb.append(this.action);
        sb.append("&version=");
        sb.append(this.version);
        sb.append("&data=");
        sb.append(this.data);
        sb.append("&url=");
        sb.append(this.url);
        return sb.toString();
    }

    public SendRequest() {
    }

    /**
     * Arguments come in the same order as the fields, and each one is stored as given, nulls
     * included.
     */
    public SendRequest(String action, String version, String data, String url) {
        this.action = action;
        this.version = version;
        this.data = data;
        this.url = url;
    }
}
