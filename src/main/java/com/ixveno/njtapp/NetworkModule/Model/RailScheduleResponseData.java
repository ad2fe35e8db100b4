/*
 * Models the schedule result that Gson reads from JSON. The root keeps a list of trips, each trip
 * keeps one TripLegs object, and that keeps the TripLeg list, where each entry is one ride from a
 * boarding stop to an alighting stop with times as sent. Values move only from the parser out
 * through getters, with nothing checked or copied. It has the same shape as
 * RailAlertsResponseData, except that trips here carry no selection flag.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RailScheduleResponseData implements Serializable {
    /**
     * Matched by Gson to a key named trips. A response without that key leaves this null, so
     * callers must check before iterating.
     */
    private ArrayList<TrainScheduleTrip> trips;

    public ArrayList<TrainScheduleTrip> getTrips() {
        return trips;
    }

    /**
     * Inner class tied to an enclosing RailScheduleResponseData. Its only content is the legs
     * wrapper, which is null when the trip has no legs object.
     */
    public class TrainScheduleTrip implements Serializable{
        private TripLegs legs;

        public TripLegs getTripLegs() {
            return legs;
        }

        public class TripLegs implements Serializable {
            /**
             * Filled from a key named leg. getLegs returns this list itself, not a copy.
             */
            private ArrayList<TripLeg> leg;

            public ArrayList<TripLeg> getLegs() {
                return leg;
            }

            public class TripLeg implements Serializable {
                /**
                 * Fixed serialization id, which keeps saved TripLeg objects loadable across
                 * rebuilds while the fields remain compatible.
                 */
                private static final long serialVersionUID = 7461543392442746383L;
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

                /**
                 * Left empty for reflective creation, so every field starts null.
                 */
                public TripLeg() {
                }

                /**
                 * Assigns the nine strings to the fields of the same names. They all share one
                 * type, so the compiler cannot catch arguments passed in the wrong order.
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
                    // Produces a one-line log form with all nine fields in declaration order. Null
                    // fields print as null, for example TripLeg {line ='null', and so on.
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
