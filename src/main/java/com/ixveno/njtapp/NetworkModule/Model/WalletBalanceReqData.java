/*
 * Carries a wallet-balance request. The token, user token, action type and email are set through
 * the constructor or the setters, and GetJsonData writes them under token_id, user_token,
 * action_type and email_id.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.io.Serializable;

public class WalletBalanceReqData implements Serializable {

    /**
     * Builds a new Gson on every call and returns its h result for this object.
     */
    public String GetJsonData() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("action_type")
    private String actionType;

    @SerializedName("email_id")
    private String emailId;

    /**
     * Leaves all four fields null; Gson then leaves each unset field out of the JSON.
     */
    public WalletBalanceReqData(){

    }

    public WalletBalanceReqData(String tokenId, String userToken, String actionType, String emailId) {
        this.tokenId = tokenId;
        this.userToken = userToken;
        this.actionType = actionType;
        this.emailId = emailId;
    }

    public String getActionType() {
        return actionType;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Uses the JSON key names for the first two values and the Java names for the last two, with
     * no braces. For example, the values t, u, a and e print as token_id= t, user_token=u,
     * actionType=a, emailId=e.
     */
    @Override
    public String toString() {
        return "token_id= " + tokenId + ", user_token=" + userToken + ", actionType=" + actionType + ", emailId=" + emailId;
    }

}
