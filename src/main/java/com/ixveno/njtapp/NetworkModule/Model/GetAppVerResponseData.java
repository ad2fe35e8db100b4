/*
 * Models the reply to an app-version call. A wrapper holds ResponseData under "data", and
 * ResponseData holds status, version, action, site and terminal strings plus a list of Versionlist
 * entries. Each Versionlist entry pairs a version type with a version number. Gson maps the keys
 * through @SerializedName, and ResponseData.GetJsonData writes the object back out with the list
 * as a JSON array. The classes are nested non-static inner classes, so a Versionlist instance
 * needs a ResponseData instance, and a ResponseData instance needs a wrapper instance.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The WeakerAccess suppression only silences an IDE inspection about visibility and has no effect
 * at runtime.
 */
@SuppressWarnings("WeakerAccess")
public class GetAppVerResponseData implements Serializable {

    public GetAppVerResponseData()
    {

    }

    public GetAppVerResponseData(ResponseData data) {
        this.data = data;
    }

    @SerializedName("data")
    private ResponseData data;

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Writes "data=" followed by ResponseData.toString, whose own label is
        // GetAppVerResponseData{...}, so a printed wrapper reads data=GetAppVerResponseData{...}}.
        final StringBuilder sb = new StringBuilder("data=");
        sb.append(data).append('}');
        return sb.toString();
    }


    /**
     * Holds the payload of the app-version reply. Serializable works here because the enclosing
     * class is also Serializable.
     */
    public class ResponseData implements Serializable {

        private static final long serialVersionUID = -3141829565149718577L;

        public ResponseData() {

        }

        /**
         * Unlike the active-tickets ResponseData, this constructor takes action before site_id.
         * Callers that move between the two classes must reorder their arguments.
         */
        public ResponseData(String statusMsg,
                            String statusCode,
                            String version,
                            String action,
                            String site_id,
                            String term_no,
                            ArrayList<Versionlist> versionlist) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
            this.siteId =	site_id;
            this.termNo = term_no;
            this.versionlist = versionlist;
        }

        /**
         * Method to return this object as JSON data.
         *
         * @return Json data string.
         */
        public String GetJsonData() {
            // The list is written as a JSON array of objects with version_type and version_no
            // keys. A null list is omitted from the output, while an empty list produces [].
            Gson mapper = new Gson();
            return mapper.toJson(this);
        }

        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("status_code")
        private String statusCode;

        @SerializedName("version")
        private String version;

        @SerializedName("action")
        private String action;

        @SerializedName("site_id")
        private String 	siteId;

        @SerializedName("term_no")
        private String 	termNo;



        /**
         * Reading JSON fills this field with a new list in array order. If the key is absent the
         * field stays null, so callers must check for null before iterating.
         */
        @SerializedName("versionlist")
        private ArrayList<Versionlist> versionlist;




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

        /**
         * Returns the stored list itself, so changes a caller makes to it also change this object.
         */
        public ArrayList<Versionlist> getVersionlist() {
            return versionlist;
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

        public void setVersionlist(ArrayList<Versionlist> versionlist) {
            this.versionlist = versionlist;
        }


        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("GetAppVerResponseData{");
            sb.append("statusMsg='").append(statusMsg).append('\'');
            sb.append(", statusCode='").append(statusCode).append('\'');
            sb.append(", version='").append(version).append('\'');
            sb.append(", action='").append(action).append('\'');
            sb.append(", siteId='").append(siteId).append('\'');
            sb.append(", termNo='").append(termNo).append('\'');
            sb.append(", versionlist=").append(versionlist);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Holds one entry of the version list, keeping both the type and the number as strings. No
         * numeric comparison is done here.
         */
        public class Versionlist implements Serializable
        {
            private static final long serialVersionUID = 1269543392442746380L;

            /**
             * Data class that defines one entry of the version list in the app version response.
             *
             * @param versionType
             * @param version_no
             */
            public Versionlist(String versionType, String version_no) {
                this.version_type = versionType;
                this.version_no = version_no;
            }

            /**
             * Data class that defines one entry of the version list in the app version response.
             */
            public Versionlist() {

            }

            @SerializedName("version_type")
            private String version_type;

            @SerializedName("version_no")
            private String version_no;

            public String getVersion_no() {
                return version_no;
            }
            public String getVersion_type() {
                return version_type;
            }

            public void setVersion_no(String version_no) {
                this.version_no = version_no;
            }
            public void setVersion_type(String version_type) {
                this.version_type = version_type;
            }

            @Override
            public String toString() {
                // The labels follow the JSON keys, and both values are quoted. For example, an
                // entry prints as Versionlist{version_type='...', version_no='...'}.
                final StringBuilder sb = new StringBuilder("Versionlist{");
                sb.append("version_type='").append(version_type).append('\'');
                sb.append(", version_no='").append(version_no).append('\'');
                sb.append('}');
                return sb.toString();
            }
        }

    }

}
