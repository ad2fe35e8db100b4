/*
 * Body of a merchant-token request. Callers fill the seven fields through setters, then toString
 * serializes the object with Gson under the snake_case keys given by SerializedName. The class
 * itself requires no field, so any field left unset stays null.
 */
package com.ixveno.njtapp.NetworkModule.Model.trusteeapi;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request for a card-vault merchant token. toString gives the JSON the token worker sends.
 */
public class MerchantTokenRequest implements Serializable {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("email")
    private String email;
    @SerializedName("token_id")
    private String tokenId;
    @SerializedName("user_token")
    private String userToken;
    @SerializedName("psp_action")
    private String pspAction;
    @SerializedName("agency_id")
    private String agencyId;
    @SerializedName("product_id")
    private String productId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setPspAction(String pspAction) {
        this.pspAction = pspAction;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        // A default Gson omits null fields, so the key of any setter never called is left out of
        // the JSON instead of being written as null.
        return new Gson().toJson(this);
    }
}
