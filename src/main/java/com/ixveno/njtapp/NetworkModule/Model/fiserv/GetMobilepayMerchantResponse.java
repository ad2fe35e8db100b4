/*
 * Gson model for a merchant list reply: the outer "data" object carries status fields plus a list
 * of merchant entries, each holding a product id, merchant id, API key, API secret and merchant
 * token. Readers reach the entries through getData().getMerchantList(); the nested classes have no
 * setters, so their values come only from deserialization.
 */
package com.ixveno.njtapp.NetworkModule.Model.fiserv;

import java.io.Serializable;
import java.util.List;


import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class GetMobilepayMerchantResponse implements Serializable {
    @SerializedName("data")
    private Data data;

    /**
     * toString below labels itself "ResponseData{" and appends Data's inherited Object.toString,
     * so only this method shows the actual field values.
     */
    public String GetJsonData() {
        return new Gson().toJson(this);
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return new StringBuilder("ResponseData{")
                .append("data=").append(data)
                .append('}')
                .toString();
    }

    public class Data implements Serializable {
        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("status_code")
        private String statusCode;

        /**
         * Null when the "merchant_list" key is missing and possibly empty when present, so callers
         * must check before indexing.
         */
        @SerializedName("merchant_list")
        private List<MerchantList> merchantList;

        @SerializedName("version")
        private String version;

        @SerializedName("action")
        private String action;

        @SerializedName("expiry_time")
        private String expiryTime;

        public String getAction() {
            return action;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public List<MerchantList> getMerchantList() {
            return merchantList;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getVersion() {
            return version;
        }
    }

    public class MerchantList implements Serializable {
        /**
         * The annotation string must match the key the server sends character for character;
         * changing it leaves procuctId null.
         */
        @SerializedName("procuct_id")
        private String procuctId;

        @SerializedName("merchant_id")
        private String merchantId;

        @SerializedName("api_key")
        private String apiKey;

        @SerializedName("api_secret")
        private String apiSecret;

        @SerializedName("merchant_token")
        private String merchantToken;

        /**
         * The private constructor leaves creation of entries to Gson's deserialization.
         */
        private MerchantList() {
        }

        public String getApiKey() {
            return apiKey;
        }

        public String getApiSecret() {
            return apiSecret;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantToken() {
            return merchantToken;
        }

        public String getProcuctId() {
            return procuctId;
        }
    }
}
