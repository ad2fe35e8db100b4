package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * LogoutRequestData: The model is basically holding reference for logging out of current logged in user
 */
public class LogoutRequestData implements Serializable {

    /**
     * Fixed id for Java serialization; changing it stops older serialized copies from reading
     * back.
     */
    private static final long serialVersionUID = -1709090632786694698L;

    /** The token nnumber from device */
    @SerializedName("token_id")
    private String tokenId;

    /** The current user signed in if any  */
    @SerializedName("user_token")
    private String userToken;

    /** The current time of device  */
    @SerializedName("trx_time")
    private String trxTime;

    /**
     * Leaves every field null, and Gson leaves null fields out of its JSON by default.
     */
    public LogoutRequestData() {

    }

    /**
     * Constructor for {@link LogoutRequestData} object
     * @param tokenId The token nnumber from device
     * @param userToken The current user signed in if any
     * @param trxTime The current time of device
     */
    public LogoutRequestData(String tokenId, String userToken, String trxTime) {
        this.tokenId = tokenId;
        this.userToken = userToken;
        this.trxTime = trxTime;
    }

    /**
     * Uses the annotated keys, e.g. {"token_id":...,"user_token":...,"trx_time":...}. A null field
     * is dropped from the output.
     */
    public String GetJsonData(){
        Gson mapper=new Gson();
        return mapper.toJson(this);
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
        return "LogoutRequestData{" +
                "tokenId='" + tokenId + '\'' +
                ", trxTime='" + trxTime + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
