/*
 * Models a promo code response. The outer object holds one Data under the data key, and Data
 * carries the status, promo code, discounted amount and expiry values along with a list of
 * per-ticket TicketList entries. Data and TicketList are non-static inner classes, each tied to an
 * enclosing instance when created with new. Both the outer object and Data offer GetJsonData; the
 * two differ only in whether the result is wrapped under data.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PromoCodeResponseData implements Serializable
{

    @SerializedName("data")
    private Data data;



    public PromoCodeResponseData()
    {

    }

    public PromoCodeResponseData(Data data)
    {
        this.data = data;

    }



    public Data getData ()
    {
        return data;
    }

    public void setData (Data data)
    {
        this.data = data;
    }

    /**
     * Data does not override toString, so this output shows a class name and hash for it rather
     * than its field values.
     */
    @Override
    public String toString()
    {
        return "ResponseData{" +
                "data=" + data +
                '}';
    }


    /**
     * Produces an object whose only key is data, with Data's fields nested inside it; null fields
     * are omitted.
     */
    public String GetJsonData()
    {
        Gson mapper = new Gson();
        return  mapper.toJson(this);
    }


    public class Data implements Serializable {

        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("status_code")
        private String statusCode;

        @SerializedName("version")
        private String version;

        @SerializedName("site_id")
        private String site_id;

        @SerializedName("action")
        private String action;

        @SerializedName("action_type")
        private String action_type;

        @SerializedName("promo_code")
        private String promo_code;

        @SerializedName("ticketlist")
        private ArrayList<TicketList> ticketList;


        /**
         * The field is named discounted_amt, but Gson reads and writes it under the JSON key
         * discounted_amount, so renaming the field does not change the key.
         */
        @SerializedName("discounted_amount")
        private String discounted_amt;

        @SerializedName("expiry_time")
        private String expiry_time;




        public Data()
        {

        }

        /**
         * Parameter order differs from field order: discounted_amt comes before action, and
         * ticketList comes last. site_id and expiry_time are not parameters, so they stay null
         * until their setters run.
         */
        public Data(String statusMsg, String statusCode, String version, String action_type, String promo_code, String discounted_amt, String action, ArrayList<TicketList> ticketList)
        {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
            this.action_type = action_type;
            this.promo_code = promo_code;
            this.discounted_amt = discounted_amt;
            this.ticketList=ticketList;

        }

        /**
         * Serializes only this level, without the outer data wrapper. Gson skips the synthetic
         * reference to the enclosing PromoCodeResponseData.
         */
        public String GetJsonData()
        {
            Gson mapper = new Gson();
            return  mapper.toJson(this);
        }

        public String getExpiry_time() {
            return expiry_time;
        }

        public void setExpiry_time(String expiry_time) {
            this.expiry_time = expiry_time;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getSite_id() {
            return site_id;
        }

        public void setSite_id(String site_id) {
            this.site_id = site_id;
        }

        public String getAction_type() {
            return action_type;
        }

        public void setAction_type(String action_type) {
            this.action_type = action_type;
        }

        public String getDiscounted_amt() {
            return discounted_amt;
        }

        public void setDiscounted_amt(String discounted_amt) {
            this.discounted_amt = discounted_amt;
        }

        public String getPromo_code() {
            return promo_code;
        }

        public void setPromo_code(String promo_code) {
            this.promo_code = promo_code;
        }



        public ArrayList<TicketList> getTicketList() {
            return ticketList;
        }

        public void setTicketList(ArrayList<TicketList> ticketList) {
            this.ticketList = ticketList;
        }





        public String getAction()
        {
            return action;
        }

        public void setAction(String action)
        {
            this.action = action;
        }



        /**
         * Has no getters or setters, so its three String fields are filled and read through Gson
         * reflection, for example in GetJsonData output.
         */
        public class TicketList implements Serializable {

            @SerializedName("ticket_amt")
            private String ticket_amt;

            @SerializedName("tt_id")
            private String tt_id;

            @SerializedName("ticket_discounted_amt")
            private String ticket_discounted_amt;
        }
    }






}
