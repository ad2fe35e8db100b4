/*
 * Reads light rail stations from local databases into Station objects and writes their favorite
 * state. Each query method gets a handler, runs a query into a JSONArray and maps the columns of
 * each row into a Station. On any exception it logs the error and returns the result as it stands,
 * which can be empty, partial or null. Handlers come either from ActionHandlerFactory.getHandler
 * for "db_session" or from getReadConnection for "db_read_ticket". The UI lists are flattened,
 * with header Stations placed ahead of each group. A favorite is recorded both as a flag column,
 * updated by SQL, and as a FavoriteStationContent item holding Gson JSON of the Station.
 */
package app.lightrail.station;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightRailStationContent {
    /**
     * The SerializedName keys set the JSON names Gson writes. markAsUnFavorite relies on this,
     * because it finds stored favorites by the "station_code" key.
     */
    public static class Station {
        @SerializedName("station_code")
        public String stationCode;
        @SerializedName("atis_id")
        public String atisId;
        @SerializedName("stop_name")
        public String stopName;
        @SerializedName("line_code")
        public String lineCode;
        @SerializedName("is_fav_station")
        public boolean favorite;
        @SerializedName("line_desc")
        public String lineDesc;
        @SerializedName("line_short_name")
        public String lineShortName;
        /**
         * When true, this Station is a group title whose stopName holds the label text. Its code
         * fields are empty strings.
         */
        @SerializedName("bHeader")
        public boolean header;
        @SerializedName("adaAccessble")
        public boolean adaAccessible;
        @SerializedName("penta_id")
        public String pentaId;

        /**
         * This constructor lets Gson and other callers create a Station with every field left at
         * its default.
         */
        public Station() {
        }

        /**
         * The argument order differs from the field order: isHeader and adaValue come after fav,
         * and pentaId comes last. Most callers in this class pass "" for pentaId.
         */
        public Station(
                String code,
                String atisId,
                String name,
                String lineCode,
                String lineDesc,
                String lineSName,
                boolean fav,
                boolean isHeader,
                boolean adaValue,
                String pentaId) {
            this.stationCode = code;
            this.atisId = atisId;
            stopName = name;
            this.lineCode = lineCode;
            favorite = fav;
            this.lineDesc = lineDesc;
            lineShortName = lineSName;
            header = isHeader;
            adaAccessible = adaValue;
            this.pentaId = pentaId;
        }
    }

    /**
     * Returns every row of selectLightRailStationsAll from db_session, keeping the row order. None
     * of the results is a header, and pentaId is always "".
     */
    public ArrayList<Station> getAllRailOrgStations() {
        ArrayList<LightRailStationContent.Station> stations = new ArrayList<>();
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (Object[]) null);
            JSONArray data = new JSONArray();
            actionHandler.executeMultiSelectQuery(TicketSqlQueries.selectLightRailStationsAll, "success", 0, data);
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                // getString throws when a column is absent. The catch block then ends the loop,
                // and the stations already added are still returned.
                String code = row.getString("stop_id");
                String atisId = row.getString("atis_id");
                String name = row.getString("stop_name");
                String lineCode = row.getString("line_code");
                String lineDesc = row.getString("line_desc");
                String lineSName = row.getString("name_short");
                // Only the exact string "1" counts as true; "0", "true" or any other value gives
                // false.
                boolean fav = row.getString("is_fav_station").equals("1");
                boolean adaValue = row.getString("ADA_ACCESSIBLE").equals("1");
                stations.add(new LightRailStationContent.Station(code, atisId, name, lineCode, lineDesc, lineSName, fav, false, adaValue, ""));
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLRRailOrgStations - Exception  : "), "LRStationContent");
        }
        return stations;
    }

    /**
     * The lineCode argument is formatted into the query before name, following the order of the
     * placeholders in selectNjtLightRailStationByStop.
     */
    public LightRailStationContent.Station getScheduleStation(String name, String lineCode) {
        LightRailStationContent.Station station = null;
        try {
            ActionHandler actionHandler = getReadConnection("db_read_ticket");

            JSONArray data = new JSONArray();
            String query = String.format(TicketSqlQueries.selectNjtLightRailStationByStop, lineCode, name);
            ((AbstractDbActionHandler) actionHandler).executeMultiSelectQuery(query, "success", 0, data);

            // Each row replaces the previous result, so the last matching row wins, and null is
            // returned when nothing matches. For example, if two rows come back, the second one is
            // returned. favorite is always false here.
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                String code = row.getString("stop_id");
                String atisId = row.getString("atis_id");
                String stopName = row.getString("stop_name");
                String lineC = row.getString("line_code");
                String lineDesc = row.getString("line_desc");
                String lineSName = row.getString("name_short");
                boolean adaValue = row.getString("ADA_ACCESSIBLE").equals("1");
                station = new LightRailStationContent.Station(code, atisId, stopName, lineC, lineDesc, lineSName, false, false, adaValue, "");
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLRScheduleStationName - Exception  : "), "LRStationContent");
        }
        return station;
    }

    /**
     * Works like getScheduleStation, but looks up by code on the db_session handler, and lineCode
     * fills the first placeholder. The last row wins, and the result is null when no row matches.
     */
    public LightRailStationContent.Station getScheduleStationByCode(String code, String lineCode) {
        LightRailStationContent.Station station = null;
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (Object[]) null);

            JSONArray data = new JSONArray();
            String query = String.format(TicketSqlQueries.selectLightRailStationByStopAtis, lineCode, code);
            actionHandler.executeMultiSelectQuery(query, "success", 0, data);

            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                String stopCode = row.getString("stop_id");
                String atisId = row.getString("atis_id");
                String name = row.getString("stop_name");
                String lineCode1 = row.getString("line_code");
                String lineCodeDesc = row.getString("line_desc");
                String lineSName = row.getString("name_short");
                boolean adaAccessible = row.getString("ADA_ACCESSIBLE").equals("1");
                station = new LightRailStationContent.Station(stopCode, atisId, name, lineCode1, lineCodeDesc, lineSName, false, false, adaAccessible, "");
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLRScheduleStationName - Exception  : "), "LRStationContent");
        }
        return station;
    }

    public ArrayList<Station> getRailOrgStationsByLine(String favexcl, String setAs) {
        ArrayList<LightRailStationContent.Station> stations = new ArrayList<>();
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (Object[]) null);
            JSONArray data = new JSONArray();
            // favexcl and setAs are formatted into selectLightRailStationsExcluding in that order.
            // What they filter is decided by that query.
            String excute = String.format(TicketSqlQueries.selectLightRailStationsExcluding, favexcl, setAs);
            actionHandler.executeMultiSelectQuery(excute, "success", 0, data);

            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                String code = row.getString("stop_id");
                String atisId = row.getString("atis_id");
                String name = row.getString("stop_name");
                String lineCode = row.getString("line_code");
                String lineDesc = row.getString("line_desc");
                String lineSName = row.getString("name_short");
                boolean fav = row.getString("is_fav_station").equals("1");
                boolean ada = row.getString("ADA_ACCESSIBLE").equals("1");
                stations.add(new LightRailStationContent.Station(code, atisId, name, lineCode, lineDesc, lineSName, fav, false, ada, ""));
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLRRailOrgStations - Exception  : "), "LRStationContent");
        }
        return stations;
    }

    /**
     * Builds two groups from one pass: the favorites under a Favorites header, and every station
     * under a Stations header. The favorites group comes first. Favorite stations therefore appear
     * twice. For example, rows A (fav), B and C (fav) give Favorites, A, C, Stations, A, B, C. If
     * no rows come back, the result is empty.
     */
    public ArrayList<LightRailStationContent.Station> getOrgStationsWithFavoritesForUI() {
        ArrayList<LightRailStationContent.Station> stations = new ArrayList<>();
        final ArrayList<LightRailStationContent.Station> masterStations = new ArrayList<>();
        final ArrayList<LightRailStationContent.Station> favoriteStations = new ArrayList<>();
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (Object[]) null);
            JSONArray data = new JSONArray();
            String query = TicketSqlQueries.selectLightRailStationsAll;
            actionHandler.executeMultiSelectQuery(query, "success", 0, data);

            boolean isHeaderAdded_f = false;
            boolean isHeaderAdded_n = false;
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                String code = row.getString("stop_id");
                String atisId = row.getString("atis_id");
                String name = row.getString("stop_name");
                String lineCode = row.getString("line_code");
                String lineDesc = row.getString("line_desc");
                String lineSName = row.getString("name_short");
                boolean fav = row.getString("is_fav_station").equals("1");
                boolean ada = row.getString("ADA_ACCESSIBLE").equals("1");

                if (fav) {
                    // Each header is added once, just before the first station of its group. Each
                    // header copies the fav and ada values of that first row.
                    if (!isHeaderAdded_f) {
                        favoriteStations.add(new LightRailStationContent.Station("", "", AppHelper.getStringResource(R.string.Favorites), "", "", "", fav, true, ada, ""));
                        isHeaderAdded_f = true;
                    }
                    favoriteStations.add(new LightRailStationContent.Station(code, atisId, name, lineCode, lineDesc, lineSName, fav, false, ada, ""));
                }

                if (!isHeaderAdded_n) {
                    masterStations.add(new LightRailStationContent.Station("", "", AppHelper.getStringResource(R.string.Stations), "", "", "", fav, true, ada, ""));
                    isHeaderAdded_n = true;
                }
                masterStations.add(new LightRailStationContent.Station(code, atisId, name, lineCode, lineDesc, lineSName, fav, false, ada, ""));
            }

            // The groups are joined only after the loop. An exception partway through therefore
            // returns an empty list, not a partial one.
            if (favoriteStations.size() > 0) {
                stations.addAll(favoriteStations);
            }

            if (masterStations.size() > 0) {
                stations.addAll(masterStations);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLROrgStationsWithFavoritesForUI - Exception  : "), "LRStationContent");
        }
        return stations;
    }

    /**
     * Filters the same query down to the rows whose is_fav_station is "1", with no header row.
     */
    public ArrayList<LightRailStationContent.Station> getFavoriteOrgStations() {
        ArrayList<LightRailStationContent.Station> stations = new ArrayList<>();
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (Object[]) null);
            JSONArray data = new JSONArray();
            String query = TicketSqlQueries.selectLightRailStationsAll;
            actionHandler.executeMultiSelectQuery(query, "success", 0, data);

            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                String code = row.getString("stop_id");
                String atisId = row.getString("atis_id");
                String name = row.getString("stop_name");
                String lineCode = row.getString("line_code");
                String lineDesc = row.getString("line_desc");
                String lineSName = row.getString("name_short");
                boolean fav = row.getString("is_fav_station").equals("1");
                boolean ada = row.getString("ADA_ACCESSIBLE").equals("1");
                if (fav) {
                    stations.add(new LightRailStationContent.Station(code, atisId, name, lineCode, lineDesc, lineSName, fav, false, ada, ""));
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLROrgStationsWithFavoritesForUI - Exception  : "), "LRStationContent");
        }
        return stations;
    }

    /**
     * Here favorites come from the favs map, keyed by stop_id, and not from the is_fav_station
     * column. A stop missing from the map is not a favorite. penta_id is a required column, so a
     * row without it ends the loop through the catch block.
     */
    public ArrayList<Station> getRailOrgStationsWithFavorites(HashMap<String, Boolean> favs) {
        ArrayList<LightRailStationContent.Station> stations = new ArrayList<>();
        try {
            ActionHandler actionHandler = getReadConnection("db_read_ticket");

            JSONArray data = new JSONArray();
            String query = TicketSqlQueries.selectNjtLightRailStations;
            ((AbstractDbActionHandler) actionHandler).executeMultiSelectQuery(query, "success", 0, data);

            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                String code = row.getString("stop_id");
                String atisId = row.getString("atis_id");
                String stopName = row.getString("stop_name");
                String lineCode = row.getString("line_code");
                String lineDesc = row.getString("line_desc");
                String lineSName = row.getString("name_short");
                String pId = row.getString("penta_id");
                boolean fav = false;
                if (favs.containsKey(code)) {
                    fav = favs.get(code);
                }
                boolean adaValue = row.getString("ADA_ACCESSIBLE").equals("1");
                stations.add(new LightRailStationContent.Station(code, atisId, stopName, lineCode, lineDesc, lineSName, fav, false, adaValue, pId));
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLRRailOrgStations - Exception  : "), "LRStationContent");
        }
        return stations;
    }

    /**
     * Groups the stations into Favorites, HBLR, NLR and RiverLINE sections, in that output order.
     * Favorites also stay in their line section. For example, a favorite HBLR stop X and an NLR
     * stop Y give Favorites, X, HBLR header, X, NLR header, Y.
     */
    public ArrayList<LightRailStationContent.Station> getOrgStationsGroupedForUI(HashMap<String, Boolean> favs) {
        ArrayList<LightRailStationContent.Station> stations = new ArrayList<>();
        try {
            ActionHandler actionHandler = getReadConnection("db_read_ticket");
            final ArrayList<LightRailStationContent.Station> favoriteStations = new ArrayList<>();
            final ArrayList<LightRailStationContent.Station> hblrStations = new ArrayList<>();
            final ArrayList<LightRailStationContent.Station> riverStations = new ArrayList<>();
            final ArrayList<LightRailStationContent.Station> nlrStations = new ArrayList<>();
            // Each line group starts with its header, and each header carries a fixed value in the
            // lineCode slot. The checks below add a group only when its size is more than 1, which
            // means at least one station follows the header.
            hblrStations.add(new LightRailStationContent.Station("", "", AppHelper.getStringResource(R.string.hblr_name), "#502C1E", "", "", false, true, false, ""));
            riverStations.add(new LightRailStationContent.Station("", "", AppHelper.getStringResource(R.string.rvln_name), "#144534", "", "", false, true, false, ""));
            nlrStations.add(new LightRailStationContent.Station("", "", AppHelper.getStringResource(R.string.nlr_name), "#E57CAB", "", "", false, true, false, ""));

            JSONArray data = new JSONArray();
            String query = TicketSqlQueries.selectNjtLightRailStations;

            ((AbstractDbActionHandler) actionHandler).executeMultiSelectQuery(query, "success", 0, data);

            boolean isHeaderAdded_f = false;
            boolean isHeaderAdded_n = false;
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                String code = row.getString("stop_id");
                String atisId = row.getString("atis_id");
                String name = row.getString("stop_name");
                String lineCode = row.getString("line_code");
                String lineDesc = row.getString("line_desc");
                String lineSName = row.getString("name_short");
                String pId = "";
                // Unlike getRailOrgStationsWithFavorites, this method treats penta_id as optional
                // and uses "" when the column is missing.
                if (row.has("penta_id")) {
                    pId = row.getString("penta_id");
                }

                boolean fav = false;
                if (favs.containsKey(code)) {
                    fav = favs.get(code);
                }
                boolean ada = row.getString("ADA_ACCESSIBLE").equals("1");

                if (fav) {
                    if (!isHeaderAdded_f) {
                        favoriteStations.add(new LightRailStationContent.Station("",
                                "",
                                AppHelper.getStringResource(R.string.Favorites),
                                "", "", "", fav, true, ada, pId));
                        isHeaderAdded_f = true;
                    }
                    favoriteStations.add(new LightRailStationContent.Station(code, atisId, name, lineCode, lineDesc, lineSName, fav, false, ada, pId));
                }

                if (!isHeaderAdded_n) {
                    isHeaderAdded_n = true;
                }
                LightRailStationContent.Station station = new LightRailStationContent.Station(code, atisId, name, lineCode, lineDesc, lineSName, fav, false, ada, pId);
                // The match is exact and case-sensitive. A row with any other line code is placed
                // in no line section, though it still appears under Favorites if it is one.
                switch (lineCode) {
                    case "NLR":
                        nlrStations.add(station);
                        break;
                    case "HBLR":
                        hblrStations.add(station);
                        break;
                    case "RiverLINE":
                        riverStations.add(station);
                        break;
                }
            }

            if (favoriteStations.size() > 0) {
                stations.addAll(favoriteStations);
            }
            if (hblrStations.size() > 1) {
                stations.addAll(hblrStations);
            }
            if (nlrStations.size() > 1) {
                stations.addAll(nlrStations);
            }
            if (riverStations.size() > 1) {
                stations.addAll(riverStations);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLROrgStationsWithFavoritesForUI - Exception  : "), "LRStationContent");
        }
        return stations;
    }

    /**
     * Setting a favorite stores Gson JSON of the station in FavoriteStationContent under
     * "LightRailRoutes", then sets the flag to "1" for the atisId and stationCode. The SQL result
     * is returned. The stored item is kept even when that SQL returns false. Clearing a favorite
     * goes through markAsUnFavorite, and any exception returns false.
     */
    public boolean updateFavoriteItem(LightRailStationContent.Station station, boolean favStatus) {
        try {
            ActionHandlerImpl actionHandlerWrite = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null, null);
            FavoriteStationContent fstation = new FavoriteStationContent();
            String json = new Gson().toJson(station);
            if (favStatus) {
                String fav_qry = String.format(TicketSqlQueries.updateFavoriteSqlFormat, "1", station.atisId, station.stationCode);
                fstation.insertStationItem("LightRailRoutes", "LightRailRoutes", json);
                return actionHandlerWrite.execSQLStatement(fav_qry);
            } else {
                return markAsUnFavorite(station.atisId, station.stationCode);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("updateFavoriteItem -  Exception: "), "LRStationContent");
        }
        return false;
    }

    /**
     * The fav argument fills the same query slot that updateFavoriteItem fills with the atisId. It
     * is passed as the atis id from there.
     */
    public boolean markAsUnFavorite(String fav, String code) {
        //This will remove favorite station from  db_session
        try {
            ActionHandlerImpl actionHandlerWrite = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null, null);
            //remove item from wrapper
            FavoriteStationContent fstation = new FavoriteStationContent();
            boolean isSuccess = false;
            String fav_qry = String.format(TicketSqlQueries.updateFavoriteSqlFormat, "0", fav, code);

            // Stored favorites may hold the code under "code", "station_code" or "stationCode",
            // and the keys are checked in that order. JSON written by updateFavoriteItem uses
            // "station_code". The match ignores case, and only the first matching item is passed
            // to updateStationItem.
            ArrayList<FavoriteStationContent.FavoriteItem> dt = fstation.getFavStationsForModule("LightRailRoutes");
            for (int i = 0; i < dt.size(); i++) {
                String stationCode = "";
                FavoriteStationContent.FavoriteItem item = dt.get(i);
                JSONObject json = new JSONObject(item.favInfo);
                if (json.has("code")) {
                    stationCode = json.getString("code");
                } else if (json.has("station_code")) {
                    stationCode = json.getString("station_code");
                } else if (json.has("stationCode")) {
                    stationCode = json.getString("stationCode");
                }

                if (code.equalsIgnoreCase(stationCode)) {
                    fstation.updateStationItem(item);
                    break;
                }
            }
            // The flag is cleared whether or not a stored item matched, so the column is updated
            // even when the FavoriteStationContent list has no such entry.
            isSuccess = actionHandlerWrite.execSQLStatement(fav_qry);
            return isSuccess;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("markAsUnFavorite -  Exception: "), "LRStationContent");
            return false;
        }
    }

    /**
     * Changes only the flag column, setting it to "1" or "0". Unlike updateFavoriteItem and
     * markAsUnFavorite, it never touches the FavoriteStationContent items. On an exception it
     * returns false.
     */
    public boolean updateMasterFavorite(LightRailStationContent.Station station, boolean favStatus) {
        boolean isSuccess = false;
        String fav_qry;
        try {
            ActionHandlerImpl actionHandlerWrite = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null, null);
            if (favStatus) {
                fav_qry = String.format(TicketSqlQueries.updateFavoriteSqlFormat, "1", station.atisId, station.stationCode);
            } else {
                fav_qry = String.format(TicketSqlQueries.updateFavoriteSqlFormat, "0", station.atisId, station.stationCode);
            }
            isSuccess = actionHandlerWrite.execSQLStatement(fav_qry);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("updateFavoriteItemOnlyInMasterTable -  Exception: "), "LRStationContent");
        }

        return isSuccess;
    }

    /**
     * Looks up the key in AdapterRegistry.serviceClassMap and builds a processor bound to
     * AppHelper.activity. Callers cast the result to AbstractDbActionHandler to run queries. A
     * failed cast is caught by their catch blocks like any other error.
     */
    public final ActionHandler getReadConnection(String key) {
        ActionHandler actionHandler = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get(key), AppHelper.activity, null);
        return actionHandler;
    }
}
