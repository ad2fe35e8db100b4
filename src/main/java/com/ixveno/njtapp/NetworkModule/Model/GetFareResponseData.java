/*
 * Models the fare lookup reply in three nested levels: an outer wrapper holding the JSON "data"
 * object, a ResponseData with status, route and fare-table fields, and a list of resFareDetails
 * rows taken from the "result" array. Gson maps each JSON key to a field through @SerializedName.
 * Renaming a Java field is harmless, but changing an annotation string changes which key is read
 * or written. Every value, including price and max_qty, is kept as the raw String, so any number
 * parsing falls to the caller. The nested types are inner (non-static) classes, so Java code
 * creates them from an enclosing instance, as in outer.new ResponseData().
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFareResponseData implements Serializable {

    /**
     * Null until the constructor, setData or Gson fills it; getData then returns null, and
     * toString prints data=null.
     */
    @SerializedName("data")
    private ResponseData data;

    /**
     * These three hold the same strings as the JSON keys of ResponseData's fareTable, origin and
     * destination fields, so callers can refer to those keys by name. They are static and
     * non-final, so any assignment changes them for every user. Gson skips static fields, so they
     * never appear in GetJsonData output.
     */
    public static String BusFareTable = "faretable";
    public static String BusFareOrigin = "origin";
    public static String BusFareDestination = "destination";

    /**
     * Stores the given ResponseData reference without copying it, so later changes made through
     * the caller's object show through getData.
     */
    public GetFareResponseData(ResponseData data) {
        this.data = data;
    }

    /**
     * Leaves data null; Gson or setData fills it afterwards.
     */
    public GetFareResponseData() {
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
     * Body of the "data" object. The status, version, action, route, fare-table and expiry values
     * are plain Strings, and "result" carries one resFareDetails per fare row.
     */
    public class ResponseData implements Serializable {

        /**
         * Fixes the Java serialization version, so instances written earlier still load after
         * compatible field changes. Changing the value makes previously serialized forms fail to
         * deserialize. Gson skips this field because it is static.
         */
        private static final long serialVersionUID = -3141829565149718577L;

        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("action")
        private String action;
        @SerializedName("origin")
        private String origin;
        @SerializedName("destination")
        private String destination;
        @SerializedName("faretable")
        private String fareTable;
        @SerializedName("expiry_time")
        private String expiryTime;
        /**
         * Null when the JSON has no "result" key; an empty JSON array gives an empty list instead,
         * so the two cases differ.
         */
        @SerializedName("result")
        private ArrayList<resFareDetails> resFareDetails;


        /**
         * Stores every argument as given, including the list reference, so the caller's list and
         * this object share the same elements.
         */
        public ResponseData(String statusMsg, String statusCode, String version, String action,
                            String origin, String destination, String fareTable, String expiryTime,
                            ArrayList<resFareDetails> resFareDetails) {

            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
            this.origin = origin;
            this.destination = destination;
            this.fareTable = fareTable;
            this.expiryTime = expiryTime;
            this.resFareDetails = resFareDetails;

        }

        public ResponseData() {

        }

        public String GetJsonData() {
            String result = "";
            Gson mapper = new Gson();
            result = mapper.toJson(this);
            return result;
        }

        public String getAction() {
            return action;
        }

        public String getDestination() {
            return destination;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getFareTable() {
            return fareTable;
        }

        public String getOrigin() {
            return origin;
        }

        /**
         * Exposes the "result" array under this getter name and returns the live list, so edits by
         * the caller change this object.
         */
        public ArrayList<resFareDetails> getResultlist() { return resFareDetails; }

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

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setFareTable(String fareTable) {
            this.fareTable = fareTable;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setResultlist(ArrayList<resFareDetails> resFareDetails) { this.resFareDetails= resFareDetails; }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * One fare row from the "result" array; each field holds the raw JSON string for its key.
         */
        public class resFareDetails implements Serializable {

            private static final long serialVersionUID = 1269543392442746385L;

            @SerializedName("price")
            private String price;
            @SerializedName("ticket_type_id")
            private String ticket_type_id;
            @SerializedName("validity_fixed")
            private String validity_fixed;
            @SerializedName("validity_pattern")
            private String validity_pattern;
            @SerializedName("rider_type")
            private String rider_type;
            @SerializedName("recurrence_termination")
            private String recurrence_termination;
            @SerializedName("recurrence_activation")
            private String recurrence_activation;
            @SerializedName("discount_type")
            private String discount_type;
            @SerializedName("max_qty")
            private String max_qty;
            @SerializedName("jt_id")
            private String jt_id;
            @SerializedName("validity_switch_over")
            private String validity_switch_over;

            /**
             * Sets ten of the eleven fields. validity_switch_over stays null here and is filled
             * only by Gson or setValidity_switch_over.
             */
            public resFareDetails(String price, String ticket_type_id, String validity_fixed, String validity_pattern, String rider_type, String recurrence_termination, String recurrence_activation, String discount_type, String max_qty, String jt_id) {
                this.price = price;
                this.ticket_type_id = ticket_type_id;
                this.validity_fixed = validity_fixed;
                this.validity_pattern = validity_pattern;
                this.rider_type = rider_type;
                this.recurrence_termination = recurrence_termination;
                this.recurrence_activation = recurrence_activation;
                this.discount_type = discount_type;
                this.max_qty = max_qty;
                this.jt_id = jt_id;
            }

            /**
             * All fields start null until Gson or the setters fill them.
             */
            public resFareDetails(){

            }

            public String getDiscount_type() {
                return discount_type;
            }

            public String getJt_id() {
                return jt_id;
            }

            public String getMax_qty() {
                return max_qty;
            }

            public String getPrice() {
                return price;
            }

            public String getRecurrence_activation() {
                return recurrence_activation;
            }

            public String getRecurrence_termination() {
                return recurrence_termination;
            }

            public String getRider_type() {
                return rider_type;
            }

            public String getTicket_type_id() {
                return ticket_type_id;
            }

            public String getValidity_fixed() {
                return validity_fixed;
            }

            public String getValidity_pattern() {
                return validity_pattern;
            }

            public String getValidity_switch_over() { return validity_switch_over;}

            public void setDiscount_type(String discount_type) {
                this.discount_type = discount_type;
            }

            public void setJt_id(String jt_id) {
                this.jt_id = jt_id;
            }

            public void setMax_qty(String max_qty) {
                this.max_qty = max_qty;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRecurrence_activation(String recurrence_activation) {
                this.recurrence_activation = recurrence_activation;
            }

            public void setRecurrence_termination(String recurrence_termination) {
                this.recurrence_termination = recurrence_termination;
            }

            public void setRider_type(String count) {
                this.rider_type = count;
            }

            public void setTicket_type_id(String ticket_type_id) {
                this.ticket_type_id = ticket_type_id;
            }

            public void setValidity_fixed(String validity_fixed) {
                this.validity_fixed = validity_fixed;
            }

            public void setValidity_pattern(String validity_pattern) {
                this.validity_pattern = validity_pattern;
            }

            public void setValidity_switch_over(String validity_switch_over) {
                this.validity_switch_over = validity_switch_over;
            }

            @Override
            public String toString() {
                return "resFareDetails{" +
                        "price='" + price + '\'' +
                        ", ticket_type_id='" + ticket_type_id + '\'' +
                        ", validity_fixed='" + validity_fixed + '\'' +
                        ", validity_switch_over='" + validity_switch_over + '\'' +
                        ", validity_pattern='" + validity_pattern + '\'' +
                        ", rider_type='" + rider_type + '\'' +
                        ", recurrence_termination='" + recurrence_termination + '\'' +
                        ", recurrence_activation='" + recurrence_activation + '\'' +
                        ", discount_type='" + discount_type + '\'' +
                        ", max_qty='" + max_qty + '\'' +
                        ", jt_id='" + jt_id + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "ResponseData{" +
                    "statusMsg='" + statusMsg + '\'' +
                    ", statusCode='" + statusCode + '\'' +
                    ", version='" + version + '\'' +
                    ", action='" + action + '\'' +
                    ", origin='" + origin + '\'' +
                    ", destination='" + destination + '\'' +
                    ", fareTable='" + fareTable + '\'' +
                    ", expiryTime='" + expiryTime + '\'' +
                    ", resFareDetails=" + resFareDetails +
                    '}';
        }
    }
}
