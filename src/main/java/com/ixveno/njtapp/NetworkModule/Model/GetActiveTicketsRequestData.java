/*
 * Request body asking for active tickets: a token id, site id, user token, transaction time and
 * security end time, all strings under snake_case keys. It is built through the five-argument
 * constructor or the setters, then turned into JSON by GetJsonData, and toString prints all five
 * values.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetActiveTicketsRequestData implements Serializable {

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("user_token")
    private String userToken;

    /**
     * trx_time and security_end_time keep underscored Java names, so their accessors are
     * getTrx_time and getSecurity_end_time.
     */
    @SerializedName("trx_time")
    private String trx_time;

    @SerializedName("security_end_time")
    private String security_end_time;

    public GetActiveTicketsRequestData(){

    }

    public GetActiveTicketsRequestData(String tokenId, String siteId, String userToken, String trx_time, String security_end_time) {
        this.tokenId = tokenId;
        this.siteId = siteId;
        this.userToken = userToken;
        this.trx_time = trx_time;
        this.security_end_time = security_end_time;
    }

    /**
     * Keys come out in field order with nulls omitted. For example, tokenId "t", siteId "s" and
     * trx_time "1" give {"token_id":"t","site_id":"s","trx_time":"1"}.
     */
    public String GetJsonData ()
    {
        return new Gson().toJson(this);
    }

    public String getSecurity_end_time() {
        return security_end_time;
    }

    public void setSecurity_end_time(String security_end_time) {
        this.security_end_time = security_end_time;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTrx_time() {
        return trx_time;
    }

    public void setTrx_time(String trx_time) {
        this.trx_time = trx_time;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Unlike GetJsonData, this prints null fields as null and labels values with Java field names,
     * not JSON keys.
     */
    @Override
    public String toString() {
        return "GetActiveTicketsRequestData{" +
                "tokenId='" + tokenId + '\'' +
                ", siteId='" + siteId + '\'' +
                ", userToken='" + userToken + '\'' +
                ", trx_time='" + trx_time + '\'' +
                ", security_end_time='" + security_end_time + '\'' +
                '}';
    }
}
