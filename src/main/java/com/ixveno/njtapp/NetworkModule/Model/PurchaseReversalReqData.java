/*
 * Holds the fields of a request to reverse a purchase: the app purchase id plus the user, token,
 * site and time. GetJsonData turns them into JSON with Gson, writing each field under its
 * SerializedName key and leaving out fields still null.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseReversalReqData implements Serializable {
    @SerializedName("site_id")
    private String siteId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_token")
    private String userToken;
    @SerializedName("trx_time")
    private String trxTime;
    @SerializedName("app_purchase_id")
    private String appPurchaseId;
    @SerializedName("token_id")
    private String tokenId;



    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getTrxTime() {
        return trxTime;
    }

    public void setTrxTime(String trxTime) {
        this.trxTime = trxTime;
    }

    public String getAppPurchaseId() {
        return appPurchaseId;
    }

    public void setAppPurchaseId(String appPurchaseId) {
        this.appPurchaseId = appPurchaseId;
    }



    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
    /**
     * Builds a new Gson on each call. With every field null the result is "{}".
     */
    public String GetJsonData(){
        Gson g = new Gson();
        return g.toJson(this);
    }

}
