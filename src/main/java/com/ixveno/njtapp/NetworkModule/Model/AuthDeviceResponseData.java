/*
 * Models the reply to a device-authentication call: an outer wrapper with a single "data" object,
 * read by Gson into the inner ResponseData. ResponseData carries status message and code, version,
 * site id, action, expiry time, request and a temporary token id, all as unparsed strings.
 * toString on the wrapper embeds ResponseData's own toString, so logging the wrapper shows every
 * field. Only the inner class declares a serialVersionUID; the outer one gets the value the JVM
 * computes from its shape.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthDeviceResponseData implements Serializable {
    /**
     * Null when the payload has no "data" key. toString then yields "ResponseData{data=null}", so
     * callers must null-check before calling getData().getStatusCode().
     */
    @SerializedName("data")
    private ResponseData data;

    /**
     * Non-static inner class, so direct construction needs an outer instance, as outer.new
     * ResponseData(...). Java serialization writes the enclosing AuthDeviceResponseData along with
     * it, which works because that class is Serializable too.
     */
    public class ResponseData implements Serializable {
        /**
         * A fixed value, so serialized instances still read back after compatible field changes.
         * Changing it makes earlier serialized data fail to load.
         */
        private static final long serialVersionUID = -5354161736453174420L;
        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("action")
        private String action;
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("request")
        private String request;
        @SerializedName("temp_token_id")
        private String tempTokenId;

        public ResponseData() {
        }

        /**
         * Eight positional String parameters. Order matters and swapped arguments still compile.
         */
        public ResponseData(String statusMsg, String statusCode, String version, String siteId, String action, String expiryTime, String request, String tempTokenId) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.siteId = siteId;
            this.action = action;
            this.expiryTime = expiryTime;
            this.request = request;
            this.tempTokenId = tempTokenId;
        }

        /**
         * Serializes only this inner object, not the wrapper. The result has keys such as
         * "status_msg" at top level, with no "data" envelope, and null fields are omitted.
         */
        public String GetJsonData() {
            return new Gson().toJson(this);
        }

        public String getAction() {
            return this.action;
        }

        public String getExpiryTime() {
            return this.expiryTime;
        }

        public String getRequest() {
            return this.request;
        }

        public String getSiteId() {
            return this.siteId;
        }

        public String getStatusCode() {
            return this.statusCode;
        }

        public String getStatusMsg() {
            return this.statusMsg;
        }

        public String getTempTokenId() {
            return this.tempTokenId;
        }

        public String getVersion() {
            return this.version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setRequest(String request) {
            this.request = request;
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

        public void setTempTokenId(String tempTokenId) {
            this.tempTokenId = tempTokenId;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Quotes only status_msg and status_code. For statusMsg "OK" and statusCode "200", with
         * the rest null, it gives data{status_msg='OK', status_code='200', version=null,
         * site_id=null, action=null, expiry_time=null, request=null, temp_token_id=null}.
         */
        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("data{status_msg='");
            stringBuilder.append(this.statusMsg);
            stringBuilder.append('\'');
            stringBuilder.append(", status_code='");
            stringBuilder.append(this.statusCode);
            stringBuilder.append('\'');
            stringBuilder.append(", version=");
            stringBuilder.append(this.version);
            stringBuilder.append(", site_id=");
            stringBuilder.append(this.siteId);
            stringBuilder.append(", action=");
            stringBuilder.append(this.action);
            stringBuilder.append(", expiry_time=");
            stringBuilder.append(this.expiryTime);
            stringBuilder.append(", request=");
            stringBuilder.append(this.request);
            stringBuilder.append(", temp_token_id=");
            stringBuilder.append(this.tempTokenId);
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    public AuthDeviceResponseData() {
    }

    public AuthDeviceResponseData(ResponseData data) {
        this.data = data;
    }

    public ResponseData getData() {
        return this.data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    /**
     * Nests the inner text, giving ResponseData{data=data{status_msg='OK', ...}}.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ResponseData{data=");
        stringBuilder.append(this.data);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
