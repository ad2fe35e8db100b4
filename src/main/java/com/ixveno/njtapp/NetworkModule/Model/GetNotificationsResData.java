/*
 * Models the notifications reply as an outer object holding the JSON "data" object, a Data type
 * with status fields and a notificationResponseList array, and NotificationResponseList entries
 * for single notices. Gson fills every level by matching @SerializedName keys. GetJsonData turns
 * the whole tree back into JSON with the outer "data" wrapper. Id and priority are Integer, so
 * Gson reads them as JSON numbers and leaves them null when absent; every other value stays a
 * String.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetNotificationsResData implements Serializable {
    /**
     * getData returns null when the reply had no "data" key, so chained calls such as
     * getData().getStatusCode() throw NullPointerException in that case.
     */
    @SerializedName("data")
    private Data data;

    /**
     * Serializes from the outer object, so the output has the form {"data":{...}} with the notices
     * nested inside. Null fields are left out under Gson's default settings.
     */
    public String GetJsonData() {
        String result = "";
        Gson mapper = new Gson();
        result = mapper.toJson(this);
        return result;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Body of the "data" object. It declares no constructor, so values arrive only through Gson or
     * the setters.
     */
    public class Data {

        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("action")
        private String action;
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("site_id")
        private String siteId;
        /**
         * Starts null and stays null when the reply has no notificationResponseList key; an empty
         * JSON array gives an empty list instead.
         */
        @SerializedName("notificationResponseList")
        private List<NotificationResponseList> notificationResponseList = null;

        public String getAction() {
            return action;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        /**
         * Returns the stored list itself, so changes made by the caller alter this object.
         */
        public List<GetNotificationsResData.NotificationResponseList> getNotificationResponseList() {
            return notificationResponseList;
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

        public String getVersion() {
            return version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setNotificationResponseList(List<GetNotificationsResData.NotificationResponseList> notificationResponseList) {
            this.notificationResponseList = notificationResponseList;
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

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * One entry of the notificationResponseList array, holding an id, display text, colour values,
     * a priority and two date strings.
     */
    public class NotificationResponseList {

        /**
         * Integer rather than int, so a missing or JSON-null id stays null instead of 0;
         * auto-unboxing it to int then throws NullPointerException.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("category")
        private String category;
        @SerializedName("title")
        private String title;
        @SerializedName("message")
        private String message;
        @SerializedName("colorCode")
        private String colorCode;
        @SerializedName("colorBand")
        private String colorBand;
        /**
         * Boxed like id, so an absent priority is null rather than 0, and sorting or comparing by
         * it has to allow for null.
         */
        @SerializedName("priority")
        private Integer priority;
        /**
         * expireDate and scheduleDate are kept as the received text; no date parsing happens in
         * this class.
         */
        @SerializedName("expireDate")
        private String expireDate;
        @SerializedName("scheduleDate")
        private String scheduleDate;

        public String getCategory() {
            return category;
        }

        public String getColorBand() {
            return colorBand;
        }

        public String getColorCode() {
            return colorCode;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public Integer getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public Integer getPriority() {
            return priority;
        }

        public String getScheduleDate() {
            return scheduleDate;
        }

        public String getTitle() {
            return title;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setColorBand(String colorBand) {
            this.colorBand = colorBand;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPriority(Integer priority) {
            this.priority = priority;
        }

        public void setScheduleDate(String scheduleDate) {
            this.scheduleDate = scheduleDate;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
