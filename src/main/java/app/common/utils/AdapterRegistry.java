/*
 * A static table, filled once when the class loads, that gives each of five database keys the
 * fully qualified name of an adapter class; looking up any other key in the map returns null.
 */
package app.common.utils;

import java.util.HashMap;

/**
 * Maps the database keys to the class names that ActionHandlerFactory instantiates.
 */
public class AdapterRegistry {
    public static HashMap<String, String> serviceClassMap = new HashMap<>();

    static {
        // Every value is this package prefix plus a simple class name, so moving the adapters to
        // another package only means changing this string.
        String pkg = "com.ixveno.njtapp.DBModule.DBAdapters.";
        serviceClassMap.put("db_session", pkg + "SessionManagerDBAdapter");
        serviceClassMap.put("db_adapter", pkg + "NJTMobileDBAdapter");
        serviceClassMap.put("db_start", pkg + "NJTMobileStartDBAdapter");
        serviceClassMap.put("db_read_ticket", pkg + "NJTMobileReadTicketAdapter");
        serviceClassMap.put("db_station_locations", pkg + "NJTStationLocationAdapter");
    }
}
