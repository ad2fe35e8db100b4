/*
 * Models the products reply in three levels. The outer object holds the JSON "data" object;
 * ResponseData holds status fields, site_id, term_no, expiry_time and a products array; and a
 * products type holds each entry's id, name and text id. Gson fills each level by matching
 * @SerializedName keys, and the getters return the stored objects directly. expiry_time is read by
 * Gson but has no getter or setter and is left out of toString, so here only GetJsonData and Java
 * serialization carry it onward.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetProductsResponseData implements Serializable {

    @SerializedName("data")
    private ResponseData data;

    public GetProductsResponseData(ResponseData data) {
        this.data = data;
    }

    public GetProductsResponseData() {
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

    public class ResponseData implements Serializable {

        private static final long serialVersionUID = -3141829565149718577L;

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
        /**
         * Null when the reply has no products key; an empty JSON array gives an empty list
         * instead.
         */
        @SerializedName("products")
        private ArrayList<products> products;
        @SerializedName("expiry_time")
        private String expiryTime;


        /**
         * Sets every field except expiryTime, which stays null and is filled only by Gson.
         */
        public ResponseData(String statusMsg, String statusCode, String version, String action,
                            String siteId, String termNo, ArrayList<products> products) {

            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
            this.siteId = siteId;
            this.termNo = termNo;
            this.products = products;

        }

        public ResponseData() {
        }

        /**
         * Outputs the bare ResponseData object without the "data" wrapper. Null fields are omitted
         * under Gson's defaults, such as expiryTime after the seven-argument constructor.
         */
        public String GetJsonData() {
            String result = "";
            Gson mapper = new Gson();
            result = mapper.toJson(this);
            return result;
        }

        public String getAction() {
            return action;
        }

        /**
         * Returns the live list stored under the products key, so changes made by the caller alter
         * this object.
         */
        public ArrayList<GetProductsResponseData.ResponseData.products> getProductslist() {
            return products;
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

        public void setProductslist(ArrayList<GetProductsResponseData.ResponseData.products> products) {
            this.products = products;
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

        /**
         * One entry of the products array. All three values stay Strings as received, so
         * product_id is not parsed as a number.
         */
        public class products implements Serializable {

            private static final long serialVersionUID = 1269543392442746385L;

            @SerializedName("product_id")
            private String product_id;
            @SerializedName("product_name")
            private String product_name;
            @SerializedName("text_id")
            private String text_id;

            /**
             * Order is product_id, product_name, text_id. All three are Strings, so swapped
             * arguments compile without error.
             */
            public products(String product_id, String product_name, String text_id) {
                this.product_id = product_id;
                this.product_name = product_name;
                this.text_id = text_id;
            }

            public products(){

            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getText_id() {
                return text_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setText_id(String text_id) {
                this.text_id = text_id;
            }

            @Override
            public String toString() {
                return "products{" +
                        "product_id='" + product_id + '\'' +
                        ", product_name='" + product_name + '\'' +
                        ", text_id='" + text_id + '\'' +
                        '}';
            }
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
                    ", products=" + products +
                    '}';
        }
    }
}
