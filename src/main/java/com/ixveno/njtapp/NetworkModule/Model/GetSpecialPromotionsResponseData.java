/*
 * Holds the parsed reply to a special-promotions request. Gson fills the outer object's single
 * data field, which wraps status fields and a list of SpecialPromotions; each of those may carry a
 * list of AdditionalInfo records. ResponseData and AdditionalInfo are non-static inner classes, so
 * every instance is tied to an enclosing object, while SpecialPromotions is a static nested class
 * that can be built on its own. ResponseData.GetJsonData turns a ResponseData back into JSON with
 * the same key names. No method here checks or changes the data; callers read it through the
 * getters.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSpecialPromotionsResponseData implements Serializable {
    /**
     * The whole payload sits under the top-level JSON key data; a reply without that key leaves
     * this field null, and getData then returns null.
     */
    @SerializedName("data")
    private ResponseData data;

    public GetSpecialPromotionsResponseData() {

    }

    public GetSpecialPromotionsResponseData(ResponseData data) {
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
        return "ResponseData{" +
                "data=" + data +
                '}';
    }

    /**
     * Non-static, so writing a ResponseData with Java serialization also writes its enclosing
     * GetSpecialPromotionsResponseData through the hidden outer reference; both classes implement
     * Serializable, as that requires.
     */
    public class ResponseData implements Serializable {
        /**
         * Fixed stream version, so objects written by Java serialization still read back after
         * recompiling, as long as the fields stay compatible.
         */
        private static final long serialVersionUID = -3141829565149718577L;

        /**
         * Read from JSON and written back by GetJsonData, but no getter, setter or constructor
         * here touches it.
         */
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("action")
        private String action;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("term_no")
        private String termNo;
        @SerializedName("specialPromotions")
        private ArrayList<SpecialPromotions> specialPromotions;

        public ResponseData() {
        }

        /**
         * expiryTime is not a parameter, so it stays null for objects built this way.
         */
        public ResponseData(String statusMsg, String statusCode, String version, String action, String siteId, String termNo, ArrayList<SpecialPromotions> specialPromotions) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
            this.siteId = siteId;
            this.termNo = termNo;
            this.specialPromotions = specialPromotions;
        }

        public String GetJsonData() {
            Gson mapper = new Gson();
            return mapper.toJson(this);
        }


        public String getAction() {
            return action;
        }

        public String getSiteId() {
            return siteId;
        }

        public ArrayList<SpecialPromotions> getSpecialPromotions() {
            return specialPromotions;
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

        public void setSpecialPromotions(ArrayList<SpecialPromotions> specialPromotions) {
            this.specialPromotions = specialPromotions;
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

        /**
         * Lists each field except expiryTime; the promotions list prints through each
         * SpecialPromotions.toString.
         */
        @Override
        public String toString() {
            return "GetProductsResponseData{" +
                    "statusMsg='" + statusMsg + '\'' +
                    ", statusCode='" + statusCode + '\'' +
                    ", version='" + version + '\'' +
                    ", action='" + action + '\'' +
                    ", siteId='" + siteId + '\'' +
                    ", termNo='" + termNo + '\'' +
                    ", specialPromotions=" + specialPromotions +
                    '}';
        }

        /**
         * One detail record from the additional_info array; as an inner class of ResponseData, it
         * needs a ResponseData instance to be created with new.
         */
        public class AdditionalInfo implements Serializable {

            @SerializedName("total_avail")
            private int totalAvail;
            /**
             * The only declared constructor always replaces this starting value with its
             * todayAvail argument.
             */
            @SerializedName("today_avail")
            private int todayAvail = 12;
            @SerializedName("purchase_limit")
            private String purchaseLimit;
            @SerializedName("event_start")
            private String eventStart;
            @SerializedName("event_end")
            private String eventEnd;
            @SerializedName("sale_window")
            private String saleWindow;
            @SerializedName("sale_begin")
            private String saleBegin;
            @SerializedName("sale_end")
            private String saleEnd;
            @SerializedName("event_day")
            private String eventDay;

            private String fareTable;

            public AdditionalInfo(int totalAvail, int todayAvail, String purchaseLimit, String eventStart, String eventEnd, String saleWindow, String saleBegin, String saleEnd, String eventDay) {
                this.totalAvail = totalAvail;
                this.todayAvail = todayAvail;
                this.purchaseLimit = purchaseLimit;
                this.eventStart = eventStart;
                this.eventEnd = eventEnd;
                this.saleWindow = saleWindow;
                this.saleBegin = saleBegin;
                this.saleEnd = saleEnd;
                this.eventDay = eventDay;
            }

            public String getEventDay() {
                return eventDay;
            }

            public String getEventEnd() {
                return eventEnd;
            }

            public String getEventStart() {
                return eventStart;
            }

            public String getFareTable() {
                return fareTable;
            }

            public String getName() {
                return name;
            }

            public String getPromotionId() {
                return promotionId;
            }

            public String getPurchaseLimit() {
                return purchaseLimit;
            }

            public String getSaleBegin() {
                return saleBegin;
            }

            public String getSaleEnd() {
                return saleEnd;
            }

            public String getSaleWindow() {
                return saleWindow;
            }

            public int getTodayAvail() {
                return todayAvail;
            }

            public int getTotalAvail() {
                return totalAvail;
            }

            public void setFareTable(String fareTable) {
                this.fareTable = fareTable;
            }

            /**
             * Declared after the getters that read them, which Java allows; the constructor takes
             * neither, so only deserialization sets them.
             */
            @SerializedName("name")
            private String name;
            @SerializedName("promotion_id")
            private String promotionId;

        }
    }

    /**
     * Static, unlike the classes above, so a SpecialPromotions can be created without any
     * enclosing object, as both of its constructors do.
     */
    public static class SpecialPromotions implements Serializable {
        private static final long serialVersionUID = 1269543392442746385L;

        @SerializedName("promotion_id")
        private String promotion_id;
        @SerializedName("name")
        private String name;
        @SerializedName("availability_pattern")
        private String availability_pattern;
        /**
         * Kept as a String rather than a boolean, so callers compare the text exactly as the
         * server sends it.
         */
        @SerializedName("is_sixflags")
        private String isSixflags;
        @SerializedName("purchase_limit")
        private String purchaseLimit;
        /**
         * Gson fills this list from the additional_info array; it stays null when the key is
         * missing.
         */
        @SerializedName("additional_info")
        private ArrayList<GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo> arrayOfAdditionalInfo;
        private GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo additionalInfo;

        public SpecialPromotions() {
        }

        /**
         * isSixflags, purchaseLimit and both additional-info fields stay null for objects built
         * this way.
         */
        public SpecialPromotions(String promotion_id, String name, String availability_pattern) {
            this.promotion_id = promotion_id;
            this.name = name;
            this.availability_pattern = availability_pattern;
        }

        public GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo getAdditionalInfo() {
            return additionalInfo;
        }

        public ArrayList<GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo> getArrayOfAdditionalInfo() {
            return arrayOfAdditionalInfo;
        }

        public String getAvailability_pattern() {
            return availability_pattern;
        }

        public String getIsSixflags() {
            return isSixflags;
        }

        public String getName() {
            return name;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getPurchaseLimit() {
            return purchaseLimit;
        }

        public void setAdditionalInfo(GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo additionalInfo) {
            this.additionalInfo = additionalInfo;
        }

        public void setAvailability_pattern(String availability_pattern) {
            this.availability_pattern = availability_pattern;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        /**
         * Prints only the id, name and availability pattern; the other fields are left out.
         */
        @Override
        public String toString() {
            return "specialPromotions{" +
                    "promotion_id='" + promotion_id + '\'' +
                    ", name='" + name + '\'' +
                    ", availability_pattern='" + availability_pattern + '\'' +
                    '}';
        }
    }
}
