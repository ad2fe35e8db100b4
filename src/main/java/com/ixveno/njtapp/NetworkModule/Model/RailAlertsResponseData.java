/*
 * Models a trip list that Gson reads from JSON as three nested inner types. The root holds trips,
 * each TrainScheduleTrip holds one TripLegs, and each TripLegs holds the list of TripLeg records,
 * each a ride from a boarding stop to an alighting stop. Data moves from parsing out through
 * getters, with no copying or checks on the way. The one writable piece is each trip's selection
 * flag, which callers set after parsing and read back with isSelected.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RailAlertsResponseData implements Serializable {
    /**
     * With no annotation, Gson's default naming reads this from a key named trips. If the key is
     * absent the field stays null, so getTrips can return null instead of an empty list.
     */
    private ArrayList<TrainScheduleTrip> trips;

    public ArrayList<TrainScheduleTrip> getTrips() {
        return trips;
    }

    /**
     * An inner class, so every instance is bound to an enclosing RailAlertsResponseData object.
     */
    public class TrainScheduleTrip implements Serializable{
        private TripLegs legs;
        /**
         * Not annotated and starts false. It carries caller state next to the parsed legs and is
         * changed only through setSelected.
         */
        private boolean isSelected;

        public TripLegs getTripLegs() {
            return legs;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public class TripLegs implements Serializable {
            /**
             * Read from a key named leg. getLegs hands out this same list, so changes made through
             * it alter this object.
             */
            private ArrayList<TripLeg> leg;

            public ArrayList<TripLeg> getLegs() {
                return leg;
            }

            public class TripLeg implements Serializable {
                /**
                 * Pins the serialization id so stored TripLeg objects stay readable after
                 * recompiling, as long as the fields stay compatible.
                 */
                private static final long serialVersionUID = 7461543392442746383L;
                /**
                 * Every leg field is kept as the raw string sent, times included. Nothing is
                 * parsed here, so callers convert onstoptime and offstoptime themselves.
                 */
                @SerializedName("line")
                private String line;

                @SerializedName("onstopid")
                private String onstopid;

                @SerializedName("onstoptime")
                private String onstoptime;

                @SerializedName("offstopid")
                private String offstopid;

                @SerializedName("offstoptime")
                private String offstoptime;

                @SerializedName("block")
                private String block;

                @SerializedName("dayflags")
                private String dayflags;

                @SerializedName("onstop")
                private String onstop;

                @SerializedName("offstop")
                private String offstop;

                public TripLeg() {
                }

                /**
                 * Copies the nine arguments into the matching fields. All are String, so swapping
                 * two arguments still compiles, and call sites must follow this order.
                 */
                public TripLeg(String line, String onstopid, String onstoptime, String offstopid, String offstoptime, String block, String dayflags, String onstop, String offstop) {
                    this.line = line;
                    this.onstopid = onstopid;
                    this.onstoptime = onstoptime;
                    this.offstopid = offstopid;
                    this.offstoptime = offstoptime;
                    this.block = block;
                    this.dayflags = dayflags;
                    this.onstop = onstop;
                    this.offstop = offstop;
                }

                public String getBlock() {
                    return block;
                }

                public String getDayflags() {
                    return dayflags;
                }

                public String getLine() {
                    return line;
                }

                public String getOffstop() {
                    return offstop;
                }

                public String getOffstopid() {
                    return offstopid;
                }

                public String getOffstoptime() {
                    return offstoptime;
                }

                public String getOnstop() {
                    return onstop;
                }

                public String getOnstopid() {
                    return onstopid;
                }

                public String getOnstoptime() {
                    return onstoptime;
                }

                @Override
                public String toString() {
                    // Lists every field in declaration order for logging. A null field prints as
                    // the text null, so an empty leg shows as TripLeg {line ='null', onstopid
                    // ='null', and so on.
                    final StringBuilder sb = new StringBuilder("TripLeg {");
                    sb.append("line ='").append(line).append('\'');
                    sb.append(", onstopid ='").append(onstopid).append('\'');
                    sb.append(", onstoptime ='").append(onstoptime).append('\'');
                    sb.append(", offstopid ='").append(offstopid).append('\'');
                    sb.append(", offstoptime ='").append(offstoptime).append('\'');
                    sb.append(", block ='").append(block).append('\'');
                    sb.append(", dayflags ='").append(dayflags).append('\'');
                    sb.append(", onstop ='").append(onstop).append('\'');
                    sb.append(", offstop ='").append(offstop).append('\'');
                    sb.append('}');
                    return sb.toString();
                }
            }


        }

    }
}
