/*
 * Builds the request body for an app-version call from a token id and a site id, set either
 * through the two-argument constructor or through the setters. GetJsonData serialises it to JSON
 * with the keys token_id and site_id.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAppVerRequestData implements Serializable {

    /**
     * A fixed serialVersionUID keeps objects serialised earlier readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = -1709090632786694697L;

    /**
     * Constructor
     */
    public GetAppVerRequestData()
    {

    }

    /**
     * Constructor
     * @param tokenId
     * @param siteId
     */
    public GetAppVerRequestData(String tokenId, String siteId)
    {
        // The parameters come token first and then site, which matches the order used by
        // GetFareRequestData.
        this.tokenId = tokenId;
        this.siteId = siteId;
    }


    public String GetJsonData()
    {
        Gson mapper = new Gson();
        // Null fields are omitted, so an object with only siteId set serialises as
        // {"site_id":"..."}.
        return mapper.toJson(this);
    }

    @SerializedName("site_id")
    private String 	siteId;

    @SerializedName("token_id")
    private String	tokenId;

    public String getSiteId() {
        return siteId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }



    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetAppVerRequestData{");
        sb.append("tokenId='").append(tokenId).append('\'');
        sb.append(", siteId='").append(siteId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
