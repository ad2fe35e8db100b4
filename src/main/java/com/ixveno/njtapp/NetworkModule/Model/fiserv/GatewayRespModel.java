package com.ixveno.njtapp.NetworkModule.Model.fiserv;

import java.io.Serializable;

import annotations.JsonField;

/**
 * Gateway reply. Either error or gatewayResponse can be absent, so check both getters for null
 * before chaining calls.
 */
public class GatewayRespModel implements Serializable {

    @JsonField("error")
    private Error error;

    @JsonField("gatewayResponse")
    private GatewayResponse gatewayResponse;

    public Error getError() {
        return error;
    }

    public GatewayResponse getGatewayResponse() {
        return gatewayResponse;
    }

    /**
     * The constructor is private, so code outside this file cannot create one. Instances come from
     * JSON mapping.
     */
    public class GatewayResponse {

        @JsonField("transactionProcessingDetails")
        private TransactionProcessingDetails transactionProcessingDetails;

        private GatewayResponse() {
        }

        public TransactionProcessingDetails getTransactionProcessingDetails() {
            return transactionProcessingDetails;
        }
    }

    /**
     * Only transactionId has a getter. The other mapped fields are not read through this class.
     */
    public class TransactionProcessingDetails {

        @JsonField("apiTraceId")
        private String apiTraceId;

        @JsonField("apiKey")
        private String apiKey;

        @JsonField("transactionTimestamp")
        private String transactionTimestamp;

        @JsonField("transactionId")
        private String transactionId;

        @JsonField("clientRequestId")
        private String clientRequestId;

        private TransactionProcessingDetails() {
        }

        public String getTransactionId() {
            return transactionId;
        }
    }

    /**
     * Only code and message are exposed. field and type are mapped but have no getter.
     */
    public class Error {

        @JsonField("code")
        private String code;

        @JsonField("message")
        private String message;

        @JsonField("field")
        private String field;

        @JsonField("type")
        private String type;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
