/*
 * Carries a payment-list update that Gson turns into a JSON body. Callers fill the fields through
 * the setters, then call GetJsonData, which writes them under the snake_case keys given by the
 * annotations. By default Gson writes only non-null fields, so any field left unset, paymentlist
 * included, is left out of the JSON.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdatePaymethodRequestData implements Serializable {

    /**
     * Fixed version number for Java serialization; changing it stops copies serialized earlier
     * from loading.
     */
    private static final long serialVersionUID = -3640401037124870713L;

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

    @SerializedName("trx_time")
    private String trxTime;

    /**
     * Starts as null, so getPaymentlist returns null, not an empty list, until setPaymentList is
     * called.
     */
    @SerializedName("paymentlist")
    private ArrayList<AddCardInfo> paymentlist = null;

    @SerializedName("agency_id")
    private String agency_id;

    @SerializedName("device_id")
    private String device_id;

    @SerializedName("user_id")
    private String user_id;

    public ArrayList<AddCardInfo> getPaymentlist() {
        return paymentlist;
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

    public String getUser_id() {
        return user_id;
    }

    public void setAgency_id(String agency_id) {
        this.agency_id = agency_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Stores the caller's list itself, so later changes to that list also show up in this request
     * and in its JSON.
     */
    public void setPaymentList(ArrayList<AddCardInfo> paymentList) {
        this.paymentlist = paymentList;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
