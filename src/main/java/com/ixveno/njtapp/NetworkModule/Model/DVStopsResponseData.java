/*
 * Gson model for a train-stops response. The top level pairs an "?xml" object, whose "@encoding"
 * and "@version" keys match the attributes of an XML declaration, with a "Train" object. Train
 * carries colors, destination, ID, an optional capacity tree (CAPACITY, Sections, Section, Cars,
 * Car) and a STOPS list of STOP entries with each stop's name, times, status and station code.
 * Every type is a non-static inner class with private fields and accessors, and server values are
 * strings. No method here walks the tree, so callers navigate it with the getters and check each
 * level for null.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DVStopsResponseData {
    /**
     * The key is literally "?xml", which cannot be a Java identifier, so the annotation supplies
     * the mapping to the field xml.
     */
    @SerializedName("?xml")
    private Xml xml;
    /**
     * Null when the response has no "Train" key; every stop and capacity lookup starts from here.
     */
    @SerializedName("Train")
    private Train train;

    public Train getTrain() {
        return train;
    }

    public Xml getXml() {
        return xml;
    }

    public void setTrain(Train train) {
        this.train = train;
    }

    public void setXml(Xml xml) {
        this.xml = xml;
    }

    public class Train {
        @SerializedName("BACKCOLOR")
        private String bACKCOLOR;
        /**
         * Typed as the CAPACITY declared below, not DVItem.CAPACITY, so DVItem.getSortedCarsList
         * cannot be used on it; cars here are ordered through this file's own Car.compareTo.
         */
        @SerializedName("CAPACITY")
        private CAPACITY capacity;
        @SerializedName("DESTINATION")
        private String dESTINATION;
        @SerializedName("FORECOLOR")
        private String fORECOLOR;
        @SerializedName("SHADOWCOLOR")
        private String sHADOWCOLOR;
        @SerializedName("STOPS")
        private STOPS sTOPS;
        /**
         * Key is "Train_ID" in mixed case; Gson matches names case-sensitively, so a "TRAIN_ID"
         * key, as DVItem reads, would leave trainID null here.
         */
        @SerializedName("Train_ID")
        private String trainID;

        public String getBACKCOLOR() {
            return bACKCOLOR;
        }

        public CAPACITY getCapacity() {
            return capacity;
        }

        public String getDESTINATION() {
            return dESTINATION;
        }

        public String getFORECOLOR() {
            return fORECOLOR;
        }

        public String getSHADOWCOLOR() {
            return sHADOWCOLOR;
        }

        public STOPS getSTOPS() {
            return sTOPS;
        }

        public String getTrainID() {
            return trainID;
        }

        public void setBACKCOLOR(String bACKCOLOR) {
            this.bACKCOLOR = bACKCOLOR;
        }

        public void setCapacity(CAPACITY capacity) {
            this.capacity = capacity;
        }

        public void setDESTINATION(String dESTINATION) {
            this.dESTINATION = dESTINATION;
        }

        public void setFORECOLOR(String fORECOLOR) {
            this.fORECOLOR = fORECOLOR;
        }

        public void setSHADOWCOLOR(String sHADOWCOLOR) {
            this.sHADOWCOLOR = sHADOWCOLOR;
        }

        public void setSTOPS(STOPS sTOPS) {
            this.sTOPS = sTOPS;
        }

        public void setTrainID(String trainID) {
            this.trainID = trainID;
        }

        /**
         * Occupancy snapshot for the train; current and previous counts, percentages and colors
         * are kept as raw strings.
         */
        public class CAPACITY {
            @SerializedName("created_time")
            private String createdTime;
            @SerializedName("cur_capacity_color")
            private String curCapacityColor;
            @SerializedName("cur_passenger_count")
            private String curPassengerCount;
            @SerializedName("cur_percentage")
            private String curPercentage;
            @SerializedName("latitude")
            private String latitude;
            @SerializedName("longitude")
            private String longitude;
            @SerializedName("prev_capacity_color")
            private String prevCapacityColor;
            @SerializedName("prev_passenger_count")
            private String prevPassengerCount;
            @SerializedName("prev_percentage")
            private String prevPercentage;
            /**
             * The explicit null equals the default; the field stays null when the "sections" key
             * is absent.
             */
            @SerializedName("sections")
            private Sections sections = null;
            @SerializedName("vehicle_no")
            private String vehicleNo;
            @SerializedName("vehicle_type")
            private String vehicleType;

            public String getCreatedTime() {
                return createdTime;
            }

            public String getCurCapacityColor() {
                return curCapacityColor;
            }

            public String getCurPassengerCount() {
                return curPassengerCount;
            }

            public String getCurPercentage() {
                return curPercentage;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getPrevCapacityColor() {
                return prevCapacityColor;
            }

            public String getPrevPassengerCount() {
                return prevPassengerCount;
            }

            public String getPrevPercentage() {
                return prevPercentage;
            }

            public Sections getSections() {
                return sections;
            }

            public String getVehicleNo() {
                return vehicleNo;
            }

            public String getVehicleType() {
                return vehicleType;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public void setCurCapacityColor(String curCapacityColor) {
                this.curCapacityColor = curCapacityColor;
            }

            public void setCurPassengerCount(String curPassengerCount) {
                this.curPassengerCount = curPassengerCount;
            }

            public void setCurPercentage(String curPercentage) {
                this.curPercentage = curPercentage;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setPrevCapacityColor(String prevCapacityColor) {
                this.prevCapacityColor = prevCapacityColor;
            }

            public void setPrevPassengerCount(String prevPassengerCount) {
                this.prevPassengerCount = prevPassengerCount;
            }

            public void setPrevPercentage(String prevPercentage) {
                this.prevPercentage = prevPercentage;
            }

            public void setSections(Sections sections) {
                this.sections = sections;
            }

            public void setVehicleNo(String vehicleNo) {
                this.vehicleNo = vehicleNo;
            }

            public void setVehicleType(String vehicleType) {
                this.vehicleType = vehicleType;
            }

            /**
             * Wrapper for the "sections" object; getSections and setSections read and write its
             * "section" list despite their plural names.
             */
            public class Sections {
                @SerializedName("section")
                private List<Section> section = null;

                /**
                 * Returns the stored list itself, not a copy, so a caller's edits show up in this
                 * object.
                 */
                public List<Section> getSections() {
                    return section;
                }

                public void setSections(List<Section> sections) {
                    this.section = sections;
                }

                public class Section {
                    @SerializedName("cars")
                    private Cars cars;
                    @SerializedName("cur_capacity_color")
                    private String curCapacityColor;
                    @SerializedName("cur_passenger_count")
                    private String curPassengerCount;
                    @SerializedName("cur_percentage")
                    private String curPercentage;
                    @SerializedName("section_position")
                    private String sectionPosition;

                    public Cars getCars() {
                        return cars;
                    }

                    public String getCurCapacityColor() {
                        return curCapacityColor;
                    }

                    public String getCurPassengerCount() {
                        return curPassengerCount;
                    }

                    public String getCurPercentage() {
                        return curPercentage;
                    }

                    public String getSectionPosition() {
                        return sectionPosition;
                    }

                    public void setCars(Cars cars) {
                        this.cars = cars;
                    }

                    public void setCurCapacityColor(String curCapacityColor) {
                        this.curCapacityColor = curCapacityColor;
                    }

                    public void setCurPassengerCount(String curPassengerCount) {
                        this.curPassengerCount = curPassengerCount;
                    }

                    public void setCurPercentage(String curPercentage) {
                        this.curPercentage = curPercentage;
                    }

                    public void setSectionPosition(String sectionPosition) {
                        this.sectionPosition = sectionPosition;
                    }

                    /**
                     * Wrapper for a section's "cars" object, whose "car" key holds the car list.
                     */
                    public class Cars {
                        @SerializedName("car")
                        private List<Car> car;

                        public List<Car> getCar() {
                            return car;
                        }

                        public void setCar(List<Car> car) {
                            this.car = car;
                        }

                        /**
                         * A car within a section; its natural order is by car_position read as a
                         * long, the same rule as DVItem.Car.
                         */
                        public class Car implements Comparable<Car> {
                            @SerializedName("car_no")
                            private String carNo;
                            @SerializedName("car_position")
                            private String car_position;
                            @SerializedName("cur_capacity_color")
                            private String cur_capacity_color;
                            @SerializedName("cur_passenger_count")
                            private String cur_passenger_count;
                            @SerializedName("cur_percentage")
                            private String cur_percentage;
                            private boolean restRoomShow;

                            @Override
                            public int compareTo(Car car) {
                                // Parses both positions on each comparison, so sorting orders "1",
                                // "2", "10" numerically and treats "07" as equal to "7"; a null or
                                // non-numeric position throws NumberFormatException.
                                return Long.valueOf(this.car_position).compareTo(Long.valueOf(car.car_position));
                            }

                            public String getCarNo() {
                                return carNo;
                            }

                            public String getCar_position() {
                                return car_position;
                            }

                            public String getCur_capacity_color() {
                                return cur_capacity_color;
                            }

                            public String getCur_passenger_count() {
                                return cur_passenger_count;
                            }

                            public String getCur_percentage() {
                                return cur_percentage;
                            }

                            public boolean isRestRoomShow() {
                                return restRoomShow;
                            }

                            public void setCarNo(String carNo) {
                                this.carNo = carNo;
                            }

                            public void setCar_position(String car_position) {
                                this.car_position = car_position;
                            }

                            public void setCur_capacity_color(String cur_capacity_color) {
                                this.cur_capacity_color = cur_capacity_color;
                            }

                            public void setCur_passenger_count(String cur_passenger_count) {
                                this.cur_passenger_count = cur_passenger_count;
                            }

                            public void setCur_percentage(String cur_percentage) {
                                this.cur_percentage = cur_percentage;
                            }

                            public void setRestRoomShow(boolean restRoomShow) {
                                this.restRoomShow = restRoomShow;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Wrapper for the "STOPS" object; its "STOP" list keeps the order it has in the JSON.
         */
        public class STOPS {
            @SerializedName("STOP")
            private List<STOP> sTOP = null;

            /**
             * Returns the stored list itself, so a caller that reorders or edits it changes this
             * object.
             */
            public List<STOP> getSTOP() {
                return sTOP;
            }

            public void setSTOP(List<STOP> sTOP) {
                this.sTOP = sTOP;
            }

            /**
             * One stop of the train's route; departure flag, departure time, name, station code,
             * status and time are all strings as received.
             */
            public class STOP {
                @SerializedName("DEPARTED")
                private String dEPARTED;
                /**
                 * DEP_TIME maps to departedTime, which has a getter but no setter, so it is filled
                 * by Gson from the JSON.
                 */
                @SerializedName("DEP_TIME")
                private String departedTime;
                @SerializedName("NAME")
                private String nAME;
                /**
                 * The "STATION_2CHAR" value is kept in the field pentaId, which also has no
                 * setter.
                 */
                @SerializedName("STATION_2CHAR")
                private String pentaId;
                @SerializedName("STOP_STATUS")
                private String sTOPSTATUS;
                @SerializedName("TIME")
                private String tIME;
                /**
                 * Defaults to false and is also read from a "registered" key when the JSON has
                 * one; setRegistered changes it on this stop only.
                 */
                @SerializedName("registered")
                private boolean registered = false;

                public String getDEPARTED() {
                    return dEPARTED;
                }

                public String getDepartedTime() {
                    return departedTime;
                }

                public String getNAME() {
                    return nAME;
                }

                public String getPentaId() {
                    return pentaId;
                }

                public String getSTOPSTATUS() {
                    return sTOPSTATUS;
                }

                public String getTIME() {
                    return tIME;
                }

                public boolean isRegistered() {
                    return registered;
                }

                public void setDEPARTED(String dEPARTED) {
                    this.dEPARTED = dEPARTED;
                }

                public void setNAME(String nAME) {
                    this.nAME = nAME;
                }

                public void setRegistered(boolean registered) {
                    this.registered = registered;
                }

                public void setSTOPSTATUS(String sTOPSTATUS) {
                    this.sTOPSTATUS = sTOPSTATUS;
                }

                public void setTIME(String tIME) {
                    this.tIME = tIME;
                }
            }
        }
    }

    public class Xml {
        @SerializedName("@encoding")
        private String encoding;
        @SerializedName("@version")
        private String version;

        public String getEncoding() {
            return encoding;
        }

        public String getVersion() {
            return version;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
