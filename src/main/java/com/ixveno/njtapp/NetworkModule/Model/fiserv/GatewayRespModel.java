/*
 * Gson model for a payment gateway reply that carries an "error" object, a "gatewayResponse"
 * object, or both, with the transaction id nested inside the response's processing details. Fields
 * have no setters, so they are filled only by deserialization, and callers read either the error
 * code and message or the transaction id.
 */
package com.ixveno.njtapp.NetworkModule.Model.fiserv;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GatewayRespModel implements Serializable {

    /**
     * Gson leaves either top-level field null when its key is absent, so both getters can return
     * null.
     */
    @SerializedName("error")
    private Error error;

    @SerializedName("gatewayResponse")
    private GatewayResponse gatewayResponse;

    public Error getError() {
        return error;
    }

    public GatewayResponse getGatewayResponse() {
        return gatewayResponse;
    }

    public class GatewayResponse {

        @SerializedName("transactionProcessingDetails")
        private TransactionProcessingDetails transactionProcessingDetails;

        private GatewayResponse() {
        }

        public TransactionProcessingDetails getTransactionProcessingDetails() {
            return transactionProcessingDetails;
        }
    }

    /**
     * Only the transaction id has a getter; the trace id, API key, timestamp and client request id
     * are parsed but not readable outside this class.
     */
    public class TransactionProcessingDetails {

        @SerializedName("apiTraceId")
        private String apiTraceId;

        @SerializedName("apiKey")
        private String apiKey;

        @SerializedName("transactionTimestamp")
        private String transactionTimestamp;

        @SerializedName("transactionId")
        private String transactionId;

        @SerializedName("clientRequestId")
        private String clientRequestId;

        private TransactionProcessingDetails() {
        }

        public String getTransactionId() {
            return transactionId;
        }
    }

    /**
     * Only code and message are exposed; field and type are parsed but have no getters.
     */
    public class Error {

        @SerializedName("code")
        private String code;

        @SerializedName("message")
        private String message;

        @SerializedName("field")
        private String field;

        @SerializedName("type")
        private String type;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
