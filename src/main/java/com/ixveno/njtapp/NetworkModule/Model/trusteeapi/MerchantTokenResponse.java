/*
 * Gson model of the merchant-token reply. The nested Data holds status_code and psp_token, both
 * kept as strings.
 */
package com.ixveno.njtapp.NetworkModule.Model.trusteeapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to get_merchant_token: the card-vault token under data.
 */
public class MerchantTokenResponse implements Serializable {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * getData returns null when the reply has no data object, so callers must check it before
     * reading the status or the token.
     */
    public static class Data implements Serializable {
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("psp_token")
        private String pspToken;

        public String getStatusCode() {
            return statusCode;
        }

        public String getPspToken() {
            return pspToken;
        }
    }
}
