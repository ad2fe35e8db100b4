/*
 * Reads rail stations and routes from the ticket database through the "db_read_ticket" handler and
 * turns the JSON rows into StationsData lists. queryProducts finds destinations reachable from an
 * origin, directly or through a transfer between products 1 and 6, and feeds getDestStations and
 * getStationsWithHeaders. getOrgStations and getAllStations run one query for every station
 * serving product 1 or 6, and getRoutesBetween lists fare routes between two codes. The list
 * methods mark favorites by matching NAME_SHORT against DvStationContent's favorites and treat
 * ADA_ACCESSIBLE "1" as accessible. The database methods log and swallow exceptions, returning
 * what they built so far.
 */
package app.rail.origin;

import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.departure.adapter.DvStationContent;
import app.helpers.CommonUtils;

/**
 * Holds no fields; every method obtains its own database handler and favorites list on each call.
 */
public class RailStationContent {


    /**
     * Returns JSON rows with CODE, NAME_SHORT, ABBREV_1, PROD_ID and ADA_ACCESSIBLE for stations
     * reachable from origCode, merged from up to two queries and sorted in Java; on failure it
     * returns whatever rows were merged before the exception, possibly unsorted.
     */
    public JSONArray queryProducts(String origCode) {

        JSONArray products = new JSONArray();

        try {

            AbstractDbActionHandler dbAction = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), null);

            String refundActivationId = TicketSqlQueries.completedRefundActivationIds;

            // Direct destinations: a fare runs from the origin to a station with product 1 and
            // service type 1 or 3, in a tariff version whose validity covers the current time.
            String productZeroAndOneQry = String.format("select DISTINCT A.code AS CODE, UPPER(B.DISPLAY_TEXT) AS NAME_SHORT, A.abbrev_1 AS ABBREV_1, 1 AS PROD_ID, B.ADA_ACCESSIBLE AS ADA_ACCESSIBLE from stations A, STATIONS_EXTENDED B, STATION_SERVICES C, FARES D, APP_TARIFF_VERSIONS E where D.STATION_CODE_ORIGIN = '%s' AND D.STATION_CODE_DESTINATION=A.CODE AND A.CODE = B.CODE AND A.CODE = C.STATION_CODE AND C.PRODUCT_ID=1 AND '%s' BETWEEN E.START_VALIDITY AND E.END_VALIDITY AND E.ID = A.VERSION_ID AND E.ID = B.VERSION_ID AND E.ID = C.VERSION_ID AND C.SERVICE_TYPE IN (1,3)", origCode,  AppHelper.getNowDateTime());
            // Transfer from product 6 to 1: a fare reaches a station that serves product 6 and has
            // a 6-to-1 transfer, then a second fare runs from there to a product-1 station that
            // does not also serve product 6; this query already ends with its ORDER BY.
            String productGThrEnabledQuery = String.format("select DISTINCT A.code AS CODE, UPPER(B.DISPLAY_TEXT) AS NAME_SHORT, A.abbrev_1 AS ABBREV_1, 1 AS PROD_ID, B.ADA_ACCESSIBLE AS ADA_ACCESSIBLE from stations A, STATIONS_EXTENDED B, STATION_SERVICES C, FARES D, STATION_TRANSFERS E, FARES F, STATION_SERVICES G, APP_TARIFF_VERSIONS H where D.STATION_CODE_ORIGIN = '%s' AND '%s' BETWEEN H.START_VALIDITY AND H.END_VALIDITY AND H.ID = A.VERSION_ID AND H.ID = B.VERSION_ID AND H.ID = C.VERSION_ID AND C.SERVICE_TYPE IN (1,3) AND D.STATION_CODE_DESTINATION=E.STATION_CODE  AND E.STATION_CODE = C.STATION_CODE AND C.PRODUCT_ID=6 AND E.FROM_PRODUCT=C.PRODUCT_ID AND E.STATION_CODE = F.STATION_CODE_ORIGIN AND F.STATION_CODE_DESTINATION=A.CODE  AND A.CODE = B.CODE AND A.CODE = G.STATION_CODE AND G.PRODUCT_ID=1  AND E.TO_PRODUCT=G.PRODUCT_ID AND A.CODE NOT IN (SELECT STATION_CODE FROM STATION_SERVICES WHERE PRODUCT_ID=6) ORDER BY NAME_SHORT ASC", origCode,  AppHelper.getNowDateTime());
            // Transfer from product 1 to 6: a fare reaches a product-1 station with a 1-to-6
            // transfer, then a second fare runs from there to a product-6 station; its exclusion
            // and ORDER BY, if any, are appended in the loop below.
            String productOneEnabledQuery = String.format("select DISTINCT A.code AS CODE, UPPER(B.DISPLAY_TEXT) AS NAME_SHORT, A.abbrev_1 AS ABBREV_1, 1 AS PROD_ID, B.ADA_ACCESSIBLE AS ADA_ACCESSIBLE from stations A, STATIONS_EXTENDED B, STATION_SERVICES C, FARES D, STATION_TRANSFERS E, FARES F, STATION_SERVICES G, APP_TARIFF_VERSIONS H where D.STATION_CODE_ORIGIN='%s' AND D.STATION_CODE_DESTINATION=E.STATION_CODE  AND E.STATION_CODE = C.STATION_CODE AND C.PRODUCT_ID=1 AND '%s' BETWEEN H.START_VALIDITY AND H.END_VALIDITY AND H.ID = A.VERSION_ID AND H.ID = B.VERSION_ID AND H.ID = C.VERSION_ID AND C.SERVICE_TYPE IN (1,3) AND E.FROM_PRODUCT=C.PRODUCT_ID AND E.STATION_CODE = F.STATION_CODE_ORIGIN AND F.STATION_CODE_DESTINATION=A.CODE AND A.CODE = B.CODE AND A.CODE = G.STATION_CODE AND G.PRODUCT_ID=6 AND E.TO_PRODUCT=G.PRODUCT_ID ",origCode, AppHelper.getNowDateTime());

