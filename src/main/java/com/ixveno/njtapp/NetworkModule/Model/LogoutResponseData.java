package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**The model is basically holding response from the server */
public class LogoutResponseData implements Serializable {

    /** The model is basically holding response from the server */
    @SerializedName("data")
    private ResponseData data;

    /**
     * The inner model for Logout response data from the server
     */
    public class ResponseData implements Serializable{

        /**
         * Fixed id for Java serialization of this inner class; keep it unchanged so that stored
         * copies still read back.
         */
        private static final long serialVersionUID = -3141829565149718577L;

        /** The expiry time */
        @SerializedName("expiry_time")
        private String expiryTime;

        /** The response status message */
        @SerializedName("status_msg")
        private String statusMsg;

        /** The response status code */
        @SerializedName("status_code")
        private String statusCode;

        /** The action id  */
        @SerializedName("action")
        private String action;

        /** Site id of the device */
        @SerializedName("site_id")
        private String siteId;

        /** Terminal number of the device */
        @SerializedName("term_no")
        private String termNo;

        /** The Api version  */
        @SerializedName("version")
        private String version;

        /**
         * Constructor for {@link ResponseData}
         * @param msgCode The response status message
         * @param statusCode The response status code
         * @param version The Api version
         * @param action The action id
         * @param siteId The Site id of the device
         * @param termNo The Terminal number of the device
         */
        public ResponseData(String msgCode, String statusCode, String version,
                            String action, String siteId, String termNo){
            // The first argument, msgCode, is stored as the status message, not the status code.
            this.statusMsg = msgCode;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
            this.siteId = siteId;
            this.termNo = termNo;
        }

        /**
         * Used when Gson builds the object. expiry_time has no setter or constructor argument, so
         * only parsing fills it.
         */
        public ResponseData() {

        }

        /**
         * A new Gson is made on each call. expiry_time is included here even though toString
         * leaves it out.
         */
        public String GetJsonData(){
            Gson mapper=new Gson();
            return mapper.toJson(this);
        }

        public String getAction() {
            return action;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getTermNo() {
            return termNo;
        }

        public String getVersion() {
            return version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setTermNo(String termNo) {
            this.termNo = termNo;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "GetProductsResponseData{" +
                    "statusMsg='" + statusMsg + '\'' +
                    ", statusCode='" + statusCode + '\'' +
                    ", version='" + version + '\'' +
                    ", action='" + action + '\'' +
                    ", siteId='" + siteId + '\'' +
                    ", termNo='" + termNo + '\'' +
                    '}';
        }
    }

    public LogoutResponseData() {

    }

    /**
     * Wraps a ready ResponseData, matching the response shape {"data":{...}}.
     */
    public LogoutResponseData(ResponseData data) {
        this.data = data;
    }

    /**
     * Null when the reply carries no "data" object, so check it before reading status fields.
     */
    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResponseData{" +
                "data=" + data +
                '}';
    }
}
