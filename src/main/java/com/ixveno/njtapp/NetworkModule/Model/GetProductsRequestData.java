/*
 * Request body whose JSON carries token_id, site_id, user_token and trx_time. It is built with the
 * four-argument constructor or the setters and sent as the output of GetJsonData.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetProductsRequestData implements Serializable {
    /**
     * Fixes the Java serialization version. Being static, it is skipped by Gson and never appears
     * in the JSON.
     */
    private static final long serialVersionUID = -1709090632786694698L;

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("trx_time")
    private String trxTime;

    public String GetJsonData() {
        String result = "";
        Gson mapper = new Gson();
        result = mapper.toJson(this);
        return result;
    }

    /**
     * Argument order is tokenId, siteId, userToken, trxTime. All four are Strings, so swapped
     * arguments still compile.
     */
    public GetProductsRequestData(String tokenId, String siteId, String userToken, String trxTime) {
        this.tokenId = tokenId;
        this.siteId = siteId;
        this.userToken = userToken;
        this.trxTime = trxTime;
    }

    public GetProductsRequestData() {
    }

    public String getSiteId() {
        return siteId;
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

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTrxTime(String trxTime) {
        this.trxTime = trxTime;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        return "GetProductsRequestData{" +
                "tokenId='" + tokenId + '\'' +
                ", siteId='" + siteId + '\'' +
                ", trxTime='" + trxTime + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
