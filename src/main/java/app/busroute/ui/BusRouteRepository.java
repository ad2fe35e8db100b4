/*
 * Reads bus fare, route and station data through database action handlers and turns each returned
 * JSON row into a small model object for list screens. Every query method follows one path: get a
 * handler (getReadConnection with "db_read_ticket", or the factory's getHandler with
 * "db_session"), format an SQL string from TicketSqlQueries, let the handler fill a JSONArray,
 * then map each row. The purchase methods mark rows as favorites by comparing them with favorites
 * saved under a module key, and the "WithFavorites" variants also build a sectioned list with
 * header rows. Every method catches any exception and logs it, then returns an empty list, a
 * partial list or null depending on the method. Routes feed tariffs and tariffs feed zones,
 * because each step's output carries the identifiers the next query needs.
 */
package app.busroute.ui;

import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.queries.TicketSqlQueries;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;

/**
 * The query methods keep nothing between calls: each one gets its own handler and builds a new
 * list, so they can be called repeatedly and in any order.
 */
public class BusRouteRepository {

    public List<BusRoute> routes = new ArrayList<>();

    /**
     * Gets a list of station origins offered by the Bus services.
     *
     * @return A list of Origin Bus Stations.
     */
    public List<BusStop> getOriginStationsWithFavorites() {
        // This list is filled only after the loop finishes, so an exception at any row leaves it
        // empty and the method returns an empty list rather than a partial one.
        ArrayList<BusStop> stationsWithFavorites = new ArrayList<>();
        try {
            // Two sections are built side by side: favorites only, and every station. They are
            // joined at the end with favorites first.
            ArrayList<BusStop> busOrgFavoriteStationList = new ArrayList<>();
            ArrayList<BusStop> busOrgStationList = new ArrayList<>();
            FavoriteStationContent favoriteStationContent = new FavoriteStationContent();

            // Favorites saved under the "BusOrgDestPurchase" key. Each item's favInfo is a JSON
            // string that is parsed again for every station row below.
            ArrayList<FavoriteStationContent.FavoriteItem> favoriteStationLists = favoriteStationContent.getFavStationsForModule("BusOrgDestPurchase");

            // These flags make each section header appear exactly once, just before the first
            // entry of its section.
            boolean isFirstStation = true;
            boolean isFirstFavoriteStation = true;

            ActionHandler dbHandler = getReadConnection("db_read_ticket");
            JSONArray jsonArray = new JSONArray();
            // String.format is called with no arguments, so any percent sign in the query text
            // must still be written as %% or formatting fails. The handler is cast to
            // AbstractDbActionHandler; a handler of another type raises ClassCastException, which
            // the catch below logs. The rows are read from jsonArray after the call, so the method
            // relies on the handler to append them there.
            String query = String.format(TicketSqlQueries.selectStationsByFareGroup);
            ((AbstractDbActionHandler) dbHandler).executeMultiSelectQuery(query, "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject stationNode = jsonArray.getJSONObject(i);

                // getString and getInt throw JSONException when a column is missing, and that ends
                // the whole build through the catch below.
                String stationId = stationNode.getString("CODE");
                String stationName = stationNode.getString("NAME_SHORT");
                String stationNameAbb = stationNode.getString("ABBREV_1");
                String mProdId = stationNode.getString("PROD_ID");
                int stationAdaAccess = stationNode.getInt("ADA_ACCESSIBLE");
                String ftGroup = stationNode.getString("FT_GROUP_ID");

                // Defaults for a station with no matching favorite: empty reference and not a
                // favorite.
                String fav_rid = "";
                boolean isFavoriteStation = false;
                // The loop has no break, so when several favorites match, the refId of the last
                // match is kept. For example, if items 0 and 2 both match, item 2's refId ends up
                // in fav_rid.
                for (int j = 0; j < favoriteStationLists.size(); j++) {
                    FavoriteStationContent.FavoriteItem favoriteStation = favoriteStationLists.get(j);
                    // A favInfo string that is not valid JSON, or that has no "route_name" key,
                    // throws here and aborts the whole list, not just this row.
                    JSONObject favJsonObject = new JSONObject(favoriteStation.favInfo);
                    String fav_name = favJsonObject.getString("route_name");
                    // Station names are matched to the favorite's route_name without regard to
                    // case, so "Main St" matches "MAIN ST".
                    if (fav_name.equalsIgnoreCase(stationName)) {
                        fav_rid = favoriteStation.refId;
                        isFavoriteStation = true;
                    }
                }

                // The matched flag and reference are set after construction because the
                // constructor leaves favorite false and favoriteReference empty.
                BusStop newBusStop = new BusStop(stationId, stationName, stationNameAbb, mProdId, stationAdaAccess, ftGroup);
                newBusStop.favorite = isFavoriteStation;
                newBusStop.favoriteReference = fav_rid;
                if (newBusStop.favorite) {
                    if (isFirstFavoriteStation) {
                        // A header row with empty code and prodId, whose name is the localized
                        // favorites label. Setting header to true lets the list draw it as a
                        // section title instead of a selectable stop.
                        BusStop favDummyModel = new BusStop("", AppHelper.getStringResource(R.string.favorite), "", "", 0, "");
                        favDummyModel.header = true;
                        busOrgFavoriteStationList.add(favDummyModel);
                        isFirstFavoriteStation = false;
                    }

                    busOrgFavoriteStationList.add(newBusStop);
                }

                // The first row of any kind triggers the all-stations header, so this section
                // always begins with its header whenever the query returns at least one row.
                if (isFirstStation) {
                    BusStop dummyModel = new BusStop("", AppHelper.getStringResource(R.string.Stations), "", "", 0, "");
                    dummyModel.header = true;
                    busOrgStationList.add(dummyModel);
                    isFirstStation = false;
                }

                // Every stop is added here, favorite or not, so a favorite appears twice: once in
                // each section and as the same object. For rows A (favorite), B and C (favorite)
                // the result is [favorites header, A, C, stations header, A, B, C].
                busOrgStationList.add(newBusStop);
            }

            // A section is added only if it has entries. Headers are created only together with a
            // row, so an empty query result gives an empty list with no headers.
            if (busOrgFavoriteStationList.size() > 0)
                stationsWithFavorites.addAll(busOrgFavoriteStationList);
            if (busOrgStationList.size() > 0)
                stationsWithFavorites.addAll(busOrgStationList);

        } catch (Exception ex) {
            // After logging, the method falls through and returns the list, which is still empty.
            CommonUtils.logErrorMessage(ex, "getBusOriginStations - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        return stationsWithFavorites;
    }

    /**
     * Lists the fare routes from an origin zone to a chosen destination stop. It returns an empty
     * list when there are no rows and null when anything fails, so callers must handle both.
     */
    public List<BusRoute> getViaRoutes(String originZone, BusStop selectedDestinationStation) {
        List<BusRoute> viaBusRouteLsit = null;
        try {
            ActionHandler dbHandler = getReadConnection("db_read_ticket");
            viaBusRouteLsit = new ArrayList<>();

            JSONArray jsonArray = new JSONArray();

            // Placeholder order is origin zone, destination code, then destination fare-group id.
            // A null selectedDestinationStation throws here and leads to a null result.
            String query = String.format(TicketSqlQueries.selectFareBetweenStations,
                    originZone, selectedDestinationStation.code, selectedDestinationStation.ftGroupId);
            ((AbstractDbActionHandler) dbHandler).executeMultiSelectQuery(query, "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                BusRoute viaRoute = new BusRoute();
                // All of these columns are required, because getString throws on a missing column
                // and the whole method then returns null.
                viaRoute.destinationZone = jsonObj.getString("DESTINATION_ZONE");
                viaRoute.originZone = jsonObj.getString("ORIGIN_ZONE");
                // ftGroupId and prodId come from the selected destination stop, not from the row,
                // so every route in the result shares them.
                viaRoute.ftGroupId = selectedDestinationStation.ftGroupId;
                viaRoute.routeId = jsonObj.getString("ROUTE_ID");
                viaRoute.tariffText = jsonObj.getString("TARIFF_TEXT");
                viaRoute.tariffType = jsonObj.getString("TARIFF_TYPE");
                viaRoute.prodId = selectedDestinationStation.prodId;
                // routeName and displayText both take ROUTE_NAME, so a list that reads either
                // field shows the same text.
                viaRoute.routeName = jsonObj.getString("ROUTE_NAME");
                viaRoute.displayText = jsonObj.getString("ROUTE_NAME");
                // The zone count is kept as the string the row holds; it is not parsed into a
                // number.
                viaRoute.zoneCount = jsonObj.getString("NO_OF_ZONES");
                viaBusRouteLsit.add(viaRoute);
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getBusViaRoutes - Exception: ", "MyBusRoutesRecyclerViewAdapter");
            // An explicit null, unlike the station methods, which return an empty list on failure.
            // Even a failure on the last row discards every route built so far.
            return null;
        }
        return viaBusRouteLsit;
    }

    /**
     * Looks up the handler class registered under the given name in
     * AdapterRegistry.serviceClassMap and asks ActionHandlerFactory for a processor of it. Nothing
     * is cached here, so every query method asks the factory again.
     */
    public final ActionHandler getReadConnection(String name) {
        ActionHandler dbHandler;

        // Constructor parameters for the processor: the current activity from AppHelper first and
        // null in the second slot.
        Object[] arrParam = new Object[]{
                AppHelper.activity,
                null};

        dbHandler = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get(name), arrParam);

        return dbHandler;
    }

    /**
     * Lists the tariffs for one route. The input needs routeId, ftGroupId and prodId. The method
     * returns an empty list when there are no rows and null on any failure.
     */
    public ArrayList<BusRoute> getTariffDetails(BusRoute busRoute) {
        ActionHandler dbHandler;
        try {
            dbHandler = getReadConnection("db_read_ticket");

            JSONArray jsonArray = new JSONArray();
            ArrayList<BusRoute> tariffLsit = new ArrayList<>();

            // Placeholder order is route id, then fare-group id. A null value in either is
            // formatted as the text "null".
            String query = String.format(TicketSqlQueries.selectTariffRoutesByZip,
                    busRoute.routeId,
                    busRoute.ftGroupId);
            ((AbstractDbActionHandler) dbHandler).executeMultiSelectQuery(query,
                    "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                // Route id and name come from the row; prodId and ftGroupId are copied from the
                // input route so that each tariff can be passed straight to getZoneDetails.
                BusRoute tariffObj = new BusRoute(
                        jsonObj.getString("ROUTE_ID"),
                        jsonObj.getString("ROUTE_NAME"),
                        busRoute.prodId,
                        busRoute.ftGroupId);

                tariffObj.tariffType = jsonObj.getString("TARIFF_TYPE");
                // ORIGIN_ZONE and DISPLAY_TEXT are optional and checked with has(); when absent
                // the fields stay null. TARIFF_TYPE, ROUTE_ID and ROUTE_NAME are required.
                if (jsonObj.has("ORIGIN_ZONE"))
                    tariffObj.originZone = jsonObj.getString("ORIGIN_ZONE");
                if (jsonObj.has("DISPLAY_TEXT"))
                    tariffObj.displayText = jsonObj.getString("DISPLAY_TEXT");
                tariffLsit.add(tariffObj);

            }

            // The success path returns from inside the try, so the code after the catch runs only
            // after an exception.
            return tariffLsit;

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getTariffDetails - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        // null means the query or mapping failed; an empty list means the route simply had no
        // tariffs.
        return null;
    }

    /**
     * One model serves routes, tariffs, zone options and section headers. Which fields are filled
     * depends on the method that built the object, and unfilled String fields stay null.
     */
    public static class BusRoute {
        public String routeId;
        public String routeName;
        public String prodId;
        /**
         * True only for the section-title rows built by getRoutesWithFavorites.
         */
        public boolean header = false;
        public String ftGroupId;
        public boolean favorite = false;
        /**
         * Empty unless the route matched a saved favorite, in which case it holds that favorite's
         * refId.
         */
        public String favoriteReference = "";
        /**
         * Set only by getRoutes, as the route id and name joined by a space.
         */
        public String displayName;
        /**
         * Number of zones as text from NO_OF_ZONES; it is null when the row lacks that column.
         */
        public String zoneCount;
        public String tariffText;
        public String destinationZone;
        public String originZone;
        public String tariffType;
        public String displayText;

        public BusRoute() {
        }

        /**
         * Sets the four identifying fields. The flags start false, favoriteReference starts empty
         * and all other strings start null.
         */
        public BusRoute(String routeId, String routeName, String prodId, String ftGroupId) {
            this.routeId = routeId;
            this.routeName = routeName;
            this.prodId = prodId;
            this.ftGroupId = ftGroupId;
        }
    }

    /**
     * Holder for one selectable entry in an option list, with flags for selection, favorite
     * status, accessibility and section headers.
     */
    public static class RouteOption {
        public String id;
        public String name;
        public String label;
        public boolean selected;
        public boolean favorite;
        public boolean accessible;
        public String code;
        public String displayText;
        public String favoriteId;
        public String description;
        public boolean isHeader;

        public RouteOption() {
        }

        /**
         * Sets id, name and the three flags. label, code, displayText, favoriteId, description and
         * isHeader keep their defaults (null or false).
         */
        public RouteOption(String id, String name, boolean favorite, boolean selected, boolean accessible) {
            this.id = id;
            this.name = name;
            this.favorite = favorite;
            this.selected = selected;
            this.accessible = accessible;
        }
    }

    /**
     * Flat list of routes for the zip in oz, each with its favorite flag and a display name, and
     * no section headers.
     */
    public List<BusRoute> getRoutes(String oz) {
        List<BusRoute> resultList = new ArrayList<>();
        try {
            FavoriteStationContent favoriteStationContent = new FavoriteStationContent();

            // Route favorites are stored under their own "BusRoutePurchase" key and matched by
            // "route_id", not by name as station favorites are.
            ArrayList<FavoriteStationContent.FavoriteItem> favoriteList = favoriteStationContent.getFavStationsForModule("BusRoutePurchase");
            ActionHandler dbHandler = getReadConnection("db_read_ticket");
            JSONArray jsonArray = new JSONArray();
            String query = String.format(TicketSqlQueries.selectRouteFareTablesByZip, oz);
            ((AbstractDbActionHandler) dbHandler).executeMultiSelectQuery(query, "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String routeID = jsonObj.getString("ROUTE_ID");
                String routeName = jsonObj.getString("ROUTE_NAME");
                String prodId = jsonObj.getString("PROD_ID");
                String ftGroupId = jsonObj.getString("FT_GROUP_ID");
                // Builds the display name from id and name, for example "12" and "Main St" become
                // "12 Main St".
                String disp = String.format("%s %s", routeID, routeName);

                String fav_rid = "";
                boolean isFavoriteStation = false;
                for (int j = 0; j < favoriteList.size(); j++) {
                    FavoriteStationContent.FavoriteItem favStation = favoriteList.get(j);
                    JSONObject fJsonObj = new JSONObject(favStation.favInfo);
                    // Matches the favorite's route_id with the row's ROUTE_ID without regard to
                    // case. With no break, the last matching favorite's refId wins.
                    String fav_name = fJsonObj.getString("route_id");
                    if (fav_name.equalsIgnoreCase(routeID)) {
                        fav_rid = favStation.refId;
                        isFavoriteStation = true;
                    }
                }

                BusRoute busRoute = new BusRoute(routeID, routeName, prodId, ftGroupId);
                busRoute.favorite = isFavoriteStation;
                busRoute.favoriteReference = fav_rid;
                busRoute.displayName = disp;
                // Routes are added as they are built, so an exception at row n returns the n
                // routes already added.
                resultList.add(busRoute);
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getBusRouteDetails - Exception : ", "MyBusRoutesRecyclerViewAdapter");
        }

        return resultList;
    }

    /**
     * Runs the same query as getRoutes but returns a sectioned list: a favorites header and
     * favorite routes, then a routes header and all routes. displayName is not set here.
     */
    public List<BusRoute> getRoutesWithFavorites(String oz) {
        List<BusRoute> resutls = new ArrayList<>();
        try {

            ArrayList<BusRoute> busOrgFavoriteList = new ArrayList<>();
            ArrayList<BusRoute> busOrgStationList = new ArrayList<>();

            FavoriteStationContent favoriteStationContent = new FavoriteStationContent();
            ArrayList<FavoriteStationContent.FavoriteItem> favoriteList = favoriteStationContent.getFavStationsForModule("BusRoutePurchase");
            ActionHandler dbHandler = getReadConnection("db_read_ticket");
            JSONArray jsonArray = new JSONArray();
            String query = String.format(TicketSqlQueries.selectRouteFareTablesByZip, oz);
            ((AbstractDbActionHandler) dbHandler).executeMultiSelectQuery(query, "success", 0, jsonArray);

            // Same one-time header flags as in the station lists, so each header appears only
            // before the first entry of its section.
            boolean isFirstStation = true;
            boolean isFirstFavoriteStation = true;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String routeID = jsonObj.getString("ROUTE_ID");
                String routeName = jsonObj.getString("ROUTE_NAME");
                String prodId = jsonObj.getString("PROD_ID");
                String ftGroupId = jsonObj.getString("FT_GROUP_ID");

                String fav_rid = "";
                boolean isFavoriteStation = false;
                for (int j = 0; j < favoriteList.size(); j++) {
                    FavoriteStationContent.FavoriteItem favStation = favoriteList.get(j);
                    JSONObject fJsonObj = new JSONObject(favStation.favInfo);
                    String fav_name = fJsonObj.getString("route_id");
                    if (fav_name.equalsIgnoreCase(routeID)) {
                        fav_rid = favStation.refId;
                        isFavoriteStation = true;
                    }
                }
                BusRoute busRoute = new BusRoute(routeID, routeName, prodId, ftGroupId);
                busRoute.favorite = isFavoriteStation;
                busRoute.favoriteReference = fav_rid;
                if (busRoute.favorite) {
                    if (isFirstFavoriteStation) {
                        // The header row puts the localized favorites label in both routeName and
                        // prodId, with empty routeId and ftGroupId, so code that reads either
                        // field shows the label.
                        BusRoute favDummyModel = new BusRoute("", AppHelper.getStringResource(R.string.favorite), AppHelper.getStringResource(R.string.favorite), "");
                        favDummyModel.header = true;
                        busOrgFavoriteList.add(favDummyModel);
                        isFirstFavoriteStation = false;
                    }

                    busOrgFavoriteList.add(busRoute);
                }

                if (isFirstStation) {
                    // The all-routes header is built the same way with the localized routes label.
                    BusRoute dummyModel = new BusRoute("", AppHelper.getStringResource(R.string.routes), AppHelper.getStringResource(R.string.routes), "");
                    dummyModel.header = true;
                    busOrgStationList.add(dummyModel);
                    isFirstStation = false;
                }

                // Every route goes into the full section, so favorites appear twice, as the same
                // object.
                busOrgStationList.add(busRoute);
            }

            // Empty sections are skipped, and an empty query gives an empty list. Any exception
            // leaves the result empty, because it is filled only after the loop.
            if (busOrgFavoriteList.size() > 0)
                resutls.addAll(busOrgFavoriteList);
            if (busOrgStationList.size() > 0)
                resutls.addAll(busOrgStationList);

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getBusRouteDetails - Exception : ", "MyBusRoutesRecyclerViewAdapter");
        }

        return resutls;
    }

    /**
     * Lists the zone and fare options for one route and tariff type. A BusRoute from
     * getTariffDetails carries routeId, ftGroupId and tariffType, the three values this query
     * uses. The method returns null on failure.
     */
    public ArrayList<BusRoute> getZoneDetails(BusRoute busRouteData) {

        try {
            ActionHandler dbHandler = getReadConnection("db_read_ticket");
            JSONArray jsonArray = new JSONArray();
            ArrayList<BusRoute> zoneDetails = new ArrayList<>();

            // Placeholder order is route id, fare-group id, then tariff type. If tariffType was
            // never set, String.format inserts the text "null".
            String query = String.format(TicketSqlQueries.selectFareOptionsForRoute,
                    busRouteData.routeId,
                    busRouteData.ftGroupId, busRouteData.tariffType);
            ((AbstractDbActionHandler) dbHandler).executeMultiSelectQuery(query,
                    "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                // Only ROUTE_ID is read from the row. The name, product and fare group come from
                // the input, so every option keeps the parent route's identity.
                BusRoute zones = new BusRoute(
                        jsonObj.getString("ROUTE_ID"),
                        busRouteData.routeName,
                        busRouteData.prodId,
                        busRouteData.ftGroupId);

                zones.tariffType = jsonObj.getString("TARIFF_TYPE");
                // originZone and displayText are carried from the input when present, so later
                // screens still have them on the chosen zone option.
                if (busRouteData.originZone != null)
                    zones.originZone = busRouteData.originZone;
                if (busRouteData.displayText != null)
                    zones.displayText = busRouteData.displayText;
                // NO_OF_ZONES and TARIFF_TEXT are optional; when a column is absent the field
                // stays null instead of failing the row.
                if (jsonObj.has("NO_OF_ZONES"))
                    zones.zoneCount = jsonObj.getString("NO_OF_ZONES");
                if (jsonObj.has("TARIFF_TEXT"))
                    zones.tariffText = jsonObj.getString("TARIFF_TEXT");
                zoneDetails.add(zones);
            }

            return zoneDetails;

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getZoneDetailsFromTariff - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        // Reached only after an exception; null tells the caller the lookup failed.
        return null;
    }

    /**
     * Lists every bus station for the schedules screen through the "db_session" handler, with no
     * favorite matching against stored favorites.
     */
    public List<BusStation> getOrgStationsForSchedules() {
        ArrayList<BusStation> trainStationList = new ArrayList<>();
        try {
            // getHandler returns an ActionHandlerImpl, which exposes executeMultiSelectQuery
            // directly, so no cast is needed. The handler gets null parameters.
            ActionHandlerImpl actionHandlerImpl = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap
                            .get("db_session"), null);

            JSONArray jsonArray = new JSONArray();

            // The query text is used as is, without String.format, so percent signs in it need no
            // escaping.
            String query = TicketSqlQueries.selectBusStations;
            actionHandlerImpl
                    .executeMultiSelectQuery(query, "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                String mStationCode, mAddress, mDescription, mLatitude, mLongitude;
                boolean mFavStation, mAdaAccessible;

                mStationCode = jsonObj.getString("station_code");
                mAddress = jsonObj.getString("ADDRESS");
                mDescription = jsonObj.getString("DESCRIPTION");
                mLatitude = jsonObj.getString("LATITUDE");
                mLongitude = jsonObj.getString("LONGITUDE");
                // The query supplies the favorite and accessibility flags as text. Only "1" counts
                // as true; "0", an empty string or "true" all give false.
                mFavStation = jsonObj.getString("is_fav_station").equals("1");
                mAdaAccessible = jsonObj.getString("ADA_ACCESSIBLE").equals("1");

                BusStation busStation = new BusStation(mStationCode, mAddress, mDescription, mLatitude, mLongitude, mFavStation, mAdaAccessible, false);
                // Stations are added as they are mapped, so a failure partway through returns the
                // stations read so far.
                trainStationList.add(busStation);
            }

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getBusOrgStationForSchedules - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        return trainStationList;
    }

    /**
     * Lists schedule destinations, leaving out the station that matches the origin's description.
     * A null fromStation or description throws before the query and gives an empty list.
     */
    public List<BusStation> getDestStationsForSchedules(BusStation fromStation) {
        ArrayList<BusStation> trainStationList = new ArrayList<>();
        try {

            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
            JSONArray jsonArray = new JSONArray();
            // Single quotes in the description are doubled so it can sit inside a quoted SQL
            // literal. For example, "St. Mary's" becomes "St. Mary''s".
            String query = String.format(TicketSqlQueries.selectBusStationsExcluding, fromStation.description.replace("'", "''"));
            actionHandler.executeMultiSelectQuery(query, "success", 0, jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                String mStationCode, mAddress, mDescription, mLatitude, mLongitude;
                boolean mFavStation, mAdaAccessible;

                mStationCode = jsonObj.getString("station_code");
                mAddress = jsonObj.getString("ADDRESS");
                mDescription = jsonObj.getString("DESCRIPTION");
                mLatitude = jsonObj.getString("LATITUDE");
                mLongitude = jsonObj.getString("LONGITUDE");
                // Same flag rule as the origin list: only the text "1" is true.
                mFavStation = jsonObj.getString("is_fav_station").equals("1");
                mAdaAccessible = jsonObj.getString("ADA_ACCESSIBLE").equals("1");

                BusStation busStation = new BusStation(mStationCode, mAddress, mDescription, mLatitude, mLongitude, mFavStation, mAdaAccessible, false);
                trainStationList.add(busStation);

            }

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getBusDestStationForSchedules - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        return trainStationList;
    }

    /**
     * Flat list of origin stops for the zip in oz, with favorite flags but no section headers.
     */
    public List<BusStop> getOriginStations(String oz) {
        ArrayList<BusStop> stationList = new ArrayList<>();
        try {
            ArrayList<BusStop> busOrgFavoriteStationList = new ArrayList<>();
            ArrayList<BusStop> busOrgStationList = new ArrayList<>();
            FavoriteStationContent favoriteStationContent = new FavoriteStationContent();

            ArrayList<FavoriteStationContent.FavoriteItem> favoriteStationLists = favoriteStationContent.getFavStationsForModule("BusOrgDestPurchase");

            ActionHandler dbHandler = getReadConnection("db_read_ticket");
            JSONArray jsonArray = new JSONArray();
            // The zip is the only placeholder in this query.
            String query = String.format(TicketSqlQueries.selectStationsByZipFareGroup, oz);
            ((AbstractDbActionHandler) dbHandler).executeMultiSelectQuery(query, "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject stationNode = jsonArray.getJSONObject(i);

                String stationId = stationNode.getString("CODE");
                String stationName = stationNode.getString("NAME_SHORT");
                String stationNameAbb = stationNode.getString("ABBREV_1");
                String mProdId = stationNode.getString("PROD_ID");
                int stationAdaAccess = stationNode.getInt("ADA_ACCESSIBLE");
                String ftGroup = stationNode.getString("FT_GROUP_ID");

                String fav_rid = "";
                boolean isFavoriteStation = false;
                for (int j = 0; j < favoriteStationLists.size(); j++) {
                    FavoriteStationContent.FavoriteItem favoriteStation = favoriteStationLists.get(j);
                    JSONObject favJsonObject = new JSONObject(favoriteStation.favInfo);
                    String fav_name = favJsonObject.getString("route_name");
                    // Stops are matched to favorites by short name without regard to case, as in
                    // the sectioned lists.
                    if (fav_name.equalsIgnoreCase(stationName)) {
                        fav_rid = favoriteStation.refId;
                        isFavoriteStation = true;
                    }
                }

                BusStop newBusStop = new BusStop(stationId, stationName, stationNameAbb, mProdId, stationAdaAccess, ftGroup);
                newBusStop.favorite = isFavoriteStation;
                newBusStop.favoriteReference = fav_rid;
                // Added row by row, so an exception partway through returns the stops already
                // added.
                stationList.add(newBusStop);
            }


        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getBusOriginStations - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        return stationList;
    }

    /**
     * Same sectioned build as getOriginStationsWithFavorites, except that the query is limited to
     * the given zip.
     */
    public List<BusStop> getOriginStationsWithFavoritesFor(String zip) {
        ArrayList<BusStop> stationsWithFavorites = new ArrayList<>();
        try {
            ArrayList<BusStop> busOrgFavoriteStationList = new ArrayList<>();
            ArrayList<BusStop> busOrgStationList = new ArrayList<>();
            FavoriteStationContent favoriteStationContent = new FavoriteStationContent();

            ArrayList<FavoriteStationContent.FavoriteItem> favoriteStationLists = favoriteStationContent.getFavStationsForModule("BusOrgDestPurchase");

            boolean isFirstStation = true;
            boolean isFirstFavoriteStation = true;

            ActionHandler dbHandler = getReadConnection("db_read_ticket");
            JSONArray jsonArray = new JSONArray();
            // A null zip is formatted as the text "null".
            String query = String.format(TicketSqlQueries.selectStationsByZipFareGroup, zip);
            ((AbstractDbActionHandler) dbHandler).executeMultiSelectQuery(query, "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject stationNode = jsonArray.getJSONObject(i);

                String stationId = stationNode.getString("CODE");
                String stationName = stationNode.getString("NAME_SHORT");
                String stationNameAbb = stationNode.getString("ABBREV_1");
                String mProdId = stationNode.getString("PROD_ID");
                int stationAdaAccess = stationNode.getInt("ADA_ACCESSIBLE");
                String ftGroup = stationNode.getString("FT_GROUP_ID");

                String fav_rid = "";
                boolean isFavoriteStation = false;
                for (int j = 0; j < favoriteStationLists.size(); j++) {
                    FavoriteStationContent.FavoriteItem favoriteStation = favoriteStationLists.get(j);
                    JSONObject favJsonObject = new JSONObject(favoriteStation.favInfo);
                    String fav_name = favJsonObject.getString("route_name");
                    if (fav_name.equalsIgnoreCase(stationName)) {
                        fav_rid = favoriteStation.refId;
                        isFavoriteStation = true;
                    }
                }

                BusStop newBusStop = new BusStop(stationId, stationName, stationNameAbb, mProdId, stationAdaAccess, ftGroup);
                newBusStop.favorite = isFavoriteStation;
                newBusStop.favoriteReference = fav_rid;
                if (newBusStop.favorite) {
                    if (isFirstFavoriteStation) {
                        BusStop favDummyModel = new BusStop("", AppHelper.getStringResource(R.string.favorite), "", "", 0, "");
                        favDummyModel.header = true;
                        busOrgFavoriteStationList.add(favDummyModel);
                        isFirstFavoriteStation = false;
                    }

                    busOrgFavoriteStationList.add(newBusStop);
                }

                if (isFirstStation) {
                    BusStop dummyModel = new BusStop("", AppHelper.getStringResource(R.string.Stations), "", "", 0, "");
                    dummyModel.header = true;
                    busOrgStationList.add(dummyModel);
                    isFirstStation = false;
                }

                busOrgStationList.add(newBusStop);
            }

            // Favorites section first, then all stations. Empty on no rows or on any exception.
            if (busOrgFavoriteStationList.size() > 0)
                stationsWithFavorites.addAll(busOrgFavoriteStationList);
            if (busOrgStationList.size() > 0)
                stationsWithFavorites.addAll(busOrgStationList);

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getBusOriginStations - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        return stationsWithFavorites;
    }

    /**
     * Flat list of stops reachable from an origin zone within one fare group, with favorite flags.
     */
    public List<BusStop> getOriginStationsBetween(String originZone, String ftGroupId) {
        ArrayList<BusStop> stationList = new ArrayList<>();
        try {
            FavoriteStationContent favoriteStationContent = new FavoriteStationContent();

            ArrayList<FavoriteStationContent.FavoriteItem> favoriteStationLists = favoriteStationContent.getFavStationsForModule("BusOrgDestPurchase");

            ActionHandler dbHandler = getReadConnection("db_read_ticket");
            JSONArray jsonArray = new JSONArray();
            // originZone fills the first two placeholders and ftGroupId the third; the order must
            // match the query text.
            String query = String.format(TicketSqlQueries.selectDestinationStations, originZone, originZone, ftGroupId);
            ((AbstractDbActionHandler) dbHandler).executeMultiSelectQuery(query, "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject stationNode = jsonArray.getJSONObject(i);

                String stationId = stationNode.getString("CODE");
                String stationName = stationNode.getString("NAME_SHORT");
                String stationNameAbb = stationNode.getString("ABBREV_1");
                String mProdId = stationNode.getString("PROD_ID");
                int stationAdaAccess = stationNode.getInt("ADA_ACCESSIBLE");

                String fav_rid = "";
                boolean isFavoriteStation = false;
                for (int j = 0; j < favoriteStationLists.size(); j++) {
                    FavoriteStationContent.FavoriteItem favoriteStation = favoriteStationLists.get(j);
                    JSONObject favJsonObject = new JSONObject(favoriteStation.favInfo);
                    String fav_name = favJsonObject.getString("route_name");
                    if (fav_name.equalsIgnoreCase(stationName)) {
                        fav_rid = favoriteStation.refId;
                        isFavoriteStation = true;
                    }
                }

                // FT_GROUP_ID is not read from the row here; every stop gets the ftGroupId
                // argument.
                BusStop newBusStop = new BusStop(stationId, stationName, stationNameAbb, mProdId, stationAdaAccess, ftGroupId);
                newBusStop.favorite = isFavoriteStation;
                newBusStop.favoriteReference = fav_rid;
                stationList.add(newBusStop);
            }


        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getBusOriginStations - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        return stationList;
    }

    /**
     * Sectioned version of getOriginStationsBetween: a favorites header and favorites, then a
     * stations header and all stops.
     */
    public List<BusStop> getOriginStationsWithFavoritesBetween(String originZone, String ftGroupId) {
        ArrayList<BusStop> stationsWithFavorites = new ArrayList<>();
        try {
            ArrayList<BusStop> busOrgFavoriteStationList = new ArrayList<>();
            ArrayList<BusStop> busOrgStationList = new ArrayList<>();
            FavoriteStationContent favoriteStationContent = new FavoriteStationContent();

            ArrayList<FavoriteStationContent.FavoriteItem> favoriteStationLists = favoriteStationContent.getFavStationsForModule("BusOrgDestPurchase");

            boolean isFirstStation = true;
            boolean isFirstFavoriteStation = true;

            ActionHandler dbHandler = getReadConnection("db_read_ticket");
            JSONArray jsonArray = new JSONArray();
            String query = String.format(TicketSqlQueries.selectDestinationStations, originZone, originZone, ftGroupId);
            ((AbstractDbActionHandler) dbHandler).executeMultiSelectQuery(query, "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject stationNode = jsonArray.getJSONObject(i);

                String stationId = stationNode.getString("CODE");
                String stationName = stationNode.getString("NAME_SHORT");
                String stationNameAbb = stationNode.getString("ABBREV_1");
                String mProdId = stationNode.getString("PROD_ID");
                int stationAdaAccess = stationNode.getInt("ADA_ACCESSIBLE");

                String fav_rid = "";
                boolean isFavoriteStation = false;
                for (int j = 0; j < favoriteStationLists.size(); j++) {
                    FavoriteStationContent.FavoriteItem favoriteStation = favoriteStationLists.get(j);
                    JSONObject favJsonObject = new JSONObject(favoriteStation.favInfo);
                    String fav_name = favJsonObject.getString("route_name");
                    if (fav_name.equalsIgnoreCase(stationName)) {
                        fav_rid = favoriteStation.refId;
                        isFavoriteStation = true;
                    }
                }

                // As in the flat version, the fare group comes from the argument, not the row.
                BusStop newBusStop = new BusStop(stationId, stationName, stationNameAbb, mProdId, stationAdaAccess, ftGroupId);
                newBusStop.favorite = isFavoriteStation;
                newBusStop.favoriteReference = fav_rid;
                if (newBusStop.favorite) {
                    if (isFirstFavoriteStation) {
                        BusStop favDummyModel = new BusStop("", AppHelper.getStringResource(R.string.favorite), "", "", 0, "");
                        favDummyModel.header = true;
                        busOrgFavoriteStationList.add(favDummyModel);
                        isFirstFavoriteStation = false;
                    }

                    busOrgFavoriteStationList.add(newBusStop);
                }

                if (isFirstStation) {
                    BusStop dummyModel = new BusStop("", AppHelper.getStringResource(R.string.Stations), "", "", 0, "");
                    dummyModel.header = true;
                    busOrgStationList.add(dummyModel);
                    isFirstStation = false;
                }

                busOrgStationList.add(newBusStop);
            }

            // Empty result on no rows or any exception, because sections are merged only after the
            // loop.
            if (busOrgFavoriteStationList.size() > 0)
                stationsWithFavorites.addAll(busOrgFavoriteStationList);
            if (busOrgStationList.size() > 0)
                stationsWithFavorites.addAll(busOrgStationList);

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getBusOriginStations - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        return stationsWithFavorites;
    }

    /**
     * A stop in the purchase lists, or a section header when header is true. Header rows have an
     * empty code and carry their title in name.
     */
    public static class BusStop {
        public String code;
        public String name;
        public String abbrev;
        public String prodId;
        public boolean header = false;
        public String ftGroupId;
        public boolean favorite = false;
        /**
         * Empty unless the stop matched a saved favorite, in which case it holds that favorite's
         * refId.
         */
        public String favoriteReference = "";

        public BusStop() {
        }

        /**
         * Sets code, name, abbreviation, product id and fare group. Header and favorite start
         * false and favoriteReference starts empty until the caller sets them.
         */
        public BusStop(String code, String name, String abbrev, String prodId, int oadAccessValue, String ftGroup) {
            this.code = code;
            this.name = name;
            this.abbrev = abbrev;
            this.prodId = prodId;
            this.ftGroupId = ftGroup;
        }
    }

    /**
     * A station for the trip planner, with coordinates kept as strings and favorite, selection and
     * accessibility flags.
     */
    public static class TripPlannerStation {
        public String atisId;
        public String name;
        public String shortName;
        public String latitude;
        public String longitude;
        public boolean favorite;
        public boolean selected;
        public boolean accessible;
        public String code;

        public TripPlannerStation() {
        }

        /**
         * Stores the identifiers, coordinates and flags, putting stationCode into code.
         */
        public TripPlannerStation(String atisId, String name, String shortName, String latitude, String longitude, String locType, boolean isFavorite, boolean selected, boolean accessible, String stationCode, String pentaId) {
            this.atisId = atisId;
            this.name = name;
            this.shortName = shortName;
            this.latitude = latitude;
            this.longitude = longitude;
            this.favorite = isFavorite;
            this.selected = selected;
            this.accessible = accessible;
            this.code = stationCode;
        }
    }

    /**
     * Lists trip planner stations except the one with the given origin code. A null code throws
     * before the query and gives an empty list.
     */
    public List<TripPlannerStation> getTripPlannerStations(String originStationCode) {
        ArrayList<TripPlannerStation> tripPlannerStations = new ArrayList<>();
        try {
            ActionHandlerImpl actionHandlerImpl = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap
                            .get("db_session"), null);

            JSONArray jsonArray = new JSONArray();

            // Single quotes are doubled so that the code can sit inside a quoted SQL literal.
            String query = String.format(TicketSqlQueries.selectTpStationsExcluding, originStationCode.replace("'", "''"));
            actionHandlerImpl
                    .executeMultiSelectQuery(query,
                            "success",
                            0, jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject stationNode = jsonArray.getJSONObject(i);

                String atisId = stationNode.getString("atis_id");
                String stationName = stationNode.getString("name");
                String stationNameShort = stationNode.getString("name_short");
                String locationType = stationNode.getString("LOC_TYPE");
                String stationLatitude = stationNode.getString("LATITUDE");
                String stationLongitude = stationNode.getString("LONGITUDE");
                // Only the text "1" counts as true for both the favorite and the accessibility
                // flags.
                boolean stationFavorite = stationNode.getString("is_fav_station").equals("1");
                boolean stationADA = stationNode.getString("ADA_ACCESSIBLE").equals("1");
                String stationCode = stationNode.getString("station_code");
                String pentaId = stationNode.getString("penta_id");

                // Each station starts unselected; the favorite flag comes from the query row.
                TripPlannerStation tripPlannerStationData = new TripPlannerStation(atisId, stationName, stationNameShort, stationLatitude, stationLongitude, locationType, stationFavorite, false, stationADA, stationCode, pentaId);
                // Added row by row, so a failure partway through returns the stations read so far.
                tripPlannerStations.add(tripPlannerStationData);
            }

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getTripPlannerOrgStations - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        return tripPlannerStations;
    }
    /**
     * Same mapping as getTripPlannerStations, but the query text is used without formatting and
     * excludes no station.
     */
    public List<TripPlannerStation> getAllTripPlannerStations() {
        ArrayList<TripPlannerStation> tripPlannerStations = new ArrayList<>();
        try {
            ActionHandlerImpl actionHandlerImpl = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap
                            .get("db_session"), null);

            JSONArray jsonArray = new JSONArray();

            String query = TicketSqlQueries.selectTpStations;
            actionHandlerImpl
                    .executeMultiSelectQuery(query,
                            "success",
                            0, jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject stationNode = jsonArray.getJSONObject(i);

                String atisId = stationNode.getString("atis_id");
                String stationName = stationNode.getString("name");
                String stationNameShort = stationNode.getString("name_short");
                String locationType = stationNode.getString("LOC_TYPE");
                String stationLatitude = stationNode.getString("LATITUDE");
                String stationLongitude = stationNode.getString("LONGITUDE");
                boolean stationFavorite = stationNode.getString("is_fav_station").equals("1");
                boolean stationADA = stationNode.getString("ADA_ACCESSIBLE").equals("1");
                String stationCode = stationNode.getString("station_code");
                String pentaId = stationNode.getString("penta_id");

                TripPlannerStation tripPlannerStationData = new TripPlannerStation(atisId, stationName, stationNameShort, stationLatitude, stationLongitude, locationType, stationFavorite, false, stationADA, stationCode, pentaId);
                tripPlannerStations.add(tripPlannerStationData);
            }

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getTripPlannerOrgStations - Exception: ", "MyBusRoutesRecyclerViewAdapter");
        }

        return tripPlannerStations;
    }

    /**
     * A station for the schedules lists. favorite and accessible are already converted from the
     * "1" flags by the query methods.
     */
    public static class BusStation {
        public String code, address, description, latitude, longitude;
        public boolean favorite, accessible;

        public BusStation() {
        }

        /**
         * Stores the strings and the two flags as given; the caller has already done the
         * conversion from text.
         */
        public BusStation(String code, String address, String description, String latitude, String longitude, boolean isFavorite, boolean oadAccessValue, boolean orgSelect) {
            this.code = code;
            this.address = address;
            this.description = description;
            this.latitude = latitude;
            this.longitude = longitude;
            this.favorite = isFavorite;
            this.accessible = oadAccessValue;
        }
    }

    /**
     * Holds a zone's origin, type, name and code.
     */
    public static class ZoneInfo {
        public String origin;
        public String type;
        public String name;
        public String code;

        /**
         * Argument order differs from field order: fc goes into code and orgZone into origin, so
         * callers must pass the values in this parameter order.
         */
        public ZoneInfo(String fc, String name, String type, String orgZone) {
            this.origin = orgZone;
            this.type = type;
            this.name = name;
            this.code = fc;
        }
    }
}
