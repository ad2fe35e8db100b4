/*
 * Reads rail station rows from the session database through an action handler, turns each JSON row
 * into a Station, and returns them as plain lists, favorite-only lists, single lookups or
 * sectioned lists for display. The sectioned builders put a localized header row before a
 * favorites block and another before a block of all stations, so each favorite appears in both
 * blocks. Favorite changes format the station code and short name into an update statement. The
 * local variant also adds or removes the matching entry in the favorites store under the module
 * key RailDVModule. Every public method catches its exceptions, logs them, and returns null, false
 * or an empty list instead of throwing.
 */
package app.departure.adapter;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.R;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.favorites.FavoriteStationContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields. Each method gets its own handler from ActionHandlerFactory, under the
 * db_session key or db_read_ticket for the buy lookup, so results depend only on the database at
 * call time.
 */
public class DvStationContent {
    /**
     * Tag passed to every logger call in this class.
     */
    private static final String T = "DVStationContent";

    // Station class
    static public class Station {

        /**
         * Together with nameShort, this is the key used by the favorite update statements and by
         * the favorites-store match.
         */
        @SerializedName("station_code")
        public String stationCode;

        @SerializedName("penta_id")
        public String pentaId;

        @SerializedName("atis_id")
        public String atisId;

        @SerializedName("name_short")
        public String nameShort;

        @SerializedName("stop_name")
        public String stopName;

        @SerializedName("name")
        public String name;

        @SerializedName("line_code")
        public String lineCode;

        /**
         * Availability flags are copied from the row as text; nothing here interprets them.
         */
        @SerializedName("dv_available")
        public String dvAvailable;

        @SerializedName("tp_available")
        public String tpAvailable;

        @SerializedName("mytix_available")
        public String mytixAvailable;

        /**
         * Header rows get "1" for the Favorites label and "0" for the Stations label.
         */
        @SerializedName("is_fav_station")
        public String isFavStation;

        /**
         * Serialized as bHeader. It is true only for the label rows built in the display methods,
         * which have empty codes and carry the label text in nameShort.
         */
        @SerializedName("bHeader")
        public boolean header;

        /**
         * The constructor does not set this. Only methods that read the ADA_ACCESSIBLE column fill
         * it, so it stays null in favorite, pair and single-station results.
         */
        @SerializedName("isAdaAccessable")
        public String adaAccessible;

        /**
         * The constructors leave this null, and Gson omits null fields by default when a Station
         * is serialized.
         */
        public TrainInfo train;

        /**
         * Gson-mapped train record with upper-case JSON keys. Every field is a string except
         * pinned, and dest2Char is typed Object so it accepts any JSON value.
         */
        public static class TrainInfo {
            @SerializedName("TRAIN_ID")
            public String trainId;

            @SerializedName("LAT")
            public String lat;

            @SerializedName("LON")
            public String lon;

            @SerializedName("DISTANCE")
            public String distance;

            @SerializedName("BACKCOLOR")
            public String backColor;

            @SerializedName("FORECOLOR")
            public String foreColor;

            @SerializedName("SHADOWCOLOR")
            public String shadowColor;

            @SerializedName("LINE")
            public String line;
            @SerializedName("LINECODE")
            public String lineCode;

            @SerializedName("LINEABBREVIATION")
            public String lineAbbreviation;

            @SerializedName("DESTINATION")
            public String destination;

            @SerializedName("DEST_2CHAR")
            public Object dest2Char;

            @SerializedName("timeAtPinned" )
            public String timeAtPinned;

            @SerializedName("isPinned")
            public boolean pinned;

        }

        /**
         * No-arg constructor, which Gson can use when building a Station from JSON; all fields
         * start as null or false.
         */
        public Station ()
        {
        }

        /**
         * Copies each argument into its field in order. adaAccessible and train are left unset, so
         * callers assign adaAccessible afterwards when they have it.
         */
        public Station(String sStationCode, String sPentaID, String sATISID,
                       String sNameShort, String sStopName, String sName,
                       String sLineCode, String sDV, String sTP,
                       String sMytix, String sIsFav, boolean bHeader)
        {
            stationCode = sStationCode;
            pentaId   = sPentaID;
            atisId    = sATISID;
            nameShort = sNameShort;
            stopName  = sStopName;
            name      = sName;
            lineCode  = sLineCode;
            dvAvailable   = sDV;
            tpAvailable   = sTP;
            mytixAvailable  = sMytix;
            isFavStation  = sIsFav;
            header   = bHeader;
        }
    }

