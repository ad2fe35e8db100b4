/*
 * Builds the request body for a config-versions call from five strings: site id, ticket version,
 * token id, transaction time and user token. It has no explicit constructor, so callers create it
 * with the default constructor and fill it through setters before calling GetJsonData.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetConfigVersionsRequestData implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialised objects compatible across changes to the class
     * that do not affect field layout.
     */
    private static final long serialVersionUID = -3640401037124870713L;

    public String GetJsonData()
    {
        Gson mapper = new Gson();
        // Any field that has not been set stays null and is omitted from the JSON. For example,
        // setting only siteId and tokenId gives {"site_id":"...","token_id":"..."}.
        return mapper.toJson(this);
    }

    @SerializedName("site_id")
    private String 	siteId;
    /**
     * The JSON key and the field name are both ticket_version, which matches the snake_case
     * accessor names.
     */
    @SerializedName("ticket_version")
    private String 	ticket_version;
    @SerializedName("token_id")
    private String	tokenId;
    @SerializedName("trx_time")
    private String 	trxTime;
    @SerializedName("user_token")
    private String 	userToken;

    public String getSiteId() {
        return siteId;
    }

    public String getTicket_version() {
        return ticket_version;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getTrxTime() {
        return trxTime;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTicket_version(String ticket_version) {
        this.ticket_version = ticket_version;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTrxTime(String trxTime) {
        this.trxTime = trxTime;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

}
