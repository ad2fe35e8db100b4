package com.ixveno.njtapp.DBModule.DBAdapters;

import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Session storage adapter on top of SQLCipher, so every table created below lives in an encrypted
 * database file.
 */
public class SessionManagerDBAdapter extends ActionHandlerImpl {

    public SessionDatabaseHelper dbHelper;
    public String dbName = "";
    public Context context = null;

    /**
     * Schema helper for the session database. SQLiteOpenHelper calls onCreate only when the file
     * has no schema yet, so everything here runs once per fresh database and never against
     * existing data.
     */
    public static class SessionDatabaseHelper extends SQLiteOpenHelper {

        // Create database schema and seed data
        @Override
        public void onCreate(SQLiteDatabase database) {
            XeroxLogger.LogDbg("DatabaseHelper", "onCreate Enter...");

            // ACTIVATION_ID is declared "integer ... PRIMARY KEY", so it becomes the rowid alias
            // and a second ticket with the same id is rejected. SQLite reads a double-quoted
            // default such as "0" that names no column as the string literal '0', so SITE_ID and
            // TRX_DATE default to the text '0' and EXCEPTION_DATA to an empty string.
            database.execSQL("CREATE TABLE IF NOT EXISTS ACTIVE_TICKETS"
                    + " (" + "ACTIVATION_ID integer NOT NULL DEFAULT \"0\" PRIMARY KEY, "
                    + "SEQUENCE_NO NUMERIC, "
                    + "TRX_NO NUMERIC, "
                    + "TICKET_AMOUNT NUMERIC, "
                    + "TERMINAL_NO NUMERIC, "
                    + "ORIGIN_ABBREV_1 TEXT, "
                    + "ORIGIN_CODE NUMERIC DEFAULT 0, "
                    + "DESTINATION_ABBREV_1 TEXT, "
                    + "DESTINATION_CODE NUMERIC DEFAULT 0, "
                    + "VIA_STATIONS TEXT, "
                    + "RYDER_TYPE TEXT, "
                    + "DISCOUNT_TYPE TEXT, "
                    + "ACTIVATION_START_TIME NUMERIC, "
                    + "ACTIVATION_END_TIME NUMERIC, "
                    + "MAS_ACTIVATION_ID NUMERIC, "
                    + "TT_ID NUMERIC, "
                    + "ADDITIONAL_DATA_FLAG NUMERIC, "
                    + "ADDITIONAL_DATA TEXT, "
                    + " VIA_SELECTED TEXT, "
                    + "BARCODE TEXT, "
                    + "BUS_ZONE TEXT, "
                    + "VALID_MONTH TEXT, "
                    + "VALID_YEAR TEXT, "
                    + "REFUND_STATUS TEXT, "
                    + "ORIGIN_PENTA_ID TEXT DEFAULT \"\", "
                    + "ORIGIN_ATIS_ID NUMERIC DEFAULT 0, "
                    + "DESTINATION_PENTA_ID TEXT DEFAULT \"\", "
                    + "DESTINATION_ATIS_ID NUMERIC DEFAULT 0, "
                    + "SITE_ID TEXT NOT NULL DEFAULT \"0\", "
                    + "TRX_DATE TEXT NOT NULL DEFAULT \"0\", "
                    + "EXCEPTION_DATA TEXT NOT NULL DEFAULT \"\","
                    + "UNIQUE(ACTIVATION_ID));");


            // The table-level PRIMARY KEY on an "integer" column still makes CALENDAR_ID the rowid
            // alias, so each calendar id can appear only once.
            database.execSQL("CREATE TABLE IF NOT EXISTS COLOR_CALENDAR" +
                    " (" + "CALENDAR_ID integer NOT NULL , " +
                    "START_DATE NUMERIC, " +
                    "END_DATE NUMERIC, " +
                    "COLOR_CODE NUMERIC, " +
                    "COLOR_BAND NUMERIC, " +
                    "PRIMARY KEY(CALENDAR_ID));");

            // Links an activation to its calendar entries. The UNIQUE pair rejects a repeated
            // (MAS_ACTIVATION_ID, CALENDAR_ID) link, while one activation may still map to several
            // calendars.
            database.execSQL("CREATE TABLE IF NOT EXISTS ACTIVATION_COLORS" +
                    " (" + "MAS_ACTIVATION_ID integer NOT NULL , " +
                    "CALENDAR_ID NUMERIC, " +
                    "UNIQUE(MAS_ACTIVATION_ID, CALENDAR_ID));");

            // Has no key at all. It is meant to hold the single row inserted with empty strings in
            // the next batch, so any code that adds rows here would leave more than one set of
            // session times.
            database.execSQL("CREATE TABLE IF NOT EXISTS ACTIVATION_SESSION_TIMES" +
                    " (" + "SESSION_EXPIRY TEXT, " +
                    "SECURITY_END_TIME TEXT, " +
                    "NEXT_REAUTH_TIME TEXT );");


            // The inserts in this list need ACTIVATION_SESSION_TIMES from the previous step and
            // URL_MANAGER from earlier in this same list, so creates must stay ahead of inserts.
            // URL_MANAGER is seeded with ids 1 and 2, and only id 1 gets PRIMARY_URL 1. DEVICE
            // defaults ROOTED to 'y' until real device data replaces it.
            CommonUtils.execAllSql(database,
                    "CREATE TABLE IF NOT EXISTS URL_MANAGER"
                            + " (" + "URL_ID INTEGER NOT NULL DEFAULT \"0\" PRIMARY KEY, "
                            + "URL TEXT NOT NULL DEFAULT \"\", "
                            + "PRIMARY_URL INTEGER NOT NULL DEFAULT \"0\");",

                    "CREATE TABLE IF NOT EXISTS DEVICE"
                            + " (" + "OS_SDK_VERSION TEXT NOT NULL DEFAULT \"0\", "
                            + "APP_VERSION TEXT NOT NULL DEFAULT \"0\", "
                            + "DEVICE_TOKEN TEXT NOT NULL DEFAULT \"0\", "
                            + "DEVICE_TOKEN_EXPIRY TEXT NOT NULL DEFAULT \"0\", "
                            + "ROOTED TEXT NOT NULL DEFAULT \"y\","
                            + "SITE_ID TEXT NOT NULL DEFAULT \"0\");",

                    "INSERT INTO ACTIVATION_SESSION_TIMES(SESSION_EXPIRY, SECURITY_END_TIME, NEXT_REAUTH_TIME) VALUES ('', '', '')"

                    , "INSERT INTO URL_MANAGER (URL_ID, URL, PRIMARY_URL) VALUES (1, 'https://test.server.example', 1), (2, 'https://prod.server.example', 0)");


            // The DEVICE insert relies on the table created in the previous call. It leaves out
            // SITE_ID, so that column takes its '0' default. DBKEYS gets one seed row with
            // DBKEY_ID '0' and an empty DEFAULT_USER. DEFAULT_USER has no default, so every later
            // insert must supply it. From NOTIFICATIONS onward the CREATE statements lack IF NOT
            // EXISTS and throw if the table already exists, so this sequence is only fit for an
            // empty database. NOTIFICATION_ID is unique, so the same notification cannot be stored
            // twice.
            CommonUtils.execAllSql(database,

                    "INSERT INTO DEVICE (OS_SDK_VERSION, APP_VERSION, ROOTED, DEVICE_TOKEN, DEVICE_TOKEN_EXPIRY) VALUES ('0', '0', 'y', '0', '0')",

                    "CREATE TABLE IF NOT EXISTS DBKEYS"
                            + "(" + "DBKEY_ID TEXT NOT NULL DEFAULT \"0\","
                            + "OLD_DBKEY TEXT NOT NULL DEFAULT 'DB_KEY_PLACEHOLDER', "
                            + "NEW_DBKEY TEXT NOT NULL DEFAULT 'DB_KEY_PLACEHOLDER', "
                            + "DEFAULT_USER TEXT NOT NULL );",

                    "INSERT INTO DBKEYS ( DBKEY_ID, DEFAULT_USER," + "OLD_DBKEY,NEW_DBKEY) VALUES ('0', '',"
                            + "'DB_KEY_PLACEHOLDER','DB_KEY_PLACEHOLDER')",

                    "CREATE TABLE NOTIFICATIONS ("
                            + "NOTIFICATION_ID TEXT NOT NULL DEFAULT \"\", "
                            + "PRIORITY TEXT NOT NULL DEFAULT \"\", "
                            + "SUBJECT TEXT NOT NULL DEFAULT \"\", "
                            + "BODY TEXT NOT NULL DEFAULT \"\", "
                            + "COLOR TEXT NOT NULL DEFAULT \"\", "
                            + "BAND_KEY TEXT NOT NULL DEFAULT \"\", "
                            + "CATEGORY TEXT NOT NULL DEFAULT \"\", "
                            + "SCHEDULED TEXT NOT NULL DEFAULT \"\", "
                            + "EXPIRY TEXT NOT NULL DEFAULT \"\", "
                            + "VIEWED TEXT NOT NULL DEFAULT \"\", UNIQUE( NOTIFICATION_ID ));");

            // g_alert_categories rejects a duplicate ID. The station and light-rail tables have no
            // key or UNIQUE constraint, so loading the same rows twice duplicates them rather than
            // failing.
            CommonUtils.execAllSql(database,
                    "CREATE TABLE g_alert_categories ("
                            + "ID integer NOT NULL DEFAULT \"0\", "
                            + "name TEXT NOT NULL DEFAULT \"\", "
                            + "parent_id integer NOT NULL DEFAULT \"-1\", "
                            + "ext_name TEXT NOT NULL DEFAULT \"\", "
                            + "type TEXT NOT NULL DEFAULT \"\", "
                            + "version TEXT NOT NULL DEFAULT \"\", "
                            + "app_version TEXT NOT NULL DEFAULT \"\", "
                            + "level TEXT NOT NULL DEFAULT \"\", "
                            + "type_id integer NOT NULL DEFAULT \"0\", UNIQUE(ID));",
                    "CREATE TABLE rail_station_master ("
                            + "station_code integer NOT NULL DEFAULT -1, "
                            + "penta_id TEXT NOT NULL DEFAULT \"\", "
                            + "atis_id integer NOT NULL DEFAULT -1, "
                            + "name_short TEXT NOT NULL DEFAULT \"\", "
                            + "stop_name TEXT NOT NULL DEFAULT \"\", "
                            + "name TEXT NOT NULL DEFAULT \"\", "
                            + "mytix_available integer NOT NULL DEFAULT -1, "
                            + "dv_available integer NOT NULL DEFAULT -1, "
                            + "tp_available integer NOT NULL DEFAULT -1, "
                            + "line_code TEXT NOT NULL DEFAULT \"\", "
                            + "is_fav_station integer NOT NULL DEFAULT 0 );",
                    "CREATE TABLE light_rail_lines ("
                            + "line_code TEXT NOT NULL DEFAULT \"\", "
                            + "line_desc TEXT NOT NULL DEFAULT \"\", "
                            + "name_short TEXT NOT NULL DEFAULT \"\" );",
                    "CREATE TABLE light_rail_station_master ("
                            + "line_code TEXT NOT NULL DEFAULT \"\", "
                            + "atis_id integer NOT NULL DEFAULT -1, "
                            + "stop_name TEXT NOT NULL DEFAULT \"\", "
                            + "stop_id integer NOT NULL DEFAULT -1, "
                            + "is_fav_station integer NOT NULL DEFAULT 0, "
                            + "ADA_ACCESSIBLE integer NOT NULL DEFAULT 0 );");

            // ROUTE_ID is the rowid alias, so a repeated route id fails the insert.
            // FAVORITE_STATIONS has no key and accepts duplicates. The AUTOINCREMENT id in
            // RIDER_TOOLS_FAV_STATIONS is never handed out again, even after the row holding it is
            // deleted.
            CommonUtils.execAllSql(database,
                    "CREATE TABLE bus_routes ("
                            + "ROUTE_ID integer NOT NULL DEFAULT \"-1\" PRIMARY KEY, "
                            + "ROUTE_NAME TEXT NOT NULL DEFAULT \"\", "
                            + "is_fav_station integer NOT NULL DEFAULT 0, "
                            + "SUBSCRIPTION_ALERT integer NOT NULL DEFAULT 0);",
                    "CREATE TABLE tp_station_master ("
                            + "atis_id integer NOT NULL DEFAULT 0 , "
                            + "name_short TEXT NOT NULL DEFAULT \"\", "
                            + "name TEXT NOT NULL DEFAULT \"\", "
                            + "LATITUDE TEXT NOT NULL DEFAULT \"0\", "
                            + "LONGITUDE TEXT NOT NULL DEFAULT \"0\", "
                            + "LOC_TYPE integer NOT NULL DEFAULT 0, "
                            + "is_fav_station integer NOT NULL DEFAULT 0, "
                            + "ADA_ACCESSIBLE integer NOT NULL DEFAULT 0, "
                            + "station_code integer DEFAULT 0, "
                            + "penta_id TEXT );",
                    "CREATE TABLE FAVORITE_STATIONS ("
                            + "station_code integer NOT NULL DEFAULT -1, "
                            + "penta_id TEXT NOT NULL DEFAULT \"\", "
                            + "atis_id integer NOT NULL DEFAULT -1, "
                            + "name_short TEXT NOT NULL DEFAULT \"\", "
                            + "stop_name TEXT NOT NULL DEFAULT \"\", "
                            + "product_id integer NOT NULL DEFAULT -1, "
                            + "module_id integer NOT NULL DEFAULT -1 );",
                    "CREATE TABLE RIDER_TOOLS_FAV_STATIONS ("
                            + "id integer NOT NULL DEFAULT \"0\" PRIMARY KEY AUTOINCREMENT, "
                            + "module TEXT NOT NULL DEFAULT \"\", "
                            + "submodule TEXT NOT NULL DEFAULT \"\", "
                            + "favinfo TEXT NOT NULL DEFAULT \"\", "
                            + "upload_status integer NOT NULL DEFAULT -1, "
                            + "ref_id integer NOT NULL DEFAULT -1, UNIQUE(id));");
            // NAME_SHORT in STATION_ADA is UNIQUE, and the seed insert at the end of onCreate
            // gives one station several names. For example, code 0 appears as three separate
            // names. A repeated name fails that whole multi-row statement. ATIS_ID has TEXT
            // affinity, so the numbers inserted into it are stored as text, such as 105 stored as
            // '105', and lookups must compare it as text.
            CommonUtils.execAllSql(database,
                    "CREATE TABLE bus_station_master ("
                            + "station_code integer NOT NULL DEFAULT \"-1\" PRIMARY KEY, "
                            + "line_code integer NOT NULL DEFAULT 0, "
                            + "ADDRESS TEXT NOT NULL DEFAULT \"\", "
                            + "DESCRIPTION TEXT NOT NULL DEFAULT \"\", "
                            + "LATITUDE REAL NOT NULL DEFAULT 0, "
                            + "LONGITUDE REAL NOT NULL DEFAULT 0, "
                            + "ADA_ACCESSIBLE integer NOT NULL DEFAULT 0, "
                            + "is_fav_station integer NOT NULL DEFAULT 0 );",
                    "CREATE TABLE FAQ (" + "faq_topic_id integer NOT NULL DEFAULT 0 , "
                            + "faq_topic TEXT NOT NULL DEFAULT \"\", "
                            + "faq_id integer NOT NULL DEFAULT 0, "
                            + "faq_question TEXT NOT NULL DEFAULT \"\", "
                            + "faq_answer TEXT NOT NULL DEFAULT \"\" );",
                    "CREATE TABLE APP_RESOURCES ("
                            + "app_res_version integer NOT NULL DEFAULT 0 , "
                            + "app_res_module TEXT NOT NULL DEFAULT \"\", "
                            + "app_res_sub_module TEXT NOT NULL DEFAULT \"\", "
                            + "app_res_additional_data TEXT NOT NULL DEFAULT \"\", "
                            + "app_res_type TEXT NOT NULL DEFAULT \"\", "
                            + "app_res_data TEXT NOT NULL DEFAULT \"\" );",
                    "CREATE TABLE IF NOT EXISTS STATION_ADA (\"STATION_CODE\"    INTEGER, \"PENTA_ID\"    TEXT, \"ATIS_ID\"    TEXT, \"ADA_ACCESSIBLE\"    INTEGER, \"NAME_SHORT\"    TEXT UNIQUE );");

            // These run only after every table above exists, because they read from or write into
            // those tables.
            createStationTables(database);
            insertBusRoutes(database);
            onCreate2(database);

            XeroxLogger.FunctionEnter();

            // Light Rail Lines
            database.execSQL("INSERT OR IGNORE INTO light_rail_lines(LINE_CODE,LINE_DESC,NAME_SHORT) VALUES('343','River Line','RVLN');");
            // LINE_CODE is TEXT, so the numeric-looking codes and 'HBLR' are all compared as
            // strings.
            database.execSQL("INSERT OR IGNORE INTO light_rail_lines(LINE_CODE,LINE_DESC,NAME_SHORT) VALUES('7','Newark','NLR');");
            database.execSQL("INSERT OR IGNORE INTO light_rail_lines(LINE_CODE,LINE_DESC,NAME_SHORT) VALUES('HBLR','HBLR', 'HBLR');");

            // Populate Light Rail station table.
            loadLightRailMasterTable(database);

            // Populate Trip Planner Stations
            loadTripPlannerStations(database);

            // Populate G_ALERT_CATEGORIES.

            populateAlertCategories(database);
            // Called after the APP_RESOURCES and FAQ tables are created in the batch above,
            // because these loaders need those tables to exist.
            loadAppResources(database);
            loadFaqs(database);

            // Populate STATION_ADA
            database.execSQL("insert into STATION_ADA values (0,'NY',105,1,'NY PENN STATION'), (0,'NY',105,1,'NEW YORK PENN'), (0,'NY',105,1,'PENN STATION NY'), (1,NULL,NULL,1,'SECAUCUS VIA STATION'), (10,'SE',38174,1,'SECAUCUS JUNCTION'), (10,'TS',38187,1,'SECAUCUS LOWER LVL'), (10,'SE',38174,1,'SECAUCUS UPPER LVL'), (100,'NP',107,1,'NEWARK PENN STATION'), (100,'NP',107,1,'PENN STATION NEWARK'), (101,'NA',37953,1,'EWR'), (101,'NA',37953,1,'NEWARK AIRPORT'), (101,'NA',37953,1,'NEWARK LIBERTY INTL AIRPORT'), (102,'NZ',109,1,'N. ELIZABETH'), (102,'NZ',109,1,'NORTH ELIZABETH'), (104,'EZ',41,1,'ELIZABETH'), (110,'LI',70,1,'LINDEN'), (116,'RH',127,1,'RAHWAY'), (126,'MP',83,1,'METROPARK'), (134,'MU',84,1,'METUCHEN'), (140,'ED',38,1,'EDISON'), (144,'NB',103,1,'NEW BRUNSWICK'), (146,'JA',32906,0,'JERSEY AVE.'), (164,'PJ',125,1,'PRINCETON JCT.'), (172,'PR',124,1,'PRINCETON'), (176,'HL',32905,1,'HAMILTON'), (180,'TR',148,1,'TRENTON'), (182,'PH',1,1,'30TH ST. PHILA'), (182,'PH',1,1,'PHILA 30TH ST.'), (183,'PN',43298,1,'PENNSAUKEN TRANSIT CENTER'), (184,'CY',28,1,'CHERRY HILL'), (188,'LW',71,1,'LINDENWOLD'), (190,'AO',9,1,'ATCO'), (192,'HN',55,1,'HAMMONTON'), (194,'EH',39,1,'EGG HARBOR CITY'), (196,'AB',2,1,'ABSECON'), (198,'AC',10,1,'ATLANTIC CITY'), (200,NULL,NULL,0,'SEPTA - TUNNEL VIA CCP'), (200,NULL,NULL,0,'TUNNEL VIA CCP - SEPTA'), (201,NULL,NULL,0,'INTERMEDIATE NOT VALID TO CCP - SEPTA'), (201,NULL,NULL,0,'SEPTA- INTERMEDIATE NOT VALID TO CCP'), (220,'AV',11,0,'AVENEL'), (226,'WB',158,1,'WOODBRIDGE'), (238,'PE',119,0,'PERTH AMBOY'), (240,'CH',139,1,'SOUTH AMBOY'), (250,'AM',37169,1,'ABERDN-MATAWAN'), (252,'HZ',59,1,'HAZLET'), (254,'MI',85,1,'MIDDLETOWN, NJ'), (260,'RB',130,1,'RED BANK'), (264,'LS',73,0,'LITTLE SILVER'), (266,'MK',31696,0,'MONMOUTH PK.'), (268,'LB',74,1,'LONG BRANCH'), (270,'EL',40,1,'ELBERON'), (274,'AH',4,0,'ALLENHURST'), (276,'AP',8,1,'ASBURY PARK'), (278,'BB',22,0,'BRADLEY BEACH'), (280,'BS',15,0,'BELMAR'), (282,'LA',141,0,'SPRING LAKE'), (284,'SQ',79,0,'MANASQUAN'), (286,'PP',122,1,'POINT PLEASANT'), (288,'BH',13,0,'BAY HEAD'), (304,'US',38105,1,'UNION TOWNSHIP'), (306,'RL',31,0,'ROSELLE PARK'), (310,'XC',32,1,'CRANFORD'), (314,'GW',47,0,'GARWOOD'), (316,'WF',155,1,'WESTFIELD'), (320,'FW',44,0,'FANWOOD'), (326,'NE',102,0,'NETHERWOOD'), (334,'PF',120,1,'PLAINFIELD'), (338,'DN',36,0,'DUNELLEN'), (344,'BK',21,0,'BOUND BROOK'), (350,'BW',24,0,'BRIDGEWATER'), (352,NULL,NULL,0,'FINDERNE'), (354,'SM',138,0,'SOMERVILLE'), (356,'RA',129,0,'RARITAN'), (360,'OR',108,0,'NORTH BRANCH'), (364,'WH',157,0,'WHITE HOUSE'), (368,'ON',68,0,'LEBANON'), (370,'AN',6,0,'ANNANDALE'), (374,'HG',60,0,'HIGH BRIDGE'), (410,'XU',40570,1,'MEADOWLANDS'), (412,'WR',160,0,'WOOD RIDGE'), (418,'TE',146,0,'TETERBORO'), (422,'EX',43,1,'ESSEX STREET'), (424,'AS',5,0,'ANDERSON ST'), (430,'NH',110,0,'NEW BRDGE LNDNG'), (432,'RG',132,0,'RIVER EDGE'), (436,'OD',111,0,'ORADELL'), (438,'EN',42,0,'EMERSON'), (440,'WW',156,1,'WESTWOOD'), (442,'HD',62,0,'HILLSDALE'), (444,'WL',159,0,'WOODCLIFF LAKE'), (446,'PV',114,0,'PARK RIDGE'), (448,'ZM',90,1,'MONTVALE'), (455,'PQ',118,0,'PEARL RIVER'), (457,'NN',100,1,'NANUET'), (459,'SV',142,1,'SPRING VALLEY'), (500,NULL,NULL,0,'FERRY EAST'), (501,NULL,NULL,0,'FERRY WEST'), (508,'ND',106,1,'NEWARK (BROAD ST.)'), (508,'ND',106,1,'BROAD ST NEWARK'), (514,'EO',37,1,'EAST ORANGE'), (516,'BU',23,0,'BRICK CHURCH'), (518,'OG',112,0,'ORANGE'), (520,'HI',61,0,'HIGHLAND AV.'), (522,'MS',95,0,'MOUNTAIN STA.'), (522,'MT',97,0,'MOUNTAIN STATION'), (524,'SO',140,1,'SOUTH ORANGE'), (532,'MW',81,0,'MAPLEWOOD'), (534,'MB',87,0,'MILLBURN'), (536,'RT',136,0,'SHORT HILLS'), (542,'ST',145,1,'SUMMIT'), (548,'CM',27,0,'CHATHAM'), (550,'MA',77,1,'MADISON'), (552,'CN',30,0,'CONVENT STA.'), (558,'MR',92,1,'MORRISTOWN'), (560,'MX',91,0,'MORRIS PLAINS'), (562,'TB',94,0,'MOUNT TABOR'), (563,'DV',34,1,'DENVILLE'), (566,'DO',35,1,'DOVER'), (614,'WT',154,0,'WATSESSING AVE.'), (616,'BM',19,0,'BLOOMFIELD'), (618,'GG',50,0,'GLEN RIDGE'), (624,'MC',14,1,'BAY ST. (MNTCLR.)'), (649,NULL,NULL,1,'WALTER RAND'), (650,NULL,NULL,1,'CAMDEN WATER'), (651,NULL,NULL,1,'CAMDEN AQUARIUM'), (652,NULL,NULL,1,'COOPER STREET'), (653,NULL,NULL,1,'36TH STREDET CMDN'), (654,NULL,NULL,1,'PENNSAUKEN'), (655,NULL,NULL,1,'PALMYRA'), (656,NULL,NULL,1,'RIVERTON'), (657,NULL,NULL,1,'CINNAMINSON'), (658,NULL,NULL,1,'RIVERSIDE'), (659,NULL,NULL,1,'DELANCO'), (660,NULL,NULL,1,'BEVERLY / EDGEWATER'), (661,NULL,NULL,1,'BURLINGTN SOUTH'), (662,NULL,NULL,1,'BURLINGTON TC'), (663,NULL,NULL,1,'FLORENCE'), (664,NULL,NULL,1,'ROEBLING'), (665,NULL,NULL,1,'BORDENTOWN'), (666,NULL,NULL,1,'CASS STREET TRNTN'), (667,NULL,NULL,1,'HAMILTON AVE TRTN'), (668,NULL,NULL,1,'TRENTON LIGHT RAIL'), (704,NULL,NULL,0,'HARMON COVE'), (706,'KG',66,0,'KINGSLAND'), (708,'LN',75,0,'LYNDHURST'), (710,'DL',33,0,'DELAWANNA'), (712,'RF',134,0,'RUTHERFORD'), (714,'WM',43599,1,'WESMONT'), (716,'PS',115,0,'PASSAIC'), (718,'GD',46,0,'GARFIELD'), (722,'IF',29,0,'CLIFTON'), (724,'PL',121,1,'PLAUDERVILLE'), (728,'RN',116,1,'PATERSON'), (730,'BF',25,0,'BRDWAY FAIRLAWN'), (732,'FZ',126,0,'RADBURN'), (736,'HW',58,0,'HAWTHORNE'), (738,'RS',52,0,'GLEN ROCK'), (739,'GK',51,1,'GLEN RK BORO HL'), (742,'RW',131,1,'RIDGEWOOD'), (746,'UF',64,0,'HO HO KUS'), (748,'WK',151,0,'WALDWICK'), (750,'AZ',3,0,'ALLENDALE'), (752,'RY',128,1,'RAMSEY'), (754,'17',38417,1,'RAMSEY ROUTE 17'), (755,NULL,NULL,NULL,'HACKENSACK BUS TERM'), (756,'MZ',78,0,'MAHWAH'), (758,'SF',144,0,'SUFFERN'), (790,'XG',137,0,'SLOATSBURG'), (791,'TC',149,0,'TUXEDO'), (792,'RM',57,1,'HARRIMAN'), (793,'CW',135,1,'SALISBURY MILLS'), (794,'CB',26,1,'CAMPBELL HALL'), (795,'MD',86,1,'MIDDLETOWN, NY'), (796,'OS',113,0,'OTISVILLE'), (797,'PO',123, 1,'PORT JERVIS'), (820,'WA',152,0,'WALNUT ST.'), (822,'WG',153,0,'WATCHUNG AVE'), (824,'UM',150,0,'UPPER MONTCLAIR'), (834,'UV',38081,1,'MONTCLAIR STATE'), (830,'MS',95,0,'MOUNTAIN AVE'), (832,'HS',89,1,'MONTCLAIR HTS.'), (838,'FA',72,0,'LITTLE FALLS'), (840,'23',39635,1,'WAYNE/ROUTE 23'), (842,'MV',98,1,'MOUNTAIN VIEW'), (848,'LP',69,0,'LINCOLN PARK'), (850,'TO',147,1,'TOWACO'), (856,'BN',20,1,'BOONTON'), (858,'ML',96,0,'MOUNTAIN LAKES'), (874,'HV',39472,1,'MOUNT ARLINGTON'), (876,'HP',67,0,'LAKE HOPATCONG'), (878,'NT',101,0,'NETCONG'), (880,'OL',93,1,'MOUNT OLIVE'), (882,'HQ',54,1,'HACKETTSTOWN'), (942,'NV',104,0,'NEW PROVIDENCE'), (948,'MH',99,0,'MURRAY HILL'), (950,'BY',17,0,'BERKELEY HEIGHTS'), (952,'GI',48,0,'GILLETTE'), (954,'SG',143,0,'STIRLING'), (956,'GO',88,0,'MILLINGTON'), (958,'LY',76,1,'LYONS'), (960,'BI',12,0,'BASKING RIDGE'), (962,'BV',18,0,'BERNARDSVILLE'), (966,'FH',45,0,'FAR HILLS'), (968,'PC',117,0,'PEAPACK'), (970,'GL',49,1,'GLADSTONE'), (999,'HB', 63, 1, 'HOBOKEN');");
        }
    }
}
