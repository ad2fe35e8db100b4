/*
 * Gson model for one departure-board entry: train ID, line, destination, track, status, colors,
 * GPS fields and an optional CAPACITY block describing occupancy per vehicle, section and car.
 * Every server value is kept as a String. The nested types mirror the JSON nesting CAPACITY, then
 * sections, then a section list, then cars, then a car list, and getSortedCarsList walks that
 * chain to give one list of cars in numeric position order. messageId and nMsgType are extra
 * fields set through their setters.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DVItem implements Serializable {
    private static final long serialVersionUID = 6369543392442746380L;
    /**
     * Public and not a constructor parameter, so it is set by Gson, setcAPACITY or direct
     * assignment; it is null when the JSON has no "CAPACITY" key.
     */
    @SerializedName("CAPACITY")
    public CAPACITY cAPACITY;
    @SerializedName("BACKCOLOR")
    private String BACKCOLOR;
    @SerializedName("CONNECTING_TRAIN_ID")
    private String CONNECTING_TRAIN_ID;
    @SerializedName("DESTINATION")
    private String DESTINATION;
    @SerializedName("FORECOLOR")
    private String FORECOLOR;
    @SerializedName("GPSLATITUDE")
    private String GPSLATITUDE;
    @SerializedName("GPSLONGITUDE")
    private String GPSLONGITUDE;
    @SerializedName("GPSTIME")
    private String GPSTIME;
    @SerializedName("INLINEMSG")
    private String INLINEMSG;
    @SerializedName("ITEM_INDEX")
    private String ITEM_INDEX;
    @SerializedName("LAST_MODIFIED")
    private String LAST_MODIFIED;
    @SerializedName("LINE")
    private String LINE;
    @SerializedName("LINEABBREVIATION")
    private String LINEABBREVIATION;
    @SerializedName("SCHED_DEP_DATE")
    private String SCHED_DEP_DATE;
    @SerializedName("SEC_LATE")
    private String SEC_LATE;
    @SerializedName("SHADOWCOLOR")
    private String SHADOWCOLOR;
    @SerializedName("STATION_POSITION")
    private String STATION_POSITION;
    @SerializedName("STATUS")
    private String STATUS;
    @SerializedName("TRACK")
    private String TRACK;
    @SerializedName("TRAIN_ID")
    private String TRAIN_ID;
    private String messageId;
    /**
     * Starts at 0 and changes through setMsgType; toString includes neither this nor messageId.
     */
    private int nMsgType = 0;

    public DVItem() {
    }

    /**
     * Takes nineteen strings positionally; cAPACITY, messageId and nMsgType are not set and keep
     * null, null and 0.
     */
    public DVItem(String BACKCOLOR, String CONNECTING_TRAIN_ID, String DESTINATION,
                  String FORECOLOR, String GPSLATITUDE, String GPSLONGITUDE, String GPSTIME,
                  String INLINEMSG, String ITEM_INDEX, String LAST_MODIFIED, String LINE,
                  String LINEABBREVIATION, String SCHED_DEP_DATE, String SEC_LATE, String SHADOWCOLOR,
                  String STATION_POSITION, String STATUS, String TRACK, String TRAIN_ID) {
        this.BACKCOLOR = BACKCOLOR;
        this.CONNECTING_TRAIN_ID = CONNECTING_TRAIN_ID;
        this.DESTINATION = DESTINATION;
        this.FORECOLOR = FORECOLOR;
        this.GPSLATITUDE = GPSLATITUDE;
        this.GPSLONGITUDE = GPSLONGITUDE;
        this.GPSTIME = GPSTIME;
        this.INLINEMSG = INLINEMSG;
        this.ITEM_INDEX = ITEM_INDEX;
        this.LAST_MODIFIED = LAST_MODIFIED;
        this.LINE = LINE;
        this.LINEABBREVIATION = LINEABBREVIATION;
        this.SCHED_DEP_DATE = SCHED_DEP_DATE;
        this.SEC_LATE = SEC_LATE;
        this.SHADOWCOLOR = SHADOWCOLOR;
        this.STATION_POSITION = STATION_POSITION;
        this.STATUS = STATUS;
        this.TRACK = TRACK;
        this.TRAIN_ID = TRAIN_ID;
    }

    public String getBackColor() {
        return BACKCOLOR;
    }

    public String getDestination() {
        return DESTINATION;
    }

    public String getInlineMsg() {
        return INLINEMSG;
    }

    public String getLine() {
        return LINE;
    }

    public String getLineAbbrevation() {
        return LINEABBREVIATION;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMsgType() {
        return nMsgType;
    }

    public String getScheDepartureDate() {
        return SCHED_DEP_DATE;
    }

    /**
     * Concatenates the cars of every section in section-list order, then sorts the merged list
     * with Car.compareTo, which compares car_position as a long. Example: positions "10", "2", "1"
     * come out 1, 2, 10, where string order would give "1", "10", "2". It throws
     * NullPointerException when cAPACITY, sections, the section list, or any section's cars or car
     * list is null, and NumberFormatException when a compared position is null or not a whole
     * number.
     */
    public List<Car> getSortedCarsList() {
        List<Section> list = getcAPACITY().sections.section;
        List<Car> carList = new ArrayList<>();
        for (Section section : list) {
            Car.Cars carsList = section.cars;
            // addAll copies references, so the returned list is new but its Car objects are the
            // ones still held by the sections.
            carList.addAll(carsList.carArray);
        }
        // Sorting the new list leaves each section's own car list in its original order.
        Collections.sort(carList);
        return carList;
    }

    public String getStatus() {
        return STATUS;
    }

    public String getTrack() {
        return TRACK;
    }

    public String getTrainID() {
        return TRAIN_ID;
    }

    public CAPACITY getcAPACITY() {
        return cAPACITY;
    }

    public void setInlineMsg(String INLINEMSG) {
        this.INLINEMSG = INLINEMSG;
    }

    public void setLineAbbrevation(String LINEABBREVIATION) {
        this.LINEABBREVIATION = LINEABBREVIATION;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgType(int nMsgType) {
        this.nMsgType = nMsgType;
    }

    public void setcAPACITY(CAPACITY CAPACITY) {
        this.cAPACITY = CAPACITY;
    }

    /**
     * Lists the nineteen string fields in declaration order under the prefix "item{"; cAPACITY is
     * left out, so occupancy never appears in this text.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("item{");
        sb.append("BACKCOLOR='").append(BACKCOLOR).append('\'');
        sb.append(", CONNECTING_TRAIN_ID='").append(CONNECTING_TRAIN_ID).append('\'');
        sb.append(", DESTINATION='").append(DESTINATION).append('\'');
        sb.append(", FORECOLOR='").append(FORECOLOR).append('\'');
        sb.append(", GPSLATITUDE='").append(GPSLATITUDE).append('\'');
        sb.append(", GPSLONGITUDE='").append(GPSLONGITUDE).append('\'');
        sb.append(", GPSTIME='").append(GPSTIME).append('\'');
        sb.append(", INLINEMSG='").append(INLINEMSG).append('\'');
        sb.append(", ITEM_INDEX='").append(ITEM_INDEX).append('\'');
        sb.append(", LAST_MODIFIED='").append(LAST_MODIFIED).append('\'');
        sb.append(", LINE='").append(LINE).append('\'');
        sb.append(", LINEABBREVIATION='").append(LINEABBREVIATION).append('\'');
        sb.append(", SCHED_DEP_DATE='").append(SCHED_DEP_DATE).append('\'');
        sb.append(", SEC_LATE='").append(SEC_LATE).append('\'');
        sb.append(", SHADOWCOLOR='").append(SHADOWCOLOR).append('\'');
        sb.append(", STATION_POSITION='").append(STATION_POSITION).append('\'');
        sb.append(", STATUS='").append(STATUS).append('\'');
        sb.append(", TRACK='").append(TRACK).append('\'');
        sb.append(", TRAIN_ID='").append(TRAIN_ID).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Public fields with no methods, filled by Gson from the "CAPACITY" object; counts and
     * percentages are strings such as "45", not numbers.
     */
    public class CAPACITY implements Serializable {
        @SerializedName("created_time")
        public String createdTime;
        @SerializedName("cur_capacity_color")
        public String curCapacityColor;
        @SerializedName("cur_passenger_count")
        public String curPassengerCount;
        @SerializedName("cur_percentage")
        public String curPercentage;
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("prev_capacity_color")
        public String prevCapacityColor;
        @SerializedName("prev_passenger_count")
        public String prevPassengerCount;
        @SerializedName("prev_percentage")
        public String prevPercentage;
        @SerializedName("sections")
        public Sections sections;
        @SerializedName("vehicle_no")
        public String vehicleNo;
        @SerializedName("vehicle_type")
        public String vehicleType;

    }

    /**
     * One car of a section; its natural order is by car_position parsed as a long, which
     * getSortedCarsList relies on.
     */
    public class Car implements Comparable<Car>, Serializable {
        @SerializedName("car_no")
        public String carNo;
        @SerializedName("car_position")
        public String carPosition;
        @SerializedName("cur_capacity_color")
        public String curCapacityColor;
        @SerializedName("cur_passenger_count")
        public String curPassengerCount;
        @SerializedName("cur_percentage")
        public String curPercentage;
        @SerializedName("section_position")
        public String sectionPosition;

        /**
         * Both positions are parsed on every comparison, so "03" and "3" compare equal, and a null
         * or non-numeric position throws NumberFormatException.
         */
        @Override
        public int compareTo(Car car) {
            return Long.valueOf(this.carPosition).compareTo(Long.valueOf(car.carPosition));
        }

        /**
         * Wrapper for the {"car": [...]} object under a section's "cars" key; as a non-static
         * inner class of Car, building one with new needs a Car instance.
         */
        public class Cars implements Serializable {
            @SerializedName("car")
            public List<Car> carArray;
        }
    }

    public class Section implements Serializable {
        @SerializedName("cars")
        public Car.Cars cars;
        @SerializedName("cur_capacity_color")
        public String curCapacityColor;
        @SerializedName("cur_passenger_count")
        public String curPassengerCount;
        @SerializedName("cur_percentage")
        public String curPercentage;
        @SerializedName("section_position")
        public String sectionPosition;
    }

    /**
     * Wrapper for the "sections" object, whose "section" list is what getSortedCarsList iterates.
     */
    public class Sections implements Serializable {
        @SerializedName("section")
        public List<Section> section;
    }
}