            JSONArray resultsProdId = new JSONArray();
            // Ids come back in descending order, so when the origin serves both products the 6 row
            // is read first.
            String getProductsQuery = String.format("select DISTINCT PRODUCT_ID from STATION_SERVICES where STATION_CODE = '%s' AND PRODUCT_ID IN (1,6) order by PRODUCT_ID desc",origCode);
            dbAction.executeMultiSelectQuery(getProductsQuery, "success", 0, resultsProdId);

            // Adjust the queries to the products (1 and 6) served at the origin
            boolean isProduct1 = false,isProduct6= false;

            // Two rows can only mean both 1 and 6, because the query is limited to those ids.
            if(resultsProdId.length()>1){
                isProduct1 = true;
            }
            for (int counter = 0; counter < resultsProdId.length(); counter++) {
                JSONObject record = resultsProdId.getJSONObject(counter);
                String prodId = record.getString("PRODUCT_ID");

                // The exclusion of product-6 stations is appended to both queries, with ORDER BY
                // placed after it so it follows every condition in the SQL.
                if(Integer.parseInt(prodId)==6){
                    productZeroAndOneQry = String.format("%s AND A.CODE NOT IN (SELECT STATION_CODE FROM STATION_SERVICES WHERE PRODUCT_ID=6)",productZeroAndOneQry);
                    productOneEnabledQuery = String.format("%s AND A.CODE NOT IN (SELECT STATION_CODE FROM STATION_SERVICES WHERE PRODUCT_ID=6) ORDER BY NAME_SHORT ASC",productOneEnabledQuery);
                    isProduct6 = true;
                }
                else if(resultsProdId.length()==1 && Integer.parseInt(prodId)==1){
                    productOneEnabledQuery = String.format("%s ORDER BY NAME_SHORT ASC",productOneEnabledQuery);
                }


            }


            JSONArray queryArray = new JSONArray();
            // UNION ALL keeps rows from both halves, so a station found by both can appear twice;
            // an ORDER BY at the end of the second half sorts the whole compound result.
            String unionQuery = String.format("%s UNION ALL %s", productZeroAndOneQry, productOneEnabledQuery);

            // An origin serving 1 and 6 (rows [6,1]) runs the transfer query and the union; one
            // serving only 6 runs just the transfer query; one serving only 1, or neither, runs
            // just the union, which for neither has no exclusion and no ORDER BY.
            if (isProduct1 || isProduct6) {
                if(isProduct1){
                    queryArray.put(productGThrEnabledQuery);
                    queryArray.put(unionQuery);
                }else{
                    if(isProduct6)
                    queryArray.put(productGThrEnabledQuery);
                }
            }
            else
                queryArray.put(unionQuery);

