/*
 * Maps a departure-board JSON response onto nested objects that Gson fills. A top-level "STATION"
 * object holds a station code and name, a full-screen message, an optional banner message list and
 * an "ITEMS" wrapper around a list of DVItem entries. Gson binds each field by its @SerializedName
 * key, or by the field name where no annotation is given. The nested types are non-static inner
 * classes, so code outside must create them through an enclosing instance.
 * ResponseData.GetJsonData turns the station object back into JSON with the same keys.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DepartureVisionResponseData implements Serializable
{
    /**
     * This is the only key read from the top-level JSON object; it stays null when the payload has
     * no "STATION" key.
     */
    @SerializedName("STATION")
    private ResponseData STATION;
    public ResponseData getData()
    {
        return STATION;
    }

    public void setData(ResponseData newData)
    {
        this.STATION = newData;
    }

    /**
     * Wraps a ResponseData that is already built; the no-argument constructor below lets Gson
     * create an empty instance and fill STATION by reflection.
     */
    public DepartureVisionResponseData(ResponseData data)
    {
        this.STATION = data;
    }

    public DepartureVisionResponseData()
    {
    }

    /**
     * Delegates to ResponseData.toString for the station contents.
     */
    @Override
    public String toString()
    {
        return "data=" + STATION + '}';
    }

    public class ResponseData implements Serializable
    {
        private static final long serialVersionUID = 6141829565149718577L;

        @SerializedName("STATION_2CHAR")
        private String STATION_2CHAR;

        @SerializedName("STATIONNAME")
        private String STATIONNAME;

        @SerializedName("BANNERMSGS")
        private BANNERMSGS BANNERMSGS;

        /**
         * Returns null when the response carries no "BANNERMSGS" object.
         */
        public BANNERMSGS getBannerMsg()
        {
            return BANNERMSGS;
        }

        @SerializedName("FULLSCREENMSG")
        private String FULLSCREENMSG;

        public String getFULLSCREENMSG() { return FULLSCREENMSG; }

        @SerializedName("ITEMS")
        private items ITEMS;

        public items getItems() {
            return ITEMS;
        }

        public class items implements Serializable
        {
            private static final long serialVersionUID = 6269543392442746380L;

            private ArrayList<DVItem> ITEM;

            public items(){

            }
            public items(ArrayList<DVItem> ITEM)
            {
                this.ITEM = ITEM;
            }

            /**
             * Returns the held list itself, so changes made by the caller show in this object.
             */
            public ArrayList<DVItem> getItem() {
                return ITEM;
            }

            public void setItem(ArrayList<DVItem> ITEM) {
                this.ITEM = ITEM;
            }
            @Override
            public String toString()
            {
                return "ITEMS{" +
                        "ITEM='" + ITEM + '\'' +
                        '}';
            }
        }

        /**
         * Like items, the MSG list takes its JSON key from the field name, so the expected shape
         * is {"MSG":[...]}.
         */
        public class BANNERMSGS implements Serializable{

            private ArrayList<MSG> MSG ;

            public ArrayList<MSG> getMSG() {
                return MSG;
            }

            /**
             * Holds one banner message; all five values stay strings exactly as received, and
             * PubDate has no getter here.
             */
            public class MSG implements Serializable{

                @SerializedName("PubDate")
                private String PubDate ;
                @SerializedName("MSGText")
                private String MSGText ;
                @SerializedName("MSGTYPE")
                private String MSGTYPE ;
                @SerializedName("MSGID")
                private String MSGID ;
                @SerializedName("MSGAgency")
                private String MSGAgency;

                public String getMSGAgency() {
                    return MSGAgency;
                }

                public String getMSGID() {
                    return MSGID;
                }

                public String getMSGTYPE() {
                    return MSGTYPE;
                }

                public String getMSGText() {
                    return MSGText;
                }
            }
        }


        /**
         * getStatusMsg and setStatusMsg read and write the STATION_2CHAR field.
         */
        public String getStatusMsg()
        {
            return STATION_2CHAR;
        }

        public String getStationName()
        {
            return STATIONNAME;
        }

        public void setStatusMsg(String newStatusMsg)
        {
            this.STATION_2CHAR = newStatusMsg;
        }

        public void setItems(items newitems)
        {
            this.ITEMS = newitems;
        }

        /**
         * Writes STATIONNAME, the field that getStationName reads.
         */
        public void setStatusCode(String newStatusCode)
        {
            this.STATIONNAME = newStatusCode;
        }

        public void setFULLSCREENMSG(String FULLSCREENMSG)
        {
            this.FULLSCREENMSG = FULLSCREENMSG;
        }


        // The banner message argument is accepted but not stored.
        public ResponseData(String STATION_2CHAR, String STATIONNAME,items ITEMS,String FULLSCREENMSG,String BANNERMSGS)
        {

            this.STATION_2CHAR = STATION_2CHAR;
            this.STATIONNAME = STATIONNAME;
            this.ITEMS = ITEMS;
            this.FULLSCREENMSG = FULLSCREENMSG;
        }
        public ResponseData()
        {
        }

        public String GetJsonData ()
        {
            return new Gson().toJson(this);
        }

        /**
         * Leaves out the banner messages; the item list prints through items.toString.
         */
        @Override
        public String toString()
        {
            return "DepartureVisionResponseData{" +
                    "STATION_2CHAR='" + STATION_2CHAR + '\'' +
                    ", STATIONNAME='" + STATIONNAME + '\'' +
                    ", FULLSCREENMSG='" + FULLSCREENMSG + '\'' +
                    ", items=" + ITEMS +
                    '}';
        }
    }
}
