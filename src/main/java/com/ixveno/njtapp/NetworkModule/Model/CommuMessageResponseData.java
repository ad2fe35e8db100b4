/*
 * Maps the reply to the app communication message request: a wrapper with one "data" object, whose
 * Data carries status fields, the app comm version and an app_msgs list of AppMsg entries. Gson
 * fills this tree from JSON. Callers go through getData(), then getAppMsgs(), then each message's
 * title, text, colors and display fields. Data and AppMsg are both non-static inner classes of the
 * wrapper, so constructing either in Java code needs a CommuMessageResponseData instance.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CommuMessageResponseData implements Serializable {

    /**
     * Fixes the serialization identity of the wrapper. Data and AppMsg each pin their own value,
     * and each value must stay as it is for stored instances to be read back.
     */
    private static final long serialVersionUID = -4226594804161711238L;

    /**
     * This is null until it is set or filled from a JSON "data" object, so callers must check the
     * result of getData() before calling methods on it.
     */
    @SerializedName("data")
    private Data data;


    public CommuMessageResponseData() {

    }

    public CommuMessageResponseData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Holds the response status next to the payload. status_code is a String, so it compares as
     * text; for example "0" and "00" differ.
     */
    public class Data implements Serializable {
        private static final long serialVersionUID = 1271428315694524978L;

        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("status_code")
        private String statusCode;

        @SerializedName("version")
        private String version;

        @SerializedName("site_id")
        private String siteId;

        @SerializedName("term_no")
        private String termNo;

        @SerializedName("action")
        private String action;


        @SerializedName("app_comm_version")
        private String appCommVersion;

        /**
         * The explicit null matches the default. The list stays null, not empty, when the JSON has
         * no app_msgs key, so callers need a null check before iterating.
         */
        @SerializedName("app_msgs")
        private ArrayList<AppMsg> appMsgs = null;

        public Data() {
        }

        public Data(String statusMsg, String statusCode, String version, String siteId, String termNo, String action, String appCommVersion, ArrayList<AppMsg> appMsgs) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.siteId = siteId;
            this.termNo = termNo;
            this.action = action;
            this.appCommVersion = appCommVersion;
            this.appMsgs = appMsgs;
        }

        /**
         * Serializes only this inner Data, which gives a flat object with keys such as status_code
         * and app_msgs and no outer "data" key. A null appMsgs is omitted from the output.
         */
        public String GetJsonData() {
            Gson mapper = new Gson();
            return mapper.toJson(this);

        }

        public String getAction() {
            return action;
        }

        public String getAppCommVersion() {
            return appCommVersion;
        }

        public ArrayList<AppMsg> getAppMsgs() {
            return appMsgs;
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

        public void setAppCommVersion(String appCommVersion) {
            this.appCommVersion = appCommVersion;
        }

        public void setAppMsgs(ArrayList<AppMsg> appMsgs) {
            this.appMsgs = appMsgs;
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
    }

    /**
     * This is declared as an inner class of the wrapper, not of Data, even though Data's app_msgs
     * list is where it appears here.
     */
    public class AppMsg implements Serializable{

        private static final long serialVersionUID = -9197981821584138279L;

        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("message")
        private String message;

        /**
         * The expiry date is kept as a raw string, and this class never compares it with the
         * current time.
         */
        @SerializedName("expiry_date")
        private String expiryDate;

        @SerializedName("module")
        private String module;

        @SerializedName("element")
        private String element;

        @SerializedName("module_info")
        private String moduleInfo;

        /**
         * The JSON key "type" maps to linkType, a different Java name, while the link value itself
         * arrives under the key "link".
         */
        @SerializedName("type")
        private String linkType;

        @SerializedName("link")
        private String link;

        @SerializedName("action_type")
        private String actionType;

        /**
         * The font and background colors are raw strings, and nothing here parses them or checks
         * their format.
         */
        @SerializedName("fontcolor")
        private String fontcolor;

        @SerializedName("bgcolor")
        private String bgcolor;

        @SerializedName("image_url")
        private String imageUrl;

        public AppMsg() {
        }

        /**
         * Sets ten of the thirteen fields and leaves moduleInfo, linkType and link null. Those
         * first two can be set later through setters, but link has no setter, so only Gson fills
         * it.
         */
        public AppMsg(String id, String title, String message, String expiryDate, String module, String element, String actionType, String fontcolor, String bgcolor, String imageUrl) {
            this.id = id;
            this.title = title;
            this.message = message;
            this.expiryDate = expiryDate;
            this.module = module;
            this.element = element;
            this.actionType = actionType;
            this.fontcolor = fontcolor;
            this.bgcolor = bgcolor;
            this.imageUrl = imageUrl;
        }

        public String getActionType() {
            return actionType;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public String getElement() {
            return element;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getMessage() {
            return message;
        }

        public String getModule() {
            return module;
        }

        public String getModuleInfo() {
            return moduleInfo;
        }

        public String getTitle() {
            return title;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public void setElement(String element) {
            this.element = element;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public void setModuleInfo(String moduleInfo) {
            this.moduleInfo = moduleInfo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
