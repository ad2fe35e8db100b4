/*
 * Models the reply to an active-tickets call as a wrapper holding one ResponseData under the JSON
 * key "data". ResponseData carries the status message and code, version, site id, action, terminal
 * number, expiry time and next reauthorisation time, all as strings, plus an ActivationDetails
 * object. Gson reads JSON keys into these fields through the @SerializedName annotations, and
 * ResponseData.GetJsonData turns an instance back into JSON. Both classes implement Serializable.
 * ResponseData is a non-static inner class, so each instance belongs to an enclosing wrapper
 * instance.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetActiveTicketsResponseData implements Serializable  {

    /** Class that can hold response data object in JSON format.*/

    @SerializedName("data")
    private ResponseData data;

    /**
     * Leaves data null, so getData returns null until setData is called or Gson fills the field
     * from a "data" key.
     */
    public  GetActiveTicketsResponseData()
    {

    }

    public GetActiveTicketsResponseData(ResponseData data) {
        this.data = data;
    }

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {

        // Prints the wrapper under the label "ResponseData{" and delegates to
        // ResponseData.toString, giving for example ResponseData{data=data{status_msg='...',
        // ...}}. A null data prints as data=null.
        final StringBuilder sb = new StringBuilder("ResponseData{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }



    /**
     * Holds the payload fields of the reply. None of them is checked or converted, so times and
     * codes stay as the raw strings that were received.
     */
    public class ResponseData implements Serializable
    {
        public  ResponseData()
        {

        }

        /**
         * The arguments are positional strings in the order message, code, version, site id,
         * action, terminal number, expiry time, reauth time, followed by the details object.
         * Swapping two of the strings still compiles, so keep call sites in this order.
         */
        public  ResponseData(String statsMsg,
                             String statusCode,
                             String version,
                             String site_id,
                             String action,
                             String term_no,
                             String expiry_time,
                             String next_reauth_time,
                             ActivationDetails activation_details)
        {
            // The parameter name statsMsg differs from the field it fills. Only the position of
            // the argument matters here.
            this.statusMsg= statsMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.siteId = site_id;
            this.action = action;
            this.activation_details = activation_details;
            this.term_no = term_no;
            this.expiry_time = expiry_time;
            this.next_reauth_time = next_reauth_time;

        }

        /**
         * Method to return this object as JSON data.
         * @return Json data string.
         */
        public String GetJsonData()
        {
            // A new Gson is built on each call. With Gson's default settings, fields that are null
            // are left out of the output. ActivationDetails is written as a nested object from its
            // own fields.
            Gson mapper = new Gson();
            return mapper.toJson(this);
        }

        @SerializedName("status_msg")
        private  String statusMsg;

        @SerializedName("status_code")
        private  String statusCode;

        @SerializedName("version")
        private  String version;

        @SerializedName("site_id")
        private  String siteId;

        @SerializedName("action")
        private  String action;

        private ActivationDetails activation_details;

        @SerializedName("term_no")
        private  String term_no;

        @SerializedName("expiry_time")
        private  String expiry_time;

        @SerializedName("next_reauth_time")
        private  String next_reauth_time;

        public String getAction() {
            return action;
        }

        public ActivationDetails getActivation_details() {
            return activation_details;
        }

        public String getExpiry_time() {
            return expiry_time;
        }

        public String getNext_reauth_time() {
            return next_reauth_time;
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

        public String getTerm_no() {
            return term_no;
        }

        public String getVersion() {
            return version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setActivation_details(ActivationDetails activation_details) {
            this.activation_details = activation_details;
        }

        public void setExpiry_time(String expiry_time) {
            this.expiry_time = expiry_time;
        }

        public void setNext_reauth_time(String next_reauth_time) {
            this.next_reauth_time = next_reauth_time;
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

        public void setTerm_no(String term_no) {
            this.term_no = term_no;
        }

        public void setVersion(String version) {
            this.version = version;
        }


        @Override
        public String toString() {
            // The labels use the JSON key names rather than the Java field names. Only status_msg
            // and status_code are wrapped in quotes, and nested details print through
            // ActivationDetails.toString.
            final StringBuilder sb = new StringBuilder("data{");
            sb.append("status_msg='").append(statusMsg).append('\'');
            sb.append(", status_code='").append(statusCode).append('\'');
            sb.append(", version=").append(version);
            sb.append(", site_id=").append(siteId);
            sb.append(", action=").append(action);
            sb.append(", activation_details=").append(activation_details);
            sb.append(", term_no=").append(term_no);
            sb.append(", expiry_time=").append(expiry_time);
            sb.append(", next_reauth_time=").append(next_reauth_time);
            sb.append('}');
            return sb.toString();
        }
    }

}
