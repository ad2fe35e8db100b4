/*
 * Reads light rail tariff rows from the local ticket database and turns each into a TariffInfo.
 * getTariffInformation finds the routes between an origin and a destination; fetchTariffs then
 * lists the fare options, with product, tariff text and zone count, for one route and tariff type.
 * Both format a TicketSqlQueries template with the input's fields, run it through the handler
 * registered under "db_read_ticket", and return null after logging any failure.
 */
package app.ui.tickets;

import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.common.utils.AdapterRegistry;
import app.helpers.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TariffFetcher {

    /**
     * Mutable holder used both as query input and as the row each query returns; every field is a
     * String, the zone count included.
     */
    public static class TariffInfo {
        public String originCode;
        public String originName;
        public String tariffType;
        public String productId;
        public String destinationCode;
        public String zoneCount;
        public String tariffText;
        public String lineName;
        public String displayText;
        public String ticketNote;
        // Fare origin and destination codes as the fare reply returns them.
        public String origin;
        public String destination;

        public TariffInfo() {
        }

        /**
         * Parameter order differs from field order (productId before destinationCode, tariffType
         * after it), so callers must follow this order. ticketNote becomes empty, and origin and
         * destination stay null.
         */
        public TariffInfo(String originCode, String originName, String productId, String destinationCode,
                          String tariffType, String lineName, String displayText, String tariffText, String zoneCount) {

            this.originCode = originCode;
            this.originName = originName;
            this.tariffType = tariffType;
            this.productId = productId;
            this.destinationCode = destinationCode;
            this.tariffText = tariffText;
            this.zoneCount = zoneCount;
            this.displayText = displayText;
            this.lineName = lineName;
            this.ticketNote = "";
        }
    }

    /**
     * Each result row becomes a TariffInfo whose originCode holds the row's ROUTE_ID, with
     * originName, productId and destinationCode carried over from zoneInfo and lineName,
     * tariffText and zoneCount left empty. Two route rows give a list of two.
     */
    public List<TariffInfo> getTariffInformation(TariffInfo zoneInfo){
        try {
            Object[] serviceConstr = new Object[2];
            AbstractDbActionHandler dbReader = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), serviceConstr);
            List<TariffInfo> items = new ArrayList<>();
            String sql = String.format(TicketSqlQueries.selectTariffDataRoutes, zoneInfo.originCode, zoneInfo.destinationCode);
            JSONArray responseData = new JSONArray();
            // The loop below reads its rows from responseData after this call, so the handler has
            // to fill it.
            dbReader.executeMultiSelectQuery(sql, "success", 0, responseData);
            for (int i = 0; i < responseData.length(); i++) {
                JSONObject data = responseData.getJSONObject(i);
                // getString throws when a column is missing, which drops every row read so far and
                // makes the method return null.
                String routeId = data.getString("ROUTE_ID");
                String tariffType = data.getString("TARIFF_TYPE");
                String displayText = data.getString("DISPLAY_TEXT");
                TariffInfo item = new TariffInfo(
                        routeId,
                        zoneInfo.originName,
                        zoneInfo.productId,
                        zoneInfo.destinationCode,
                        tariffType,
                        "",
                        displayText,
                        "",
                        "");
                items.add(item);
            }
            return items;
        } catch (Exception e){
            CommonUtils.logErrorMessage(e, new StringBuilder().append("Error : getLightRailTariffInformation  : "), "LightRailContent");
        }
        return null;
    }

    public List<TariffInfo> fetchTariffs(TariffInfo lrTariff) {
        try {
            Object[] serviceConstr = new Object[2];
            AbstractDbActionHandler dbReader = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), serviceConstr);
            List<TariffInfo> tariffs = new ArrayList<>();
            JSONArray tariffData = new JSONArray();
            // When the input comes from getTariffInformation, originCode here is the ROUTE_ID that
            // method stored.
            String sql = String.format(TicketSqlQueries.selectFareOptionsForRoute, lrTariff.originCode, lrTariff.destinationCode, lrTariff.tariffType);
            dbReader.executeMultiSelectQuery(sql, "success", 0, tariffData);
            for (int i = 0; i < tariffData.length(); i++) {
                JSONObject tariffInfo = tariffData.getJSONObject(i);
                String routeId = tariffInfo.getString("ROUTE_ID");
                // PROD_ID is stored as productId, and originName, destinationCode, lineName and
                // displayText are copied from the input.
                String serviceType = tariffInfo.getString("PROD_ID");
                String tariffType = tariffInfo.getString("TARIFF_TYPE");
                String tariffText = tariffInfo.getString("TARIFF_TEXT");
                // Kept as text; ZoneSelectionFragment parses it with Integer.parseInt.
                String zoneCount = tariffInfo.getString("NO_OF_ZONES");
                TariffInfo item = new TariffInfo(routeId, lrTariff.originName, serviceType, lrTariff.destinationCode, tariffType, lrTariff.lineName, lrTariff.displayText, tariffText, zoneCount);
                tariffs.add(item);
            }
            return tariffs;
        } catch (Exception e){
            CommonUtils.logErrorMessage(e, new StringBuilder().append("Error : getLightRailTariffInformation  : "), "LightRailContent");
        }
        // null only after an exception; a query with no rows gives an empty list.
        return null;
    }
}
