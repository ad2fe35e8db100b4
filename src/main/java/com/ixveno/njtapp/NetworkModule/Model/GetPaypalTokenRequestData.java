/*
 * Request body whose JSON carries token_id, user_token and trx_time. It is filled through the
 * three-argument constructor or the setters and sent as the output of GetJsonData.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetPaypalTokenRequestData implements Serializable {
    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("trx_time")
    private String trxTime;

    /**
     * A new Gson is built per call; null fields are dropped from the JSON under Gson's defaults.
     */
    public String GetJsonData() {
        String result = "";
        Gson mapper = new Gson();
        result = mapper.toJson(this);
        return result;
    }

    public GetPaypalTokenRequestData(String tokenId, String userToken, String trxTime) {
        this.tokenId = tokenId;
        this.userToken = userToken;
        this.trxTime = trxTime;
    }

    public GetPaypalTokenRequestData() {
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
        return "token_id= " +tokenId +
                ", user_token=" +userToken+
                ", trx_time="+trxTime;
    }
}
