package com.ixveno.njtapp.DBModule.DBAdapters;

import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Adapter for the session database. It keeps a reference to the encrypted helper below, which
 * holds the seed rows for the BUS_ROUTES table.
 */
public class SessionManagerDBAdapter extends ActionHandlerImpl {

    /**
     * This field is public and not final, so any holder of the adapter can read or reassign it. It
     * is null until something assigns it.
     */
    public SessionDatabaseHelper dbHelper;

    /**
     * Encrypted database helper backing the session manager
     */
    public static class SessionDatabaseHelper extends SQLiteOpenHelper {

        /**
         * Inserts bus routes data
         */
        public final void insertBusRoutes(SQLiteDatabase db) {
            // Seeds BUS_ROUTES with 247 fixed rows, one execSQL call per row, in ascending
            // ROUTE_ID order. The caller must pass an open, writable database. A null or unusable
            // handle fails on the first statement, and the catch block below absorbs that failure.
            // Each row is its own statement, and this method opens no transaction. If statement N
            // fails, rows 1 to N-1 stay written, unless the caller has wrapped the call in a
            // transaction of its own. Running the method again is harmless only because of OR
            // IGNORE. Rows that clash with an existing key are skipped, not duplicated, so the
            // method can be called on an already-seeded table.
            try{
            // The column list fixes the value order as ROUTE_ID, ROUTE_NAME, IS_FAV_STATION,
            // SUBSCRIPTION_ALERT. Every tuple below must follow that order. The concatenation
            // yields "VALUES(1, ..." with no space, which SQLite accepts. OR IGNORE also means a
            // later edit to a ROUTE_NAME here never reaches devices that already hold that
            // ROUTE_ID. The old row wins, and with it any favourite or alert flags the user has
            // set. Changing a name for existing installs needs an UPDATE, not a change to this
            // line.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(1, 'Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(2, 'Jersey City - Journal Square - Secaucus',0,0);");
            // ROUTE_ID values are not contiguous. This row jumps from 2 to 5, and later rows jump
            // from 199 to 250 and from 624 to 702. Treat ROUTE_ID as a key, never as a position or
            // a count. For example, there are 247 rows but the highest id is 880.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(5, 'Kinney',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(6, 'Ocean Avenue - Journal Square',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(10, 'Bayonne - Jersey City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(11, 'Newark - Willowbrook',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(13, 'Broad Street - Clinton Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(21, 'Main Street',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(22, 'North Bergen - Union City - Hoboken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(23, 'North Bergen - Weehawken - Hoboken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(25, 'Springfield Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(26, 'Irvington - Elizabeth',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(27, 'Mount Prospect',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(28, 'Newark - Montclair State - Willowbrook',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(29, 'Bloomfield Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(30, 'North Arlington - Kearny - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(34, 'Market Street',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(37, 'Lyons Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(39, 'Irvington - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(40, 'Kearny - Jersey Gardens',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(41, 'Park Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(48, 'Elizabeth - Woodbridge - Perth Amboy',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(52, 'Morris Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(56, 'Elizabeth - Winfield',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(57, 'Tremley',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(58, 'Elizabeth - Kenilworth',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(59, 'Plainfield - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(62, 'Newark - Newark Airport - Elizabeth',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(63, 'Lakewood-Jersey City-Weehawken Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(64, 'Lakewood - Jersey City - Weehawken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(65, 'Newark - Somerville',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(66, 'Newark - Mountainside',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(67, 'Toms River - Lakewood - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(68, 'Old Bridge - East Brunswick - Jersey City - Weehawken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(70, 'Newark - Livingston Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(71, 'Newark - West Caldwell',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(72, 'Paterson - Bloomfield - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(73, 'Newark - Orange - Livingston',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(74, 'Paterson - Nutley - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(76, 'Newark - Hackensack',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(78, 'Newark - Secaucus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(79, 'Newark - Parsippany Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(80, 'Greenville - Journal Square - Exchange Place',0,0);");
            // This ROUTE_NAME is the same text as ROUTE_ID 10. Names are not unique in this table,
            // so a lookup by name can return more than one row. Select or join on ROUTE_ID.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(81, 'Bayonne - Jersey City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(82, 'Jersey City Heights - Exchange Place',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(83, 'Hackensack - Jersey City - Journal Square',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(84, 'North Bergen - Jersey City - Journal Square',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(85, 'Mill Creek - Harmon Meadow - Hoboken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(86, 'Union City - Jersey City - Newport Centre Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(87, 'Jersey City - Hoboken',0,0);");
            // Same name as ROUTE_ID 84. This is another case where only ROUTE_ID tells the two
            // rows apart.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(88, 'North Bergen - Jersey City - Journal Square',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(89, 'North Bergen - Hoboken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(90, 'Grove Street Crosstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(92, 'Orange Crosstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(94, 'Stuyvesant Crosstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(96, '18th Street Crosstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(97, 'East Orange - Montclair',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(99, 'Clifton Avenue Crosstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(101, 'West Orange - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(102, 'Bloomfield - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(105, 'West Caldwell - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(107, 'Irvington - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(108, 'Newark - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(109, 'North Newark - Kearny - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(111, 'New York - IKEA - Jersey Gardens',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(112, 'Clark - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(113, 'Dunellen - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(114, 'Bridgewater - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(115, 'Rahway - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(116, 'Perth Amboy - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(117, 'Somerville - New York Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(119, 'Bayonne - Jersey City - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(120, 'Bayonne - New York Downtown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(121, 'North Bergen - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(122, 'Secaucus - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(123, 'Jersey City - Union City - New York',0,0);");
            // Same name as ROUTE_ID 122. A name-based match would not tell the two routes apart.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(124, 'Secaucus - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(125, 'Jersey City - Journal Square - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(126, 'Hoboken - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(127, 'Ridgefield - Union City - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(128, 'North Bergen - Boulevard East - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(129, 'Secaucus - Union City - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(130, 'Lakewood-New York-Union Hill Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(131, 'Sayreville - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(132, 'Lakewood-New York-Gordons Corner Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(133, 'Old Bridge - Aberdeen - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(135, 'Freehold - Matawan - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(136, 'Lakewood-New York-Freehold Mall Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(137, 'Toms River - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(138, 'Old Bridge - East Brunswick - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(139, 'Lakewood - Old Bridge - New York (via Route 9)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(144, 'Elmwood Park -Hackensack-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(145, 'Fair Lawn - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(148, 'Midland Park - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(151, 'Paterson - New York Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(153, 'Fairview - Fort Lee - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(154, 'Fort Lee-Palisades Park-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(155, 'Bogota-Ridgefield Park-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(156, 'Englewood Cliffs - Fort Lee - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(157, 'Teaneck-Ridgefield Park-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(158, 'Fort Lee-Edgewater-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(159, 'Fort Lee-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(160, 'Elmwood Park - Wallington - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(161, 'Paterson - Passaic - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(162, 'Maywood - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(163, 'Ridgewood - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(164, 'Midland Park - Fair Lawn - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(165, 'Westwood - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(166, 'Cresskill - Bergenfield - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(167, 'Harrington Park -Teaneck - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(168, 'Paramus - Ridgefield Park - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(171, 'Paterson - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(175, 'Ridgewood - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(177, 'Harrington Park - New Milford - New York Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(178, 'Hackensack - Englewood - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(181, 'Union City - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(182, 'Hackensack - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(186, 'Dumont - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(188, 'West New York - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(190, 'Paterson - Secaucus - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(191, 'Willowbrook - Montclair - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(192, 'Clifton - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(193, 'Willowbrook - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(194, 'Stockholm - West Milford - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(195, 'Willowbrook - Cedar Grove - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(196, 'Warwick - Ringwood - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(197, 'Warwick - Wayne - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(198, 'Wayne-William Paterson University-NY',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(199, 'Clifton - Lyndhurst - New York',0,0);");
            // The parentheses and the "GO" prefix are part of the stored name text. They sit
            // inside the quoted literal, so SQL does not parse them.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(250, '(GO 25) Go Bus (Springfield Ave.)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(258, '(GO 28) Newark Airport - Newark - Bloomfield',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(313, 'Cape May - Wildwood - Philadelphia',0,0);");
            // Same name as ROUTE_ID 313. Three routes in this group (313, 315, 316) share the
            // 'Cape May - Wildwood - Philadelphia' prefix, and only 316 differs by its "Express"
            // suffix.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(315, 'Cape May - Wildwood - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(316, 'Cape May - Wildwood - Philadelphia Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(317, 'Asbury Park - Fort Dix - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(319, 'New York - Atlantic City - Cape May',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(320, 'Mill Creek - North Bergen Park/Ride - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(321, 'Vince Lombardi Park/Ride - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(324, 'Wayne Rt. 23 Transit Center - New York Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(329, 'Harmon Cove - Secaucus Junction',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(355, 'American Dream \u2013 New York (PABT)',0,0);");
            // Uses the same en dash as the row above. Both rows differ from the hyphen convention
            // of the rest of the table.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(356, 'American Dream \u2013 Secaucus Junction',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(361, 'Newark Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(375, 'Springfield Avenue Line Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(378, 'Newark - Secaucus Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(400, 'Sicklerville - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(401, 'Salem - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(402, 'Pennsville - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(403, 'Camden - Lindenwold PATCO - Turnersville',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(404, 'Cherry Hill Mall - Pennsauken - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(405, 'Camden - Merchantville - Cherry Hill Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(406, 'Berlin - Marlton - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(407, 'Camden - Merchantville - Moorestown Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(408, 'Millville - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(409, 'Trenton - Willingboro - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(410, 'Bridgeton - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(412, 'Sewell - Glassboro - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(413, 'Camden - Mount Holly - Burlington',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(414, 'Philadelphia - Moorestown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(417, 'Mt. Holly - Willingboro - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(418, 'Trenton Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(419, 'Camden - Pennsauken Transit Center - Riverside',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(450, 'Cherry Hill Mall - Audubon -Camden',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(451, 'Camden-Voorhees Town Center',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(452, 'Camden - 36th St. Station',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(453, 'Ferry Avenue PATCO - Camden',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(455, 'Cherry Hill Mall - Woodbury - Paulsboro',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(457, 'Moorestown Mall - Camden',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(459, 'Voorhees Town Center-Camden County College- Avandale P/R',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(463, 'Woodbury - Avandale Park/Ride',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(468, 'Carneys Point - Salem - Woodstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(501, 'Atlantic City - Brigantine Beach',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(502, 'Atlantic City - Hamilton Mall - Atlantic/Cape CC',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(504, 'Bungalow Park - Chelsea Heights - Ventnor Plaza',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(505, 'Atlantic City - Margate - Longport',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(507, 'Atlantic City - Ocean City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(508, 'Atlantic City - Stockton University - Hamilton Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(509, 'Atlantic City - Somers Point - Ocean City via New Road',0,0);");
            // The flag columns are 0 for every seeded row. User choices only ever come from later
            // updates, never from this seed.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(510, 'Cape May - Wildwood Shuttle',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(551, 'Philadelphia - Atlantic City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(552, 'Cape May - Atlantic City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(553, 'Upper Deerfield - Atlantic City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(554, 'Lindenwold - PATCO - Atlantic City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(555, 'Philadelphia - Avandale Park & Ride',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(559, 'Lakewood - Atlantic City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(600, 'Trenton - Plainsboro (US 1 Corridor)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(601, 'College of New Jersey-Trenton-Hamilton Marketplace',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(603, 'Mercer Mall-Hamilton Square-Hamilton Marketplace',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(605, 'Montgomery - Princeton - Quaker Bridge Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(606, 'Princeton - Mercerville - Hamilton Marketplace',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(607, 'Ewing - Trenton - Independence Plaza',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(608, 'Hamilton - West Trenton',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(609, 'Ewing - Quaker Bridge Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(610, 'Trenton Seasonal Service',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(611, 'Trenton - River View Plaza - Circulator',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(612, 'Lawrence - West Windsor - Princeton Junction Rail Station',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(613, 'Mercer Mall-Yardville-Hamilton Marketplace',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(619, 'Ewing - Mercer County College',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(624, 'Pennington - East Trenton',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(702, 'Paterson - Elmwood Park',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(703, 'Haledon - Paterson - East Rutherford',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(704, 'Paterson - Willowbrook Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(705, 'Passaic - Willowbrook Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(707, 'Paterson - Paramus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(709, 'Bloomfield - Passaic - Paramus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(712, 'Hackensack - Paterson - Willowbrook Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(722, 'Paterson - Paramus Park',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(744, 'Passaic - Paterson - Wayne',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(746, 'Ridgewood - Paterson',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(748, 'Paterson - Wayne',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(751, 'Paramus - Cliffside Park - Edgewater',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(752, 'Oakland - Ridgewood - Hackensack',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(753, 'New Milford - Paramus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(755, 'Paramus - Fort Lee - Edgewater',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(756, 'Englewood Cliffs - Fort Lee - Paramus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(758, 'Passaic - Paramus Park Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(762, 'Hackensack - New Milford - Paramus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(770, 'Paterson - Hackensack',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(772, 'Paramus - Hackensack - Meadowlands',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(780, 'Passaic - Hackensack - Englewood',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(801, 'Metropark - JFK Hospital',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(802, 'Metropark - Rt. 1/Green St.',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(803, 'Metropark - Woodbridge Center Dr.',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(804, 'Metropark - Wood Ave.',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(805, 'Metropark - Ford Ave.',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(810, 'New Brunswick - Woodbridge Center',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(811, 'New Brunswick - South River',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(813, 'Perth Amboy - Middlesex County College',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(814, 'N. Brunswick - New Brunswick - Middlesex C. C.',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(815, 'New Brunswick - East Brunswick - Woodbridge Center',0,0);");
            // The doubled quote in Campbell''s is the SQL escape for one apostrophe inside a
            // single-quoted literal. The stored name is "Campbell's Junction". A single quote here
            // would end the string early. The statement would then fail, and with it every row
            // after it in this method. Any new name containing an apostrophe needs the same
            // doubling.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(817, 'Perth Amboy - Campbell''s Junction',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(818, 'New Brunswick - East Brunswick - Old Bridge',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(819, 'Piscataway - Plainfield - Metuchen - South Plainfield',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(822, 'Plainfield - North Plainfield',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(830, 'Asbury Park - Point Pleasant Beach',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(831, 'Red Bank - Monmouth Mall - Long Branch',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(832, 'Brookdale Community College - Red Bank - Asbury Park',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(834, 'Red Bank - Highlands',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(836, 'Asbury Park - Freehold Raceway Mall - Centra State',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(837, 'Long Branch - Asbury Park - Seaview Square',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(838, 'Freehold - Red Bank - Sea Bright',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(871, 'Morristown - Boonton - Willowbrook',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(872, 'Morristown - Parsippany Troy Hills',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(873, 'Greystone - Morristown - Livingston',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(874, 'Morristown - Willowbrook',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(875, 'Morristown - Dover - Roxbury',0,0);");
            // This is the last seeded row. New routes go after it with a ROUTE_ID not already
            // used, in the same four-column form. A reused id would be silently skipped by OR
            // IGNORE, not reported.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(880, 'Morristown - Dover - Rockaway',0,0);");
            }
            catch(Exception ex){
                // Any failure above, including a malformed statement or a null db, ends up here.
                // It is logged and swallowed, so the method returns normally and the caller cannot
                // tell a full seed from a partial one. The rows after the failing statement are
                // not attempted. Because OR IGNORE skips rows that already exist, a later
                // successful call fills in only the missing ones.
                CommonUtils.logErrorMessage(ex,CommonUtils.newBuilder("loadBusStationsData - Exception: "),"DatabaseHelper");
            }
        }
    }
}
