/*
 * Carries the three credentials sent when fetching a user profile. They are set through the
 * constructor or the setters, and GetJsonData writes them under token_id, site_id and user_token.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.io.Serializable;

public class UserProfileRequestData implements Serializable {

    /**
     * Builds a new Gson on every call and returns its h result for this object.
     */
    public String GetJsonData() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("user_token")
    private String userToken;

    /**
     * Leaves all three fields null, so Gson writes an empty JSON object unless the setters fill
     * them first.
     */
    public UserProfileRequestData(){

    }

    public UserProfileRequestData(String tokenId, String siteId, String userToken) {
        this.tokenId = tokenId;
        this.siteId = siteId;
        this.userToken = userToken;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Prints all three fields under their Java names, userToken in full, each value in single
     * quotes; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "UserProfileRequestData{" +
                "tokenId='" + tokenId + '\'' +
                ", siteId='" + siteId + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
