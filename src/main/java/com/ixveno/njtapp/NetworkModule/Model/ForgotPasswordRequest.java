/*
 * Request body for a password reset call: a token, an action type, a secure key, a reset code, a
 * new password and an email, sent as JSON through GetJsonData. Either constructor may be used, and
 * the full one sets all six fields in one call.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgotPasswordRequest implements Serializable {
    @SerializedName("token_id")
    private String tokenId;
    @SerializedName("action_type")
    private String actionType;
    @SerializedName("secureKey")
    private String secureKey;
    @SerializedName("reset_code")
    private String resetCode;
    @SerializedName("newPassword")
    private String newPassword;
    @SerializedName("email")
    private String email;
    public ForgotPasswordRequest(){}

    /**
     * Arguments are copied in the order of the field declarations.
     */
    public ForgotPasswordRequest(String tokenId, String actionType, String secureKey, String resetCode, String newPassword, String email) {
        this.tokenId = tokenId;
        this.actionType = actionType;
        this.secureKey = secureKey;
        this.resetCode = resetCode;
        this.newPassword = newPassword;
        this.email = email;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    public String getResetCode() {
        return resetCode;
    }

    public void setResetCode(String resetCode) {
        this.resetCode = resetCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Fields left null are dropped, and Gson writes the rest in declaration order. For example,
     * with only actionType "x" and email "e" set, the output is {"action_type":"x","email":"e"}.
     */
    public String GetJsonData ()
    {
        return new Gson().toJson(this);
    }
}
