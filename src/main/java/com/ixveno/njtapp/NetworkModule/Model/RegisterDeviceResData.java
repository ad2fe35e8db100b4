/*
 * Models the reply to a device registration. Gson reads the data key into an inner RDResponse that
 * holds status message, status code, version and action as strings. The outer toString calls the
 * inner one, so logging the reply prints both levels on one line.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterDeviceResData implements Serializable {
    private static final long serialVersionUID = -792954038347127814L;

    /**
     * Stays null when the reply lacks a data key, which toString prints as data=null.
     */
    @SerializedName(value = "data")
    private RDResponse data ;

    public RegisterDeviceResData() {
        // do nothing
    }

    public RegisterDeviceResData(RDResponse data) {
        this.data = data;
    }

    public RDResponse getData() {
        return this.data;
    }

    public void setData(RDResponse data) {
        this.data = data;
    }

    /**
     * Inner class, so each RDResponse is tied to an enclosing RegisterDeviceResData.
     */
    public class RDResponse implements Serializable {

        private static final long serialVersionUID = -2098856223024591599L;

        @SerializedName(value = "status_msg")
        private String statusMsg ;

        @SerializedName(value = "status_code")
        private String statusCode ;

        @SerializedName(value = "version")
        private String version ;

        @SerializedName(value = "action")
        private String action ;

        public RDResponse() {
            // do nothing
        }

        /**
         * Takes four strings in the order statusMsg, statusCode, version, action. A swap compiles
         * without error.
         */
        public RDResponse(String statusMsg, String statusCode, String version, String action) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
        }

        public String getAction() {
            return this.action;
        }

        public String getStatusCode() {
            return this.statusCode;
        }

        public String getStatusMsg() {
            return this.statusMsg;
        }

        public String getVersion() {
            return this.version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // Labels itself Data rather than with its class name, so the nested output reads
            // RegisterDeviceResData{data=Data{statusMsg='...', and so on.
            final StringBuilder sb = new StringBuilder("Data{");
            sb.append("statusMsg='").append(statusMsg).append('\'');
            sb.append(", statusCode='").append(statusCode).append('\'');
            sb.append(", version='").append(version).append('\'');
            sb.append(", action='").append(action).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        // Appends data through its own toString, which gives RegisterDeviceResData{data=null} when
        // data was never set.
        final StringBuilder sb = new StringBuilder("RegisterDeviceResData{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
