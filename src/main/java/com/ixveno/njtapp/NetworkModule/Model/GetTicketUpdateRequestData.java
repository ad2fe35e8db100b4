/*
 * Carries the fields of a ticket-update request and turns them into its JSON body: callers fill it
 * through the setters, then call GetJsonData, which writes each field under the snake_case key
 * from its @SerializedName.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetTicketUpdateRequestData implements Serializable {

    @SerializedName("token_id")
    private String tokenId;
    @SerializedName("user_token")
    private String userToken;
    @SerializedName("site_id")
    private String siteId;
    @SerializedName("refund_version")
    private String refund_version;
    @SerializedName("deactivate_version")
    private String deactivate_version;

    /**
     * Creates a new Gson on each call; with default settings, fields that were never set are null
     * and are left out of the JSON rather than written as null.
     */
    public String GetJsonData() {
        Gson mapper = new Gson();
        return mapper.toJson(this);
    }

    public String getDeactivate_version() {
        return deactivate_version;
    }

    public String getRefund_version() {
        return refund_version;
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

    public void setDeactivate_version(String deactivate_version) {
        this.deactivate_version = deactivate_version;
    }

    public void setRefund_version(String refund_version) {
        this.refund_version = refund_version;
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

}