            JSONArray results = new JSONArray();

            dbAction.executeMultiSelectQueryArray(queryArray, "success", 0, results);


            // Each element of results is read as a JSONArray of row objects and flattened into
            // products.
            for (int i = 0; i < results.length(); i++) {
                JSONArray _stations = results.getJSONArray(i);
                for (int jj = 0; jj < _stations.length(); jj++) {
                    JSONObject record = _stations.getJSONObject(jj);
                    products.put(record);
                }
            }


            JSONArray productSorted = new JSONArray();

            ArrayList<JSONObject> list = new ArrayList<>();
            for (int counter = 0; counter < products.length(); counter++) {
                list.add(products.getJSONObject(counter));
            }

            // Sorting in Java gives one order across rows from separate queries, which each
            // query's own ORDER BY cannot give.
            Collections.sort(list, new StationNameShortComparator(this));

            for(int i=0; i<products.length();i++){
                productSorted.put(list.get(i));
            }

            // products is replaced only after sorting, so an exception earlier leaves the unsorted
            // merge to be returned.
            products = productSorted;


        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, new StringBuilder("Error : getProductsFromDB  : "), "RailStationContent");
        }

        return products;

    }


    /**
     * True when stationCode equals, ignoring case, one entry of the fixed list; null or any other
     * code gives false.
     */
    public static boolean isSpecialCode(String stationCode) {
        String specialEOCodesRail = "196,190,198,184,194,192,188,183,182";
        String[] specialRailCodes = specialEOCodesRail.split(",");

        for (int i = 0; i < specialRailCodes.length; i++) {
            if (specialRailCodes[i].equalsIgnoreCase(stationCode) == true)
                return true;
        }
        return false;
    }

    /**
     * Lists the routes between two stations as StationsData, using the route id as the code and
     * the route's button text, or "direct" when it has none, as name and abbreviation, in soft_key
     * order.
     */
    public ArrayList<StationsData> getRoutesBetween(String origCode, String destCode) {

        ArrayList<StationsData> routeList = new ArrayList<>();

        try {

            String stationListWthRoutes = "182,200,201";
            String[] stationListWithRoutes = stationListWthRoutes.split(",");

            boolean isMatchedOrg = false;
            boolean isMatchedDest = false;

            // Because of the else-if, a list entry equal to both codes only sets isMatchedOrg.
            for (int i = 0; i < stationListWithRoutes.length; i++) {
                if (stationListWithRoutes[i].equalsIgnoreCase(origCode)) {
                    isMatchedOrg = true;
                }
                else if (stationListWithRoutes[i].equalsIgnoreCase(destCode)) {
                    isMatchedDest = true;
                }
            }

            stationListWthRoutes = "190,192,196,183,198,194,188,184";
            stationListWithRoutes = stationListWthRoutes.split(",");
            boolean isStationCodeWthA = false;

            // isStationCodeWthA becomes true if either code is in this second list, and it turns
            // off the transfer queries below.
            for (int i = 0; i < stationListWithRoutes.length; i++) {
                if (stationListWithRoutes[i].equalsIgnoreCase(origCode) || stationListWithRoutes[i].equalsIgnoreCase(destCode)) {
                    isStationCodeWthA = true;
                }
            }


            AbstractDbActionHandler dbAction = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), null);

            JSONArray routes = new JSONArray();

            String refundActivationIds = TicketSqlQueries.completedRefundActivationIds;

            String query = String.format("select distinct a.route_id as CODE, IFNULL(c.text,'direct') as NAME_SHORT, IFNULL(c.text,'direct') as ABBREV_1 from fares a, routes b, app_texts c where " +
                    "a.route_id = b.id and b.button_text = c.id and " +
                    "a.station_code_origin = '%s' and a.station_code_destination = '%s' " +
                    "order by b.soft_key", origCode, destCode);


            // With the origin in the first list and neither code in the second, the query ignores
            // origCode and lists routes from any station with a 1-to-6 transfer to the
            // destination; with only the destination matched, it lists routes from the origin to
            // any station with a 6-to-1 transfer; otherwise the direct fares between the two codes
            // are used.
            if ((isMatchedOrg || isMatchedDest) && !isStationCodeWthA) {
                if (isMatchedOrg) {

                    query = String.format("select distinct a.route_id as CODE, IFNULL(c.text,'direct') as NAME_SHORT, IFNULL(c.text,'direct') as ABBREV_1 from fares a, routes b, app_texts c, station_transfers d where " +
                            "a.route_id = b.id and b.button_text = c.id and  a.station_code_destination = %s and a.station_code_origin = d.STATION_CODE " +
                            "AND D.FROM_PRODUCT = 1 AND + D.TO_PRODUCT = 6 order by b.soft_key", destCode);
                } else {
                    query = String.format("select distinct a.route_id as CODE, IFNULL(c.text,'direct') as NAME_SHORT, IFNULL(c.text,'direct') as ABBREV_1 from fares a, routes b, app_texts c, station_transfers d where " +
                            "a.route_id = b.id and b.button_text = c.id and  a.station_code_origin = %s and a.station_code_destination = d.STATION_CODE " +
                            "AND D.FROM_PRODUCT = 6 AND  D.TO_PRODUCT = 1 order by b.soft_key", origCode);
                }
            }

            dbAction.executeMultiSelectQuery(query, "success", 0, routes);

            for (int i = 0; i < routes.length(); i++) {
                JSONObject object = routes.getJSONObject(i);

                String routeCode = object.getString("CODE");
                String routeName = object.getString("NAME_SHORT");
                String routeAbbrev = object.getString("ABBREV_1");

                // Passes the route id and name along with both station codes to the record.
                StationsData destRecord = new StationsData(routeCode, routeName, origCode, destCode);
                destRecord.setStationAbbrev1(routeAbbrev);

                // Adding at index i is the same as appending, because i grows by one on each pass.
                routeList.add(i, destRecord);
            }

        } catch (Exception ex) {
            // On failure the routes read so far are returned.
            CommonUtils.logErrorMessage(ex, new StringBuilder("Error : getProductsFromDB  : "), "RailStationContent");
        }

        return routeList;
    }


    /**
     * Turns the queryProducts rows for origCode into station rows, in the same sorted order and
     * with no headers.
     */
    public ArrayList<StationsData> getDestStations(String origCode) {

        ArrayList<StationsData> destStationsList = new ArrayList<>();

        try {

            JSONArray stations = queryProducts(origCode);

            DvStationContent dvStationContent = new DvStationContent();
            List<DvStationContent.Station> favStationList = dvStationContent.getDVFavStations();


            for (int i = 0; i < stations.length(); i++) {
                JSONObject object = stations.getJSONObject(i);

                String stationCode = object.getString("CODE");
                String stationName = object.getString("NAME_SHORT");
                String stationAbbrev = object.getString("ABBREV_1");
                Boolean isPhyEnabled = false;
                // Only the string "1" marks a station accessible; a row missing any of these keys
                // makes getString throw, which ends the list at that row.
                String isAda = object.getString("ADA_ACCESSIBLE");
                if (isAda != null && isAda.equals("1"))
                    isPhyEnabled = true;

                boolean favorite = false;
                // Favorites are matched by display name, ignoring case, against every favorite, so
                // the cost is stations times favorites.
                for (int j = 0; j < favStationList.size(); j++) {
                    if (favStationList.get(j).nameShort.equalsIgnoreCase(stationName)) {
                        favorite = true;
                        break;
                    }
                }

                // The last argument false marks a normal row; header rows below pass true.
                StationsData destRecord = new StationsData(stationCode, stationName, stationAbbrev, isPhyEnabled, favorite,false);
                destStationsList.add(destRecord);
            }

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, new StringBuilder("Error : getRailDestStationsWithFavorites  : "), "RailStationContent");
        }

        return destStationsList;
    }


    /**
     * Builds the queryProducts stations as two sections: a Favorites header with the favorite
     * stations, then a Stations header with every station, favorites included. For rows A
     * (favorite) and B it returns [Favorites header, A, Stations header, A, B]; with no rows it
     * returns an empty list.
     */
    public ArrayList<StationsData> getStationsWithHeaders(String origCode) {

        ArrayList<StationsData> allStationsList = new ArrayList<>();

        try {

            JSONArray stations = queryProducts(origCode);

            DvStationContent dvStationContent = new DvStationContent();
            List<DvStationContent.Station> favStationList = dvStationContent.getDVFavStations();

            ArrayList<StationsData> originStationsList = new ArrayList<>();
            ArrayList<StationsData> originFavStationsList = new ArrayList<>();

            boolean isOrgHeaderAdded = false;
            boolean isFavHeaderAdded = false;

            for (int i = 0; i < stations.length(); i++) {
                JSONObject object = stations.getJSONObject(i);

                String stationCode = object.getString("CODE");
                String stationName = object.getString("NAME_SHORT");
                String stationAbbrev = object.getString("ABBREV_1");
                Boolean isPhyEnabled = false;
                String isAda = object.getString("ADA_ACCESSIBLE");
                if (isAda != null && isAda.equals("1"))
                    isPhyEnabled = true;

                boolean favorite = false;
                for (int j = 0; j < favStationList.size(); j++) {
                    if (favStationList.get(j).nameShort.equalsIgnoreCase(stationName)) {
                        favorite = true;
                        break;
                    }
                }

                StationsData destRecord;

                if(favorite) {

                    if(isFavHeaderAdded==false){
                        // Header rows carry an empty code and a localized title in the name slot,
                        // which the adapter shows as the section heading.
                        originFavStationsList.add(new StationsData("",AppHelper.getStringResource(R.string.Favorites),"",false,favorite,true));
                        isFavHeaderAdded=true;
                    }

                    destRecord = new StationsData(stationCode, stationName, stationAbbrev, isPhyEnabled, favorite,false);
                    originFavStationsList.add(destRecord);


                }

                if(isOrgHeaderAdded==false){
                    // This header is added on the first row, so it takes that row's favorite flag.
                    originStationsList.add(new StationsData("",AppHelper.getStringResource(R.string.Stations),"",false,favorite,true));
                    isOrgHeaderAdded=true;
                }

                destRecord = new StationsData(stationCode, stationName, stationAbbrev, isPhyEnabled, favorite,false);
                originStationsList.add(destRecord);
            }

            // Favorites are added first so they come before the full list.
            if(originFavStationsList.size()>0){
                allStationsList.addAll(originFavStationsList);
            }

            if(originStationsList.size()>0) {
                allStationsList.addAll(originStationsList);
            }

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, new StringBuilder("Error : getProductsFromDB  : "), "RailStationContent");
        }

        return allStationsList;
    }


    /**
     * Lists every station that serves product 1 or 6 with service type 1 or 2 in a tariff version
     * valid now, with details from a version also valid now, ordered by NAME_SHORT, with favorite
     * and accessibility flags and no headers.
     */
    public ArrayList<StationsData> getOrgStations() {

        ArrayList<StationsData> originStationsList = new ArrayList<>();

        try {

            DvStationContent dvStationContent = new DvStationContent();
            List<DvStationContent.Station> favStationList = dvStationContent.getDVFavStations();

            AbstractDbActionHandler dbAction = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), null);

            JSONArray stations = new JSONArray();

            String refundActivationId = TicketSqlQueries.completedRefundActivationIds;
            // The current time is read twice, once for each validity check.
            dbAction.executeMultiSelectQuery(String.format("select distinct A.code, UPPER(B.DISPLAY_TEXT) as NAME_SHORT, A.abbrev_1, 1 AS PROD_ID, B.ADA_ACCESSIBLE  from stations A, STATIONS_EXTENDED B, APP_TARIFF_VERSIONS C where A.code in (select distinct station_code from STATION_SERVICES E, APP_TARIFF_VERSIONS D where E.PRODUCT_ID in (1,6) AND E.SERVICE_TYPE IN (1,2) AND '%s' BETWEEN D.START_VALIDITY AND D.END_VALIDITY  AND D.ID = E.VERSION_ID) AND A.CODE = B.CODE AND '%s' BETWEEN C.START_VALIDITY AND C.END_VALIDITY  AND C.ID = A.VERSION_ID AND C.ID = B.VERSION_ID ORDER BY NAME_SHORT ASC", AppHelper.getNowDateTime(), AppHelper.getNowDateTime()), "success", 0, stations);

            for (int i = 0; i < stations.length(); i++) {
                JSONObject object = stations.getJSONObject(i);
                String stationCode = object.getString("CODE");
                String stationName = object.getString("NAME_SHORT");
                String stationAbbrev = object.getString("ABBREV_1");
                Boolean isPhyEnabled = false;
                String isAda = object.getString("ADA_ACCESSIBLE");
                if (isAda != null && isAda.equals("1"))
                    isPhyEnabled = true;
                boolean favorite = false;
                for (int j = 0; j < favStationList.size(); j++) {
                    if (favStationList.get(j).nameShort.equalsIgnoreCase(stationName)) {
                        favorite = true;
                        break;
                    }
                }

                StationsData originRecord = new StationsData(stationCode, stationName, stationAbbrev, isPhyEnabled, favorite,false);
                originStationsList.add(originRecord);
            }

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, new StringBuilder("getRailOrgStationsWithFavorites -  Exception: "), "RailStationContent");
        }

        return originStationsList;
    }

    /**
     * Runs the same station query as getOrgStations and arranges the result into a Favorites
     * section and a full Stations section, as getStationsWithHeaders does.
     */
    public ArrayList<StationsData> getAllStations() {

        ArrayList<StationsData> allStationsList = new ArrayList<>();

        try {

            DvStationContent dvStationContent = new DvStationContent();
            List<DvStationContent.Station> favStationList = dvStationContent.getDVFavStations();

            AbstractDbActionHandler dbAction = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), null);

            ArrayList<StationsData> originStationsList = new ArrayList<>();
            ArrayList<StationsData> originFavStationsList = new ArrayList<>();

            JSONArray stations = new JSONArray();

            String refundActivationId = TicketSqlQueries.completedRefundActivationIds;
            dbAction.executeMultiSelectQuery(String.format("select distinct A.code, UPPER(B.DISPLAY_TEXT) as NAME_SHORT, A.abbrev_1, 1 AS PROD_ID, B.ADA_ACCESSIBLE  from stations A, STATIONS_EXTENDED B, APP_TARIFF_VERSIONS C where A.code in (select distinct station_code from STATION_SERVICES E, APP_TARIFF_VERSIONS D where E.PRODUCT_ID in (1,6) AND E.SERVICE_TYPE IN (1,2) AND '%s' BETWEEN D.START_VALIDITY AND D.END_VALIDITY  AND D.ID = E.VERSION_ID) AND A.CODE = B.CODE AND '%s' BETWEEN C.START_VALIDITY AND C.END_VALIDITY  AND C.ID = A.VERSION_ID AND C.ID = B.VERSION_ID ORDER BY NAME_SHORT ASC", AppHelper.getNowDateTime(), AppHelper.getNowDateTime()), "success", 0, stations);

            boolean isOrgHeaderAdded = false;
            boolean isFavHeaderAdded = false;


            for (int i = 0; i < stations.length(); i++) {
                JSONObject object = stations.getJSONObject(i);
                String stationCode = object.getString("CODE");
                String stationName = object.getString("NAME_SHORT");
                String stationAbbrev = object.getString("ABBREV_1");
                Boolean isPhyEnabled = false;
                String isAda = object.getString("ADA_ACCESSIBLE");

                if (isAda != null && isAda.equals("1"))
                    isPhyEnabled = true;
                boolean favorite = false;

                for (int j = 0; j < favStationList.size(); j++) {
                    if (favStationList.get(j).nameShort.equalsIgnoreCase(stationName)) {
                        favorite = true;
                        break;
                    }
                }

                StationsData originRecord;

                if(favorite) {

                    if(isFavHeaderAdded==false){
                        originFavStationsList.add(new StationsData("",AppHelper.getStringResource(R.string.Favorites),"",false,favorite,true));
                        isFavHeaderAdded=true;
                    }

                    originRecord = new StationsData(stationCode, stationName, stationAbbrev, isPhyEnabled, favorite,false);
                    originFavStationsList.add(originRecord);


                }

                // As in getStationsWithHeaders, the Stations header is only added once a row
                // exists, so an empty result gives an empty list.
                if(isOrgHeaderAdded==false){
                    originStationsList.add(new StationsData("",AppHelper.getStringResource(R.string.Stations),"",false,favorite,true));
                    isOrgHeaderAdded=true;
                }

                originRecord = new StationsData(stationCode, stationName, stationAbbrev, isPhyEnabled, favorite,false);

                originStationsList.add(originRecord);
            }

            if(originFavStationsList.size()>0){
                allStationsList.addAll(originFavStationsList);
            }

            if(originStationsList.size()>0) {
                allStationsList.addAll(originStationsList);
            }

        } catch (Exception ex) {
            // A failure inside the loop returns an empty list, because the sections are copied
            // into allStationsList only after the loop ends.
            CommonUtils.logErrorMessage(ex, new StringBuilder("Error : getProductsFromDB  : "), "RailStationContent");
        }

        return allStationsList;

    }

}
