/*
 * Holds the four strings of a request for app communication messages: token id, API key, app comm
 * version and site id. Callers set them through the constructor or the setters and call
 * GetJsonData to get the JSON body, keyed by the @SerializedName names.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommuMessageRequestData implements Serializable{


    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("api_key")
    private String apiKey;

    @SerializedName("app_comm_version")
    private String appCommVersion;

    @SerializedName("site_id")
    private String siteId;

    public CommuMessageRequestData() {
    }

    public CommuMessageRequestData(String tokenId, String apiKey, String appCommVersion, String siteId) {
        this.tokenId = tokenId;
        this.apiKey = apiKey;
        this.appCommVersion = appCommVersion;
        this.siteId = siteId;
    }

    /**
     * Creates a Gson instance on each call. Under Gson's default settings, fields left null are
     * left out of the output.
     */
    public String GetJsonData() {
        Gson mapper = new Gson();
        return mapper.toJson(this);

    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppCommVersion() {
        return appCommVersion;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAppCommVersion(String appCommVersion) {
        this.appCommVersion = appCommVersion;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * Returns Object's default class name and hash code, so logging this object prints none of its
     * field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
