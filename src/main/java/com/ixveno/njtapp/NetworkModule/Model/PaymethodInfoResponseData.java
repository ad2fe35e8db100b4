/*
 * Models a paymethod info response in three nested levels. The outer object holds a single
 * ResponseData under the data key, and ResponseData carries status, version, site and expiry
 * values plus a list of PaymentInfo entries. ResponseData and PaymentInfo are non-static inner
 * classes, so an instance built with new keeps a reference to its enclosing object, and Java
 * serialization writes that object along with it. All values stay Strings as received; nothing
 * here parses or checks them.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymethodInfoResponseData implements Serializable
{

    /**
     * The whole payload sits under the single JSON key data. A response without that key leaves
     * this null, so check it before chaining calls such as getData().getStatusCode().
     */
    @SerializedName("data")
    private ResponseData data;



    public PaymethodInfoResponseData()
    {

    }

    public PaymethodInfoResponseData(ResponseData data)
    {
        this.data = data;

    }


    public ResponseData getData ()
    {
        return data;
    }

    public void setData (ResponseData data)
    {
        this.data = data;
    }

    /**
     * Delegates to ResponseData.toString. That prints the list through ArrayList.toString, so each
     * PaymentInfo appears in Object's default class-and-hash form, because PaymentInfo does not
     * override toString.
     */
    @Override
    public String toString()
    {
        return "ResponseData{" +
                "data=" + data +
                '}';
    }


    /**
     * Because the class is inner rather than static, code outside this file creates one with
     * outer.new ResponseData(). Gson's toJson skips the synthetic reference to the enclosing
     * object.
     */
    public class ResponseData implements Serializable {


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

        @SerializedName("paymethod_version")
        private String paymethod_version;

        /**
         * This is the only unannotated field here, so Gson matches it to the JSON key
         * paymethodlist exactly. Entries keep the order of the JSON array, and the list is null
         * when the key is absent.
         */
        private ArrayList<PaymentInfo> paymethodlist;





        public ResponseData()
        {

        }

        /**
         * Copies all eight values as given. The list is stored by reference, so later changes to
         * the caller's ArrayList show through getPaymethodList.
         */
        public ResponseData(String statusMsg, String statusCode, String version, String siteId, String action, String expiryTime,
                            String paymethod_version, ArrayList<PaymentInfo> paymethodlist)
        {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;

            this.siteId=siteId;

            this.action=action;

            this.expiryTime=expiryTime;

            this.paymethod_version=paymethod_version;

            this.paymethodlist=paymethodlist;
        }


        /**
         * Serializes only this level, so status_msg and the other keys sit at the top of the
         * output instead of being wrapped under a data key.
         */
        public String GetJsonData()
        {
            Gson mapper = new Gson();
            return  mapper.toJson(this);
        }





        public String getStatusMsg()
        {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg)
        {
            this.statusMsg = statusMsg;
        }

        public String getStatusCode()
        {
            return statusCode;
        }

        public void setStatusCode(String statusCode)
        {
            this.statusCode = statusCode;
        }

        public String getVersion()
        {
            return version;
        }

        public void setVersion(String version)
        {
            this.version = version;
        }

        public String  getSiteId()
        {
            return siteId;
        }

        public void setSiteId(String siteId)

        {
            this.siteId = siteId;
        }

        public  String getAction()
        {
            return action;
        }

        public void setAction(String action)

        {
            this.action = action;
        }

        public String getExpiryTime()
        {
            return expiryTime;
        }

        public void setExpiryTime(String expiryTime)
        {
            this.expiryTime = expiryTime;
        }

        public String getPaymethod_version()
        {
            return paymethod_version;
        }

        public void setPaymethod_version(String paymethod_version)
        {
            this.paymethod_version = paymethod_version;
        }

        /**
         * The getter and setter spell the list differently, getPaymethodList and setPaymethodlist,
         * but both use the same field.
         */
        public ArrayList<PaymentInfo>getPaymethodList() {
            return paymethodlist;
        }

        public void setPaymethodlist(ArrayList<PaymentInfo> paymethodlist)
        {
            this.paymethodlist = paymethodlist;
        }




        /**
         * Labels use the JSON key names instead of the field names, and only status_msg and
         * status_code are quoted.
         */
        @Override
        public String toString() {
            return "data{" +
                    "status_msg='" + statusMsg + '\'' +
                    ", status_code='" + statusCode + '\'' +
                    ", version=" + version +
                    ", site_id=" + siteId +
                    ", action=" + action +
                    ", expiry_time=" + expiryTime +
                    ", paymethod_version=" + paymethod_version +
                    ", paymethodlist=" + paymethodlist +
                    '}';
        }



        /**
         * One entry of paymethodlist. Every field is a String, including is_default, so a default
         * flag must be compared as text, not as a boolean.
         */
        public class PaymentInfo implements Serializable {

            @SerializedName("is_default")
            private String is_default;

            @SerializedName("zip")
            private String zip;

            @SerializedName("site_id")
            private String site_id;

            @SerializedName("payment_type")

            private String payment_type;

            @SerializedName("cc_exp")
            private String cc_exp;


            @SerializedName("cc_holder_name")
            private String cc_holder_name;


            @SerializedName("paymethod_id")

            private String paymethod_id;

            @SerializedName("cc_digits")
            private String cc_digits;


            /**
             * Because the class is inner to ResponseData, building one with new needs an enclosing
             * instance, as in response.new PaymentInfo().
             */
            public PaymentInfo() {



            }




            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public String getZip() {
                return zip;
            }

            public void setZip(String zip) {
                this.zip = zip;
            }

            public String getSite_id() {
                return site_id;
            }

            public void setSite_id(String site_id) {
                this.site_id = site_id;
            }

            public String getPayment_type() {
                return payment_type;
            }

            public void setPayment_type(String payment_type) {
                this.payment_type = payment_type;
            }

            public String getCc_exp() {
                return cc_exp;
            }

            public void setCc_exp(String cc_exp) {
                this.cc_exp = cc_exp;
            }

            public String getCc_holder_name() {
                return cc_holder_name;
            }

            public void setCc_holder_name(String cc_holder_name) {
                this.cc_holder_name = cc_holder_name;
            }

            public String getPaymethod_id() {
                return paymethod_id;
            }

            public void setPaymethod_id(String paymethod_id) {
                this.paymethod_id = paymethod_id;
            }

            public String getCc_digits() {
                return cc_digits;
            }

            public void setCc_digits(String cc_digits) {
                this.cc_digits = cc_digits;
            }

        }



    }

}
