/*
 * Gson model for an activation reversal request: category, user and device tokens, user id,
 * transaction time and the sequence entries to reverse. Callers set the fields and send
 * GetJsonData's output, whose keys follow the @SerializedName annotations.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActivationReversalReqData implements Serializable{

    @SerializedName("category")
    private String category;

    /**
     * Starts null, and Gson leaves null fields out by default, so the activation_sequence_list key
     * is absent until a list is set.
     */
    @SerializedName("activation_sequence_list")
    private List<ActivationSequenceList> activationSequenceList = null;

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("trx_time")
    private String trxTime;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("user_token")
    private String userToken;

    /**
     * Returns the JSON text, e.g. {"category":"...","token_id":"..."} when only those two are set.
     */
    public String GetJsonData(){
        return new Gson().toJson(this);
    }

    public List<ActivationSequenceList> getActivationSequenceList() {
        return activationSequenceList;
    }

    public String getCategory() {
        return category;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getTrxTime() {
        return trxTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setActivationSequenceList(List<ActivationSequenceList> activationSequenceList) {
        this.activationSequenceList = activationSequenceList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTrxTime(String trxTime) {
        this.trxTime = trxTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }


}