    /**
     * Runs selectTpRailStations and maps every row to a non-header Station, including
     * ADA_ACCESSIBLE. A missing column makes getString throw, and then the whole method returns
     * null rather than a partial list, so callers must check for null. A query with no rows gives
     * an empty list.
     */
    public List<Station> getAllRailScheduleStations() {
        List<Station> stationsList = new ArrayList<Station>();
        try {
            // A fresh handler per call, found through the db_session entry of
            // AdapterRegistry.serviceClassMap.
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (String) null, (Object) null);
            JSONArray result = new JSONArray();
            // The handler fills result in place with one JSONObject per row; the loop below only
            // reads it.
            handler.executeMultiSelectQuery(TicketSqlQueries.selectTpRailStations, "success", 0, result);

            for(int i = 0; i < result.length(); i++) {
                JSONObject singleStationData = result.getJSONObject(i);

                String sCode = singleStationData.getString("station_code");
                String sPentaID  = singleStationData.getString("penta_id");
                String sATISID = singleStationData.getString("atis_id");
                String sNameShort = singleStationData.getString("name_short");
                String sStopName  = singleStationData.getString("stop_name");
                String sName = singleStationData.getString("name");
                String sLineCode = singleStationData.getString("line_code");
                String sDV = singleStationData.getString("dv_available");
                String sTP = singleStationData.getString("tp_available");
                String sMytix = singleStationData.getString("mytix_available");
                String sIsFav = singleStationData.getString("is_fav_station");
                String sIsADA = singleStationData.getString("ADA_ACCESSIBLE");

                // Rows from the query are never section labels, so header is passed as false.
                DvStationContent.Station sSingleStationItem = new DvStationContent.Station(sCode, sPentaID, sATISID, sNameShort, sStopName, sName, sLineCode, sDV, sTP, sMytix, sIsFav, false);
                sSingleStationItem.adaAccessible = sIsADA;

                // Both lines run at error level for every row. Station does not override toString,
                // so the second line prints the object identity, not its fields.
                XeroxLogger.LogErr(T, "Fav issue  -  sPentID is : " + sPentaID);
                XeroxLogger.LogErr(T, "Fav issue  -  Items is : " + sSingleStationItem.toString());

                stationsList.add(sSingleStationItem);
            }
            return stationsList;
        } catch (JSONException e) {
            XeroxLogger.LogErr(T, "getAllRailScheduleStations -  Exception: " + e.getMessage());
            return null;
        } catch (Exception e) {
            XeroxLogger.LogErr(T, "getAllRailScheduleStations -  Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Same mapping as getAllRailScheduleStations but over selectDvRailStations. Returns null on
     * any failure and an empty list when no rows come back.
     */
    public List<Station> getDVStations() {
        List<Station> stationsList = new ArrayList<Station>();
        try {
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (String) null, (Object) null);
            JSONArray result = new JSONArray();
            handler.executeMultiSelectQuery(TicketSqlQueries.selectDvRailStations, "success", 0, result);

            for(int i = 0; i < result.length(); i++) {
                JSONObject singleStationData = result.getJSONObject(i);

                String sCode = singleStationData.getString("station_code");
                String sPentaID  = singleStationData.getString("penta_id");
                String sATISID = singleStationData.getString("atis_id");
                String sNameShort = singleStationData.getString("name_short");
                String sStopName  = singleStationData.getString("stop_name");
                String sName = singleStationData.getString("name");
                String sLineCode = singleStationData.getString("line_code");
                String sDV = singleStationData.getString("dv_available");
                String sTP = singleStationData.getString("tp_available");
                String sMytix = singleStationData.getString("mytix_available");
                String sIsFav = singleStationData.getString("is_fav_station");
                String sIsADA = singleStationData.getString("ADA_ACCESSIBLE");

                Station sSingleStationItem = new Station(sCode, sPentaID, sATISID, sNameShort, sStopName, sName, sLineCode, sDV, sTP, sMytix, sIsFav, false);
                sSingleStationItem.adaAccessible = sIsADA;
                stationsList.add(sSingleStationItem);
            }
            return stationsList;
        } catch (JSONException e) {
            XeroxLogger.LogErr(T, "getDVStations -  Exception: " + e.getMessage());
            return null;
        } catch (Exception e) {
            XeroxLogger.LogErr(T, "getDVStations -  Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds a sectioned list from selectDvRailStations: a Favorites label followed by every row
     * whose is_fav_station is "1", then a Stations label followed by all rows. Example: rows A(1),
     * B(0), C(1) give [Favorites, A, C, Stations, A, B, C], seven entries, where A and C are the
     * same objects in both blocks. With no favorites only the Stations block is returned. With no
     * rows, or on any exception, the result is an empty list, not null.
     */
    public List<Station> getDVStationsForUI() {
        List<Station> retVal = new ArrayList<Station>();
        try {
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (String) null, (Object) null);
            JSONArray result = new JSONArray();

            // Each flag makes sure its label is inserted once, at the head of its block, on the
            // first row that qualifies.
            boolean isFavoriteAddedOnTop = false;
            boolean isStationAddedOnTop  = false;

            List<Station> favStationsList = new ArrayList<Station>();
            List<Station> stationsList    = new ArrayList<Station>();
            handler.executeMultiSelectQuery(TicketSqlQueries.selectDvRailStations, "success", 0, result);

            for(int i = 0; i < result.length(); i++) {
                JSONObject singleStationData = result.getJSONObject(i);

                String sCode  = singleStationData.getString("station_code");
                String sPentaID  = singleStationData.getString("penta_id");
                String sATISID = singleStationData.getString("atis_id");
                String sNameShort = singleStationData.getString("name_short");
                String sStopName  = singleStationData.getString("stop_name");
                String sName = singleStationData.getString("name");
                String sLineCode = singleStationData.getString("line_code");
                String sDV = singleStationData.getString("dv_available");
                String sTP = singleStationData.getString("tp_available");
                String sMytix = singleStationData.getString("mytix_available");
                String sIsFav = singleStationData.getString("is_fav_station");
                String sIsADA = singleStationData.getString("ADA_ACCESSIBLE");

                Station sSingleStationItem = new Station(sCode, sPentaID, sATISID, sNameShort, sStopName, sName, sLineCode, sDV, sTP, sMytix, sIsFav, false);
                sSingleStationItem.adaAccessible = sIsADA;

                // Only the text "1", compared ignoring case, marks a favorite; any other value
                // leaves the row out of the favorites block.
                if (sIsFav.equalsIgnoreCase("1")) {
                    if(!isFavoriteAddedOnTop) {
                        // The label takes the ADA value of the first favorite row, so its
                        // adaAccessible matches that station.
                        Station sFav =  new Station("", "", "", AppHelper.getStringResource(R.string.Favorites), "", "", "", "", "", "", "1", true);
                        sFav.adaAccessible = sIsADA;
                        favStationsList.add(sFav);
                        isFavoriteAddedOnTop = true;
                    }
                    favStationsList.add(sSingleStationItem);
                }

                if(!isStationAddedOnTop) {
                    // Added on the first row of any kind, so the Stations block exists whenever
                    // the query returns at least one row. Its ADA value comes from that first row.
                    Station sFav =  new Station("", "", "", AppHelper.getStringResource(R.string.Stations), "", "", "", "", "", "", "0", true);
                    sFav.adaAccessible = sIsADA;
                    stationsList.add(sFav);
                    isStationAddedOnTop = true;
                }
                stationsList.add(sSingleStationItem);
            }

            // A size above 1 means the label plus at least one station. Both blocks are appended
            // only after the loop, so an exception partway through leaves retVal empty.
            if(favStationsList.size() > 1) {
                retVal.addAll(favStationsList);
            }

            if(stationsList.size() > 1) {
                retVal.addAll(stationsList);
            }
            return retVal;
        } catch (JSONException e) {
            XeroxLogger.LogErr(T, "getDVStationsForUI -  Exception: " + e.getMessage());
        } catch (Exception e) {
            XeroxLogger.LogErr(T, "getDVStationsForUI -  Exception: " + e.getMessage());
        }
        return retVal;
    }


    /**
     * Same sectioned layout as getDVStationsForUI, but built from the list that
     * getAllRailScheduleStations returns, so it reflects the TP query and its label rows get no
     * adaAccessible value. If that call returns null, the size() call throws and the catch returns
     * the still-empty retVal.
     */
    public List<Station> getRailScheduleOrgStationsForUI()
    {
        List<Station> retVal = new ArrayList<Station>();
        try {
            List<DvStationContent.Station> stationsDVList = getAllRailScheduleStations();
            boolean isFavoriteAddedOnTop = false;
            boolean isStationAddedOnTop  = false;

            List<DvStationContent.Station> favStationsList = new ArrayList<DvStationContent.Station>();
            List<DvStationContent.Station> stationsList    = new ArrayList<DvStationContent.Station>();

            for (int itemIndex = 0; itemIndex < stationsDVList.size(); itemIndex++) {

                DvStationContent.Station aStationItem = stationsDVList.get(itemIndex);

                // add the header for the favorite items.
                if(!isFavoriteAddedOnTop)
                {
                    // The favorites label is created only when a favorite row is seen, so
                    // favStationsList is either empty or starts with the label.
                    if(aStationItem.isFavStation.equalsIgnoreCase("1")){
                        DvStationContent.Station sFav =  new DvStationContent.Station("", "", "", AppHelper.getStringResource(R.string.Favorites), "", "", "", "", "", "", "1", true);
                        favStationsList.add(sFav);
                        isFavoriteAddedOnTop = true;
                    }
                }

                // add the header for the stations items.
                if(!isStationAddedOnTop)
                {
                    DvStationContent.Station sFav =  new DvStationContent.Station("", "", "", AppHelper.getStringResource(R.string.Stations), "", "", "", "", "", "", "0", true);
                    stationsList.add(sFav);
                    isStationAddedOnTop = true;
                }

                // Add all favorite items to the favorites list.
                if(aStationItem.isFavStation.equalsIgnoreCase("1")) {
                    favStationsList.add(aStationItem);
                }

                // At the end we add all items to the same list. We'll have all favs and all station items
                stationsList.add(aStationItem);
            }

            // If we have some favorite rail items then add it to return list.
            if(favStationsList.size() > 0) {
                retVal.addAll(favStationsList);
            }

            if(stationsList.size() > 0) {
                retVal.addAll(stationsList);
            }

            return retVal;

        } catch (Exception e) {
            XeroxLogger.LogErr(T, "getRailScheduleOrgStationsForUI -  Exception: " + e.getMessage());
            return retVal;
        }
    }

    /**
     * Returns the rows of selectDvFavoriteRailStations with no label rows. ADA_ACCESSIBLE is not
     * read, so adaAccessible stays null. Returns null on failure and an empty list when there are
     * no favorites.
     */
    public List<Station> getDVOnlyFavStations() {
        List<Station> favStationsList = new ArrayList<Station>();
        try {
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (String) null, (Object) null);
            JSONArray result = new JSONArray();
            handler.executeMultiSelectQuery(TicketSqlQueries.selectDvFavoriteRailStations, "success", 0, result);

            for(int i = 0; i < result.length(); i++) {
                JSONObject singleStationData = result.getJSONObject(i);

                String sCode = singleStationData.getString("station_code");
                String sPentaID  = singleStationData.getString("penta_id");
                String sATISID = singleStationData.getString("atis_id");
                String sNameShort = singleStationData.getString("name_short");
                String sStopName  = singleStationData.getString("stop_name");
                String sName = singleStationData.getString("name");
                String sLineCode = singleStationData.getString("line_code");
                String sDV = singleStationData.getString("dv_available");
                String sTP = singleStationData.getString("tp_available");
                String sMytix = singleStationData.getString("mytix_available");
                String sIsFav = singleStationData.getString("is_fav_station");

                Station sSingleStationItem = new Station(sCode, sPentaID, sATISID, sNameShort, sStopName, sName, sLineCode, sDV, sTP, sMytix, sIsFav, false);
                favStationsList.add(sSingleStationItem);
            }
            return favStationsList;
        } catch (JSONException e) {
            XeroxLogger.LogErr(T, "getDVOnlyFavStations -  Exception: " + e.getMessage());
            return null;
        } catch (Exception e) {
            XeroxLogger.LogErr(T, "getDVOnlyFavStations -  Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Formats the code and name into selectRailStationByCodeAndName and returns the first row as a
     * Station. When no row matches, getJSONObject(0) throws JSONException and the method returns
     * null; any further matching rows are ignored.
     */
    public Station getDVStation(String stationCode, String stationName) {
        try {
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (String) null, (Object) null);
            JSONArray result = new JSONArray();
            String sql = String.format(TicketSqlQueries.selectRailStationByCodeAndName, stationCode, stationName);
            handler.executeSingleQueryMultiResult(sql, "success", 0, result);

            JSONObject singleStationData = result.getJSONObject(0);
                String sCode  = singleStationData.getString("station_code");
                String sPentaID  = singleStationData.getString("penta_id");
                String sATISID = singleStationData.getString("atis_id");
                String sNameShort = singleStationData.getString("name_short");
                String sStopName  = singleStationData.getString("stop_name");
                String sName = singleStationData.getString("name");
                String sLineCode = singleStationData.getString("line_code");
                String sDV = singleStationData.getString("dv_available");
                String sTP = singleStationData.getString("tp_available");
                String sMytix = singleStationData.getString("mytix_available");
                String sIsFav = singleStationData.getString("is_fav_station");

                Station sSingleStationItem = new Station(sCode, sPentaID, sATISID, sNameShort, sStopName, sName, sLineCode, sDV, sTP, sMytix, sIsFav, false);
                return sSingleStationItem;
        } catch (JSONException e) {
            XeroxLogger.LogErr(T, "getDVOnlyFavStations -  Exception: " + e.getMessage());
            return null;
        } catch (Exception e) {
            XeroxLogger.LogErr(T, "getDVOnlyFavStations -  Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Works like getDVOnlyFavStations but over selectFavoriteRailStations, with the same
     * null-on-failure rule and no ADA value.
     */
    public List<Station> getDVFavStations(){
        List<Station> favStationsList = new ArrayList<Station>();
        try {
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (String) null, (Object) null);
            JSONArray result = new JSONArray();
            handler.executeMultiSelectQuery(TicketSqlQueries.selectFavoriteRailStations, "success", 0, result);

            for(int i = 0; i < result.length(); i++) {
                JSONObject singleStationData = result.getJSONObject(i);

                String sCode = singleStationData.getString("station_code");
                String sPentaID  = singleStationData.getString("penta_id");
                String sATISID = singleStationData.getString("atis_id");
                String sNameShort = singleStationData.getString("name_short");
                String sStopName  = singleStationData.getString("stop_name");
                String sName = singleStationData.getString("name");
                String sLineCode = singleStationData.getString("line_code");
                String sDV = singleStationData.getString("dv_available");
                String sTP = singleStationData.getString("tp_available");
                String sMytix = singleStationData.getString("mytix_available");
                String sIsFav = singleStationData.getString("is_fav_station");

                Station sSingleStationItem = new Station(sCode, sPentaID, sATISID, sNameShort, sStopName, sName, sLineCode, sDV, sTP, sMytix, sIsFav, false);
                favStationsList.add(sSingleStationItem);
            }
            return favStationsList;
        } catch (JSONException e) {
            XeroxLogger.LogErr(T, "getDVFavStations -  Exception: " + e.getMessage());
            return null;
        } catch (Exception e) {
            XeroxLogger.LogErr(T, "getDVFavStations -  Exception: " + e.getMessage());
            return null;
        }
    }



    /**
     * Looks up buy-side station data through a separate processor found under db_read_ticket. It
     * formats the station code and AppHelper.getNowDateTime() into selectStationNameAndAbbrev, and
     * the processor fills result in place. Any exception, including one from a null aStationItem,
     * makes it return null.
     */
    public JSONObject getRailBuyStationData (Station aStationItem)
    {
        JSONObject result = null;
        try {

            AbstractDbActionHandler dbHandler = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), null);
            result = new JSONObject();

            String sStationCode =  aStationItem.stationCode;
            dbHandler.executeSingleQueryReturnsJsonObject(String.format(TicketSqlQueries.selectStationNameAndAbbrev, sStationCode,  AppHelper.getNowDateTime()), "success", 0, result);
            return result;
        } catch (Exception e) {
            XeroxLogger.LogErr(T, "getRailBuyStationDataUsingDVStationData -  Exception: " + e.getMessage());
            return null;
        }
    }


    /**
     * Returns every row that matches the formatted selectRailStationByCodeName query, without ADA
     * values. Unlike getDVStation it keeps all matches. Returns null on failure.
     */
    public List<Station> getDVStationsForPair(String code, String name) {
        List<Station> stationsList = new ArrayList<Station>();
        try {
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (String) null, (Object) null);
            JSONArray result = new JSONArray();
            handler.executeMultiSelectQuery(String.format(TicketSqlQueries.selectRailStationByCodeName, code, name), "success", 0, result);

            for(int i = 0; i < result.length(); i++) {
                JSONObject singleStationData = result.getJSONObject(i);

                String sCode = singleStationData.getString("station_code");
                String sPentaID  = singleStationData.getString("penta_id");
                String sATISID = singleStationData.getString("atis_id");
                String sNameShort = singleStationData.getString("name_short");
                String sStopName  = singleStationData.getString("stop_name");
                String sName = singleStationData.getString("name");
                String sLineCode = singleStationData.getString("line_code");
                String sDV = singleStationData.getString("dv_available");
                String sTP = singleStationData.getString("tp_available");
                String sMytix = singleStationData.getString("mytix_available");
                String sIsFav = singleStationData.getString("is_fav_station");

                Station sSingleStationItem = new Station(sCode, sPentaID, sATISID, sNameShort, sStopName, sName, sLineCode, sDV, sTP, sMytix, sIsFav, false);
                stationsList.add(sSingleStationItem);
            }
            return stationsList;
        } catch (JSONException e) {
            XeroxLogger.LogErr(T, "getDVStations -  Exception: " + e.getMessage());
            return null;
        } catch (Exception e) {
            XeroxLogger.LogErr(T, "getDVStations -  Exception: " + e.getMessage());
            return null;
        }
    }


    /**
     * Sets or clears a station's favorite state in two places: first the FavoriteStationContent
     * store under RailDVModule, then the flag through updateRailFavoriteStation. Because the store
     * changes first, a failing SQL statement returns false after the store has already changed. A
     * null station throws at the format call before either change, and the method returns false.
     */
    public boolean updateFavoriteItemLocal(Station station, boolean isFavStation) {
        try {
            boolean bResult = false;
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (String) null, (Object) null);
            FavoriteStationContent favContent = new FavoriteStationContent();

            Gson gsonMapper = new Gson();
            // Gson writes fields under their SerializedName keys, so a stored favorite has
            // station_code and name_short, the first keys the removal scan checks.
            String favJson = gsonMapper.toJson(station);

            XeroxLogger.LogDbg(T, "updateFavoriteItem -  favJson is : " + favJson);

            String insertSql = "";
            // Remove from fav
            if (!isFavStation) {
                insertSql = String.format(TicketSqlQueries.updateRailFavoriteStation, "0", station.stationCode, station.nameShort);

                // Remove the matching favorite item from local db.
                ArrayList<FavoriteStationContent.FavoriteItem> existingFavs = favContent.getFavStationsForModule("RailDVModule");
                // Stored entries are read with fallbacks. The short name comes from name_short,
                // then stationName, stop_name and route_name; the code comes from code, then
                // station_code. An entry that has none of these keys keeps an empty string and
                // cannot match.
                for (int i = 0; i < existingFavs.size(); i++) {
                    FavoriteStationContent.FavoriteItem item = existingFavs.get(i);

                    // new JSONObject throws if favInfo is not valid JSON, which ends the method
                    // with false before the SQL runs.
                    JSONObject oFavInfo  = new JSONObject(item.favInfo);
                    String sItemCode     = "";
                    String sItemNameShort = "";
                    if(oFavInfo.has("name_short")) {
                        sItemNameShort = oFavInfo.getString("name_short");
                    } else {
                        if (oFavInfo.has("stationName")) {
                            sItemNameShort = oFavInfo.getString("stationName");
                        } else if(oFavInfo.has("stop_name")) {
                            sItemNameShort =  oFavInfo.getString("stop_name");
                        } else if(oFavInfo.has("route_name")) {
                            sItemNameShort = oFavInfo.getString("route_name");
                        }
                    }
                    if (oFavInfo.has("code")) {
                        sItemCode = oFavInfo.getString("code");
                    } else if (oFavInfo.has("station_code")) {
                        sItemCode = oFavInfo.getString("station_code");
                    }

                    // remove from local
                    if (station.stationCode.equalsIgnoreCase(sItemCode) && station.nameShort.equalsIgnoreCase( sItemNameShort)) {
                        // Only the first entry whose code and short name both match, ignoring
                        // case, is passed to updateStationItem; later entries with the same values
                        // stay in the store.
                        favContent.updateStationItem(item);
                        break;
                    }
                }
            }
            // Add to fav
            else {
                // Now add to local the favorite station.
                insertSql = String.format(TicketSqlQueries.updateRailFavoriteStation, "1", station.stationCode, station.nameShort);
                // Adds an entry whose module and type are both RailDVModule and whose info is the
                // Gson JSON of the station.
                favContent.insertStationItem("RailDVModule", "RailDVModule", favJson); // Update the local db.
            }
            // The return value is whatever execSQLStatement reports; whether the removal scan
            // found a match does not affect it.
            bResult =  handler.execSQLStatement(insertSql);
            return bResult;

        } catch (Exception e) {
            XeroxLogger.LogErr(T, "updateFavoriteItemLocal -  Exception: " + e.getMessage());
            return false;
        }
    }


    /**
     * Changes only the favorite flag through updateRailFavoriteStation, with "1" to add and "0" to
     * remove. The favorites store is not touched, and the Gson JSON is built only for the debug
     * log. Returns false on any exception, including a null station.
     */
    public boolean updateFavoriteItemRemote(Station station, boolean isFavStation) {
        try {
            boolean bResult = false;

            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (String) null, (Object) null);

            Gson gsonMapper = new Gson();
            String favJson = gsonMapper.toJson(station);

            String insertSql = "";
            // Remove from fav
            if (!isFavStation) {
                insertSql = String.format(TicketSqlQueries.updateRailFavoriteStation, "0", station.stationCode, station.nameShort);
            }
            // Add to fav
            else {
                insertSql = String.format(TicketSqlQueries.updateRailFavoriteStation, "1", station.stationCode, station.nameShort);
            }
            XeroxLogger.LogDbg(T, "updateFavoriteItem -  favJson: " + favJson);

            bResult =  handler.execSQLStatement(insertSql);
            return bResult;

        } catch (Exception e) {
            XeroxLogger.LogErr(T, "updateFavoriteItem -  Exception: " + e.getMessage());
            return false;
        }
    }


    /**
     * Resolves the StationsData by its code and name through getDVStation, then applies
     * updateFavoriteItemLocal. If no station matches, getDVStation returns null and the local
     * update fails at its format call before changing anything, so the result is false.
     */
    public boolean updateFavoriteStation(StationsData stationItem, boolean isFavStation) {
        // Get fav item from local db.
        // Then update that item.
        try {
            boolean bResult = false;

            DvStationContent.Station aCurrentStation = null;
            aCurrentStation = getDVStation(stationItem.getStationCode(), stationItem.getStationName());

            // update favorite item.
            bResult = updateFavoriteItemLocal(aCurrentStation, isFavStation);
            return bResult;
        } catch (Exception e) {
            XeroxLogger.LogErr(T, "updateFavoriteItem -  Exception: " + e.getMessage());
            return false;
        }
    }

}
